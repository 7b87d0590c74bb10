package app.config;

import java.util.concurrent.Executors;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * One background thread, built on first use, that writes the app log in order.
 */
public final class ExecutorHolder {
    public static final Lazy executor = LazyKt.lazy(Executors::newSingleThreadExecutor);
}
