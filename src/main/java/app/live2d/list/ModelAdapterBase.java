package app.live2d.list;

import android.content.Context;

import app.chat.ui2.CharacterDiffCallback;

import app.ui.holder.ItemViewHolder;

/**
 * Base adapter for the Live2D model list that supplies its diff callback.
 */
public abstract class ModelAdapterBase extends ItemViewHolder {
    /**
     * The callback is created once and is final, so getDiffCallback returns the same instance for
     * the adapter's lifetime.
     */
    public final CharacterDiffCallback diffCallback = new CharacterDiffCallback(2);

    public ModelAdapterBase(Context context) {
        super(context);
    }

    @Override
    public final CharacterDiffCallback getDiffCallback() {
        return diffCallback;
    }
}
