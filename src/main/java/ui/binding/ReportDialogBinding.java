package ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ltd.finelink.chat.ui.widget.text.AccentTextView;

/** The report dialog: the list of reasons and the footer buttons. */
public final class ReportDialogBinding implements ViewBinding {
    public final LinearLayout root;
    public final RecyclerView rv;
    public final TextView tvCancel;
    public final AccentTextView tvFooterLeft;
    public final TextView tvFooterRight;
    /** The confirm button, shown once a reason is picked. */
    public final TextView tvOk;

    public ReportDialogBinding(LinearLayout root, RecyclerView rv, TextView tvCancel, AccentTextView tvFooterLeft, TextView tvFooterRight) {
        this.root = root;
        this.rv = rv;
        this.tvCancel = tvCancel;
        this.tvFooterLeft = tvFooterLeft;
        this.tvFooterRight = tvFooterRight;
        this.tvOk = tvFooterRight;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
