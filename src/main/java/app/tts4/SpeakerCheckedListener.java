/*
 * Connects a voice row's check box to the shared selection state. The new state is written into
 * SpeakerSelection.checkedStates at the holder's current adapter position, and then
 * ModelDownloadFragment.updateUi recounts the footer.
 */
package app.tts4;

import android.widget.CompoundButton;

import app.ui.holder.BindingViewHolder;

/**
 * Stores a voice row's check box state at the row's position, then refreshes the footer.
 */
public final class SpeakerCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final ModelDownloadFragment fragment;
    public final BindingViewHolder holder;
    public final int kind;

    public SpeakerCheckedListener(ModelDownloadFragment fragment, BindingViewHolder holder, int kind) {
        this.fragment = fragment;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The position is read when the event fires, so a recycled holder writes to the row it
        // shows now.
        fragment.getSelection().checkedStates.set(holder.getBindingAdapterPosition(), isChecked);
        fragment.updateUi();
    }
}
