/*
 * Base for adapters of LLM rows: getDiffCallback always returns the one viewPool built with
 * LLM::getId as its key, and because the method is final, subclasses cannot replace it.
 */
package app.llm.ui;

import app.chat.ui2.RowDiffCallback;
import ltd.finelink.chat.data.entities.LLM;
import android.content.Context;

import androidx.annotation.NonNull;

import app.ui.holder.ItemViewHolder;

public abstract class LlmBaseAdapter extends ItemViewHolder {

    public final RowDiffCallback<LLM> viewPool = new RowDiffCallback<>(LLM::getId);

    public LlmBaseAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public final RowDiffCallback<LLM> getDiffCallback() {
        return viewPool;
    }

}
