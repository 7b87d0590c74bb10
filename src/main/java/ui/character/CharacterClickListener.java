/*
 * Handles clicks on a row's two buttons; CharacterAdapter creates one per full bind, with mode 0
 * for load-chat and 1 for edit. Mode 0 asks the fragment to load the item, passing true. Any other
 * mode opens a CharacterEditDialog for the item's id through LogUtils.bindToFragment.
 */
package ui.character;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import app.tokenizer.LogUtils;

import ltd.finelink.chat.ui.main.store.character.CharacterEditDialog;

/**
 * 角色条目的加载与编辑按钮点击事件
 */
public final class CharacterClickListener implements View.OnClickListener {

    public final int mode;

    public final CharacterAdapter adapter;
    public final ltd.finelink.chat.data.entities.Character item;

    public CharacterClickListener(CharacterAdapter adapter, ltd.finelink.chat.data.entities.Character item, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
	public final void onClick(View view) {
        int mode = this.mode;

        final ltd.finelink.chat.data.entities.Character item = this.item;
        final CharacterAdapter adapter = this.adapter;
        // Both captured values are null-checked on every click, and a null throws before any
        // action is taken.
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(item, "$item");

        switch (mode) {
            case 0 -> {
                ((CharacterListFragment) adapter.callback).loadCharacter(item, true);
            }
            default -> {
                CharacterListFragment fragment = (CharacterListFragment) adapter.callback;
                fragment.getClass();
                LogUtils.bindToFragment(fragment, new CharacterEditDialog(item.getId()));
            }
        }
    }
}
