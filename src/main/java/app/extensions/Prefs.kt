/*
 * Reads a boolean preference through PrefsReader, passing the caller's default, which is false
 * when none is given.
 */
package app.extensions

import android.content.Context
import app.tokenizer.PrefsReader

fun Context.gPrefBoolean(key: String, default: Boolean = false): Boolean = PrefsReader.getBoolean(this, key, default)
