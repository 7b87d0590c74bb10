/*
 * Groups a FrameLayout root with the icon and label inside it; the constructor only stores the
 * three references it receives and getRoot returns the root, so any null passed in stays null.
 */
package ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;


public final class FrameIconLabelBinding implements ViewBinding {
   public final FrameLayout root;

   public final ImageView icon;

   public final TextView label;

   public FrameIconLabelBinding(FrameLayout root, ImageView icon, TextView label) {
      this.root = root;
      this.icon = icon;
      this.label = label;
   }

   @Override
   public final View getRoot() {
      return this.root;
   }
}
