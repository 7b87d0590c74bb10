/*
 * Toggles audio for one chat row and keeps the adapter's play flags so that the clicked row is the
 * only one left marked as playing. After the flags change and the affected rows are redrawn, the
 * message is always handed to the adapter's callback, whether playback was switched on or off.
 */
package app.chat.ui2;

import android.view.View;

import app.ui.holder.BindingViewHolder;
import databinding.ChatMessageBinding;
import ltd.finelink.chat.data.entities.Message;

/**
 * A chat row's play button. A playing message is stopped; otherwise every other playing row is
 * stopped first and this message is played.
 */
public final class MessagePlayClickListener implements View.OnClickListener {
    public final ChatMessageAdapterDelegate adapter;
    public final BindingViewHolder holder;
    public final ChatMessageBinding binding;

    public MessagePlayClickListener(ChatMessageAdapterDelegate adapter, BindingViewHolder holder, ChatMessageBinding binding) {
        this.adapter = adapter;
        this.holder = holder;
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        // The layout position is read at click time, not at bind time, so a row that has moved
        // since binding still maps to its current item.
        int position = holder.getLayoutPosition();
        Message message = adapter.getItem(position);
        // A missing item ends the click with no flag changed and no callback.
        if (message == null) {
            return;
        }
        if (message.getPlay()) {
            message.setPlay(false);
            adapter.updateTtsState(binding, false);
        } else {
            int index = 0;
            // A copy is iterated so notifyItemChanged inside the loop cannot disturb the list, and
            // index counts adapter positions. For example, if row 2 is playing and row 5 is
            // clicked, only row 2 is cleared and redrawn.
            for (Message other : new java.util.ArrayList<>(adapter.items)) {
                if (other.getPlay() && index != position) {
                    other.setPlay(false);
                    adapter.notifyItemChanged(index);
                }
                index++;
            }
            message.setPlay(true);
            adapter.updateTtsState(binding, true);
        }
        // This runs in both branches after the flag is set, so the callback sees the message's new
        // play state.
        adapter.callBack.playMessageAudio(message);
    }
}
