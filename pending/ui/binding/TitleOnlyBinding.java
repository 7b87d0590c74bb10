package ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import ltd.finelink.chat.ui.widget.TitleBar;

import N2.a_2;

/**
 * LinearLayout root holding only a TitleBar. b() always returns that root.
 */
public final class TitleOnlyBinding implements a_2 {
   public final LinearLayout root;

   public final TitleBar titleBar;

   public TitleOnlyBinding(LinearLayout root, TitleBar titleBar) {
      this.root = root;
      this.titleBar = titleBar;
   }

   @Override
   public final View b() {
      return this.root;
   }
}
