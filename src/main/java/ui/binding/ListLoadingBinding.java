/*
 * Attaches typed fields to an already inflated screen holding a fast-scrolling list, a
 * RotateLoading view, a toolbar and four text views. bind walks the required children in a fixed
 * order, each lookup nested inside the success of the previous one, and builds the binding only
 * when all seven are found. On any miss it throws, so a ListLoadingBinding built by bind never
 * carries a null view.
 */
package ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import ltd.finelink.chat.ui.widget.anima.RotateLoading;
import ltd.finelink.chat.ui.widget.recycler.scroller.FastScrollRecyclerView;
import ltd.finelink.chat.ui.widget.text.AccentTextView;

import util.ViewFinder;

public final class ListLoadingBinding implements ViewBinding {
   public final LinearLayout root;

   public final FastScrollRecyclerView recyclerView;

   public final RotateLoading loadingView;

   public final Toolbar toolbar;

   public final TextView titleText;

   public final AccentTextView subtitleText;

   public final TextView footerText;

   public final AccentTextView footerSubtitle;

   public ListLoadingBinding(LinearLayout root, FastScrollRecyclerView recyclerView,
         RotateLoading loadingView, Toolbar toolbar, TextView titleText,
         AccentTextView subtitleText, TextView footerText, AccentTextView footerSubtitle) {
      this.root = root;
      this.recyclerView = recyclerView;
      this.loadingView = loadingView;
      this.toolbar = toolbar;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.footerText = footerText;
      this.footerSubtitle = footerSubtitle;
   }

   /**
    * Unlike an inflate method, bind creates no views: rootView must already be inflated, and it
    * must itself be a LinearLayout or the final cast throws ClassCastException.
    */
   public static ListLoadingBinding bind(View rootView) {
      // id is reassigned before every lookup so that, after a null result, it still names the
      // failed child; if the toolbar is missing, the nested checks stop there and the message uses
      // 2131297272.
      int id = 2131297064;
      FastScrollRecyclerView recyclerView = (FastScrollRecyclerView)ViewFinder.findChildViewById(id, rootView);
      if (recyclerView != null) {
         id = 2131297082;
         RotateLoading loadingView = (RotateLoading)ViewFinder.findChildViewById(id, rootView);
         if (loadingView != null) {
            id = 2131297272;
            Toolbar toolbar = (Toolbar)ViewFinder.findChildViewById(id, rootView);
            if (toolbar != null) {
               id = 2131297316;
               TextView titleText = (TextView)ViewFinder.findChildViewById(id, rootView);
               if (titleText != null) {
                  id = 2131297341;
                  AccentTextView subtitleText = (AccentTextView)ViewFinder.findChildViewById(id, rootView);
                  if (subtitleText != null) {
                     id = 2131297383;
                     TextView footerText = (TextView)ViewFinder.findChildViewById(id, rootView);
                     if (footerText != null) {
                        id = 2131297387;
                        AccentTextView footerSubtitle = (AccentTextView)ViewFinder.findChildViewById(id, rootView);
                        if (footerSubtitle != null) {
                           return new ListLoadingBinding((LinearLayout)rootView, recyclerView, loadingView, toolbar, titleText, subtitleText, footerText, footerSubtitle);
                        }
                     }
                  }
               }
            }
         }
      }

      // getResourceName turns the numeric id into its resource name for the message; the thrown
      // NullPointerException reports only the first missing view, even if later ones are also
      // absent.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   public final View getRoot() {
      return this.root;
   }
}
