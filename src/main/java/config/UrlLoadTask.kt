package config

import android.content.Context
import app.log.Logger2
import state.AppPrefs

/**
 * The app's crash recorder: an uncaught exception is logged, written to a file of the cache's
 * "crash" folder (the crash-log list) and sets the appCrash flag the main screen asks about on the
 * next start, then goes on to the handler that was there before.
 */
class UrlLoadTask(private val context: Context) : Thread.UncaughtExceptionHandler {
    private val previous = Thread.getDefaultUncaughtExceptionHandler()

    init {
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(thread: Thread, e: Throwable) {
        Logger2.log("crash in ${thread.name}", e, false)
        context.externalCacheDir?.resolve("crash")?.apply { mkdirs() }?.resolve("crash-${System.currentTimeMillis()}.txt")?.writeText(e.stackTraceToString())
        AppPrefs.preferences.edit().putBoolean("appCrash", true).commit()
        previous?.uncaughtException(thread, e)
    }
}
