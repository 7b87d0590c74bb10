/*
 * Binds a dialog with a toolbar, a spinner and an editable text, each looked up by id in an
 * already inflated LinearLayout root and stored in public final fields.
 */
package ltd.finelink.chat.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import ltd.finelink.chat.R;

public final class DialogMotionEditBinding implements ViewBinding {
    public final LinearLayout root;

    public final Toolbar toolbar;

    public final Spinner spinner;

    public final EditText tvMessage;

    public DialogMotionEditBinding(LinearLayout root, Toolbar toolbar, Spinner spinner, EditText tvMessage) {
        this.root = root;
        this.toolbar = toolbar;
        this.spinner = spinner;
        this.tvMessage = tvMessage;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static DialogMotionEditBinding bind(View rootView) {
        // No lookup is checked, so a view the layout lacks leaves its field null. A found view
        // whose class differs from the field's type throws ClassCastException.
        return new DialogMotionEditBinding((LinearLayout) rootView, rootView.findViewById(R.id.toolbar),
                rootView.findViewById(R.id.spinner), rootView.findViewById(R.id.tvMessage));
    }
}
