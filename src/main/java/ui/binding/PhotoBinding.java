/*
 * Holds a ConstraintLayout root with an ImageButton and a PhotoView, stored as the constructor
 * receives them, with getRoot returning the root as a View; no view is looked up or null-checked
 * here.
 */
package ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import ltd.finelink.chat.ui.widget.image.PhotoView;


public final class PhotoBinding implements ViewBinding {
   public final ConstraintLayout root;

   public final ImageButton button;

   public final PhotoView photoView;

   public PhotoBinding(ConstraintLayout root, ImageButton button, PhotoView photoView) {
      this.root = root;
      this.button = button;
      this.photoView = photoView;
   }

   @Override
   public final View getRoot() {
      return this.root;
   }
}
