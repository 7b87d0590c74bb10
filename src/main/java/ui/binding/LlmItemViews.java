/*
 * Holds the views of one row, each passed in by the caller and kept in a final field. The class
 * neither inflates nor searches the tree.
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
 * A row of the store's LLM list (item_llm); LlmListAdapter looks the views up.
 */
public final class LlmItemViews implements ViewBinding {
   public final View viewDivider;

   public final ProgressBar progressBar;

   public final TextView tvName;

   public final TextView tvDescription;

   public final TextView tvCategory;

   public final AppCompatImageView ivEdit;

   public final AppCompatImageView ivChat;

   public final AppCompatImageView ivDownload;

   public final AppCompatImageView ivMenuDelete;

   public final ConstraintLayout root;

   public final CoverImageView ivCover;

   /**
    * root is the tenth parameter, not the first. The four AppCompatImageView parameters (edit,
    * chat, download, delete) sit side by side, so callers must match this exact order; a swap
    * compiles silently.
    */
   public LlmItemViews(View viewDivider, ProgressBar progressBar, TextView tvName, TextView tvDescription,
         TextView tvCategory, AppCompatImageView ivEdit, AppCompatImageView ivChat, AppCompatImageView ivDownload,
         AppCompatImageView ivMenuDelete, ConstraintLayout root, CoverImageView ivCover) {
      this.viewDivider = viewDivider;
      this.progressBar = progressBar;
      this.tvName = tvName;
      this.tvDescription = tvDescription;
      this.tvCategory = tvCategory;
      this.ivEdit = ivEdit;
      this.ivChat = ivChat;
      this.ivDownload = ivDownload;
      this.ivMenuDelete = ivMenuDelete;
      this.root = root;
      this.ivCover = ivCover;
   }

   @Override
   public final View getRoot() {
      return this.root;
   }
}
