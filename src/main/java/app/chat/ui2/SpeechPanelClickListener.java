/*
 * A click handler for the input panel held in a DetailBinding, where action picks the behaviour: 0
 * picks an image, 1 removes the pending image, 2 sends typed text, 3 leaves voice input, and any
 * other value stops the current reply. The image branches share the activity's pendingImageUri
 * with the send branch, which attaches it to the outgoing Message.
 */
package app.chat.ui2;

import static app.coroutine.AppUtils.setGone;
import static app.coroutine.AppUtils.setVisible;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;

import app.context.AppContextKt;
import app.filter.SensitiveWords;
import app.inference.prompt.LlmEngine;
import app.runtime.AppRuntimeState;
import app.support.AudioFileStore;
import app.support.JsonHolder;
import app.support.ToastUtil;
import app.tokenizer.PrefsReader;

import com.github.houbb.sensitive.word.bs.SensitiveWordBs;

import java.util.Collection;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import ltd.finelink.chat.R;
import ltd.finelink.chat.data.entities.Chat;
import ltd.finelink.chat.data.entities.Message;
import ltd.finelink.chat.ui.chat.Live2dChatActivity;
import ltd.finelink.mmd.MMDGLSurfaceView;

import ui.binding.DetailBinding;

public final class SpeechPanelClickListener implements View.OnClickListener {
    public final int action;
    public final DetailBinding binding;
    public final Live2dChatActivity activity;

    /**
     * Both constructors set the same fields and take action explicitly; they differ only in
     * parameter order.
     */
    public SpeechPanelClickListener(DetailBinding binding, Live2dChatActivity activity, int action) {
        this.action = action;
        this.binding = binding;
        this.activity = activity;
    }

    public SpeechPanelClickListener(Live2dChatActivity activity, DetailBinding binding, int action) {
        this.action = action;
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                int defaultIndex = Live2dChatActivity.defaultIndex;
                Live2dChatActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                DetailBinding binding = this.binding;
                Intrinsics.checkNotNullParameter(binding, "$this_run");
                // Launches the image picker with input 0, then hides the overlay.
                activity.imagePicker.launch(0);
                LinearLayout linearLayout = binding.overlay;
                Intrinsics.checkNotNullExpressionValue(linearLayout, "llMore");
                setGone(linearLayout);
                return;
            }
            case 1: {
                int defaultIndex = Live2dChatActivity.defaultIndex;
                DetailBinding binding = this.binding;
                Intrinsics.checkNotNullParameter(binding, "$this_run");
                Live2dChatActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AppCompatImageView imagePreview = binding.icon1;
                imagePreview.setImageURI(null);
                // The file behind pendingImageUri is deleted before the reference is cleared, so
                // the removed attachment is not put on the next message. With no pending image,
                // only the views change.
                String imagePath = activity.pendingImageUri;
                if (imagePath != null) {
                    AudioFileStore.deleteFile(imagePath, true);
                }
                activity.pendingImageUri = null;
                AppCompatImageView imageRemove = binding.icon5;
                Intrinsics.checkNotNullExpressionValue(imageRemove, "ivImageRemove");
                setGone(imageRemove);
                setGone(imagePreview);
                AppCompatImageButton moreButton = binding.backButton;
                Intrinsics.checkNotNullExpressionValue(moreButton, "ivMore");
                setVisible(moreButton);
                return;
            }
            case 2: {
                int defaultIndex = Live2dChatActivity.defaultIndex;
                DetailBinding binding = this.binding;
                Intrinsics.checkNotNullParameter(binding, "$this_run");
                Live2dChatActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                CharSequence text = binding.inputText.getText();
                // Null or empty input does nothing.
                if (text != null && text.length() > 0) {
                    Lazy wordFilter = SensitiveWords.wordBs;
                    String word = text.toString();
                    Intrinsics.checkNotNullParameter(word, "word");
                    AppRuntimeState runtimeState = AppRuntimeState.instance;
                    String found = null;
                    // Sensitive-word checking runs only when the wordCheck preference is true and
                    // the text is non-empty, and the lazy filter is first read only on that path.
                    // Any matches are turned into JSON for the toast, and the message is not sent.
                    if (PrefsReader.getBoolean(AppContextKt.getAppContext(), "wordCheck", false) && word.length() > 0) {
                        Object value = SensitiveWords.wordBs.getValue();
                        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
                        Collection findAll = ((SensitiveWordBs) value).findAll(word);
                        Intrinsics.checkNotNull(findAll);
                        if (!findAll.isEmpty()) {
                            found = JsonHolder.getRuleGson().toJson(findAll);
                        }
                    }
                    if (found != null) {
                        ToastUtil.show(activity, activity.getString(R.string.sensitive_word_tips, found));
                    } else {
                        // Without a current chat nothing is sent. The message carries the text,
                        // the chat id, the current time and pendingImageUri, which may be null.
                        Chat chat = (Chat) activity.getViewModel().currentChat.getValue();
                        if (chat != null) {
                            activity.sendMessage(new Message(System.currentTimeMillis(), chat.getId(), text.toString(), System.currentTimeMillis(), true, false, "", null, null, activity.pendingImageUri, null));
                            return;
                        }
                        return;
                    }
                }
                return;
            }
            case 3: {
                Live2dChatActivity activity = this.activity;
                DetailBinding binding = this.binding;
                int defaultIndex = Live2dChatActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(binding, "$this_run");
                // The same stop sequence as leaving voice input on the main screen: the loading
                // count goes up, voiceStarted is cleared, speech state is reset, and then stopAsr
                // is called with ChatActionLambda action 5. The view swap hides scroll3 and icon6
                // and brings back the text input, send and more buttons.
                activity.updateLoadingCount(1);
                activity.voiceStarted = false;
                activity.resetSpeechState();
                activity.getViewModel().stopAsr(new ChatActionLambda(activity, 5));
                ScrollView scrollView = binding.scroll3;
                Intrinsics.checkNotNullExpressionValue(scrollView, "rvMessage");
                setGone(scrollView);
                AppCompatImageView inputIcon = binding.icon6;
                Intrinsics.checkNotNullExpressionValue(inputIcon, "ivInput");
                setGone(inputIcon);
                EditText editText = binding.inputText;
                Intrinsics.checkNotNullExpressionValue(editText, "tvMessage");
                setVisible(editText);
                AppCompatImageButton sendButton = binding.sendButton;
                Intrinsics.checkNotNullExpressionValue(sendButton, "sendButton");
                setVisible(sendButton);
                AppCompatImageButton moreButton = activity.getBinding().backButton;
                Intrinsics.checkNotNullExpressionValue(moreButton, "ivMore");
                setVisible(moreButton);
                return;
            }
            default: {
                int defaultIndex = Live2dChatActivity.defaultIndex;
                Live2dChatActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                DetailBinding binding = this.binding;
                Intrinsics.checkNotNullParameter(binding, "$this_run");
                // Stopping a reply takes the same steps as a hard speech interrupt: the engine is
                // reset if there is one, and TTS and generation are stopped. The stop icon is then
                // hidden and speech state reset.
                LlmEngine llmEngine = activity.getViewModel().llmEngine;
                if (llmEngine != null) {
                    llmEngine.reset();
                }
                activity.getViewModel().stopTts();
                activity.stopGeneration();
                AppCompatImageView stopIcon = binding.icon7;
                Intrinsics.checkNotNullExpressionValue(stopIcon, "ivStop");
                setGone(stopIcon);
                activity.resetSpeechState();
                // The model's lip-sync playlist is stopped and cleared only when suppressed is
                // set.
                if (activity.getViewModel().suppressed) {
                    MMDGLSurfaceView modelView = binding.modelView;
                    modelView.lipSyncPlaylistStop();
                    modelView.lipSyncPlaylistClear();
                    return;
                }
                return;
            }
        }
    }
}
