/*
 * Gives the login dialog typed access to its twelve views: the root, a toolbar, the account,
 * password, address and code fields, the send-code button, a progress bar, a close container and
 * the clear, cancel and login buttons. bind looks up the eleven child views from a fixed table and
 * throws on the first absent one, naming its resource. It then casts each found view to its
 * field's type.
 */
package ltd.finelink.chat.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ltd.finelink.chat.R;

public final class DialogUserLoginBinding implements ViewBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final EditText inputAccount;
    public final EditText inputPassword;
    public final EditText inputAddress;
    public final EditText code;
    public final Button sendCodeButton;
    public final ProgressBar progress;
    public final LinearLayout close;
    public final Button clearButton;
    public final Button cancelButton;
    public final Button loginButton;

    /**
     * Private, so instances come only from bind, which has already checked that each view is
     * present.
     */
    private DialogUserLoginBinding(LinearLayout root, Toolbar toolbar, EditText inputAccount, EditText inputPassword,
            EditText inputAddress, EditText code, Button sendCodeButton, ProgressBar progress, LinearLayout close,
            Button clearButton, Button cancelButton, Button loginButton) {
        this.root = root;
        this.toolbar = toolbar;
        this.inputAccount = inputAccount;
        this.inputPassword = inputPassword;
        this.inputAddress = inputAddress;
        this.code = code;
        this.sendCodeButton = sendCodeButton;
        this.progress = progress;
        this.close = close;
        this.clearButton = clearButton;
        this.cancelButton = cancelButton;
        this.loginButton = loginButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static DialogUserLoginBinding bind(View rootView) {
        // The order of this table is a contract with the constructor call below, which casts
        // views[k] by position, so adding or moving an id means changing both places together.
        int[] ids = {R.id.toolbar, R.id.inputAccount, R.id.inputPassword, R.id.inputAddress, R.id.code, R.id.sendCodeButton,
                R.id.progress, R.id.close, R.id.clearButton, R.id.cancelButton, R.id.loginButton};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // These casts assume each id names a view of the listed type in the layout; a wrong type
        // fails here with ClassCastException rather than at first use.
        return new DialogUserLoginBinding((LinearLayout) rootView, (Toolbar) views[0], (EditText) views[1], (EditText) views[2],
                (EditText) views[3], (EditText) views[4], (Button) views[5], (ProgressBar) views[6], (LinearLayout) views[7],
                (Button) views[8], (Button) views[9], (Button) views[10]);
    }
}
