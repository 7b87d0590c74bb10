/*
 * Binds the message editor's toolbar and text input, both found by id in an already inflated
 * LinearLayout root.
 */
package ltd.finelink.chat.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import ltd.finelink.chat.R;

/** The message editor: a toolbar over the message's text. */
public final class DialogMessageEditBinding implements ViewBinding {
    public final LinearLayout root;

    public final Toolbar toolbar;

    public final EditText input;

    public DialogMessageEditBinding(LinearLayout root, Toolbar toolbar, EditText input) {
        this.root = root;
        this.toolbar = toolbar;
        this.input = input;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static DialogMessageEditBinding bind(View root) {
        // findViewById gives null for an id the layout lacks and nothing checks it. A root other
        // than a LinearLayout throws ClassCastException.
        return new DialogMessageEditBinding((LinearLayout) root, root.findViewById(R.id.toolbar), root.findViewById(R.id.input));
    }
}
