package state

import androidx.core.content.edit
import app.prefs.PreferenceHolder

/**
 * The app's own settings that stay on this device: the privacy consent, the version last opened,
 * the crash flag.
 */
object AppPrefs : PreferenceHolder("local") {

    /**
     * True when the version stored under versionKey is already lastVersion; otherwise it is stored
     * and false is returned. An install that was opened before (firstOpenKey false) counts as
     * version 1.
     */
    fun isLastVersion(lastVersion: Int, versionKey: String, firstOpenKey: String? = null): Boolean {
        var version = getInt(versionKey, 0)
        if (version == 0 && firstOpenKey != null && !getBoolean(firstOpenKey, true)) {
            version = 1
        }
        if (version < lastVersion) {
            edit { putInt(versionKey, lastVersion) }
            return false
        }
        return true
    }

    /** isLastVersion under the name the data upgrade calls it by. */
    fun checkVersion(lastVersion: Int, versionKey: String, firstOpenKey: String?): Boolean =
        isLastVersion(lastVersion, versionKey, firstOpenKey)
}
