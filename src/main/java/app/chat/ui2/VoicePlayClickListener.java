/*
 * Handles voice button taps on an AI message row. Kind 0 marks the message as playing and swaps
 * the voice icon for the play indicator; any other kind clears the flag and swaps them back. In
 * both cases the message is then handed to the activity's playMessageAudio, reached through the
 * adapter's photoViewer.
 */
package app.chat.ui2;

import android.view.View;

import app.ui.holder.BindingViewHolder;
import kotlin.collections.CollectionsKt;
import ltd.finelink.chat.data.entities.Message;
import binding.MessageItemBinding;

/**
 * 语音播放点击处理
 */
public final class VoicePlayClickListener implements View.OnClickListener {
    public final int kind;
    public final MessageAdapter owner;
    public final BindingViewHolder holder;
    public final MessageItemBinding binding;

    public VoicePlayClickListener(MessageAdapter owner, BindingViewHolder holder, MessageItemBinding binding, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.holder = holder;
        this.binding = binding;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0: {
                int adapterPosition = this.holder.getBindingAdapterPosition();
                MessageAdapter messageAdapter = this.owner;
                // The message is found by the row's current binding position. A stale position
                // gives null and, like a non-AI message, makes the tap a no-op.
                Message message = (Message) CollectionsKt.getOrNull(messageAdapter.items, adapterPosition);
                if (message != null && message.isAI()) {
                    // The play flag is set before playMessageAudio is called, so that method sees
                    // the new state.
                    message.setPlay(true);
                    View animSpriteView = this.binding.ivAvgVoice;
                    animSpriteView.setVisibility(View.GONE);
                    View imageView = this.binding.ivAvgPlay;
                    imageView.setVisibility(View.VISIBLE);
                    // If the adapter has no photoViewer, the flag and icons still change but no
                    // audio call is made.
                    PhotoViewerLauncher photoViewerLauncher = messageAdapter.photoViewer;
                    if (photoViewerLauncher != null) {
                        photoViewerLauncher.activity.playMessageAudio(message);
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                int adapterPosition2 = this.holder.getBindingAdapterPosition();
                MessageAdapter messageAdapter2 = this.owner;
                Message message2 = (Message) CollectionsKt.getOrNull(messageAdapter2.items, adapterPosition2);
                if (message2 != null && message2.isAI()) {
                    // This reverses kind 0: the flag is cleared and the icons restored first, and
                    // playMessageAudio is still called with the updated message.
                    message2.setPlay(false);
                    View imageView2 = this.binding.ivAvgPlay;
                    imageView2.setVisibility(View.GONE);
                    View animSpriteView2 = this.binding.ivAvgVoice;
                    animSpriteView2.setVisibility(View.VISIBLE);
                    PhotoViewerLauncher photoViewerLauncher2 = messageAdapter2.photoViewer;
                    if (photoViewerLauncher2 != null) {
                        photoViewerLauncher2.activity.playMessageAudio(message2);
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
