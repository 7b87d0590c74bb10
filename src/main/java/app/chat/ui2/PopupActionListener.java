/*
 * Runs one action from a message's popup menu, chosen by kind, after first dismissing the popup.
 * Kind 0 deletes the message and republishes the chat's remaining messages to the
 * Live2dChatActivity's view model. Any other kind opens a MessageEditDialog for the message's id.
 */
package app.chat.ui2;

import android.view.View;
import android.widget.PopupWindow;

import app.database.AppContainer;
import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import ltd.finelink.chat.data.entities.Message;
import ltd.finelink.chat.ui.chat.Live2dChatActivity;

public final class PopupActionListener implements View.OnClickListener {
    public final int kind;
    public final Message message;
    public final ChatMessageAdapterDelegate owner;
    public final PopupWindow popupWindow;

    public PopupActionListener(PopupWindow popupWindow, ChatMessageAdapterDelegate chatMessageAdapterDelegate, Message message, int i) {
        this.kind = i;
        this.popupWindow = popupWindow;
        this.owner = chatMessageAdapterDelegate;
        this.message = message;
    }

    @Override
    public final void onClick(View v) {
        Intrinsics.checkNotNullParameter(this.popupWindow, "$popupWindow");
        Intrinsics.checkNotNullParameter(this.owner, "this$0");
        Intrinsics.checkNotNullParameter(this.message, "$file");
        // The popup is dismissed before either action runs, so it is already closed if the action
        // throws.
        this.popupWindow.dismiss();
        ChatMessageAdapterDelegate chatMessageAdapterDelegate = this.owner;
        Live2dChatActivity live2dChatActivity = (Live2dChatActivity) chatMessageAdapterDelegate.callBack;
        Message message = this.message;
        switch (kind) {
            case 0:
                live2dChatActivity.getClass();
                AppContainer.getDatabase().messageDao().deleteMessages(message);
                // The list is reread from the database by the message's chat id rather than edited
                // in memory, so the posted list matches what is stored after the delete.
                live2dChatActivity.getViewModel().messages.postValue(AppContainer.getDatabase().messageDao().getMessagesByChatId(message.getCid()));
                break;
            default:
                live2dChatActivity.getClass();
                AppUtils.showFragment(live2dChatActivity, new MessageEditDialog(message.getId()));
                break;
        }
    }
}
