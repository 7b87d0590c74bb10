package app.init;

import com.jeremyliao.liveeventbus.logger.DefaultLogger;

import java.util.logging.Level;

import app.runtime.RuntimeHelpers;
import app.support.LogPrefixes;
import app.text.CharUtils;

/**
 * Sends LiveEventBus log lines both to the default logger and to the app log under the fixed
 * "[LiveEventBus]" prefix.
 */
public final class LiveEventBusLogger extends DefaultLogger {
    @Override
    public final void log(Level level, String msg) {
        RuntimeHelpers.checkNotNullParameter(level, "level");
        RuntimeHelpers.checkNotNullParameter(msg, "msg");
        super.log(level, msg);
        LogPrefixes.log("[LiveEventBus]", msg);
    }

    @Override
    public final void log(Level level, String msg, Throwable th) {
        RuntimeHelpers.checkNotNullParameter(level, "level");
        RuntimeHelpers.checkNotNullParameter(msg, "msg");
        super.log(level, msg, th);
        // A null throwable appends the literal text "null" after the newline, because the
        // conditional yields null inside string concatenation.
        LogPrefixes.log("[LiveEventBus]", msg + "\n" + (th != null ? CharUtils.stackTraceToString(th) : null));
    }
}
