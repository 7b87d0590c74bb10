/*
 * Handles taps on one message row of a MessageAdapter, with kind choosing the action. Kind 0
 * toggles whether the message's thinking text is expanded; any other kind opens the message image
 * in the photo dialog. The message is looked up from the holder's binding position at tap time, so
 * it follows the row after items move.
 */
package app.chat.ui2;

import android.view.View;

import app.ui.holder.BindingViewHolder;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import ltd.finelink.chat.data.entities.Message;

/**
 * 普通消息气泡点击监听
 */
public final class MessageItemClickListener implements View.OnClickListener {
    public final int kind;
    public final MessageAdapter owner2;
    public final BindingViewHolder holder;

    public MessageItemClickListener(MessageAdapter owner, BindingViewHolder holder, int kind) {
        this.kind = kind;
        this.owner2 = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // getOrNull returns null for a stale or NO_POSITION (-1) index, so a tap on a row
                // that is being removed does nothing.
                int adapterPosition = this.holder.getBindingAdapterPosition();
                Message message = (Message) CollectionsKt.getOrNull(this.owner2.items, adapterPosition);
                if (message != null) {
                    String thinkText = message.getThink();
                    // Messages with no thinking text, or only whitespace, are not toggled.
                    if (thinkText != null && !StringsKt.isBlank(thinkText)) {
                        message.setThinkExpanded(!message.getThinkExpanded());
                        int adapterPosition2 = this.holder.getBindingAdapterPosition();
                        // Rebinds only this one row, so the think section is redrawn expanded or
                        // collapsed.
                        this.owner2.notifyItemRangeChanged(adapterPosition2, 1, null);
                        return;
                    }
                    return;
                }
                return;
            }
            // Kind 1 and the default branch behave the same way. A message without an image, or an
            // adapter without a photoViewer, leaves the tap ignored.
            case 1: {
                int adapterPosition3 = this.holder.getBindingAdapterPosition();
                Message message2 = (Message) CollectionsKt.getOrNull(this.owner2.items, adapterPosition3);
                if (message2 != null) {
                    String imageUrl = message2.getImage();
                    if (imageUrl != null) {
                        PhotoViewerLauncher photoViewerLauncher = this.owner2.photoViewer;
                        if (photoViewerLauncher != null) {
                            photoViewerLauncher.showPhoto(imageUrl);
                        }
                    }
                }
                return;
            }
            default: {
                int adapterPosition4 = this.holder.getBindingAdapterPosition();
                Message message3 = (Message) CollectionsKt.getOrNull(this.owner2.items, adapterPosition4);
                if (message3 != null) {
                    String imageUrl2 = message3.getImage();
                    if (imageUrl2 != null) {
                        PhotoViewerLauncher photoViewerLauncher2 = this.owner2.photoViewer;
                        if (photoViewerLauncher2 != null) {
                            photoViewerLauncher2.showPhoto(imageUrl2);
                        }
                    }
                }
                return;
            }
        }
    }
}
