/*
 * Despite its name, this records a position rather than scrolling. It finds the message's position
 * among the activity's user adapter items by id and stores it in the view model's index field.
 * Both kinds run the same search.
 */
package app.chat.ui2;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ltd.finelink.chat.data.entities.Message;
import ltd.finelink.chat.ui.chat.Live2dChatActivity;

/**
 * 记录消息在列表中位置的 lambda
 */
public final class ScrollToMessageAction extends Lambda implements Function0 {
    /**
     * Chooses a branch in scrollToMessage, but both branches behave the same.
     */
    public final int kind;
    public final Live2dChatActivity activity;
    public final Message message;

    public ScrollToMessageAction(Live2dChatActivity activity, Message message, int kind) {
        super(0);
        this.kind = kind;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                scrollToMessage();
                return Unit.INSTANCE;
            default:
                scrollToMessage();
                return Unit.INSTANCE;
        }
    }

    public final void scrollToMessage() {
        switch (this.kind) {
            case 0: {
                int defaultIndex = Live2dChatActivity.defaultIndex;
                int index = 0;
                // Iterates a copied list, so changes to the adapter's items during the loop do not
                // disturb it.
                for (Object item : CollectionsKt.toList(this.activity.getUserAdapter().items)) {
                    int nextIndex = index + 1;
                    // Guards against int overflow of the counter, which could only happen after
                    // more than Integer.MAX_VALUE items.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    // There is no break, so with duplicate ids the last match wins; with no match,
                    // index keeps its previous value. Example: ids [4, 7, 7] searched for 7 set
                    // index to 2.
                    if (((Message) item).getId() == message.getId()) {
                        this.activity.getViewModel().index = index;
                    }
                    index = nextIndex;
                }
                return;
            }
            default: {
                int defaultIndex2 = Live2dChatActivity.defaultIndex;
                int index2 = 0;
                for (Object item2 : CollectionsKt.toList(this.activity.getUserAdapter().items)) {
                    int nextIndex2 = index2 + 1;
                    if (index2 < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    if (((Message) item2).getId() == message.getId()) {
                        this.activity.getViewModel().index = index2;
                    }
                    index2 = nextIndex2;
                }
                return;
            }
        }
    }
}
