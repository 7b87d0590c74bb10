package app.llm.ui;

import android.content.Context;

import androidx.annotation.NonNull;

import app.chat.ui2.CharacterDiffCallback;
import app.ui.holder.ItemViewHolder;

public abstract class LlmBaseAdapter extends ItemViewHolder {

    /**
     * One instance per adapter; getDiffCallback is final and always returns this same object.
     */
    public final CharacterDiffCallback viewPool = new CharacterDiffCallback(3);

    public LlmBaseAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public final CharacterDiffCallback getDiffCallback() {
        return viewPool;
    }

}
