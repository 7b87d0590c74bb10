package app.flow;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.tts.TtsEngine;
import java.util.List;

/**
 * Zero-argument function whose kind picks the loader: kind 0 uses loadList, and any other kind
 * uses loadRawList.
 */
public final class ResultsListLambda extends Lambda implements Function0 {
    public final int kind;
    public final ChatAdapter source;
    public final c8.a_2 filter;
    public final int flags;

    public final List resolveList() {
        List list;
        // When no state is found, or the loader returns null, the result is d7.u_2.a rather than
        // null.
        List list2 = d7.u_2.a;
        switch (kind) {
            case 0:
                ModelState modelStateFindState = source.findState((TtsEngine) source.host.tts);
                if (modelStateFindState != null) {
                    list = d7.s_2.S0(((CharacterListFragment) source.host.fragment).modules.loadList(modelStateFindState, filter, this.flags));
                } else {
                    list = null;
                }
                return list != null ? list : list2;
            default:
                ModelState modelStateFindState2 = source.findState((TtsEngine) source.host.tts);
                // The raw result is cast to List, so loadRawList must return a List or null.
                Object objLoadRawList = modelStateFindState2 != null ? ((CharacterListFragment) source.host.fragment).modules.loadRawList(modelStateFindState2, filter, this.flags) : null;
                return objLoadRawList != null ? (List) objLoadRawList : list2;
        }
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return resolveList();
            default:
                return resolveList();
        }
    }

    /**
     * Argument order differs from the fields: i is the flags and i2 is the kind.
     */
    public ResultsListLambda(ChatAdapter chatAdapter, c8.a_2 resultFilter, int i, int i2) {
        super(0);
        this.kind = i2;
        this.source = chatAdapter;
        this.filter = resultFilter;
        this.flags = i;
    }
}
