/*
 * Holds a LinearLayout root and one TextView exactly as the constructor receives them; getRoot
 * returns the root as a plain View.
 */
package ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;


public final class LabelBinding implements ViewBinding {
   public final LinearLayout root;

   public final TextView label;

   public LabelBinding(LinearLayout root, TextView label) {
      this.root = root;
      this.label = label;
   }

   @Override
   public final View getRoot() {
      return this.root;
   }
}
