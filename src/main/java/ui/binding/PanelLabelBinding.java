/*
 * Binds a layout with a content panel and a label; inflate builds it from a layout resource and
 * fills the fields by id lookup.
 */
package ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ltd.finelink.chat.R;


public final class PanelLabelBinding implements ViewBinding {
   public final LinearLayout root;

   public final LinearLayout contentPanel;

   public final TextView label;

   public PanelLabelBinding(LinearLayout root, LinearLayout contentPanel, TextView label) {
      this.root = root;
      this.contentPanel = contentPanel;
      this.label = label;
   }

   @Override
   public final View getRoot() {
      return this.root;
   }

   /**
    * The children come from findViewById, which returns null for an absent id, and no check
    * follows, so either field can be null; with a null parent the root element's layout parameters
    * are not applied.
    */
   public static PanelLabelBinding inflate(LayoutInflater inflater) {
      View root = inflater.inflate(R.layout.activity_about, null, false);
      return new PanelLabelBinding((LinearLayout) root, root.findViewById(R.id.contentPanel), root.findViewById(R.id.label));
   }
}
