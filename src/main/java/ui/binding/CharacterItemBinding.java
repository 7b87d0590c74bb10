/*
 * Keeps the views of one character list row, all passed in already found; nothing is looked up,
 * cast or checked here. getRoot returns the ConstraintLayout the caller gave as root.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ltd.finelink.chat.ui.widget.image.CoverImageView;

/** A row of the store's character list: cover, name, description, chat and edit buttons. */
public final class CharacterItemBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final CoverImageView ivCover;

    public final AppCompatImageView ivEdit;

    public final AppCompatImageView ivLoadChat;

    public final TextView tvDescription;

    public final TextView tvName;

    public final View tip;

    public CharacterItemBinding(ConstraintLayout root, CoverImageView ivCover, AppCompatImageView ivEdit, AppCompatImageView ivLoadChat,
            TextView tvDescription, TextView tvName, View tip) {
        this.root = root;
        this.ivCover = ivCover;
        this.ivEdit = ivEdit;
        this.ivLoadChat = ivLoadChat;
        this.tvDescription = tvDescription;
        this.tvName = tvName;
        this.tip = tip;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
