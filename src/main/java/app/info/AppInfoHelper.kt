package app.info

import android.content.pm.PackageInfo
import app.context.getAppContext

/**
 * The installed app's package info: its version name and code.
 */
object AppInfoHelper {
    @JvmStatic
    fun get(): PackageInfo = getAppContext().packageManager.getPackageInfo(getAppContext().packageName, 0)
}
