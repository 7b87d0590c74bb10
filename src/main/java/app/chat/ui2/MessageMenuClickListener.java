/*
 * Handles taps on controls inside a chat message row, with kind choosing the action. The message
 * is looked up in the owning delegate's items by the holder's adapter position at click time. Kind
 * 0 flips the message's thinking section open or closed and asks the adapter for a partial rebind.
 * Any other kind opens the message's image in a PhotoDialog hosted by the Live2dChatActivity
 * callback.
 */
package app.chat.ui2;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import dialogs.PhotoDialog;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import ltd.finelink.chat.data.entities.Message;
import ltd.finelink.chat.ui.chat.Live2dChatActivity;
import app.ui.holder.BindingViewHolder;

public final class MessageMenuClickListener implements View.OnClickListener {
    public final BindingViewHolder holder;
    public final int kind;
    public final ChatMessageAdapterDelegate owner;

    public MessageMenuClickListener(ChatMessageAdapterDelegate chatMessageAdapterDelegate, BindingViewHolder bindingViewHolder, int i) {
        this.kind = i;
        this.owner = chatMessageAdapterDelegate;
        this.holder = bindingViewHolder;
    }

    @Override
    public final void onClick(View v) {
        Intrinsics.checkNotNullParameter(this.owner, "this$0");
        Intrinsics.checkNotNullParameter(this.holder, "$holder");
        // getOrNull returns null when the index from holder.getBindingAdapterPosition() is outside the list, and both
        // branches then do nothing.
        Message message = (Message) CollectionsKt.getOrNull(this.owner.items, this.holder.getBindingAdapterPosition());
        switch (kind) {
            case 0:
                if (message != null) {
                    message.setThinkExpanded(!message.getThinkExpanded());
                    int position = this.holder.getBindingAdapterPosition();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("think_toggle", true);
                    // The Bundle with think_toggle is a change payload, so the delegate can redraw
                    // just the thinking part instead of the whole row. The expanded flag lives on
                    // the Message, so it survives rebinding.
                    this.owner.notifyItemChanged(position, bundle);
                }
                break;
            default:
                if (message != null) {
                    String image = message.getImage();
                    // A message with no image does nothing.
                    if (image != null) {
                        // The cast requires the delegate's callBack to be a Live2dChatActivity;
                        // any other type throws ClassCastException here.
                        Live2dChatActivity live2dChatActivity = (Live2dChatActivity) this.owner.callBack;
                        live2dChatActivity.getClass();
                        PhotoDialog photoDialog = new PhotoDialog(image);
                        FragmentManager fragmentManager = live2dChatActivity.getSupportFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(fragmentManager, "getSupportFragmentManager(...)");
                        photoDialog.show(fragmentManager, "photo");
                    }
                }
                break;
        }
    }
}
