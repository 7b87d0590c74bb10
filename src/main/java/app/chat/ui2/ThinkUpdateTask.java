/*
 * Applies one step of a streamed reply to the chat screen, with the id picking the step and the
 * captured Message supplying think text or content. Output goes to one of two places. When the
 * view model's cacheEnabled is set and enabled is not, the standalone avg panel views are updated;
 * in every other combination the newest message-list item is refreshed through notifyItemChanged.
 * Ids 0 and 1 show and refresh the think text, 2 collapses it to a short preview, 3 refreshes the
 * content, 4 refreshes the list and records a report, and any other id finishes the reply using
 * parts of both. Every step touches views, so it has to run on the UI thread.
 */
package app.chat.ui2;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.LiveData;

import app.coroutine.AppUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import ltd.finelink.chat.data.entities.LLM;
import ltd.finelink.chat.data.entities.Message;
import ltd.finelink.chat.data.entities.ReportChat;
import ltd.finelink.chat.ui.chat.Live2dChatActivity;

public final class ThinkUpdateTask implements Runnable {
    /**
     * Values 0 to 4 pick a streaming step; any other value, negatives included, runs the finishing
     * step.
     */
    public final int id;
    public final Live2dChatActivity activity;
    public final Message message;

    public ThinkUpdateTask(Live2dChatActivity live2dChatActivity, Message message, int i) {
        this.id = i;
        this.activity = live2dChatActivity;
        this.message = message;
    }

    @Override
    public final void run() {
        int i = this.id;
        String str = "";
        Message rec = this.message;
        Live2dChatActivity live2dChatActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = Live2dChatActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(live2dChatActivity, "this$0");
                Intrinsics.checkNotNullParameter(rec, "$rec");
                // The stop button appears as soon as thinking starts, whatever the display mode.
                AppCompatImageView ivStop = live2dChatActivity.getBinding().ivStop;
                Intrinsics.checkNotNullExpressionValue(ivStop, "ivStop");
                AppUtils.makeVisible(ivStop);
                // The panel test (cacheEnabled && !enabled) and the list test (enabled ||
                // !cacheEnabled) are exact complements, so in ids 0, 1 and 3 exactly one of the
                // two branches runs.
                if (live2dChatActivity.getViewModel().cacheEnabled && !live2dChatActivity.getViewModel().enabled) {
                    LinearLayout linearLayout = live2dChatActivity.getBinding().avgThinkHeader;
                    Intrinsics.checkNotNullExpressionValue(linearLayout, "avgThinkHeader");
                    AppUtils.makeVisible(linearLayout);
                    // A null think renders as an empty string, and the answer view is emptied so
                    // the panel shows only thinking at this point.
                    io.noties.markwon.Markwon thinkRenderer = live2dChatActivity.getThinkRenderer();
                    AppCompatTextView appCompatTextView = live2dChatActivity.getBinding().avgThinkTitle;
                    String think = rec.getThink();
                    if (think == null) {
                        think = "";
                    }
                    thinkRenderer.setMarkdown(appCompatTextView, think);
                    ScrollView scrollView = live2dChatActivity.getBinding().avgThinkScroll;
                    Intrinsics.checkNotNullExpressionValue(scrollView, "avgThinkScroll");
                    AppUtils.makeVisible(scrollView);
                    live2dChatActivity.getBinding().avgTextView.setText("");
                }
                if (live2dChatActivity.getViewModel().enabled || !live2dChatActivity.getViewModel().cacheEnabled) {
                    ChatMessageAdapterDelegate userAdapter = live2dChatActivity.getUserAdapter();
                    // The newest item is marked expanded, and the think_toggle Bundle reaches the
                    // adapter as a RecyclerView change payload rather than a plain full-item
                    // change.
                    Message message = (Message) kotlin.collections.CollectionsKt.getOrNull(userAdapter.items, live2dChatActivity.getUserAdapter().getItemCount() - 1);
                    if (message != null) {
                        message.setThinkExpanded(true);
                    }
                    ChatMessageAdapterDelegate userAdapter2 = live2dChatActivity.getUserAdapter();
                    int itemCount = live2dChatActivity.getUserAdapter().getItemCount() - 1;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("think_toggle", true);
                    userAdapter2.notifyItemChanged(itemCount, bundle);
                    return;
                }
                return;
            case 1:
                int i3 = Live2dChatActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(live2dChatActivity, "this$0");
                Intrinsics.checkNotNullParameter(rec, "$rec");
                // Same two-way split as id 0 but without revealing any views; only the think text
                // is rendered again.
                if (live2dChatActivity.getViewModel().cacheEnabled && !live2dChatActivity.getViewModel().enabled) {
                    io.noties.markwon.Markwon thinkRenderer2 = live2dChatActivity.getThinkRenderer();
                    AppCompatTextView appCompatTextView2 = live2dChatActivity.getBinding().avgThinkTitle;
                    String think2 = rec.getThink();
                    if (think2 != null) {
                        str = think2;
                    }
                    thinkRenderer2.setMarkdown(appCompatTextView2, str);
                    ScrollView scrollView2 = live2dChatActivity.getBinding().avgThinkScroll;
                    Intrinsics.checkNotNullExpressionValue(scrollView2, "avgThinkScroll");
                    // Posting defers ScrollToBottom until the current UI work, including the new
                    // text, has been handled.
                    scrollView2.post(new ScrollToBottom(scrollView2, 1));
                }
                if (live2dChatActivity.getViewModel().enabled || !live2dChatActivity.getViewModel().cacheEnabled) {
                    ChatMessageAdapterDelegate userAdapter3 = live2dChatActivity.getUserAdapter();
                    Message message2 = (Message) kotlin.collections.CollectionsKt.getOrNull(userAdapter3.items, live2dChatActivity.getUserAdapter().getItemCount() - 1);
                    if (message2 != null) {
                        message2.setThinkExpanded(true);
                    }
                    ChatMessageAdapterDelegate userAdapter4 = live2dChatActivity.getUserAdapter();
                    int itemCount2 = live2dChatActivity.getUserAdapter().getItemCount() - 1;
                    Bundle bundle2 = new Bundle();
                    bundle2.putBoolean("think_toggle", true);
                    userAdapter4.notifyItemChanged(itemCount2, bundle2);
                    return;
                }
                return;
            case 2:
                int i4 = Live2dChatActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(live2dChatActivity, "this$0");
                Intrinsics.checkNotNullParameter(rec, "$rec");
                AppCompatImageView ivStop2 = live2dChatActivity.getBinding().ivStop;
                Intrinsics.checkNotNullExpressionValue(ivStop2, "ivStop");
                AppUtils.makeVisible(ivStop2);
                // The hint changes as thinking ends; in list mode that and the stop button are the
                // only changes.
                live2dChatActivity.setHintText(2131886916);
                if (live2dChatActivity.getViewModel().cacheEnabled && !live2dChatActivity.getViewModel().enabled) {
                    ScrollView scrollView3 = live2dChatActivity.getBinding().avgThinkScroll;
                    Intrinsics.checkNotNullExpressionValue(scrollView3, "avgThinkScroll");
                    AppUtils.setGone(scrollView3);
                    // take(30) keeps at most 30 characters: a 45-character think shows its first
                    // 30, and a 12-character one shows all 12.
                    if (rec.getThink() != null) {
                        TextView textView = live2dChatActivity.getBinding().avgThinkText;
                        String think3 = rec.getThink();
                        Intrinsics.checkNotNull(think3);
                        textView.setText(kotlin.text.StringsKt.take(think3, 30));
                    }
                    // The arrow's running animation is cleared and its rotation reset to 0, so the
                    // collapsed header starts from its resting angle.
                    live2dChatActivity.getBinding().avgThinkArrow.clearAnimation();
                    live2dChatActivity.getBinding().avgThinkArrow.setRotation(0.0f);
                    return;
                }
                return;
            case 3:
                int i5 = Live2dChatActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(live2dChatActivity, "this$0");
                Intrinsics.checkNotNullParameter(rec, "$rec");
                if (live2dChatActivity.getViewModel().cacheEnabled && !live2dChatActivity.getViewModel().enabled) {
                    ScrollView scrollView4 = live2dChatActivity.getBinding().avgTextScroll;
                    Intrinsics.checkNotNullExpressionValue(scrollView4, "avgTextScroll");
                    // Content, not think text, is rendered into the answer view,
                    // updateSpeechDisplay is called with null, and the scroll to the bottom is
                    // posted after that.
                    live2dChatActivity.getThinkRenderer().setMarkdown(live2dChatActivity.getBinding().avgTextView, rec.getContent());
                    live2dChatActivity.updateSpeechDisplay((String) null);
                    scrollView4.post(new ScrollToBottom(scrollView4, 0));
                }
                if (live2dChatActivity.getViewModel().enabled || !live2dChatActivity.getViewModel().cacheEnabled) {
                    // Here the payload is the Message itself rather than a Bundle, and
                    // ChatTaskRunnable variant 1 is posted to the message list after the change.
                    live2dChatActivity.getUserAdapter().notifyItemChanged(live2dChatActivity.getUserAdapter().getItemCount() - 1, rec);
                    live2dChatActivity.getBinding().messageList.post(new ChatTaskRunnable(live2dChatActivity, 1));
                    return;
                }
                return;
            case 4:
                int i6 = Live2dChatActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(live2dChatActivity, "this$0");
                Intrinsics.checkNotNullParameter(rec, "$rec");
                // Refreshes the newest list item with no mode check. If errorState holds an LLM,
                // lastReport is then replaced with a record built from this message and that
                // model.
                live2dChatActivity.getUserAdapter().notifyItemChanged(live2dChatActivity.getUserAdapter().getItemCount() - 1, rec);
                LiveData<LLM> liveData = live2dChatActivity.getViewModel().errorState;
                if (liveData != null) {
                    LLM llm = (LLM) liveData.getValue();
                    if (llm != null) {
                        // Report type 0, stamped with the current time.
                        live2dChatActivity.lastReport = new ReportChat(rec.getId(), 0, rec.getContent(), llm.getLib(), llm.getModelType(), System.currentTimeMillis());
                        return;
                    }
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(live2dChatActivity, "this$0");
                Intrinsics.checkNotNullParameter(rec, "$rec");
                int i7 = Live2dChatActivity.defaultIndex;
                // The finishing step collapses think on the newest message when one exists and
                // refreshes that row with the toggle payload and then with the Message payload. It
                // renders the final content into the panel's answer view in either mode.
                ChatMessageAdapterDelegate userAdapter5 = live2dChatActivity.getUserAdapter();
                Message message3 = (Message) kotlin.collections.CollectionsKt.getOrNull(userAdapter5.items, live2dChatActivity.getUserAdapter().getItemCount() - 1);
                if (message3 != null) {
                    message3.setThinkExpanded(false);
                    ChatMessageAdapterDelegate userAdapter6 = live2dChatActivity.getUserAdapter();
                    int itemCount3 = live2dChatActivity.getUserAdapter().getItemCount() - 1;
                    Bundle bundle3 = new Bundle();
                    bundle3.putBoolean("think_toggle", true);
                    userAdapter6.notifyItemChanged(itemCount3, bundle3);
                }
                live2dChatActivity.getUserAdapter().notifyItemChanged(live2dChatActivity.getUserAdapter().getItemCount() - 1, rec);
                live2dChatActivity.getThinkRenderer().setMarkdown(live2dChatActivity.getBinding().avgTextView, rec.getContent());
                // ChatTaskRunnable variant 3 is posted to the answer scroll view so it runs after
                // the render.
                live2dChatActivity.getBinding().avgTextScroll.post(new ChatTaskRunnable(live2dChatActivity, 3));
                // Panel-only tidying hides the think scroll, calls updateSpeechDisplay with null
                // and refreshes the history preview.
                if (live2dChatActivity.getViewModel().cacheEnabled && !live2dChatActivity.getViewModel().enabled) {
                    ScrollView scrollView5 = live2dChatActivity.getBinding().avgThinkScroll;
                    Intrinsics.checkNotNullExpressionValue(scrollView5, "avgThinkScroll");
                    AppUtils.setGone(scrollView5);
                    live2dChatActivity.updateSpeechDisplay((String) null);
                    // toList hands the preview a separate list, so later adds or removals in the
                    // adapter's items do not change what it received.
                    live2dChatActivity.updateHistoryPreview(kotlin.collections.CollectionsKt.toList(live2dChatActivity.getUserAdapter().items));
                }
                // The report record is rebuilt as in id 4, so lastReport ends up holding the
                // finished content.
                LiveData<LLM> liveData2 = live2dChatActivity.getViewModel().errorState;
                if (liveData2 != null) {
                    LLM llm2 = (LLM) liveData2.getValue();
                    if (llm2 != null) {
                        live2dChatActivity.lastReport = new ReportChat(rec.getId(), 0, rec.getContent(), llm2.getLib(), llm2.getModelType(), System.currentTimeMillis());
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
