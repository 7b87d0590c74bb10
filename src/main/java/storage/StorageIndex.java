package storage;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.ConcurrentHashMap;


import r8.q_2;
import r8.u_2;

public final class StorageIndex {
    /**
     * Starts null because the constructor never assigns it.
     */
    public Iterable items;

    public StorageIndex(u_2 storageManager) {
        Intrinsics.checkNotNullParameter(storageManager, "storageManager");
        String ignored = q_2.d;
        new ConcurrentHashMap<Object, Object>(3, 1.0f, 2);
    }
}
