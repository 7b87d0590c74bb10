/*
 * Stores a LinearLayout root and a TitleBar unchanged from the constructor, exposing the root
 * through getRoot as a View without any lookup.
 */
package ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;

import ltd.finelink.chat.ui.widget.TitleBar;


public final class TitleOnlyBinding implements ViewBinding {
   public final LinearLayout root;

   public final TitleBar titleBar;

   public TitleOnlyBinding(LinearLayout root, TitleBar titleBar) {
      this.root = root;
      this.titleBar = titleBar;
   }

   @Override
   public final View getRoot() {
      return this.root;
   }
}
