package app.tts4;

import android.widget.CompoundButton;

import app.ui.holder.BindingViewHolder;

/**
 * Stores a row's check box state at the row's position, then refreshes the footer. Kind 1 serves
 * the Live2D list, any other kind the local TTS list.
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Object fragment;
    public final BindingViewHolder holder;
    public final int kind;

    public CheckChangeListener(Object fragment, BindingViewHolder holder, int kind) {
        this.fragment = fragment;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int position = holder.getBindingAdapterPosition();
        if (kind == 1) {
            Live2dListFragment live2dListFragment = (Live2dListFragment) fragment;
            live2dListFragment.getViewModel().checked.set(position, isChecked);
            live2dListFragment.updateFooter();
        } else {
            TtsPickerDialog ttsPickerDialog = (TtsPickerDialog) fragment;
            ttsPickerDialog.getViewModel().checked.set(position, isChecked);
            ttsPickerDialog.updateFooter();
        }
    }
}
