/*
 * Wraps one list row made of a check box and two text views in typed fields. inflate builds the
 * row, resolves each child in a fixed order and stops at the first absent one; getRoot and b
 * return the same root.
 */
package ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ltd.finelink.chat.lib.theme.view.ThemeCheckBox;

import util.ViewFinder;

public final class CheckItemBinding implements ViewBinding {
   public final ConstraintLayout root;

   public final ThemeCheckBox checkBox;

   public final TextView titleText;

   public final TextView subtitleText;

   public final TextView tvOpen;

   public CheckItemBinding(ConstraintLayout root, ThemeCheckBox checkBox, TextView titleText,
         TextView subtitleText) {
      this.root = root;
      this.checkBox = checkBox;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      // tvOpen gets no lookup of its own: it is the same TextView as titleText, so a change made
      // through either name shows on that one view.
      this.tvOpen = titleText;
   }

   public static CheckItemBinding inflate(LayoutInflater inflater,
         RecyclerView parent) {
      View root = inflater.inflate(2131493011, parent, false);
      // id is set before each lookup so that on failure it names the missing child; with the check
      // box found but no title, the message reports 2131297389.
      int id = 2131296421;
      ThemeCheckBox checkBox = (ThemeCheckBox)ViewFinder.findChildViewById(id, root);
      if (checkBox != null) {
         id = 2131297389;
         TextView titleText = (TextView)ViewFinder.findChildViewById(id, root);
         if (titleText != null) {
            id = 2131297427;
            TextView subtitleText = (TextView)ViewFinder.findChildViewById(id, root);
            if (subtitleText != null) {
               return new CheckItemBinding((ConstraintLayout)root, checkBox, titleText, subtitleText);
            }
         }
      }

      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   public final ConstraintLayout getRoot() {
      return this.root;
   }

   public final View b() {
      return this.root;
   }
}
