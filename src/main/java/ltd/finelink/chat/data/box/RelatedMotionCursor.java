/*
 * Serializes RelatedMotion objects for ObjectBox with the same two-step put as the expression
 * cursor. Property ids come from RelatedMotion_ once, the float array goes first, and content,
 * modelId and score follow in the call that returns the stored id. Factory gives the store a way
 * to build this cursor per transaction.
 */
package ltd.finelink.chat.data.box;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

public final class RelatedMotionCursor extends Cursor<RelatedMotion> {
    private final static RelatedMotion_.RelatedMotionIdGetter ID_GETTER = RelatedMotion_.__ID_GETTER;
    private final static int __ID_modelId = RelatedMotion_.modelId.id;
    private final static int __ID_content = RelatedMotion_.content.id;
    private final static int __ID_data = RelatedMotion_.data.id;
    private final static int __ID_score = RelatedMotion_.score.id;

    @Override
    public long getId(RelatedMotion entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(RelatedMotion entity) {
        final float[] data = entity.getData();
        // When data is null its property id is replaced by 0, matching the empty slots below, so
        // no array is stored.
        final int __id3 = data != null ? __ID_data : 0;
        collectFloatArray(cursor, 0, 1, __id3, data);
        final String content = entity.getContent();
        final int __id2 = content != null ? __ID_content : 0;

        // Flag 2 completes the put; an entity id of 0 lets the store assign a new one, which is
        // then set on the entity.
        long __assignedId = collect313311(cursor, entity.getId(), 2,
                __id2, content, 0, null, 0, null, 0, null,
                __ID_modelId, entity.getModelId(), 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                __ID_score, entity.getScore(), 0, 0);
        entity.setId(__assignedId);
        return __assignedId;
    }

    public RelatedMotionCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, RelatedMotion_.__INSTANCE, boxStore);
    }

    @Internal
    public static final class Factory implements CursorFactory<RelatedMotion> {
        @Override
        public Cursor<RelatedMotion> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new RelatedMotionCursor(tx, cursor, boxStore);
        }
    }
}
