package app.pool;

import util.ArrayPool;

/**
 * Subclasses supply create(). acquire returns null only if create() does.
 */
public abstract class BasePool implements ObjectPool {
    public final ArrayPool pool = new ArrayPool(64, 1);

    /** Takes a pooled instance, or creates a new one when the pool is empty. */
    @Override
    public final Object acquire() {
        Object res = pool.poll();
        if (res == null) {
            return create();
        }
        return res;
    }
}
