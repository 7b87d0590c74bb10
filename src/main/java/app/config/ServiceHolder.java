/*
 * Lazily creates one shared value on first access, from DefaultDataProvider.sensitiveWordSource.
 */
package app.config;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class ServiceHolder {

    public static final Lazy instance;

    static {
        instance = LazyKt.lazy(DefaultDataProvider.sensitiveWordSource);
    }
}
