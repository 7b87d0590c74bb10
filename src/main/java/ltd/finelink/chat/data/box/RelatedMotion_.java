/*
 * Holds the ObjectBox metadata for RelatedMotion: entity id 1, the name, the class, five property
 * descriptors, the id getter and the cursor factory. All are static and returned by the EntityInfo
 * methods. RelatedMotionCursor takes its property ids and its creation path from this class.
 */
package ltd.finelink.chat.data.box;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class RelatedMotion_ implements EntityInfo<RelatedMotion> {

    public static final String __DB_NAME = "RelatedMotion";

    public static final Class<RelatedMotion> __ENTITY_CLASS = RelatedMotion.class;

    public static final String __ENTITY_NAME = "RelatedMotion";

    public static final int __ENTITY_ID = 1;

    public static final CursorFactory<RelatedMotion> __CURSOR_FACTORY = new RelatedMotionCursor.Factory();

    @Internal
    static final RelatedMotionIdGetter __ID_GETTER = new RelatedMotionIdGetter();

    /**
     * Must stay above the Property fields: static fields initialize in textual order, and each
     * Property is built with __INSTANCE, which would still be null if it were declared later.
     */
    public final static RelatedMotion_ __INSTANCE = new RelatedMotion_();

    /**
     * The constructor order is entity, ordinal, property id, type, name. Ordinals 0 to 4 follow
     * __ALL_PROPERTIES, the cursor reads the ids of the four non-id properties, and true flags
     * this as the id property.
     */
    public final static Property<RelatedMotion> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<RelatedMotion> modelId = new Property<>(__INSTANCE, 1, 2, long.class, "modelId");

    public final static Property<RelatedMotion> content = new Property<>(__INSTANCE, 2, 3, String.class, "content");

    /**
     * Stored as a float array, which the cursor writes in its own call ahead of the other fields.
     */
    public final static Property<RelatedMotion> data = new Property<>(__INSTANCE, 3, 4, float[].class, "data");

    public final static Property<RelatedMotion> score = new Property<>(__INSTANCE, 4, 5, float.class, "score");

    @SuppressWarnings("unchecked")
    public final static Property<RelatedMotion>[] __ALL_PROPERTIES = new Property[]{id,
            modelId,
            content,
            data,
            score
    };

    public final static Property<RelatedMotion> __ID_PROPERTY = id;
    @Override
    public Property<RelatedMotion> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<RelatedMotion>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<RelatedMotion> getIdGetter() {
        return  __ID_GETTER;
    }

    @Override
    public CursorFactory<RelatedMotion> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<RelatedMotion> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Internal
    public static final class RelatedMotionIdGetter implements IdGetter<RelatedMotion> {
        @Override
        public long getId(RelatedMotion object) {
            return object.getId();
        }
    }

}
