/*
 * Holds a list cell's root and four child views. There is no inflate here, so the caller inflates
 * the cell, finds the views and passes them in.
 */
package ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ltd.finelink.chat.ui.widget.image.CoverImageView;

/** A cell of the chat's character picker: cover, selected mark, name and description. */
public final class ItemCharacterBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final CoverImageView ivCover;

    public final ImageView ivSelected;

    public final TextView tvDescription;

    public final TextView tvName;

    /**
     * Stores each argument as given, with no null or type check, so the fields expose exactly what
     * the caller passed.
     */
    public ItemCharacterBinding(ConstraintLayout root, CoverImageView ivCover, ImageView ivSelected, TextView tvDescription, TextView tvName) {
        this.root = root;
        this.ivCover = ivCover;
        this.ivSelected = ivSelected;
        this.tvDescription = tvDescription;
        this.tvName = tvName;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
