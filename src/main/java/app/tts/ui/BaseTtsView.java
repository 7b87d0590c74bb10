/*
 * Supplies item view holders in this package with one CharacterDiffCallback, built with 4, which
 * the final getDiffCallback always returns.
 */
package app.tts.ui;

import android.content.Context;

import app.chat.ui2.CharacterDiffCallback;

import app.ui.holder.ItemViewHolder;

public abstract class BaseTtsView extends ItemViewHolder {
    public final CharacterDiffCallback holderCache = new CharacterDiffCallback(4);

    public BaseTtsView(Context context) {
        super(context);
    }

    @Override
    public final CharacterDiffCallback getDiffCallback() {
        return this.holderCache;
    }
}
