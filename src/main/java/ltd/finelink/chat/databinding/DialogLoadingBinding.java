/*
 * Binds the loading dialog: a LinearLayout root with one message text, which bind requires to be
 * present.
 */
package ltd.finelink.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ltd.finelink.chat.R;

public final class DialogLoadingBinding implements ViewBinding {
    public final LinearLayout root;

    public final TextView messageView;

    public DialogLoadingBinding(LinearLayout root, TextView messageView) {
        this.root = root;
        this.messageView = messageView;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static DialogLoadingBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and unattached, then runs the same check as bind.
        return bind(inflater.inflate(R.layout.dialog_loading, null, false));
    }

    public static DialogLoadingBinding bind(View rootView) {
        // findChildViewById looks only below the root, so the root itself cannot serve as
        // messageView. An absent view throws NullPointerException with the id's full resource
        // name.
        TextView messageView = ViewBindings.findChildViewById(rootView, R.id.messageView);
        if (messageView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.messageView));
        }
        return new DialogLoadingBinding((LinearLayout) rootView, messageView);
    }
}
