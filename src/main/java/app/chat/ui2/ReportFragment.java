/*
 * Shows a dialog that lists five report reasons in a RecyclerView, backed by a RadioOptionAdapter
 * that holds ReportType items. onCreateView inflates the layout and builds the binding.
 * onViewCreated sets up the list, hides the left footer button, attaches click listeners to the
 * right footer and cancel views, and fills the adapter. onStart then stretches the dialog window.
 * The binding exists only from onCreateView until onDestroyView, while the adapter and
 * selectedType live as long as the fragment.
 */
package app.chat.ui2;

import androidx.viewbinding.ViewBindings;
import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.coroutine.AppUtils;
import ltd.finelink.chat.ui.widget.anima.RotateLoading;
import ltd.finelink.chat.ui.widget.text.AccentTextView;
import ui.binding.ReportDialogBinding;

public final class ReportFragment extends androidx.fragment.app.DialogFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever no view exists.
     */
    public ReportDialogBinding binding;

    public final PhotoViewerLauncher args;

    /**
     * The adapter is built on the first getAdapter call and then kept, so every later call returns
     * that same instance.
     */
    public final kotlin.Lazy adapter$delegate;

    /**
     * Starts with id -1, which matches none of the ids 0 to 4 given to the listed reasons, so it
     * equals no listed option.
     */
    public ReportType selectedType;

    public ReportFragment(PhotoViewerLauncher args) {
        this.args = args;
        // The lambda captures the fragment, so the adapter is built with this fragment as its
        // argument and is not created until it is first needed.
        this.adapter$delegate = kotlin.LazyKt.lazy(() -> new RadioOptionAdapter(this));
        ReportType type = new ReportType();
        type.name = "";
        type.id = -1;
        this.selectedType = type;
    }

    public final RadioOptionAdapter getAdapter() {
        return (RadioOptionAdapter) this.adapter$delegate.getValue();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the dialog host attaches the returned view itself.
        View inflate = inflater.inflate(2131492955, container, false);
        // id holds the view being looked up. Each successful lookup moves it to the next one, so
        // on failure the exception names the first required child that was missing.
        int id = 2131297064;
        RecyclerView rv = (RecyclerView) ViewBindings.findChildViewById(inflate, 2131297064);
        if (rv != null) {
            id = 2131297082;
            // The RotateLoading and the views checked below with null tests only have to exist.
            // They are not stored in the binding.
            if ((RotateLoading) ViewBindings.findChildViewById(inflate, 2131297082) != null) {
                id = 2131297316;
                TextView tvCancel = (TextView) ViewBindings.findChildViewById(inflate, 2131297316);
                if (tvCancel != null) {
                    id = 2131297341;
                    AccentTextView tvFooterLeft = (AccentTextView) ViewBindings.findChildViewById(inflate, 2131297341);
                    if (tvFooterLeft != null) {
                        id = 2131297383;
                        if ((TextView) ViewBindings.findChildViewById(inflate, 2131297383) != null) {
                            id = 2131297387;
                            TextView tvFooterRight = (TextView) ViewBindings.findChildViewById(inflate, 2131297387);
                            if (tvFooterRight != null) {
                                id = 2131297441;
                                if ((TextView) ViewBindings.findChildViewById(inflate, 2131297441) != null) {
                                    // The layout root must be a LinearLayout, or this cast throws
                                    // ClassCastException.
                                    LinearLayout root = (LinearLayout) inflate;
                                    this.binding = new ReportDialogBinding(root, rv, tvCancel, tvFooterLeft, tvFooterRight);
                                    Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                                    return root;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so that no view is referenced after it is destroyed, since the
        // fragment can outlive its view.
        this.binding = null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // -1 is MATCH_PARENT for the width and -2 is WRAP_CONTENT for the height. The
                // transparent background means the window draws nothing behind the layout.
                window.setLayout(-1, -2);
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        ReportDialogBinding reportDialogBinding = this.binding;
        // Throws if onCreateView did not set the binding, so this method relies on running after
        // it.
        Intrinsics.checkNotNull(reportDialogBinding);
        reportDialogBinding.rv.setLayoutManager(new LinearLayoutManager(requireContext()));
        reportDialogBinding.rv.setAdapter(getAdapter());
        AccentTextView tvFooterLeft = reportDialogBinding.tvFooterLeft;
        Intrinsics.checkNotNullExpressionValue(tvFooterLeft, "tvFooterLeft");
        // Hides the left footer, so the right footer and cancel views are the only footer actions
        // wired here.
        AppUtils.gone(tvFooterLeft);
        // Each listener gets the fragment plus a code, 0 for the right footer and 1 for cancel,
        // which tells the two clicks apart.
        reportDialogBinding.tvFooterRight.setOnClickListener(new ReportChatClickListener(this, 0));
        TextView tvCancel = reportDialogBinding.tvCancel;
        Intrinsics.checkNotNullExpressionValue(tvCancel, "tvCancel");
        reportDialogBinding.tvCancel.setOnClickListener(new ReportChatClickListener(this, 1));
        // The five reasons are added in order with ids 0 to 4. Each name comes from a string
        // resource that is resolved now, at view creation.
        RadioOptionAdapter adapter = getAdapter();
        String string = getString(2131886478);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        ReportType type = new ReportType();
        type.name = string;
        type.id = 0;
        adapter.add(type);
        RadioOptionAdapter adapter2 = getAdapter();
        String string2 = getString(2131886477);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        ReportType type2 = new ReportType();
        type2.name = string2;
        type2.id = 1;
        adapter2.add(type2);
        RadioOptionAdapter adapter3 = getAdapter();
        String string3 = getString(2131886479);
        Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
        ReportType type3 = new ReportType();
        type3.name = string3;
        type3.id = 2;
        adapter3.add(type3);
        RadioOptionAdapter adapter4 = getAdapter();
        String string4 = getString(2131886475);
        Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
        ReportType type4 = new ReportType();
        type4.name = string4;
        type4.id = 3;
        adapter4.add(type4);
        RadioOptionAdapter adapter5 = getAdapter();
        String string5 = getString(2131886476);
        Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
        ReportType type5 = new ReportType();
        type5.name = string5;
        type5.id = 4;
        adapter5.add(type5);
    }
}
