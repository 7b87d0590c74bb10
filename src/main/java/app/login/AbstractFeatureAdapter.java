/*
 * Base list adapter for ExtFeature rows that merges a download progress report into the matching
 * row and refreshes only that row with a partial payload instead of a full rebind. Rows are
 * matched by id, both in the diff callback and in the linear scan of updateProgress, and the
 * payload keys written here are the ones a subclass's bindItem reads.
 */
package app.login;

import kotlin.collections.CollectionsKt;

import java.util.Iterator;

import app.ui.holder.ItemViewHolder;
import app.chat.ui2.RowDiffCallback;
import kotlin.Pair;
import androidx.core.os.BundleKt;
import ltd.finelink.chat.data.entities.ExtFeature;
import ltd.finelink.chat.ui.member.MemberActivity;

public abstract class AbstractFeatureAdapter extends ItemViewHolder {

    public AbstractFeatureAdapter(MemberActivity context) {
        super(context);
    }

    @Override
    public final RowDiffCallback<ExtFeature> getDiffCallback() {
        return diffCallback;
    }

    public final RowDiffCallback<ExtFeature> diffCallback = new RowDiffCallback<>(ExtFeature::getId);

    /**
     * Stops at the first row with the same id, and changes nothing if no row matches. Status is
     * forced to 1 while progress is below 100, so progress 40 gives status 1; only at 100 or more
     * is the reported status copied.
     */
    public final void updateProgress(ExtFeature speaker) {
        Iterator iterator = getItems().iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Object next = iterator.next();
            int nextIndex = index + 1;
            // Guards the running index against wrapping past Integer.MAX_VALUE.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            ExtFeature feature = (ExtFeature) next;
            if (feature.getId() == speaker.getId()) {
                // 更新本地状态
                feature.setProgress(speaker.getProgress());
                feature.setDownload(speaker.getDownload());
                if (feature.getProgress() < 100) {
                    feature.setStatus(1);
                } else {
                    feature.setStatus(speaker.getStatus());
                }
                // 发送增量更新
                updateItem(index, BundleKt.bundleOf(
                        new Pair("status", feature.getStatus()),
                        new Pair("progress", speaker.getProgress()),
                        new Pair("download", speaker.getDownload())
                ));
                return;
            }
            index = nextIndex;
        }
    }
}
