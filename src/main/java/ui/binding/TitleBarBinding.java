/*
 * Holds a LinearLayout root with its TitleBar as the constructor receives them; getRoot returns
 * that root and nothing is checked here.
 */
package ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;

import ltd.finelink.chat.ui.widget.TitleBar;


public final class TitleBarBinding implements ViewBinding {
   public final LinearLayout root;

   public final TitleBar titleBar;

   public TitleBarBinding(LinearLayout root, TitleBar titleBar) {
      this.root = root;
      this.titleBar = titleBar;
   }

   @Override
   public final View getRoot() {
      return this.root;
   }
}
