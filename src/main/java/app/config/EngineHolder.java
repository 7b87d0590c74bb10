/*
 * Lazily creates one shared value on first access, from DefaultDataProvider.updateInfoSource.
 */
package app.config;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class EngineHolder {

    public static final Lazy instance;

    static {
        instance = LazyKt.lazy(DefaultDataProvider.updateInfoSource);
    }
}
