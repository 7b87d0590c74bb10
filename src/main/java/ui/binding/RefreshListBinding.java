/*
 * Binds an already inflated screen of a swipe-to-refresh container, a fast-scrolling list and a
 * TextView. bind looks up each child through the nested ViewFinder, which delegates to
 * ViewBindings, and throws on the first one missing, so the fields of a binding built by bind are
 * never null.
 */
package ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ltd.finelink.chat.ui.widget.recycler.scroller.FastScrollRecyclerView;

import androidx.viewbinding.ViewBindings;

public final class RefreshListBinding implements ViewBinding {
   public final FrameLayout root;

   public final SwipeRefreshLayout swipeRefresh;

   public final FastScrollRecyclerView recyclerView;

   public final TextView emptyText;

   public RefreshListBinding(FrameLayout root, SwipeRefreshLayout swipeRefresh,
         FastScrollRecyclerView recyclerView, TextView emptyText) {
      this.root = root;
      this.swipeRefresh = swipeRefresh;
      this.recyclerView = recyclerView;
      this.emptyText = emptyText;
   }

   public static RefreshListBinding bind(View rootView) {
      // As in the other bind methods, id tracks the child being sought; with the refresh layout
      // present but the list missing, the message reports 2131297088.
      int id = 2131297066;
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout)ViewFinder.findChildViewById(id, rootView);
      if (swipeRefresh != null) {
         id = 2131297088;
         FastScrollRecyclerView recyclerView = (FastScrollRecyclerView)ViewFinder.findChildViewById(id, rootView);
         if (recyclerView != null) {
            id = 2131297333;
            TextView emptyText = (TextView)ViewFinder.findChildViewById(id, rootView);
            if (emptyText != null) {
               return new RefreshListBinding((FrameLayout)rootView, swipeRefresh, recyclerView, emptyText);
            }
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   public final View getRoot() {
      return this.root;
   }

   /** Looks up a child of the root by id, or null when it is missing. */
   private static final class ViewFinder {
      /**
       * Reorders the arguments for ViewBindings.findChildViewById(view, id), which returns null
       * when no view below the given one has the id, so callers test the result for null.
       */
      static View findChildViewById(int id, View view) {
         return ViewBindings.findChildViewById(view, id);
      }
   }
}
