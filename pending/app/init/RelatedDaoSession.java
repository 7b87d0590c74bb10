package app.init;

import io.objectbox.BoxStore;

import app.property.PropertyConverter;

import ltd.finelink.chat.data.box.RelatedExpression;
import ltd.finelink.chat.data.box.RelatedExpressionDao;
import ltd.finelink.chat.data.box.RelatedMotion;
import ltd.finelink.chat.data.box.RelatedMotionDao;

import org.greenrobot.daocompat.b_2;

/**
 * Registers one DAO for each related entity, keyed by entity class, in the map inherited from the
 * base session.
 */
public final class RelatedDaoSession extends b_2 {
    public RelatedDaoSession(BoxStore boxStore) {
        super(boxStore);
        // Each DAO gets its own converter instance, so no converter state is shared between the
        // two entities.
        PropertyConverter propertyConverter = new PropertyConverter();
        PropertyConverter propertyConverter2 = new PropertyConverter();
        RelatedExpressionDao relatedExpressionDao = new RelatedExpressionDao(this, boxStore.boxFor(RelatedExpression.class), propertyConverter);
        RelatedMotionDao relatedMotionDao = new RelatedMotionDao(this, boxStore.boxFor(RelatedMotion.class), propertyConverter2);
        a.put(RelatedExpression.class, relatedExpressionDao);
        a.put(RelatedMotion.class, relatedMotionDao);
    }
}
