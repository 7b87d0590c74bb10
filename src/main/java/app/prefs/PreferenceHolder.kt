package app.prefs

import android.content.Context
import android.content.SharedPreferences
import app.context.getAppContext

/**
 * One of the app's named preferences files; it reads and edits as the file itself.
 */
open class PreferenceHolder(
    name: String,
    @JvmField val preferences: SharedPreferences = getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE)
) : SharedPreferences by preferences
