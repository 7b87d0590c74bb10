/*
 * Binds a confirmation dialog's views. bind looks up a toolbar, a text view, and cancel and OK
 * buttons below the root, in that order, and builds the binding only when all four are found.
 */
package ltd.finelink.chat.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ltd.finelink.chat.R;
import ltd.finelink.chat.ui.widget.text.AccentTextView;

public final class DialogConfirmViewBinding implements ViewBinding {
    public final LinearLayout root;

    public final Toolbar toolbar;

    public final TextView textView;

    public final AccentTextView cancelButton;

    public final AccentTextView okButton;

    public DialogConfirmViewBinding(LinearLayout root, Toolbar toolbar, TextView textView, AccentTextView cancelButton, AccentTextView okButton) {
        this.root = root;
        this.toolbar = toolbar;
        this.textView = textView;
        this.cancelButton = cancelButton;
        this.okButton = okButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * ViewBindings.findChildViewById searches the root's children and their subtrees but never
     * matches the root itself. id is reassigned before each lookup so the exception names the view
     * that failed, and the first absent view stops the bind.
     */
    public static DialogConfirmViewBinding bind(View rootView) {
        int id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            throw missing(rootView, id);
        }
        id = R.id.textView;
        TextView textView = ViewBindings.findChildViewById(rootView, id);
        if (textView == null) {
            throw missing(rootView, id);
        }
        id = R.id.cancelButton;
        AccentTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
        if (cancelButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.okButton;
        AccentTextView okButton = ViewBindings.findChildViewById(rootView, id);
        if (okButton == null) {
            throw missing(rootView, id);
        }
        // The root must be a LinearLayout; any other type throws ClassCastException, and only
        // after all four views were found.
        return new DialogConfirmViewBinding((LinearLayout) rootView, toolbar, textView, cancelButton, okButton);
    }

    /**
     * Only builds the exception, and bind throws it. The message holds the id's full resource
     * name, in package:id/entry form.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
