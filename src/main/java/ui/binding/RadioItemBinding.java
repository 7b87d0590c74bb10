/*
 * Builds one RecyclerView row of a themed radio button, an icon and a BevelLabelView. inflate
 * creates the row from a layout resource without attaching it, then resolves the three children in
 * order and constructs the binding only when all are present.
 */
package ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ltd.finelink.chat.lib.theme.view.ThemeRadioButton;
import ltd.finelink.chat.ui.widget.text.BevelLabelView;

import util.ViewFinder;

public final class RadioItemBinding implements ViewBinding {
   public final ConstraintLayout root;

   public final ThemeRadioButton radioButton;

   public final AppCompatImageView icon;

   public final BevelLabelView label;

   public RadioItemBinding(ConstraintLayout root, ThemeRadioButton radioButton,
         AppCompatImageView icon, BevelLabelView label) {
      this.root = root;
      this.radioButton = radioButton;
      this.icon = icon;
      this.label = label;
   }

   /**
    * The parent only supplies layout parameters because attachToRoot is false; attaching the
    * returned root stays with the caller.
    */
   public static RadioItemBinding inflate(LayoutInflater inflater,
         RecyclerView parent) {
      View root = inflater.inflate(2131493004, parent, false);
      // id follows the current lookup, so on failure the message names the first missing child; a
      // row with a radio button but no icon reports 2131296657.
      int id = 2131296419;
      ThemeRadioButton radioButton = (ThemeRadioButton)ViewFinder.findChildViewById(id, root);
      if (radioButton != null) {
         id = 2131296657;
         AppCompatImageView icon = (AppCompatImageView)ViewFinder.findChildViewById(id, root);
         if (icon != null) {
            id = 2131296722;
            BevelLabelView label = (BevelLabelView)ViewFinder.findChildViewById(id, root);
            if (label != null) {
               return new RadioItemBinding((ConstraintLayout)root, radioButton, icon, label);
            }
         }
      }

      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   public final View getRoot() {
      return this.root;
   }
}
