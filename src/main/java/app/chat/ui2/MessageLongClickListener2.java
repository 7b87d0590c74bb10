/*
 * Opens the message popup on a long press of a message's text, reading the message from the
 * adapter at the holder's current position and anchoring the popup to the captured TextView.
 */
package app.chat.ui2;

import android.view.View;
import android.widget.TextView;

import app.ui.holder.BindingViewHolder;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import ltd.finelink.chat.data.entities.Message;

/**
 * Every actionType behaves the same way. It looks up the message at holder.getBindingAdapterPosition(), and a position
 * outside the item list shows no popup.
 */
public final class MessageLongClickListener2 implements View.OnLongClickListener {
    public final int actionType;
    public final BindingViewHolder holder;
    public final MessageAdapter owner;
    public final TextView textView;

    public MessageLongClickListener2(MessageAdapter adapter,
                                  BindingViewHolder bh,
                                  TextView tv,
                                  int actionType) {
    this.actionType = actionType;
        owner = adapter;
        holder = bh;
        textView = tv;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.actionType) {

        case 0: {
        // getOrNull also covers RecyclerView.NO_POSITION (-1), which the holder returns while it
        // is not bound to an adapter position.
        Message message = (Message) CollectionsKt.getOrNull(owner.items, holder.getBindingAdapterPosition());
        if (message != null) {
                    // The TextView is checked only once a message is found, because it serves as
                    // the popup's anchor.
                    Intrinsics.checkNotNull(this.textView);
                    MessageAdapter.showMessagePopup(owner, this.textView, message);
        }
        // Returning true consumes the long press even when no popup appeared, so no click follows.
        return true;
        }
        default: {
        Message lastMessage = (Message) CollectionsKt.getOrNull(owner.items, holder.getBindingAdapterPosition());
        if (lastMessage != null) {
                    Intrinsics.checkNotNull(this.textView);
                    MessageAdapter.showMessagePopup(owner, this.textView, lastMessage);
        }
        return true;
        }
        }
    }
}
