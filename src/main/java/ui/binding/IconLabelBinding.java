/*
 * Pairs a LinearLayout root with its icon and label; getRoot returns the root typed as
 * LinearLayout, so callers can adjust it without a cast, and the constructor stores its arguments
 * without checking them.
 */
package ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


public final class IconLabelBinding implements ViewBinding {
   public final LinearLayout root;

   public final ImageView icon;

   public final TextView label;

   public IconLabelBinding(LinearLayout root, ImageView icon, TextView label) {
      this.root = root;
      this.icon = icon;
      this.label = label;
   }

   @Override
   public final LinearLayout getRoot() {
      return this.root;
   }
}
