/*
 * Holds the root RelativeLayout of an item together with its icon and checkable label, as passed
 * to the constructor; getRoot returns that root, and no lookup or null check happens here.
 */
package ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;


public final class CheckedItemBinding implements ViewBinding {
   public final RelativeLayout root;

   public final ImageView icon;

   public final CheckedTextView checkedLabel;

   public CheckedItemBinding(RelativeLayout root, ImageView icon, CheckedTextView checkedLabel) {
      this.root = root;
      this.icon = icon;
      this.checkedLabel = checkedLabel;
   }

   @Override
   public final View getRoot() {
      return this.root;
   }
}
