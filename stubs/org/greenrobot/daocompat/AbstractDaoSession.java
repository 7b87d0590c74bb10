// Stand-in for org.greenrobot:objectbox-daocompat (not served), on top of the real ObjectBox Box.
package org.greenrobot.daocompat;

import io.objectbox.BoxStore;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractDaoSession {
    protected final BoxStore boxStore;
    private final Map<Class<?>, AbstractDao<?, ?>> entityToDao = new HashMap<>();

    public AbstractDaoSession(BoxStore boxStore) {
        this.boxStore = boxStore;
    }

    protected <T> void registerDao(Class<T> entityClass, AbstractDao<T, ?> dao) {
        entityToDao.put(entityClass, dao);
    }
}
