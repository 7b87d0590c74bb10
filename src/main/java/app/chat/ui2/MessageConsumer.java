/*
 * Handles a Message result for a MessageEditDialog, with the kind fixed at construction choosing
 * the action. Kind 0 copies the message's content into the dialog's input field. Any other kind
 * shows a toast, posts the message on the upChatHistory event bus channel and dismisses the
 * dialog.
 */
package app.chat.ui2;

import com.jeremyliao.liveeventbus.LiveEventBus;

import app.support.ToastUtil;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;
import ltd.finelink.chat.data.entities.Message;

public final class MessageConsumer extends Lambda implements Function1 {
    public final MessageEditDialog fragment;
    public final int kind;

    public MessageConsumer(MessageEditDialog messageEditDialog, int i) {
        super(1);
        this.kind = i;
        this.fragment = messageEditDialog;
    }

    @Override
    public final Object invoke(Object item) {
        Message message = (Message) item;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(message, "it");
                MessageEditDialog messageEditDialog = fragment;
                messageEditDialog.getBinding().input.setText(message.getContent());
                break;
            default:
                Intrinsics.checkNotNullParameter(message, "it");
                MessageEditDialog dialog = fragment;
                ToastUtil.show(dialog, "保存成功");
                // Any observer of the upChatHistory key receives the saved message object.
                LiveEventBus.get("upChatHistory").post(message);
                dialog.dismiss();
                break;
        }
        return Unit.INSTANCE;
    }
}
