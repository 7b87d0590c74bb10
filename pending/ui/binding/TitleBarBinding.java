package ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import ltd.finelink.chat.ui.widget.TitleBar;

import N2.a_2;

/**
 * Pairs a LinearLayout root with its TitleBar. b() always returns the root passed in.
 */
public final class TitleBarBinding implements a_2 {
   public final LinearLayout root;

   public final TitleBar titleBar;

   public TitleBarBinding(LinearLayout root, TitleBar titleBar) {
      this.root = root;
      this.titleBar = titleBar;
   }

   @Override
   public final View b() {
      return this.root;
   }
}
