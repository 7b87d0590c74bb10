/*
 * A holder for one voice row. The caller supplies the root and nine children already found, and
 * the fields expose them unchanged.
 */
package ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ltd.finelink.chat.ui.widget.image.CoverImageView;

/** A voice row (layout item_speaker); SpeakerAdapter looks its views up and builds it. */
public final class SpeakerItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView ivApply;
    public final CoverImageView ivCover;
    public final AppCompatImageView ivDownload;
    public final AppCompatImageView ivMenuDelete;
    public final ProgressBar progressBar;
    public final TextView tvDescription;
    public final TextView tvCategory;
    public final TextView tvName;
    public final View lineView;

    /**
     * The three AppCompatImageView parameters are split only by the cover, and the three TextView
     * ones sit in a row. A swapped argument compiles and shows content in the wrong view, and no
     * null check is made.
     */
    public SpeakerItemBinding(ConstraintLayout root, AppCompatImageView ivApply, CoverImageView ivCover, AppCompatImageView ivDownload, AppCompatImageView ivMenuDelete,
            ProgressBar progressBar, TextView tvDescription, TextView tvCategory, TextView tvName, View lineView) {
        this.root = root;
        this.ivApply = ivApply;
        this.ivCover = ivCover;
        this.ivDownload = ivDownload;
        this.ivMenuDelete = ivMenuDelete;
        this.progressBar = progressBar;
        this.tvDescription = tvDescription;
        this.tvCategory = tvCategory;
        this.tvName = tvName;
        this.lineView = lineView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
