package app.ext

import android.content.Context
import androidx.core.content.edit
import app.tokenizer.PrefsReader

/** Saves value under key in the app's default preferences. */
fun putPrefInt(value: Int, context: Context, key: String) {
    PrefsReader.getPreferences(context).edit { putInt(key, value) }
}
