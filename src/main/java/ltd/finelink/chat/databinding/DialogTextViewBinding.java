/*
 * Holds the toolbar, badge and text view of a text dialog's layout, found once under its
 * LinearLayout root. bind checks them in the order toolbar, badge, text view and stops at the
 * first one missing, so the exception names only that view.
 */
package ltd.finelink.chat.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ltd.finelink.chat.R;
import ltd.finelink.chat.ui.widget.text.BadgeView;

public final class DialogTextViewBinding implements ViewBinding {
    public final LinearLayout root;

    public final Toolbar toolbar;

    public final BadgeView badge;

    public final TextView textView;

    public DialogTextViewBinding(LinearLayout root, Toolbar toolbar, BadgeView badge, TextView textView) {
        this.root = root;
        this.toolbar = toolbar;
        this.badge = badge;
        this.textView = textView;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static DialogTextViewBinding bind(View rootView) {
        // One id variable is reused for each lookup, so the failure branch reports exactly the id
        // just searched for.
        int id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            throw missing(rootView, id);
        }
        id = R.id.badge;
        BadgeView badge = ViewBindings.findChildViewById(rootView, id);
        if (badge == null) {
            throw missing(rootView, id);
        }
        id = R.id.textView;
        TextView textView = ViewBindings.findChildViewById(rootView, id);
        if (textView == null) {
            throw missing(rootView, id);
        }
        return new DialogTextViewBinding((LinearLayout) rootView, toolbar, badge, textView);
    }

    /**
     * Builds the exception instead of throwing it, so each call site can write throw missing(...)
     * and the compiler sees that branch end.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
