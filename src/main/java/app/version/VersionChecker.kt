package app.version

import android.content.SharedPreferences
import state.AppPrefs

/**
 * Data versions kept in preferences: a check passes when the stored version under the key is at
 * least the given one; otherwise the given one is stored and the caller reloads that data.
 */
object VersionChecker {

    fun checkVersion(version: Int, key: String, preferences: SharedPreferences?): Boolean {
        val prefs = preferences ?: AppPrefs.preferences
        if (prefs.getInt(key, 0) >= version) return true
        prefs.edit().putInt(key, version).apply()
        return false
    }
}
