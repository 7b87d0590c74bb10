/*
 * Adapts the RelatedExpression box to the greenrobot DAO-compat AbstractDao API, passing the
 * ObjectBox entity info and an identity-scope object to the base class. Keys are the entity's long
 * id. readEntity copies each of the five fields from one object onto another, and Properties
 * exposes the same meta properties under capitalized names.
 */
package ltd.finelink.chat.data.box;

import app.init.RelatedDaoSession;

import org.greenrobot.daocompat.identityscope.IdentityScopeObject;

import io.objectbox.Box;
import io.objectbox.EntityInfo;
import io.objectbox.Property;

import org.greenrobot.daocompat.AbstractDao;

public class RelatedExpressionDao extends AbstractDao {

    public static final String TABLENAME = "RelatedExpression";

    /**
     * A separate RelatedExpression_ instance, not __INSTANCE, supplies the entity info to both
     * constructors.
     */
    private static EntityInfo BOX_PROPERTIES = new RelatedExpression_();

    public RelatedExpressionDao(Box<RelatedExpression> box, IdentityScopeObject converter) {
        // The session-less form passes null to the base class in place of a session.
        super(null, box, BOX_PROPERTIES, converter);
    }

    public RelatedExpressionDao(RelatedDaoSession session, Box<RelatedExpression> box, IdentityScopeObject converter) {
        super(session, box, BOX_PROPERTIES, converter);
    }

    public final boolean isEntityUpdateable() {
        return true;
    }

    // Untyped entry point delegating to the typed version.
    @Override
    public Long getKey(Object entity) {
        return getKey((RelatedExpression) entity);
    }

    public Long getKey(RelatedExpression entity) {
        // A null entity yields a null key instead of throwing; otherwise the long id is boxed.
        return entity != null ? entity.getId() : null;
    }

    // Untyped entry point delegating to the typed version.
    @Override
    public void readEntity(Object source, Object dest) {
        readEntity((RelatedExpression) source, (RelatedExpression) dest);
    }

    public void readEntity(RelatedExpression source, RelatedExpression dest) {
        dest.setId(source.getId());
        dest.setModelId(source.getModelId());
        dest.setContent(source.getContent());
        dest.setData(source.getData());
        dest.setScore(source.getScore());
    }

    public static class Properties {
        public final static Property Id = RelatedExpression_.id;
        public final static Property ModelId = RelatedExpression_.modelId;
        public final static Property Content = RelatedExpression_.content;
        public final static Property Data = RelatedExpression_.data;
        public final static Property Score = RelatedExpression_.score;
    }
}
