/*
 * Lists report types as radio rows for a report fragment, and keeps the fragment's selectedType as
 * the one record of which row is checked. Binding checks a row when its type id equals the host's
 * selected id. A tap stores the new type on the host and rebinds every row.
 */
package app.chat.ui2;

import android.view.View;
import android.widget.RadioButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.ui.holder.BindingViewHolder;
import app.ui.holder.ItemAdapter;
import androidx.viewbinding.ViewBindings;
import app.coroutine.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import ltd.finelink.chat.R;
import ui.binding.RadioRowBinding;

import java.util.List;

public final class RadioOptionAdapter extends ItemAdapter {
    public final ReportFragment host;
    public static final int viewType = 0;

    public RadioOptionAdapter(ReportFragment reportFragment) {
        super(reportFragment.requireContext());
        this.host = reportFragment;
    }

    @Override // app.ui.holder.ItemAdapter
    public final ViewBinding createBinding(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "parent");
        View viewInflate = this.inflater.inflate(2131493007, recyclerView, false);
        int i = R.id.rbSelected;
        RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(viewInflate, R.id.rbSelected);
        if (radioButton != null) {
            return new RadioRowBinding((ConstraintLayout) viewInflate, radioButton);
        }
        // A layout without the rbSelected view fails fast here, and the message names the missing
        // id.
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
    }

    @Override // app.ui.holder.ItemAdapter
    public final void bindItem(BindingViewHolder bindingViewHolder, ViewBinding viewBinding, Object item, List payload) {
        RadioRowBinding binding = (RadioRowBinding) viewBinding;
        ReportType reportType = (ReportType) item;
        Intrinsics.checkNotNullParameter(payload, "payloads");
        RadioButton radioButton = binding.radioButton;
        radioButton.setText(reportType.name);
        // The host's selectedType must be non-null before rows are bound, because its id is read
        // for every row.
        radioButton.setChecked(reportType.id == this.host.selectedType.id);
    }

    public final void add(ReportType type) {
        addItem(type);
    }

    /** A tap picks the row's report type and shows the OK button; a row with no type changes nothing. */
    public final void select(BindingViewHolder holder) {
        ReportType reportType = (ReportType) getItem(holder.getLayoutPosition());
        if (reportType != null) {
            AppUtils.makeVisible(this.host.binding.tvOk);
            this.host.selectedType = reportType;
            // All rows are rebound, not just the tapped one, so the row that was checked before is
            // unchecked too.
            notifyItemRangeChanged(0, getItemCount());
        }
    }

    @Override // app.ui.holder.ItemAdapter
    public final void bindListeners(BindingViewHolder bindingViewHolder, ViewBinding viewBinding) {
        RadioRowBinding binding = (RadioRowBinding) viewBinding;
        // The listener captures the holder rather than a position, so select reads the position at
        // tap time.
        binding.radioButton.setOnClickListener(view -> select(bindingViewHolder));
    }
}
