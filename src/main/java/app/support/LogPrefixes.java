package app.support;

import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The app log: its logger and handlers, built on first use, and the time prefix of its lines.
 */
public final class LogPrefixes {
    public static final Lazy logger = LazyKt.lazy(SingletonFactory.APP_LOGGER);

    public static final Lazy consoleHandler = LazyKt.lazy(SingletonFactory.CONSOLE_LOGGER);

    public static final Lazy fileHandler = LazyKt.lazy(SingletonFactory.FILE_LOGGER);

    public static final Lazy dateFormat = LazyKt.lazy(SingletonFactory.DATE_FORMAT);

    public static String prefix() {
        return ((SimpleDateFormat) dateFormat.getValue()).format(new Date());
    }

    /** Today's date, which names the day's log file. */
    public static String getDateStamp() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
