/*
 * Wraps the RelatedMotion box in the greenrobot DAO-compat AbstractDao API, handing the base class
 * the ObjectBox entity info and an identity-scope object. The long id serves as the key.
 * readEntity copies all five fields from source onto dest, and Properties re-exports the
 * RelatedMotion_ meta properties under capitalized names.
 */
package ltd.finelink.chat.data.box;

import app.init.RelatedDaoSession;

import org.greenrobot.daocompat.identityscope.IdentityScopeObject;

import io.objectbox.Box;
import io.objectbox.EntityInfo;
import io.objectbox.Property;

import org.greenrobot.daocompat.AbstractDao;

public class RelatedMotionDao extends AbstractDao {

    public static final String TABLENAME = "RelatedMotion";

    /**
     * The entity info comes from a fresh RelatedMotion_ instance shared by both constructors.
     */
    private static EntityInfo BOX_PROPERTIES = new RelatedMotion_();

    public RelatedMotionDao(Box<RelatedMotion> box, IdentityScopeObject converter) {
        super(null, box, BOX_PROPERTIES, converter);
    }

    public RelatedMotionDao(RelatedDaoSession session, Box<RelatedMotion> box, IdentityScopeObject converter) {
        super(session, box, BOX_PROPERTIES, converter);
    }

    public final boolean isEntityUpdateable() {
        return true;
    }

    // Untyped entry point delegating to the typed version.
    @Override
    public Long getKey(Object entity) {
        return getKey((RelatedMotion) entity);
    }

    public Long getKey(RelatedMotion entity) {
        // Returns null for a null entity; otherwise boxes its id.
        return entity != null ? entity.getId() : null;
    }

    // Untyped entry point delegating to the typed version.
    @Override
    public void readEntity(Object source, Object dest) {
        readEntity((RelatedMotion) source, (RelatedMotion) dest);
    }

    public void readEntity(RelatedMotion source, RelatedMotion dest) {
        // Fields are copied one by one through setters, so dest ends with the same id, modelId,
        // content, data and score as source.
        dest.setId(source.getId());
        dest.setModelId(source.getModelId());
        dest.setContent(source.getContent());
        dest.setData(source.getData());
        dest.setScore(source.getScore());
    }

    public static class Properties {
        public final static Property Id = RelatedMotion_.id;
        public final static Property ModelId = RelatedMotion_.modelId;
        public final static Property Content = RelatedMotion_.content;
        public final static Property Data = RelatedMotion_.data;
        public final static Property Score = RelatedMotion_.score;
    }
}
