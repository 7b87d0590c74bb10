package app.llm.ui;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ui.holder.ItemViewHolder;

public abstract class LlmBaseAdapter extends ItemViewHolder {

    /**
     * One instance per adapter; getDiffCallback is final and always returns this same object.
     */
    public final LlmDiffCallback viewPool = new LlmDiffCallback();

    public LlmBaseAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public final LlmDiffCallback getDiffCallback() {
        return viewPool;
    }

}
