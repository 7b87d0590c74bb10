/*
 * Binds a dialog layout whose root is a LinearLayout holding a title bar, a list, a loading
 * spinner and three footer text views. bind looks up each required child by id and builds the
 * binding only when all six are found. The constructor then fills alias fields: loading and
 * loadingView point at the same spinner as rotateLoading, and statusText and emptyText both hold
 * the view with id tvMsg, found under root. getRoot hands the LinearLayout to whatever shows the
 * dialog.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ltd.finelink.chat.R;
import ltd.finelink.chat.ui.widget.TitleBar;
import ltd.finelink.chat.ui.widget.anima.RotateLoading;

public final class DialogRecyclerViewBinding implements ViewBinding {
    public final LinearLayout root;

    public final TitleBar titleBar;

    public final RecyclerView recyclerView;

    public final RotateLoading rotateLoading;

    public final TextView tvFooterLeft;

    public final TextView tvCancel;

    public final TextView tvOk;

    /** The same loading view and message text, under the names the list dialogs use. */
    public final RotateLoading loading;

    public final RotateLoading loadingView;

    public final TextView statusText;

    public final TextView emptyText;

    public DialogRecyclerViewBinding(LinearLayout root, TitleBar titleBar, RecyclerView recyclerView, RotateLoading rotateLoading, TextView tvFooterLeft, TextView tvCancel, TextView tvOk) {
        this.root = root;
        this.titleBar = titleBar;
        this.recyclerView = recyclerView;
        this.rotateLoading = rotateLoading;
        this.tvFooterLeft = tvFooterLeft;
        this.tvCancel = tvCancel;
        this.tvOk = tvOk;
        this.loading = rotateLoading;
        this.loadingView = rotateLoading;
        // tvMsg is not among the views bind checks, so when the layout lacks it findViewById gives
        // null and both statusText and emptyText are null.
        this.statusText = root.findViewById(R.id.tvMsg);
        this.emptyText = statusText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Children are checked in a fixed order, and id always holds the last id tried, so the
     * exception names the first missing view.
     */
    public static DialogRecyclerViewBinding bind(View rootView) {
        int id = R.id.titleBar;
        TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
        if (titleBar != null) {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = R.id.rotateLoading;
                RotateLoading rotateLoading = ViewBindings.findChildViewById(rootView, id);
                if (rotateLoading != null) {
                    id = R.id.tvFooterLeft;
                    TextView tvFooterLeft = ViewBindings.findChildViewById(rootView, id);
                    if (tvFooterLeft != null) {
                        id = R.id.tvCancel;
                        TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
                        if (tvCancel != null) {
                            id = R.id.tvOk;
                            TextView tvOk = ViewBindings.findChildViewById(rootView, id);
                            if (tvOk != null) {
                                // The cast requires the view passed in to be the LinearLayout root
                                // itself; any other root type throws ClassCastException.
                                return new DialogRecyclerViewBinding((LinearLayout) rootView, titleBar, recyclerView, rotateLoading, tvFooterLeft, tvCancel, tvOk);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
