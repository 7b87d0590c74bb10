/*
 * Binds dialog_recycler_view's views once, so a list dialog reaches them through fields rather
 * than repeated lookups. bind looks up the title bar and the list under the given root and throws
 * with the missing view's resource name if either is absent. It keeps the title bar's inner
 * toolbar rather than the title bar itself.
 */
package ltd.finelink.chat.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ltd.finelink.chat.R;
import ltd.finelink.chat.ui.widget.TitleBar;

/** dialog_recycler_view as a list dialog sees it: the title bar's toolbar and the list. */
public final class DialogRecyclerViewBinding implements ViewBinding {
    public final LinearLayout root;

    public final Toolbar toolbar;

    public final RecyclerView recyclerView;

    public DialogRecyclerViewBinding(LinearLayout root, Toolbar toolbar, RecyclerView recyclerView) {
        this.root = root;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static DialogRecyclerViewBinding bind(View rootView) {
        TitleBar titleBar = rootView.findViewById(R.id.titleBar);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        if (titleBar == null || recyclerView == null) {
            // When both views are missing, the message names the title bar.
            int id = titleBar == null ? R.id.titleBar : R.id.recyclerView;
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The root must itself be the layout's LinearLayout; any other view type fails this cast.
        return new DialogRecyclerViewBinding((LinearLayout) rootView, titleBar.getToolbar(), recyclerView);
    }
}
