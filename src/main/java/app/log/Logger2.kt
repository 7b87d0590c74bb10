package app.log

import app.support.LogPrefixes
import java.util.logging.Level
import java.util.logging.Logger

/**
 * The app log: a message, with its throwable when there is one, goes to the log's handlers.
 */
object Logger2 {
    @JvmStatic
    fun log(message: String, throwable: Throwable?, toast: Boolean) {
        (LogPrefixes.logger.value as Logger).log(if (throwable == null) Level.INFO else Level.WARNING, message, throwable)
    }
}
