/*
 * Copies a message's text to the clipboard from its popup, dismissing the popup first; both action
 * types do the same copy through PrefsReader.copyToClipboard.
 */
package app.chat.ui2;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import app.tokenizer.PrefsReader;
import kotlin.jvm.internal.Intrinsics;

import ltd.finelink.chat.data.entities.Message;

public final class MessageCopyClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick, though both branches end with the same clipboard copy.
     */
    public final int actionType;
    public final PopupWindow popupWindow;
    public final Context context;
    public final Message message;

    public MessageCopyClickListener(PopupWindow window,
                                 Context ctx,
                                 Message msg,
                                 int actionType) {
    this.actionType = actionType;
        popupWindow = window;
        context = ctx;
        message = msg;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {

        case 0:
        Intrinsics.checkNotNullParameter(this.popupWindow, "$popupWindow"); Intrinsics.checkNotNullParameter(this.message, "$file");
        this.popupWindow.dismiss();
        // A null context throws here, after the popup has already been dismissed.
        Intrinsics.checkNotNull(this.context);
        PrefsReader.copyToClipboard(this.context, this.message.getContent());
        return;
        default: 
        int viewType = ChatMessageAdapterDelegate.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(this.popupWindow, "$popupWindow"); Intrinsics.checkNotNullParameter(this.message, "$file");
        this.popupWindow.dismiss();
        Intrinsics.checkNotNull(this.context);
        PrefsReader.copyToClipboard(this.context, this.message.getContent());
        
        }
    }
}
