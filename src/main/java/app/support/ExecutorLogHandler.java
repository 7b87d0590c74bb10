/*
 * Logging handler that wraps a stream handler and moves each publish onto the executor held by
 * ExecutorHolder, so the logging thread does not do the write itself.
 */
package app.support;

import java.util.concurrent.ExecutorService;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.StreamHandler;

import app.config.ExecutorHolder;
import kotlin.jvm.internal.Intrinsics;

public final class ExecutorLogHandler extends Handler {
    public static final int LEVEL_NONE = 0;

    public final Handler delegate;

    public ExecutorLogHandler(StreamHandler streamHandler) {
        this.delegate = streamHandler;
    }

    @Override
    public final void close() {
        // close and flush act on the delegate at once on the calling thread, independent of any
        // publishes still queued on the executor.
        this.delegate.close();
    }

    @Override
    public final void flush() {
        this.delegate.flush();
    }

    @Override
    public final void publish(LogRecord record) {
        // The executor is fetched on each publish, and the record is passed to the delegate
        // unchanged.
        Object executor = ExecutorHolder.executor.getValue();
        Intrinsics.checkNotNullExpressionValue(executor, "getValue(...)");
        // Publishing runs on the shared executor.
        ((ExecutorService) executor).execute(() -> this.delegate.publish(record));
    }
}
