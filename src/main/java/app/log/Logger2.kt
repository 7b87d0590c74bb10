package app.log

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.context.getAppContext
import app.support.LogPrefixes
import java.util.logging.Level
import java.util.logging.Logger

/**
 * The app log: a message, with its throwable when there is one, goes to the log's handlers, and
 * is also shown to the user when toast is set.
 */
object Logger2 {
    @JvmStatic
    fun log(message: String, throwable: Throwable?, toast: Boolean) {
        (LogPrefixes.logger.value as Logger).log(if (throwable == null) Level.INFO else Level.WARNING, message, throwable)
        if (toast) {
            Handler(Looper.getMainLooper()).post { Toast.makeText(getAppContext(), message, Toast.LENGTH_SHORT).show() }
        }
    }

    fun error(message: String, throwable: Throwable?, toast: Boolean) = log(message, throwable, toast)
}
