package app.runtime

import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import app.context.getAppContext
import app.tokenizer.PrefsReader

/**
 * Settings the app reads often, kept from the default preferences and updated when they change.
 */
object AppRuntimeState : SharedPreferences.OnSharedPreferenceChangeListener {
    @JvmField
    val instance = this

    private val prefs get() = PrefsReader.getPreferences(getAppContext())

    /** The signed-in user's id; 0 when no one is signed in. */
    private var userId: Long = prefs.getLong("loginUserId", 0L)

    private var logEnabled: Boolean = prefs.getBoolean("recordLog", false)

    private var animationEnabled: Boolean = prefs.getBoolean("animation", true)

    /** The bar elevation in dp; negative when none is set. */
    private var elevation: Int = prefs.getInt("barElevation", -1)

    @JvmStatic
    fun getUserId(): Long = userId

    @JvmStatic
    fun currentUserId(): Long = userId

    @JvmStatic
    fun getCurrentUserId(): Long = userId

    @JvmStatic
    fun getLoginUserId(): Long = userId

    /** The folder backups and logs go to (a tree uri or a file uri); null while none is chosen. */
    @JvmStatic
    fun getBackupDir(): String? = prefs.getString("backupUri", null)

    @JvmStatic
    fun backupDirectory(): String? = getBackupDir()

    @JvmStatic
    fun cachedElevation(): Int = elevation

    @JvmStatic
    fun isLogEnabled(): Boolean = logEnabled

    @JvmStatic
    fun isAnimationEnabled(): Boolean = animationEnabled

    @JvmStatic
    fun isDebug(): Boolean = getAppContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /** A toast is made anew, not reused, while the app is debuggable or records its log. */
    @JvmStatic
    fun needsNewToast(): Boolean = isDebug() || logEnabled

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        when (key) {
            "loginUserId" -> userId = sharedPreferences.getLong(key, 0L)
            "recordLog" -> logEnabled = sharedPreferences.getBoolean(key, false)
            "animation" -> animationEnabled = sharedPreferences.getBoolean(key, true)
            "barElevation" -> elevation = sharedPreferences.getInt(key, -1)
        }
    }
}
