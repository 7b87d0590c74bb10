/*
 * Click handler for one row of TtsAdapter. Action 0 reloads engines for the row's LocalTTS by
 * passing its id as a string to EngineListFragment.loadEngines. Any other action passes a new
 * LocalTtsEditDialog for that id, together with the fragment, to LogUtils.bindToFragment. Both
 * branches read the holder's binding adapter position at click time, so they follow rows that have
 * moved since binding.
 */
package app.tts2;

import android.view.View;

import app.tokenizer.LogUtils;

import app.tts.ui.LocalTtsEditDialog;

import app.ui.holder.BindingViewHolder;

import kotlin.jvm.internal.Intrinsics;

import ltd.finelink.chat.data.entities.LocalTTS;

public final class TtsItemClickListener implements View.OnClickListener {
    public final int action;
    public final TtsAdapter adapter;
    public final BindingViewHolder holder;
    public final EngineListFragment fragment;

    public TtsItemClickListener(TtsAdapter ttsAdapter, BindingViewHolder bindingViewHolder, EngineListFragment engineListFragment, int i) {
        this.action = i;
        this.adapter = ttsAdapter;
        this.holder = bindingViewHolder;
        this.fragment = engineListFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        EngineListFragment engineListFragment = this.fragment;
        BindingViewHolder bindingViewHolder = this.holder;
        TtsAdapter ttsAdapter = this.adapter;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(ttsAdapter, "this$0");
                Intrinsics.checkNotNullParameter(bindingViewHolder, "$holder");
                Intrinsics.checkNotNullParameter(engineListFragment, "this$1");
                // The position is read now rather than at bind time. The null check turns a click
                // with no matching item into a no-op.
                LocalTTS localTTS = (LocalTTS) ttsAdapter.getItem(bindingViewHolder.getBindingAdapterPosition());
                if (localTTS != null) {
                    EngineListFragment.loadEngines(engineListFragment, String.valueOf(localTTS.getId()));
                    break;
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(ttsAdapter, "this$0");
                Intrinsics.checkNotNullParameter(bindingViewHolder, "$holder");
                Intrinsics.checkNotNullParameter(engineListFragment, "this$1");
                Object item = ttsAdapter.getItem(bindingViewHolder.getBindingAdapterPosition());
                // Unlike action 0, this branch insists on an item. checkNotNull throws
                // NullPointerException when the lookup returns null.
                Intrinsics.checkNotNull(item);
                // Only the id is passed on, so the dialog works from the id rather than from this
                // LocalTTS instance.
                long id = ((LocalTTS) item).getId();
                LogUtils.bindToFragment(engineListFragment, new LocalTtsEditDialog(id));
                break;
        }
    }
}
