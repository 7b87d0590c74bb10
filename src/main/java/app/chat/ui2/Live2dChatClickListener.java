/*
 * A click handler shared by the chat screen's buttons, where action picks the behaviour: opening
 * character selection, requesting camera or microphone permission, showing the message action
 * popup, leaving voice input, toggling the detail panel, toggling TTS playback, or switching the
 * model display mode. Each branch works through the activity's binding and view model. The
 * permission branches build a PermissionRequester and pass a ChatActionLambda to it as the granted
 * listener.
 */
package app.chat.ui2;

import static app.coroutine.AppUtils.setGone;
import static app.coroutine.AppUtils.setVisible;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import kotlin.collections.CollectionsKt;
import app.grant.PermissionRequester;

import kotlin.jvm.internal.Intrinsics;

import ltd.finelink.chat.R;
import ltd.finelink.chat.data.entities.Chat;
import ltd.finelink.chat.data.entities.Message;
import ltd.finelink.chat.ui.chat.CharacterSelectActivity;
import ltd.finelink.chat.ui.chat.Live2dChatActivity;

public final class Live2dChatClickListener implements View.OnClickListener {
    /**
     * 0 character select, 1 camera, 2 popup, 3 microphone, 4 stop voice, 5 detail panel, 6 TTS, 7
     * simple, 8 chibi, and any other value fullbody.
     */
    public final int action;
    public final Live2dChatActivity activity;

    public Live2dChatClickListener(Live2dChatActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                int defaultIndex = Live2dChatActivity.defaultIndex;
                Live2dChatActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Chat value = (Chat) activity.getViewModel().currentChat.getValue();
                // Without a current chat the click does nothing. characterId is added only when
                // the chat has a character, so that extra may be absent.
                if (value != null) {
                    Intent intent = new Intent(activity, CharacterSelectActivity.class);
                    intent.addFlags(268435456);
                    intent.putExtra("chatId", value.getId());
                    Number character = value.getCharacter();
                    if (character != null) {
                        intent.putExtra("characterId", character.longValue());
                    }
                    activity.startActivity(intent);
                    return;
                }
                return;
            }
            case 1: {
                int defaultIndex = Live2dChatActivity.defaultIndex;
                Live2dChatActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The request is dispatched only after the permission, the rationale text and the
                // granted listener (ChatActionLambda action 3) are set.
                PermissionRequester permissionRequester = new PermissionRequester();
                permissionRequester.request("android.permission.CAMERA");
                permissionRequester.setRationale(R.string.camera_permission_explanation);
                permissionRequester.setGrantedListener(new ChatActionLambda(activity, 3));
                permissionRequester.dispatch();
                return;
            }
            case 2: {
                int defaultIndex = Live2dChatActivity.defaultIndex;
                Live2dChatActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // A new popup is inflated on each click. Each of its four icons gets a
                // PopupMenuClickListener that holds this same window, with indices 0 to 3 for
                // img_regenerate, img_edit, img_copy and img_delete.
                View popupView = activity.getLayoutInflater().inflate(R.layout.window_popup_view, null);
                PopupWindow popupWindow = new PopupWindow(popupView, -2, -2, true);
                popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                popupWindow.setOutsideTouchable(true);
                popupView.findViewById(R.id.img_regenerate).setOnClickListener(new PopupMenuClickListener(popupWindow, activity, 0));
                popupView.findViewById(R.id.img_edit).setOnClickListener(new PopupMenuClickListener(popupWindow, activity, 1));
                popupView.findViewById(R.id.img_copy).setOnClickListener(new PopupMenuClickListener(popupWindow, activity, 2));
                popupView.findViewById(R.id.img_delete).setOnClickListener(new PopupMenuClickListener(popupWindow, activity, 3));
                // Anchors the popup below button2 with a vertical offset of 4 pixels.
                popupWindow.showAsDropDown(activity.getBinding().button2, 0, 4, 8388613);
                return;
            }
            case 3: {
                int defaultIndex = Live2dChatActivity.defaultIndex;
                Live2dChatActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // With models available, the microphone permission is requested and
                // ChatActionLambda action 6 is its granted listener. Otherwise a dialog titled
                // voice_converter_title is shown, passing ChatActionLambda action 7 and
                // SharedResourceFactory.EMPTY_THIRD.
                if (activity.getViewModel().hasModels) {
                    PermissionRequester permissionRequester = new PermissionRequester();
                    permissionRequester.request("android.permission.RECORD_AUDIO");
                    permissionRequester.setRationale(R.string.record_permission_explanation);
                    permissionRequester.setGrantedListener(new ChatActionLambda(activity, 6));
                    permissionRequester.dispatch();
                    return;
                }
                activity.showDialog(R.string.voice_converter_title, new ChatActionLambda(activity, 7), SharedResourceFactory.EMPTY_THIRD);
                return;
            }
            case 4: {
                Live2dChatActivity activity = this.activity;
                int defaultIndex = Live2dChatActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Leaving voice input: the loading count is raised before stopAsr, which gets
                // ChatActionLambda action 8. voiceStarted is cleared before resetSpeechState, the
                // same order as the error path in AsrResultRunnable.
                activity.updateLoadingCount(1);
                activity.voiceStarted = false;
                activity.resetSpeechState();
                activity.getViewModel().stopAsr(new ChatActionLambda(activity, 8));
                // The speech display and stop button are hidden and the speech text cleared, while
                // the text input, more and send buttons are shown again.
                AppCompatTextView speechDisplay = activity.getBinding().label7;
                Intrinsics.checkNotNullExpressionValue(speechDisplay, "tvSpeechDisplay");
                setGone(speechDisplay);
                AppCompatImageButton speechStopButton = activity.getBinding().button4;
                Intrinsics.checkNotNullExpressionValue(speechStopButton, "ivSpeechStop");
                setGone(speechStopButton);
                activity.getBinding().button3.clearAnimation();
                activity.getBinding().label7.setText("");
                EditText editText = activity.getBinding().inputText;
                Intrinsics.checkNotNullExpressionValue(editText, "tvMessage");
                setVisible(editText);
                AppCompatImageButton moreButton = activity.getBinding().backButton;
                Intrinsics.checkNotNullExpressionValue(moreButton, "ivMore");
                setVisible(moreButton);
                AppCompatImageButton sendButton = activity.getBinding().sendButton;
                Intrinsics.checkNotNullExpressionValue(sendButton, "sendButton");
                setVisible(sendButton);
                return;
            }
            case 5: {
                int defaultIndex = Live2dChatActivity.defaultIndex;
                Live2dChatActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // If the detail scroll is visible, it is hidden and the avatar view turns back to
                // 0 degrees. Otherwise the scroll is shown and the avatar turns to 90 degrees.
                // Both animations last 150 ms.
                if (activity.getBinding().detailScroll.getVisibility() == 0) {
                    activity.getBinding().avatar.animate().rotation(0.0f).setDuration(150L).start();
                    ScrollView scrollView = activity.getBinding().detailScroll;
                    Intrinsics.checkNotNullExpressionValue(scrollView, "avgThinkScroll");
                    setGone(scrollView);
                    return;
                }
                activity.getBinding().avatar.animate().rotation(90.0f).setDuration(150L).start();
                ScrollView scrollView = activity.getBinding().detailScroll;
                Intrinsics.checkNotNullExpressionValue(scrollView, "avgThinkScroll");
                setVisible(scrollView);
                return;
            }
            case 6: {
                int defaultIndex = Live2dChatActivity.defaultIndex;
                Live2dChatActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The view model's index marks the message to play. When it is in range, the click
                // toggles that message: if it is playing, TTS stops; otherwise it is spoken with a
                // ScrollToMessageAction callback.
                int playingIndex = activity.getViewModel().index;
                if (playingIndex >= 0 && playingIndex < activity.getUserAdapter().getItemCount()) {
                    Message message = (Message) CollectionsKt.getOrNull(activity.getUserAdapter().items, playingIndex);
                    if (message != null) {
                        if (message.getPlay()) {
                            message.setPlay(false);
                            activity.setTtsPlaying(false);
                            activity.getViewModel().stopTts();
                            return;
                        }
                        message.setPlay(true);
                        activity.setTtsPlaying(true);
                        // Both play paths set the message's play flag and ttsPlaying to true and
                        // clear voiceMode before calling speak.
                        activity.getViewModel().voiceMode = false;
                        activity.getViewModel().speak(message.getContent(), new ScrollToMessageAction(activity, message, 0));
                        return;
                    }
                    return;
                } else if (activity.getUserAdapter().getItemCount() > 0) {
                    int lastIndex = activity.getUserAdapter().getItemCount() - 1;
                    Message message = (Message) CollectionsKt.getOrNull(activity.getUserAdapter().items, lastIndex);
                    if (message != null) {
                        message.setPlay(true);
                        activity.setTtsPlaying(true);
                        activity.getViewModel().voiceMode = false;
                        activity.getViewModel().index = lastIndex;
                        activity.getViewModel().speak(message.getContent(), SharedResourceFactory.EMPTY_FOURTH);
                        return;
                    }
                    return;
                } else {
                    return;
                }
            }
            case 7: {
                int defaultIndex = Live2dChatActivity.defaultIndex;
                Live2dChatActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Actions 7, 8 and the default differ only in the mode string passed to
                // applyDisplayMode.
                activity.applyDisplayMode("simple");
                return;
            }
            case 8: {
                int defaultIndex = Live2dChatActivity.defaultIndex;
                Live2dChatActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.applyDisplayMode("chibi");
                return;
            }
            default: {
                int defaultIndex = Live2dChatActivity.defaultIndex;
                Live2dChatActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.applyDisplayMode("fullbody");
                return;
            }
        }
    }
}
