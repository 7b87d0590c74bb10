/*
 * Reacts to three kinds of events for an LlmListFragment by refreshing that fragment's adapter,
 * with the branch chosen by the integer given at construction. Ids 0 and 1 take a String or a
 * Number and redraw the whole list. Any other id takes an LLM and finds the adapter item with the
 * same id. It copies the LLM's status, progress and download values into that item and asks the
 * adapter to update only that position.
 */
package app.llm.ui;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Iterator;

import ltd.finelink.chat.data.entities.LLM;

public final class LlmUpdateHandler extends Lambda implements Function1 {
    // Selects which of the merged lambdas this instance implements.
    public final int $r8$classId;
    public final LlmListFragment this$0;

    public LlmUpdateHandler(LlmListFragment fragment, int classId) {
        super(1);
        this.$r8$classId = classId;
        this.this$0 = fragment;
    }

    @Override
    public final Object invoke(Object input) {
        Unit unit = Unit.INSTANCE;
        int classId = this.$r8$classId;
        LlmListFragment fragment = this.this$0;
        switch (classId) {
            case 0:
                {
                    // The String is only checked for null and cast; its content does not affect
                    // what is redrawn.
                    Intrinsics.checkNotNullParameter((String) input, "it");
                    fragment.getAdapter().notifyDataSetChanged();
                    return unit;
                }
            case 1:
                {
                    ((Number) input).longValue();
                    fragment.getAdapter().notifyDataSetChanged();
                    return unit;
                }
            default:
                {
                    LLM llm = (LLM) input;
                    Intrinsics.checkNotNullParameter(llm, "it");
                    LlmListAdapter adapter = fragment.getAdapter();
                    Iterator iterator = adapter.getItems().iterator();
                    int index = 0;
                    // Copies the download state onto the matching item and notifies with a payload.
                    while (iterator.hasNext()) {
                        Object item = iterator.next();
                        int nextIndex = index + 1;
                        // Guards against an index that has wrapped past Integer.MAX_VALUE.
                        // CollectionsKt.throwIndexOverflow throws, so the throw null after it is
                        // never reached.
                        if (index < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        LLM current = (LLM) item;
                        // Items with other ids are skipped. Only the first item whose id matches
                        // is changed; if none matches, the list is left as it is and no
                        // notification is sent.
                        if (current.getId() != llm.getId()) {
                            index = nextIndex;
                            continue;
                        }
                        // The fields are written onto the adapter's own item object, so the list
                        // holds the new values before updateItem is called.
                        current.setProgress(llm.getProgress());
                        current.setDownload(llm.getDownload());
                        current.setStatus(llm.getStatus());
                        // updateItem receives the position and a Bundle holding the three new
                        // values under the keys "status", "progress" and "download", rather than a
                        // full list refresh.
                        adapter.updateItem(index, androidx.core.os.BundleKt.bundleOf(new Pair("status", llm.getStatus()),
                                new Pair("progress", llm.getProgress()), new Pair("download", llm.getDownload())));
                        break;
                    }
                    return unit;
                }
        }
    }
}
