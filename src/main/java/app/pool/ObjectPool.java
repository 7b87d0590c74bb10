/*
 * A pool contract: acquire hands out an instance, and create builds a fresh one.
 */
package app.pool;

public interface ObjectPool {
    Object acquire();

    Object create();
}
