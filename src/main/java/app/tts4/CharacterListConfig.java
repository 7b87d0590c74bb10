/*
 * Adapter of check box rows for LLM items, whose check state lives in the fragment's view model
 * rather than in the items. The checked flags and the database matches are lists read at the row's
 * adapter position. Ticking a box writes the flag back at the same position and asks the fragment
 * to update its footer, and a tap anywhere on the row toggles the box.
 */
package app.tts4;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.List;

import app.coroutine.AppUtils;
import app.ui.holder.BindingViewHolder;
import app.ui.holder.ItemAdapter;
import ltd.finelink.chat.data.entities.LLM;
import ui.binding.CheckItemBinding;

/**
 * Check box rows for the LLMs of a share code. Check state and subtitle come from the view model
 * lists at the adapter position.
 */
public final class CharacterListConfig extends ItemAdapter {
    public final LlmListFragment fragment;

    public CharacterListConfig(LlmListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public final void bindItem(BindingViewHolder holder, ViewBinding viewBinding, Object item, List payloads) {
        CheckItemBinding binding = (CheckItemBinding) viewBinding;
        LlmPickerViewModel viewModel = fragment.getViewModel();
        int position = holder.getBindingAdapterPosition();
        binding.checkBox.setChecked(viewModel.getChecked().get(position));
        binding.checkBox.setText(((LLM) item).getName());
        binding.subtitleText.setText(viewModel.getDbModels().get(position) == null
            ? fragment.getString(2131886652) : fragment.getString(2131887002));
        AppUtils.setGone(binding.tvOpen);
    }

    @Override
    public final ViewBinding createBinding(RecyclerView parent) {
        return CheckItemBinding.inflate(this.inflater, parent);
    }

    @Override
    public final void bindListeners(BindingViewHolder holder, ViewBinding viewBinding) {
        CheckItemBinding binding = (CheckItemBinding) viewBinding;
        binding.checkBox.setOnCheckedChangeListener((button, isChecked) -> {
            // The position is read when the box changes, not when it was bound, so a row that has
            // moved updates its own flag.
            fragment.getViewModel().getChecked().set(holder.getBindingAdapterPosition(), isChecked);
            fragment.updateFooter();
        });
        binding.root.setOnClickListener(v -> binding.checkBox.toggle());
    }
}
