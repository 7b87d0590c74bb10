/*
 * Two-level cache. Byte arrays go to a disk cache with their expiry in seconds. Other values are
 * held as objects in a 100-entry in-memory LRU and also saved as text rows in the Room database,
 * with an absolute expiry time in milliseconds. Callers write through store, add memory-only
 * entries with putMemory and drop memory entries with remove.
 */
package app.config;

import androidx.collection.LruCache;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import java.util.HashMap;

import dao.CacheDao;
import app.database.AppContainer;
import app.support.DiskCache;
import kotlin.jvm.internal.Intrinsics;
import ltd.finelink.chat.data.entities.Cache;

public final class CacheStore {

    public static final CacheStore instance;
    public static final HashMap memoryCache;
    public static final LruCache lruCache;

    static {
        instance = new CacheStore();
        memoryCache = new HashMap();
        lruCache = new LruCache(100);
    }

    /**
     * Drops only the in-memory entry; the database row and any disk copy written by store remain.
     */
    public static void remove(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        synchronized (lruCache) {
            lruCache.remove(key);
        }
    }

    public static void store(Object value, String key, int expireSeconds) {
        Intrinsics.checkNotNullParameter(value, "value");
        // 0 means the entry never expires
        long currentTimeMillis = 0;
        if (expireSeconds != 0) {
            // The long cast keeps the product from overflowing int: 2,592,000 seconds gives
            // 2,592,000,000 ms, above Integer.MAX_VALUE. For example, 60 seconds stored at time T
            // expires at T + 60000.
            currentTimeMillis = System.currentTimeMillis() + (long)expireSeconds * 1000;
        }
        if (value instanceof byte[]) {
            DiskCache.get(15).writeBytesWithExpiry(key, (byte[])value, expireSeconds);
        } else {
            Cache[] cacheArr = {new Cache(key, value.toString(), currentTimeMillis)};
            putMemory(value, key);
            CacheDao cacheDao = AppContainer.getDatabase().cacheDao();
            ((RoomDatabase) cacheDao.database).assertNotSuspendingTransaction();
            ((RoomDatabase) cacheDao.database).beginTransaction();
            try {
                ((EntityInsertionAdapter) cacheDao.insertionAdapter).insert(cacheArr);
                ((RoomDatabase) cacheDao.database).setTransactionSuccessful();
            } finally {
                ((RoomDatabase) cacheDao.database).endTransaction();
            }
        }
    }

    public static void putMemory(Object obj, String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(obj, "value");
        lruCache.put(key, obj);
    }
}
