/*
 * Formats each log record as LogPrefixes.prefix(), a colon and space, the message and a newline;
 * both switch branches build the same line whatever variant holds.
 */
package app.support;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

public final class LogLineFormatter extends Formatter {
    public final int variant;

    public LogLineFormatter(int variant) {
        this.variant = variant;
    }

    @Override
    public final String format(LogRecord record) {
        switch (this.variant) {
            case 0:
                return LogPrefixes.prefix() + ": " + record.getMessage() + "\n";
            default:
                return LogPrefixes.prefix() + ": " + record.getMessage() + "\n";
        }
    }
}
