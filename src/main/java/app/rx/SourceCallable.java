package app.rx;

import rx.core.TaskScheduler;

import rx.schedulers.DefaultSchedulerHolder;
import rx.schedulers.PrimarySchedulerHolder;
import rx.schedulers.SecondarySchedulerHolder;
import rx.schedulers.TertiarySchedulerHolder;

import java.util.concurrent.Callable;

/**
 * Maps a type code to one of four scheduler holder instances. Codes other than 1 to 3 get the
 * default holder.
 */
public final class SourceCallable implements Callable {
    public final int type;

    public SourceCallable(int type) {
        this.type = type;
    }

    public final TaskScheduler resolveSource() {
        switch (type) {
            case 1:
                return PrimarySchedulerHolder.INSTANCE;
            case 2:
                return SecondarySchedulerHolder.INSTANCE;
            case 3:
                return TertiarySchedulerHolder.INSTANCE;
            default:
                return DefaultSchedulerHolder.INSTANCE;
        }
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (type) {
            case 1:
                return resolveSource();
            case 2:
                return resolveSource();
            case 3:
                return resolveSource();
            default:
                return resolveSource();
        }
    }
}
