/*
 * The one CharacterDiffCallback, built with argument 1, is created per binder. Because
 * getDiffCallback is final, every call returns that same instance and subclasses cannot replace
 * it.
 */
package ui.character;

import android.content.Context;

import app.chat.ui2.CharacterDiffCallback;
import app.ui.holder.ItemViewHolder;

/**
 * Base item binder that supplies a shared {@link CharacterDiffCallback}.
 */
public abstract class BaseItemBinder extends ItemViewHolder {
    
    public final CharacterDiffCallback items = new CharacterDiffCallback(1);

    public BaseItemBinder(Context context) {
        super(context);
    }
    
    @Override
    public final CharacterDiffCallback getDiffCallback() {
        return items;
    }
}
