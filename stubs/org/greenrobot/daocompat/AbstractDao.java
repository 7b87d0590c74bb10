// Stand-in for org.greenrobot:objectbox-daocompat (not served), on top of the real ObjectBox Box.
package org.greenrobot.daocompat;

import io.objectbox.Box;
import io.objectbox.EntityInfo;

import org.greenrobot.daocompat.identityscope.IdentityScopeObject;

public abstract class AbstractDao<T, K> {
    protected final AbstractDaoSession session;
    protected final Box<T> box;
    protected final EntityInfo<T> entityInfo;
    protected final IdentityScopeObject<K, T> identityScope;

    public AbstractDao(AbstractDaoSession session, Box<T> box, EntityInfo<T> entityInfo, IdentityScopeObject<K, T> identityScope) {
        this.session = session;
        this.box = box;
        this.entityInfo = entityInfo;
        this.identityScope = identityScope;
    }

    public abstract K getKey(T entity);

    public abstract void readEntity(T source, T dest);
}
