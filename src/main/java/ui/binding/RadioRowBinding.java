/*
 * Holds a ConstraintLayout root and its RadioButton as passed to the constructor; getRoot returns
 * the root, and no lookup or null check happens here.
 */
package ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.RadioButton;

import androidx.constraintlayout.widget.ConstraintLayout;


public final class RadioRowBinding implements ViewBinding {
   public final ConstraintLayout root;

   public final RadioButton radioButton;

   public RadioRowBinding(ConstraintLayout root, RadioButton radioButton) {
      this.root = root;
      this.radioButton = radioButton;
   }

   @Override
   public final View getRoot() {
      return this.root;
   }
}
