package app.llm.ui;

import java.util.Iterator;

import ltd.finelink.chat.data.entities.LLM;

/**
 * One instance per classId. Values 0 and 1 refresh the whole list; any other value merges one
 * LLM's download state into the matching item.
 */
public final class LlmUpdateHandler extends p7.l_2 implements o7.k_2 {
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
        c7.p_2 unit = c7.p_2.a;
        int classId = this.$r8$classId;
        LlmListFragment fragment = this.this$0;
        switch (classId) {
            case 0:
                {
                    n3.c_2.l((String) input, "it");
                    fragment.getAdapter().refresh();
                    return unit;
                }
            // The Number value is read only for the cast, so a non-Number input throws
            // ClassCastException before the refresh.
            case 1:
                {
                    ((Number) input).longValue();
                    fragment.getAdapter().refresh();
                    return unit;
                }
            default:
                {
                    LLM llm = (LLM) input;
                    n3.c_2.l(llm, "it");
                    LlmAdapter adapter = fragment.getAdapter();
                    Iterator iterator = adapter.getItems().iterator();
                    int index = 0;
                    // Copies the download state onto the matching item and notifies with a payload.
                    while (iterator.hasNext()) {
                        Object item = iterator.next();
                        int nextIndex = index + 1;
                        if (index < 0) {
                            n3.c_2.U();
                            throw null;
                        }
                        LLM current = (LLM) item;
                        // Items are matched by id. Only the first match is updated because of the
                        // break; if nothing matches, no item is changed or notified.
                        if (current.getId() != llm.getId()) {
                            index = nextIndex;
                            continue;
                        }
                        current.setProgress(llm.getProgress());
                        current.setDownload(llm.getDownload());
                        current.setStatus(llm.getStatus());
                        // The payload carries the three new values under the keys "status",
                        // "progress" and "download". Whatever reads the payload must use the same
                        // key names.
                        adapter.updateItem(index, com.bumptech.glide.c_2.d(new c7.h_2("status", llm.getStatus()),
                                new c7.h_2("progress", llm.getProgress()), new c7.h_2("download", llm.getDownload())));
                        break;
                    }
                    return unit;
                }
        }
    }
}
