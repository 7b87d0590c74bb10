/*
 * Keeps a LinearLayout root with its TitleBar and ViewPager as given to the constructor; nothing
 * here looks up or checks the views, and getRoot returns the root.
 */
package ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import ltd.finelink.chat.ui.widget.TitleBar;


public final class PagerBinding implements ViewBinding {
   public final LinearLayout root;

   public final TitleBar titleBar;

   public final ViewPager pager;

   public PagerBinding(LinearLayout root, TitleBar titleBar, ViewPager pager) {
      this.root = root;
      this.titleBar = titleBar;
      this.pager = pager;
   }

   @Override
   public final View getRoot() {
      return this.root;
   }
}
