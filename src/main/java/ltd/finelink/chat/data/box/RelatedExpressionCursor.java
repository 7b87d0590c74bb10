/*
 * Writes RelatedExpression objects into ObjectBox. The property ids are read once from
 * RelatedExpression_. put sends the float array in an opening call, then content, modelId and
 * score in a completing call whose returned id is written back onto the entity. Factory builds a
 * cursor for a given transaction and native cursor handle.
 */
package ltd.finelink.chat.data.box;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class RelatedExpressionCursor extends Cursor<RelatedExpression> {
    private final static RelatedExpression_.RelatedExpressionIdGetter ID_GETTER = RelatedExpression_.__ID_GETTER;
    private final static int __ID_modelId = RelatedExpression_.modelId.id;
    private final static int __ID_content = RelatedExpression_.content.id;
    private final static int __ID_data = RelatedExpression_.data.id;
    private final static int __ID_score = RelatedExpression_.score.id;

    @Override
    public long getId(RelatedExpression entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(RelatedExpression entity) {
        final float[] data = entity.getData();
        // A null array is paired with property id 0, the same id used for the unused slots below,
        // so nothing is written for it.
        final int __id3 = data != null ? __ID_data : 0;
        // Flag 1 starts the put that the flag-2 call below finishes.
        collectFloatArray(cursor, 0, 1, __id3, data);
        final String content = entity.getContent();
        final int __id2 = content != null ? __ID_content : 0;

        long __assignedId = collect313311(cursor, entity.getId(), 2,
                __id2, content, 0, null, 0, null, 0, null,
                __ID_modelId, entity.getModelId(), 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                __ID_score, entity.getScore(), 0, 0);
        // Writing back the id means a later put of the same object targets the same stored record.
        entity.setId(__assignedId);
        return __assignedId;
    }

    public RelatedExpressionCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, RelatedExpression_.__INSTANCE, boxStore);
    }

    @Internal
    public static final class Factory implements CursorFactory<RelatedExpression> {
        @Override
        public Cursor<RelatedExpression> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new RelatedExpressionCursor(tx, cursor, boxStore);
        }
    }
}
