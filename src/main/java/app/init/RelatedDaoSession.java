/*
 * Creates the DAO session over a BoxStore. It builds one DAO per entity class on that entity's Box
 * and registers each DAO under its class, so the session can hand it out by type. The store passed
 * in has to contain both RelatedExpression and RelatedMotion, as the one from
 * ObjectBoxModelFactory does.
 */
package app.init;

import io.objectbox.BoxStore;

import org.greenrobot.daocompat.identityscope.IdentityScopeObject;

import ltd.finelink.chat.data.box.RelatedExpression;
import ltd.finelink.chat.data.box.RelatedExpressionDao;
import ltd.finelink.chat.data.box.RelatedMotion;
import ltd.finelink.chat.data.box.RelatedMotionDao;

import org.greenrobot.daocompat.AbstractDaoSession;

public final class RelatedDaoSession extends AbstractDaoSession {
    public RelatedDaoSession(BoxStore boxStore) {
        super(boxStore);
        // Each DAO gets its own identity scope, so no cached entities are shared between the
        // two entities.
        IdentityScopeObject propertyConverter = new IdentityScopeObject();
        IdentityScopeObject propertyConverter2 = new IdentityScopeObject();
        RelatedExpressionDao relatedExpressionDao = new RelatedExpressionDao(this, boxStore.boxFor(RelatedExpression.class), propertyConverter);
        RelatedMotionDao relatedMotionDao = new RelatedMotionDao(this, boxStore.boxFor(RelatedMotion.class), propertyConverter2);
        // Registration happens after both DAOs exist, and each DAO already received this session
        // through its constructor.
        registerDao(RelatedExpression.class, relatedExpressionDao);
        registerDao(RelatedMotion.class, relatedMotionDao);
    }
}
