/*
 * Reads a boolean preference, giving default (false unless set) when the key is absent.
 */
package app.utils

import android.content.SharedPreferences

fun getBooleanPref(preferences: SharedPreferences, key: String, default: Boolean = false): Boolean =
    preferences.getBoolean(key, default)
