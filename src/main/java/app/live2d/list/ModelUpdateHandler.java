/*
 * Reacts to refresh signals for the Live2D list fragment. Action 0 takes a String and action 1
 * takes a Number; each checks only the argument's type and redraws the whole list with
 * notifyDataSetChanged. Any other action takes a Live2dModel and copies its progress, download
 * flag and status into the list item with the same id. It then notifies that one position with a
 * Bundle keyed status, progress and download, which ModelAdapter.bindItem reads for a partial
 * refresh.
 */
package app.live2d.list;

import androidx.core.os.BundleKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;


import java.util.Iterator;

import ltd.finelink.chat.data.entities.Live2dModel;





/**
 * Refreshes the model list: actions 0 and 1 reload everything, any other action updates one model's row.
 */
public final class ModelUpdateHandler extends Lambda implements Function1 {

    public final int actionId;
    public final Live2dListFragment conversationsDialog;

    public ModelUpdateHandler(Live2dListFragment conversationsDialog, int actionId) {
        super(1);
        this.actionId = actionId;
        this.conversationsDialog = conversationsDialog;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        final int actionId = this.actionId;
        final Live2dListFragment conversationsDialog = this.conversationsDialog;
        switch (actionId) {
            case 0:
                {
                    // A non-String argument fails the cast here. Otherwise the whole list redraws,
                    // whatever the string holds.
                    Intrinsics.checkNotNullParameter((String) obj, "it");
                    conversationsDialog.getModelAdapter().notifyDataSetChanged();
                    return unit;
                }
            case 1:
                {
                    ((Number) obj).longValue();
                    conversationsDialog.getModelAdapter().notifyDataSetChanged();
                    return unit;
                }
            default:
                {
                    Live2dModel model = (Live2dModel) obj;
                    Intrinsics.checkNotNullParameter(model, "it");
                    final ModelAdapterBase listAdapter = conversationsDialog.getModelAdapter();
                    // Walks the adapter's items in order, with i as the position of the current
                    // item.
                    final Iterator iterator = listAdapter.getItems().iterator();
                    int i = 0;
                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        int nextIndex = i + 1;
                        // i grows by one per item, so a negative i can only come from int overflow
                        // past Integer.MAX_VALUE items, and that case throws.
                        if (i < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        final Live2dModel item = (Live2dModel) next;
                        // Items match on id alone, so the list's own item object is updated even
                        // when it is a different instance from the argument.
                        if (item.getId() != model.getId()) {
                            i = nextIndex;
                            continue;
                        }
                        item.setProgress(model.getProgress());
                        item.setDownload(model.getDownload());
                        item.setStatus(model.getStatus());
                        // For example, a match at index 3 notifies position 3 with the keys
                        // status, progress and download, and bindItem refreshes only those views.
                        // If nothing matches, no notification is sent.
                        listAdapter.notifyItemChanged(i, BundleKt.bundleOf(new Pair("status", model.getStatus()),
                                new Pair("progress", model.getProgress()),
                                new Pair("download", model.getDownload())));
                        // The scan stops at the first match, so a duplicate id later in the list
                        // is not updated.
                        break;
                    }
                    return unit;
                }
        }
    }
}
