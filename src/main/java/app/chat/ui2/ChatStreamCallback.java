/*
 * Splits a streamed model reply into thinking text and visible content, and finishes the reply
 * when the stream ends. With kind 0, each chunk is appended to the activity's thinkBuffer and
 * scanned for open and close think tags, and each piece is routed to appendThinkDelta or
 * appendContentDelta. The activity's responding flag records whether the stream is currently
 * inside a think block. Any other kind runs the completion path, which flushes what the chunk path
 * left in the buffer, saves the message, updates history and the chat row, and refreshes the UI.
 */
package app.chat.ui2;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.database.AppContainer;
import app.inference.prompt.MessageData;
import app.inference.prompt.MessageRole;
import app.ui.BaseViewModel;
import ltd.finelink.chat.data.entities.Chat;
import ltd.finelink.chat.data.entities.Message;
import ltd.finelink.chat.ui.chat.Live2dChatActivity;

/**
 * 流式回调处理
 */
public final class ChatStreamCallback extends Lambda implements Function1 {
    /**
     * 0 selects per-chunk parsing; any other value selects the end-of-stream path in handle.
     */
    public final int kind;
    public final Live2dChatActivity activity;
    public final Message msg;

    public ChatStreamCallback(Live2dChatActivity live2dChatActivity, Message message, int kind) {
        super(1);
        this.kind = kind;
        this.activity = live2dChatActivity;
        this.msg = message;
    }

    /**
     * For kind 0, str is one chunk; on the completion path it is stored as the chat's last message
     * and, through stripThinkTags, as the assistant history entry.
     */
    public final void handle(String str) {
        switch (kind) {
            case 0: {
                Live2dChatActivity live2dChatActivity = this.activity;
                Message message = this.msg;
                // Appending before scanning lets a tag split across two chunks be found once its
                // second half arrives, because unmatched trailing text stays in the buffer.
                live2dChatActivity.thinkBuffer.append(str);
                // Each pass consumes text up to and including one tag and switches mode. The loop
                // ends either through the breaks in the no-tag branches or when the buffer empties
                // right after a tag.
                while (live2dChatActivity.thinkBuffer.length() > 0) {
                    int deleteCount;
                    String substring;
                    // responding is true while inside a think block, so in this branch only a
                    // close tag can end the current section.
                    if (live2dChatActivity.responding) {
                        // 闭合标签模式 — 寻找 </think> 或自定义闭合标签
                        int idxClose = -1;
                        // Takes the earliest position of either close tag; for example, with
                        // buffer "ab</think>cd" idxClose is 2.
                        for (String close : CollectionsKt.listOf("</think>", live2dChatActivity.thinkCloseTag)) {
                            int idx = live2dChatActivity.thinkBuffer.indexOf(close);
                            if (idx >= 0 && (idxClose < 0 || idx < idxClose)) {
                                idxClose = idx;
                            }
                        }
                        if (idxClose >= 0) {
                            // 找到闭合标签 — think 内容结束
                            substring = live2dChatActivity.thinkBuffer.substring(0, idxClose);
                            if (substring.length() > 0) {
                                live2dChatActivity.appendThinkDelta(substring, message);
                            }
                            // 跳过闭合标签
                            StringBuilder sb = live2dChatActivity.thinkBuffer;
                            // The earliest index does not say which tag sat there, so each
                            // candidate is compared at idxClose in list order to learn how many
                            // characters to drop; the built-in tag is tried first.
                            deleteCount = 0;
                            Iterator closes = CollectionsKt.listOf("</think>", live2dChatActivity.thinkCloseTag).iterator();
                            while (true) {
                                if (!closes.hasNext()) {
                                    break;
                                }
                                String close = (String) closes.next();
                                if (sb.length() - idxClose >= close.length() && Intrinsics.areEqual(sb.substring(idxClose, close.length() + idxClose), close)) {
                                    deleteCount = close.length();
                                    break;
                                }
                            }
                            // Example: "ab</think>cd" sends "ab" as think text, deletes 2 + 8
                            // characters and leaves "cd". The switch to content mode then applies
                            // on the next pass.
                            live2dChatActivity.thinkBuffer.delete(0, idxClose + deleteCount);
                            live2dChatActivity.responding = false; // 过渡到 CONTENT
                        } else {
                            // 部分标签边界处理
                            int idxPartial = Live2dChatActivity.findPartialTagIndex(
                                    live2dChatActivity.thinkBuffer, CollectionsKt.listOf("</think>", live2dChatActivity.thinkCloseTag));
                            // No full tag was found. Text before the index from
                            // findPartialTagIndex is emitted and the rest is kept for the next
                            // chunk; with an index of 0 or less nothing is emitted and the whole
                            // buffer waits.
                            if (idxPartial > 0) {
                                substring = live2dChatActivity.thinkBuffer.substring(0, idxPartial);
                                live2dChatActivity.appendThinkDelta(substring, message);
                                live2dChatActivity.thinkBuffer.delete(0, idxPartial);
                                break;
                            } else {
                                break;
                            }
                        }
                    } else {
                        // 开标签模式 — 寻找 <think> 或自定义开标签
                        int idxOpen = -1;
                        // Same earliest-match search, this time for the open tags while in content
                        // mode.
                        for (String open : CollectionsKt.listOf("<think>", live2dChatActivity.thinkOpenTag)) {
                            int idx = live2dChatActivity.thinkBuffer.indexOf(open);
                            if (idx >= 0 && (idxOpen < 0 || idx < idxOpen)) {
                                idxOpen = idx;
                            }
                        }
                        if (idxOpen >= 0) {
                            // 找到开标签 — think 内容开始
                            substring = live2dChatActivity.thinkBuffer.substring(0, idxOpen);
                            if (substring.length() > 0) {
                                live2dChatActivity.appendContentDelta(substring, message);
                            }
                            // 跳过开标签
                            StringBuilder sb2 = live2dChatActivity.thinkBuffer;
                            deleteCount = 0;
                            Iterator opens = CollectionsKt.listOf("<think>", live2dChatActivity.thinkOpenTag).iterator();
                            while (true) {
                                if (!opens.hasNext()) {
                                    break;
                                }
                                String open = (String) opens.next();
                                if (sb2.length() - idxOpen >= open.length() && Intrinsics.areEqual(sb2.substring(idxOpen, open.length() + idxOpen), open)) {
                                    deleteCount = open.length();
                                    break;
                                }
                            }
                            // Example: "hi<think>\nx" emits "hi" as content and drops 2 + 7
                            // characters. It then enters think mode, and the newline below is
                            // removed, leaving "x".
                            live2dChatActivity.thinkBuffer.delete(0, idxOpen + deleteCount);
                            live2dChatActivity.responding = true; // 过渡到 THINK
                            // 跳过开标签后的多余换行
                            if (live2dChatActivity.thinkBuffer.length() > 0
                                    && live2dChatActivity.thinkBuffer.charAt(0) == '\n') {
                                live2dChatActivity.thinkBuffer.deleteCharAt(0);
                            }
                        } else {
                            // 部分标签边界处理
                            int idxPartial = Live2dChatActivity.findPartialTagIndex(
                                    live2dChatActivity.thinkBuffer, CollectionsKt.listOf("<think>", live2dChatActivity.thinkOpenTag));
                            // Same partial-tag handling as in think mode, but the emitted prefix
                            // goes out as content.
                            if (idxPartial > 0) {
                                substring = live2dChatActivity.thinkBuffer.substring(0, idxPartial);
                                live2dChatActivity.appendContentDelta(substring, message);
                                live2dChatActivity.thinkBuffer.delete(0, idxPartial);
                                break;
                            } else {
                                break;
                            }
                        }
                    }
                }
                // After scanning, a leftover buffer longer than flushChunkSize is sent whole in
                // the current mode and cleared, so long text without tags is not held back until
                // the stream ends.
                if (live2dChatActivity.thinkBuffer.length() > live2dChatActivity.flushChunkSize) {
                    String buffered = live2dChatActivity.thinkBuffer.toString();
                    if (live2dChatActivity.responding) {
                        live2dChatActivity.appendThinkDelta(buffered, message);
                    } else {
                        live2dChatActivity.appendContentDelta(buffered, message);
                    }
                    live2dChatActivity.thinkBuffer.setLength(0);
                }
                return;
            }
            // End of stream: whatever is still buffered is emitted in the mode it was parsed in.
            // The think state is then reset, so the next reply starts in content mode.
            default: {
                Live2dChatActivity live2dChatActivity2 = this.activity;
                Message message2 = this.msg;
                if (live2dChatActivity2.thinkBuffer.length() > 0) {
                    String buffered = live2dChatActivity2.thinkBuffer.toString();
                    if (live2dChatActivity2.responding) {
                        live2dChatActivity2.appendThinkDelta(buffered, message2);
                    } else {
                        live2dChatActivity2.appendContentDelta(buffered, message2);
                    }
                    live2dChatActivity2.thinkBuffer.setLength(0);
                }
                live2dChatActivity2.responding = false;
                // The stop and last flags are set before insertMessages, so the stored row carries
                // them.
                this.msg.setStop(true);
                this.msg.setLast(true);
                AppContainer.getDatabase().messageDao().insertMessages(this.msg);
                // History gets str passed through stripThinkTags, while the chat row below stores
                // str unchanged.
                this.activity.chatHistory.addLast(new MessageData(
                        MessageRole.Assistant, Live2dChatActivity.stripThinkTags(str), null, null));
                // The chat summary is updated only when the view model has a current chat; a null
                // value skips it.
                Chat chatInfo = (Chat) this.activity.getViewModel().currentChat.getValue();
                if (chatInfo != null) {
                    chatInfo.setLastMessage(str);
                    chatInfo.setTimestamp(System.currentTimeMillis());
                    AppContainer.getDatabase().chatDao().updateChats(chatInfo);
                }
                // The database writes above run on whichever thread calls handle; only the view
                // refresh is posted to the UI thread.
                this.activity.runOnUiThread(new ThinkUpdateTask(this.activity, this.msg, 5));
                TtsChatViewModel viewModel = this.activity.getViewModel();
                // Without streaming, the sending state is cleared at once. With streaming,
                // FlushTextBufferCoroutine is launched in the view model instead, and sendingState
                // is not changed here.
                if (!viewModel.allowStream) {
                    viewModel.sendingState.postValue(false);
                } else {
                    BaseViewModel.launchInViewModel(viewModel, null, new FlushTextBufferCoroutine(viewModel, null), 15);
                }
                return;
            }
        }
    }

    /**
     * Both kinds go through handle, which picks its path from kind; the return value is Unit
     * either way.
     */
    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0:
                handle((String) o);
                return Unit.INSTANCE;
            default:
                handle((String) o);
                return Unit.INSTANCE;
        }
    }
}
