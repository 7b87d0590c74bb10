/*
 * Builds a row of an icon and a label by inflating a layout and verifying both children exist, so
 * the binding is never created with a null view. inflate checks the icon first, then the label,
 * and throws on the first one missing.
 */
package ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

public final class IconItemBinding implements ViewBinding {
   public final LinearLayout root;

   public final ImageView icon;

   public final TextView label;

   public IconItemBinding(LinearLayout root, ImageView icon, TextView label) {
      this.root = root;
      this.icon = icon;
      this.label = label;
   }

   public static IconItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      View root = inflater.inflate(2131493008, parent, false);
      // id always holds the id being searched, so the exception at the end names the first missing
      // child: with the icon present and the label absent it reports 2131297249.
      int id = 2131296621;
      ImageView icon = (ImageView)ViewBindings.findChildViewById(root, id);
      if (icon != null) {
         id = 2131297249;
         TextView label = (TextView)ViewBindings.findChildViewById(root, id);
         if (label != null) {
            return new IconItemBinding((LinearLayout)root, icon, label);
         }
      }

      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   public final LinearLayout getRoot() {
      return this.root;
   }
}
