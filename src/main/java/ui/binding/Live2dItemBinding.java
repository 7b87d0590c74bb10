/*
 * A plain holder for one list row: the constructor stores nine views as final fields. Nothing here
 * inflates or searches the tree, so the fields are only as correct as the caller's arguments.
 */
package ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ltd.finelink.chat.ui.widget.image.CoverImageView;

/**
 * A row of the Live2D model list (live2d_item); ModelAdapter looks the views up.
 */
public final class Live2dItemBinding implements ViewBinding {
   public final ConstraintLayout root;

   public final CoverImageView cover;

   public final AppCompatImageView download;

   public final AppCompatImageView menuDelete;

   public final ProgressBar progress;

   public final TextView description;

   public final TextView category;

   public final TextView name;

   public final View viewBackground;

   /**
    * The three TextView parameters description, category and name sit in a row and share one type.
    * An argument swap compiles and shows text in the wrong view.
    */
   public Live2dItemBinding(ConstraintLayout root, CoverImageView cover, AppCompatImageView download,
         AppCompatImageView menuDelete, ProgressBar progress, TextView description, TextView category,
         TextView name, View viewBackground) {
      this.root = root;
      this.cover = cover;
      this.download = download;
      this.menuDelete = menuDelete;
      this.progress = progress;
      this.description = description;
      this.category = category;
      this.name = name;
      this.viewBackground = viewBackground;
   }

   @Override
   public final View getRoot() {
      return this.root;
   }
}
