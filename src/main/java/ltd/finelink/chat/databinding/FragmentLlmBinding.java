/*
 * Binds a store tab's layout, whose root is a pull-to-refresh container holding a fast-scroll
 * list, so the fragment can reach both through fields.
 */
package ltd.finelink.chat.databinding;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import ltd.finelink.chat.R;
import ltd.finelink.chat.ui.widget.recycler.scroller.FastScrollRecyclerView;

/** A store tab's list (LLMs, characters) under a pull-to-refresh. */
public final class FragmentLlmBinding implements ViewBinding {
    public final SwipeRefreshLayout refreshLayout;

    public final FastScrollRecyclerView rvBookshelf;

    public FragmentLlmBinding(SwipeRefreshLayout refreshLayout, FastScrollRecyclerView rvBookshelf) {
        this.refreshLayout = refreshLayout;
        this.rvBookshelf = rvBookshelf;
    }

    @Override
    public SwipeRefreshLayout getRoot() {
        return refreshLayout;
    }

    public static FragmentLlmBinding bind(View root) {
        // The list is looked up without a presence check, so a layout lacking rv_bookshelf yields
        // a binding whose list field is null; the root must be the SwipeRefreshLayout itself.
        return new FragmentLlmBinding((SwipeRefreshLayout) root, root.findViewById(R.id.rv_bookshelf));
    }
}
