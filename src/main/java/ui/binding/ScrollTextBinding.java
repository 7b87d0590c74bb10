/*
 * Keeps a LinearLayout root with a ScrollTextView and a Toolbar exactly as the constructor
 * receives them; getRoot returns the root as a View and nothing is looked up or checked here.
 */
package ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import ltd.finelink.chat.ui.widget.text.ScrollTextView;


public final class ScrollTextBinding implements ViewBinding {
   public final LinearLayout root;

   public final ScrollTextView scrollText;

   public final Toolbar toolbar;

   public ScrollTextBinding(LinearLayout root, ScrollTextView scrollText, Toolbar toolbar) {
      this.root = root;
      this.scrollText = scrollText;
      this.toolbar = toolbar;
   }

   @Override
   public final View getRoot() {
      return this.root;
   }
}
