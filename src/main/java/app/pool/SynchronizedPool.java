package app.pool;

public final class SynchronizedPool implements ObjectPool {
    public final ObjectPool delegate;

    public SynchronizedPool(BasePool basePool) {
        this.delegate = basePool;
    }

    @Override
    public final synchronized Object acquire() {
        return delegate.acquire();
    }

    @Override
    public final Object create() {
        // Instances come only from the delegate, through acquire.
        throw new UnsupportedOperationException("Cannot create instances of SynchronizedPool.");
    }
}
