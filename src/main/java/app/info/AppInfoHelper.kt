package app.info

import app.context.getAppContext

/**
 * The installed app's version name and code.
 */
object AppInfoHelper {
    class AppInfo(val versionCode: Long, val versionName: String)

    @JvmStatic
    fun get(): AppInfo = getAppContext().packageManager.getPackageInfo(getAppContext().packageName, 0)
        .let { AppInfo(it.longVersionCode, it.versionName ?: "") }
}
