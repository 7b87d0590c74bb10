/*
 * Describes the RelatedExpression entity to ObjectBox: its entity id, names, class, five property
 * descriptors, id getter and cursor factory. All of these are held in static fields and returned
 * by the EntityInfo methods. RelatedExpressionCursor reads its property ids from here and is
 * created through the factory.
 */
package ltd.finelink.chat.data.box;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class RelatedExpression_ implements EntityInfo<RelatedExpression> {

    public static final String __DB_NAME = "RelatedExpression";

    public static final Class<RelatedExpression> __ENTITY_CLASS = RelatedExpression.class;

    public static final String __ENTITY_NAME = "RelatedExpression";

    public static final int __ENTITY_ID = 2;

    public static final CursorFactory<RelatedExpression> __CURSOR_FACTORY = new RelatedExpressionCursor.Factory();

    @Internal
    static final RelatedExpressionIdGetter __ID_GETTER = new RelatedExpressionIdGetter();

    /**
     * Declared before the properties because each Property constructor receives __INSTANCE; static
     * fields initialize in textual order, so moving this below them would hand them null.
     */
    public final static RelatedExpression_ __INSTANCE = new RelatedExpression_();

    /**
     * The arguments are the entity, ordinal, property id, type and name. The ordinal matches the
     * position in __ALL_PROPERTIES, the cursor reads the ids of the other four properties, and the
     * extra true marks this as the id property.
     */
    public final static Property<RelatedExpression> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<RelatedExpression> modelId = new Property<>(__INSTANCE, 1, 2, long.class, "modelId");

    public final static Property<RelatedExpression> content = new Property<>(__INSTANCE, 2, 3, String.class, "content");

    /**
     * Stored as a float array, which the cursor writes in its own call before the scalar fields.
     */
    public final static Property<RelatedExpression> data = new Property<>(__INSTANCE, 3, 4, float[].class, "data");

    public final static Property<RelatedExpression> score = new Property<>(__INSTANCE, 4, 5, float.class, "score");

    @SuppressWarnings("unchecked")
    public final static Property<RelatedExpression>[] __ALL_PROPERTIES = new Property[]{id,
            modelId,
            content,
            data,
            score
    };

    public final static Property<RelatedExpression> __ID_PROPERTY = id;
    @Override
    public Property<RelatedExpression> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<RelatedExpression>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<RelatedExpression> getIdGetter() {
        return  __ID_GETTER;
    }

    @Override
    public CursorFactory<RelatedExpression> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<RelatedExpression> getEntityClass() {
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
    public static final class RelatedExpressionIdGetter implements IdGetter<RelatedExpression> {
        @Override
        public long getId(RelatedExpression object) {
            return object.getId();
        }
    }

}
