package logging

import android.os.Build
import app.info.AppInfoHelper
import app.log.Logger2

/**
 * Tagged lines of the app log.
 */
object AppLog {
    fun log(tag: String, msg: String) = Logger2.log("$tag: $msg", null, false)

    /** Heads this run's log with the device and the installed version. */
    fun setup() {
        val info = AppInfoHelper.get()
        log("Device", "${Build.MANUFACTURER} ${Build.MODEL}, SDK ${Build.VERSION.SDK_INT}, version ${info.versionName}")
    }
}
