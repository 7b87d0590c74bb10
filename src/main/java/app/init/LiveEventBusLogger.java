/*
 * Sends each LiveEventBus log message both to the library's default logger and to AppLog under the
 * "[LiveEventBus]" tag. The level reaches only the default logger, and null level or message
 * arguments throw before either logger is called.
 */
package app.init;

import com.jeremyliao.liveeventbus.logger.DefaultLogger;

import java.util.logging.Level;

import kotlin.ExceptionsKt;
import kotlin.jvm.internal.Intrinsics;
import logging.AppLog;

public final class LiveEventBusLogger extends DefaultLogger {
    @Override
    public final void log(Level level, String msg) {
        Intrinsics.checkNotNullParameter(level, "level");
        Intrinsics.checkNotNullParameter(msg, "msg");
        super.log(level, msg);
        AppLog.INSTANCE.log("[LiveEventBus]", msg);
    }

    @Override
    public final void log(Level level, String msg, Throwable th) {
        Intrinsics.checkNotNullParameter(level, "level");
        Intrinsics.checkNotNullParameter(msg, "msg");
        super.log(level, msg, th);
        // When a throwable is given, its full stack trace follows the message after a newline, so
        // AppLog receives the trace as well as the text.
        AppLog.INSTANCE.log("[LiveEventBus]", msg + "\n" + (th != null ? ExceptionsKt.stackTraceToString(th) : null));
    }
}
