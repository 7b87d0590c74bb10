/*
 * Handles taps on the chat screen's popup menu, and the id given to the constructor fixes which
 * entry this listener serves. Every branch first dismisses the popup and then acts on the
 * activity. It opens chat settings for the selected chat, hands showDialog the
 * conversation-clearing action of ChatActionLambda, regenerates the newest reply, or fills in the
 * pending report and shows the report screen. Regeneration needs the activity's history deque, its
 * message adapter and the view model's engine to stay in step, removing one entry from both the
 * history and the adapter before a fresh empty reply is generated.
 */
package app.chat.ui2;

import kotlin.ResultKt;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.lifecycle.LiveData;

import app.util.AppUtils;
import app.inference.prompt.LlmEngine;
import app.support.ToastUtil;
import kotlin.jvm.internal.Intrinsics;
import ltd.finelink.chat.data.entities.Chat;
import ltd.finelink.chat.data.entities.LLM;
import ltd.finelink.chat.data.entities.Message;
import ltd.finelink.chat.data.entities.ReportChat;
import ltd.finelink.chat.ui.chat.ChatSettingActivity;
import ltd.finelink.chat.ui.chat.Live2dChatActivity;

public final class PopupMenuClickListener implements View.OnClickListener {
    /**
     * 0 opens settings, 1 offers clearing, 2 regenerates, and every other value goes to the report
     * branch.
     */
    public final int id;
    public final PopupWindow popup;
    public final Live2dChatActivity activity;

    public PopupMenuClickListener(PopupWindow popupWindow, Live2dChatActivity live2dChatActivity, int i) {
        this.id = i;
        this.popup = popupWindow;
        this.activity = live2dChatActivity;
    }

    @Override
    public final void onClick(View view) {
        Message newMessage;
        switch (this.id) {
            case 0:
                int i = Live2dChatActivity.defaultIndex;
                PopupWindow popup = this.popup;
                Intrinsics.checkNotNullParameter(popup, "$popup");
                Live2dChatActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                popup.dismiss();
                // With no selected chat the tap only closes the popup; otherwise the chat id
                // travels to the settings screen as the id extra.
                Chat chat = (Chat) activity.getViewModel().currentChat.getValue();
                if (chat != null) {
                    Intent intent = new Intent(activity, ChatSettingActivity.class);
                    intent.addFlags(268435456);
                    intent.putExtra("id", chat.getId());
                    activity.startActivity(intent);
                    return;
                }
                return;
            case 1:
                int i2 = Live2dChatActivity.defaultIndex;
                PopupWindow popup2 = this.popup;
                Intrinsics.checkNotNullParameter(popup2, "$popup");
                Live2dChatActivity activity2 = this.activity;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                popup2.dismiss();
                // The clearing itself is ChatActionLambda id 4 and runs only if showDialog invokes
                // it; EMPTY_SECOND is passed as the other callback.
                activity2.showDialog(2131886929, new ChatActionLambda(activity2, 4), SharedResourceFactory.EMPTY_SECOND);
                return;
            case 2:
                PopupWindow popup3 = this.popup;
                Live2dChatActivity activity3 = this.activity;
                int i3 = Live2dChatActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(popup3, "$popup");
                Intrinsics.checkNotNullParameter(activity3, "this$0");
                popup3.dismiss();
                // Regeneration needs at least two history entries and an engine. With no engine
                // the tap only closes the popup, and with an engine that is not ready only a toast
                // appears.
                if (activity3.chatHistory.size() >= 2) {
                    LlmEngine llmEngine = activity3.getViewModel().llmEngine;
                    if (llmEngine != null) {
                        if (llmEngine.getReady()) {
                            kotlin.collections.ArrayDeque counter = activity3.chatHistory;
                            // Drops the newest history entry first, then the newest adapter item
                            // below.
                            counter.removeLast();
                            ChatMessageAdapterDelegate userAdapter = activity3.getUserAdapter();
                            // getOrNull gives null on an empty adapter, and then
                            // Intrinsics.checkNotNull below throws.
                            Message message = (Message) kotlin.collections.CollectionsKt.getOrNull(userAdapter.items, activity3.getUserAdapter().getItemCount() - 1);
                            if (message != null) {
                                // Drop the last reply from the list before it is generated again
                                ChatMessageAdapterDelegate userAdapter2 = activity3.getUserAdapter();
                                int index = activity3.getUserAdapter().getItemCount() - 1;
                                // Removal runs under the adapter's monitor, and the notified
                                // position adds the header count. For example, an item count of 5
                                // with 1 header removes index 4 and notifies position 5. An
                                // exception from remove becomes a discarded failure value and does
                                // not propagate.
                                synchronized (userAdapter2) {
                                    try {
                                        if (userAdapter2.items.remove(index) != null) {
                                            int position = index + userAdapter2.getHeaderCount();
                                            userAdapter2.notifyItemRangeRemoved(position, 1);
                                        }
                                    } catch (Throwable e) {
                                        ResultKt.createFailure(e);
                                    }
                                }
                                // The replacement keeps the old message's id and cid but carries
                                // empty text and the current time, so it takes the removed reply's
                                // place.
                                newMessage = new Message(message.getId(), message.getCid(), "", System.currentTimeMillis(), false, true, "", null, null, null, null);
                            } else {
                                newMessage = null;
                            }
                            Intrinsics.checkNotNull(newMessage);
                            // A non-empty character name is applied; an empty one leaves the
                            // message unnamed.
                            if (activity3.getViewModel().characterName.length() > 0) {
                                newMessage.setName(activity3.getViewModel().characterName);
                            }
                            // The empty message is shown first, then the hint is set, and
                            // generateReply fills it from the engine.
                            activity3.getUserAdapter().addItem(newMessage);
                            activity3.setHintText(2131886919);
                            activity3.generateReply(llmEngine, newMessage);
                        } else {
                            ToastUtil.show(activity3, 2131886493);
                        }
                    }
                }
                return;
            default:
                int i4 = Live2dChatActivity.defaultIndex;
                PopupWindow popup4 = this.popup;
                Intrinsics.checkNotNullParameter(popup4, "$popup");
                Live2dChatActivity activity4 = this.activity;
                Intrinsics.checkNotNullParameter(activity4, "this$0");
                popup4.dismiss();
                // Model type and library name are copied into lastReport only when the errorState
                // LiveData, its value and a pending report all exist. The report screen opens
                // either way.
                LiveData<LLM> liveData = activity4.getViewModel().errorState;
                if (liveData != null) {
                    LLM llm = (LLM) liveData.getValue();
                    if (llm != null) {
                        ReportChat reportChat = activity4.lastReport;
                        if (reportChat != null) {
                            reportChat.setModelType(llm.getModelType());
                            reportChat.setModelName(llm.getLib());
                        }
                    }
                }
                AppUtils.showFragment(activity4, new ReportFragment(new PhotoViewerLauncher(activity4)));
                return;
        }
    }
}
