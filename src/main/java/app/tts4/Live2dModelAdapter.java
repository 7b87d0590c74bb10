/*
 * Binds Live2dModel rows to check-item views for Live2dListFragment, reading per-row state from
 * the fragment's view model by adapter position. The checked list gives each box's state and the
 * dbModels list picks the subtitle, so both must line up index for index with the items the
 * adapter shows. Listeners are attached per holder: a tap anywhere on the row toggles the box, and
 * the box's change listener receives the fragment, the holder and action code 1.
 */
package app.tts4;

import androidx.viewbinding.ViewBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.coroutine.AppUtils;
import app.ui.holder.BindingViewHolder;
import app.ui.holder.ItemAdapter;
import ltd.finelink.chat.data.entities.Live2dModel;
import ltd.finelink.chat.lib.theme.view.ThemeCheckBox;
import ui.binding.CheckItemBinding;

public final class Live2dModelAdapter extends ItemAdapter {
    public static final int viewType = 0;
    public final Live2dListFragment fragment;

    public Live2dModelAdapter(Live2dListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public final void bindItem(BindingViewHolder holder, ViewBinding viewBinding, Object item, List payloads) {
        CheckItemBinding binding = (CheckItemBinding) viewBinding;
        Live2dModel model = (Live2dModel) item;
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        KProperty[] kPropertyArr = Live2dListFragment.$$delegatedProperties;
        Live2dListFragment fragment = this.fragment;
        // The holder's current adapter position indexes checked; a null entry fails the not-null
        // check below.
        Object obj = fragment.getViewModel().checked.get(holder.getBindingAdapterPosition());
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        boolean isChecked = (Boolean) obj;
        ThemeCheckBox checkBox = binding.checkBox;
        checkBox.setChecked(isChecked);
        checkBox.setText(model.getName());
        // A null dbModels entry, meaning no stored record matched this item, selects the first of
        // the two string resources; any stored record selects the second.
        String msg = (Live2dModel) fragment.getViewModel().dbModels.get(holder.getBindingAdapterPosition()) == null
            ? fragment.getString(2131886652) : fragment.getString(2131887002);
        binding.subtitleText.setText(msg);
        TextView textView = binding.tvOpen;
        Intrinsics.checkNotNullExpressionValue(textView, "tvOpen");
        AppUtils.setGone(textView);
    }

    @Override
    public final ViewBinding createBinding(RecyclerView parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        CheckItemBinding binding = CheckItemBinding.inflate(this.inflater, parent);
        return binding;
    }

    @Override
    public final void bindListeners(BindingViewHolder holder, ViewBinding viewBinding) {
        CheckItemBinding binding = (CheckItemBinding) viewBinding;
        Live2dListFragment fragment = this.fragment;
        CheckChangeListener listener = new CheckChangeListener(fragment, holder, 1);
        binding.checkBox.setOnCheckedChangeListener(listener);
        View root = binding.root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        // Row clicks go through toggle, so the checked-change listener set above sees the change.
        root.setOnClickListener(v -> binding.checkBox.toggle());
    }
}
