package ui.binding;

import android.view.View;
import android.widget.RadioButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import N2.a_2;

/**
 * ConstraintLayout row around one RadioButton. Both are stored as passed, without null checks.
 */
public final class RadioRowBinding implements a_2 {
   public final ConstraintLayout root;

   public final RadioButton radioButton;

   public RadioRowBinding(ConstraintLayout root, RadioButton radioButton) {
      this.root = root;
      this.radioButton = radioButton;
   }

   @Override
   public final View b() {
      return this.root;
   }
}
