/*
 * Handles taps on the delete and edit entries of a message's popup menu, reaching the chat screen
 * through the adapter's photoViewer holder and its activity.
 */
package app.chat.ui2;

import android.view.View;
import android.widget.PopupWindow;

import app.database.AppContainer;
import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;

import ltd.finelink.chat.data.entities.Message;
import ltd.finelink.chat.ui.chat.Live2dChatActivity;

/**
 * This is a popup action on one message. actionType 0 deletes the message, and any other value
 * opens the edit dialog. Both dismiss the popup first and do nothing more when the adapter has no
 * photoViewer.
 */
public final class MessageActionClickListener implements View.OnClickListener {
    public final int actionType;
    public final PopupWindow popupWindow;
    public final Message message;
    public final MessageAdapter owner;

    public MessageActionClickListener(PopupWindow window,
                                  MessageAdapter adapter,
                                  Message msg,
                                  int actionType) {
    this.actionType = actionType;
        popupWindow = window;
        owner = adapter;
        message = msg;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {

        case 0: {
        // The captured popup, adapter and message are null-checked before anything runs, and a
        // missing one throws.
        Intrinsics.checkNotNullParameter(this.popupWindow, "$popupWindow"); Intrinsics.checkNotNullParameter(this.owner, "this$0"); Intrinsics.checkNotNullParameter(this.message, "$file");
        this.popupWindow.dismiss();
        PhotoViewerLauncher placeholder = owner.photoViewer;
        if (placeholder != null) {
            // Deletes the row, then reloads every message with that chat id and posts the list to
            // the view model, whose observers redraw the conversation.
            AppContainer.getDatabase().messageDao().deleteMessages(this.message);
            placeholder.activity.getViewModel().messages.postValue(AppContainer.getDatabase().messageDao().getMessagesByChatId(this.message.getCid()));
        }
        return;
        }
        default: {
        Intrinsics.checkNotNullParameter(this.popupWindow, "$popupWindow"); Intrinsics.checkNotNullParameter(this.owner, "this$0"); Intrinsics.checkNotNullParameter(this.message, "$file");
        this.popupWindow.dismiss();
        PhotoViewerLauncher placeholder = owner.photoViewer;
        if (placeholder != null) {
                    // The edit dialog receives only the message id and is shown through the
                    // activity's fragment helper.
                    MessageEditDialog dialog = new MessageEditDialog(this.message.getId());
                    Live2dChatActivity activity = placeholder.activity;
                    AppUtils.showFragment(activity, dialog);
        }
        }
        }
    }
}
