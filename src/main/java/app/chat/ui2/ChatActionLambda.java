/*
 * Runs one of several no-argument chat-screen actions as a Kotlin Function0, and the id fixed at
 * construction chooses which one. invoke either builds and returns an object (a
 * ChatMessageAdapterDelegate, a MessageAdapter, a Markdown renderer or a LoadingDialog) or
 * delegates to invoke_2 and returns Unit. invoke_2 holds the side effects: it queues UI tasks,
 * launches the audio picker, wipes the current conversation from memory, database and playback,
 * switches the input bar into voice mode, opens chat settings, lowers the loading counter and
 * reacts to a failed speaker state. Every action works on the one Live2dChatActivity given to the
 * constructor.
 */
package app.chat.ui2;

import android.content.Intent;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.AppContainer;
import app.data.dao.MessageDao;
import dialogs.LoadingDialog;
import app.inference.prompt.LlmEngine;
import app.coroutines.JobOwner;
import app.speaker.SpeakerState;
import app.tts3.TtsEngine;
import app.context.AppContextKt;
import app.coroutine.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ltd.finelink.chat.data.entities.Chat;
import ltd.finelink.chat.ui.chat.ChatSettingActivity;
import ltd.finelink.chat.ui.chat.Live2dChatActivity;

public final class ChatActionLambda extends Lambda implements Function0 {
    /**
     * Each value from 0 to 11 has its own branch in invoke, and any other value, negatives
     * included, yields a new LoadingDialog.
     */
    public final int id;
    public final Live2dChatActivity activity;

    public ChatActionLambda(Live2dChatActivity live2dChatActivity, int i) {
        super(0);
        this.id = i;
        this.activity = live2dChatActivity;
    }

    @Override
    public final Object invoke() {
        // Returned for every side-effect id, so the Function0 contract of producing a value holds
        // even when the action has no result.
        Unit unit = Unit.INSTANCE;
        int i = this.id;
        Live2dChatActivity live2dChatActivity = this.activity;
        // Ids 0, 1, 9 and the default create and return objects; ids 2–8, 10 and 11 only run
        // invoke_2 and return Unit.
        switch (i) {
            case 0:
                return new ChatMessageAdapterDelegate(live2dChatActivity, live2dChatActivity);
            case 1:
                return new MessageAdapter(live2dChatActivity);
            case 2:
                invoke_2();
                return unit;
            case 3:
                invoke_2();
                return unit;
            case 4:
                invoke_2();
                return unit;
            case 5:
                invoke_2();
                return unit;
            case 6:
                invoke_2();
                return unit;
            case 7:
                invoke_2();
                return unit;
            case 8:
                invoke_2();
                return unit;
            case 9:
                // Builds a Markwon renderer tied to the activity, registering the table, HTML and
                // Glide image plugins in that order before build().
                io.noties.markwon.Markwon.Builder usePlugin = io.noties.markwon.Markwon.builder(live2dChatActivity);
                usePlugin.usePlugin(io.noties.markwon.ext.tables.TablePlugin.create(live2dChatActivity));
                usePlugin.usePlugin(io.noties.markwon.html.HtmlPlugin.create());
                usePlugin.usePlugin(io.noties.markwon.image.glide.GlideImagesPlugin.create(live2dChatActivity));
                return usePlugin.build();
            case 10:
                invoke_2();
                return unit;
            case 11:
                invoke_2();
                return unit;
            default:
                return new LoadingDialog(live2dChatActivity);
        }
    }

    /**
     * Ids 0, 1 and 9 have no branch here, so if this public method were called with them directly
     * they would fall into the default branch together with 11.
     */
    public final void invoke_2() {
        switch (this.id) {
            case 2:
                Live2dChatActivity live2dChatActivity = this.activity;
                // Queues ChatTaskRunnable variant 2 on the UI thread instead of running it inline;
                // id 10 does the same with variant 4.
                live2dChatActivity.runOnUiThread(new ChatTaskRunnable(live2dChatActivity, 2));
                return;
            case 3:
                this.activity.audioPicker.launch(100);
                return;
            case 4:
                Live2dChatActivity live2dChatActivity2 = this.activity;
                // Clears the conversation in a fixed order. The in-memory history and both
                // adapters go first, sharing one empty list. The engine, the stored messages, the
                // running session, speech output and the think buffer follow.
                live2dChatActivity2.chatHistory.clear();
                MessageAdapter historyAdapter = live2dChatActivity2.getHistoryAdapter();
                java.util.List emptyList = kotlin.collections.CollectionsKt.emptyList();
                historyAdapter.setItems(emptyList);
                live2dChatActivity2.getUserAdapter().setItems(emptyList);
                LlmEngine llmEngine = live2dChatActivity2.getViewModel().llmEngine;
                // The engine may not exist yet; restart is then skipped while the rest of the
                // clearing still runs.
                if (llmEngine != null) {
                    llmEngine.restart();
                }
                Chat chat = (Chat) live2dChatActivity2.getViewModel().currentChat.getValue();
                // Database work happens only when a chat is selected; with no current chat the
                // delete, the preview reset and the repost are all skipped.
                if (chat != null) {
                    // Delete all stored messages of this chat
                    MessageDao messageDao = AppContainer.getDatabase().messageDao();
                    // Uses the DAO's shared prepared statement directly, binding the chat id to
                    // its first parameter.
                    long chatId = chat.getId();
                    RoomDatabase db = messageDao.__db;
                    // Throws if the calling thread is inside a coroutine-based Room transaction,
                    // since this blocking path cannot join one.
                    db.assertNotSuspendingTransaction();
                    SharedSQLiteStatement deleteStatement = messageDao.sharedStatement;
                    // acquire hands out a pooled statement that has to go back through release.
                    // The outer finally returns it even if the delete or the transaction throws.
                    SupportSQLiteStatement statement = deleteStatement.acquire();
                    statement.bindLong(1, chatId);
                    try {
                        // The delete counts as committed only once setTransactionSuccessful is
                        // reached. If executeUpdateDelete throws, endTransaction rolls it back and
                        // the exception leaves this action before the session and speech steps
                        // run.
                        db.beginTransaction();
                        try {
                            statement.executeUpdateDelete();
                            db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();
                        }
                    } finally {
                        deleteStatement.release(statement);
                    }
                    // With the rows gone, the chat's last-message preview is blanked and saved.
                    // postValue then republishes the same Chat object so observers refresh;
                    // LiveData accepts postValue from any thread.
                    chat.setLastMessage("");
                    AppContainer.getDatabase().chatDao().updateChats(chat);
                    live2dChatActivity2.getViewModel().currentChat.postValue(chat);
                }
                TtsChatViewModel viewModel = live2dChatActivity2.getViewModel();
                // The running flag drops before the job is touched, and the job is cancelled only
                // when it exists and is still active.
                viewModel.sessionRunning = false;
                JobOwner jobOwner = viewModel.sessionJob;
                if (jobOwner != null && jobOwner.getJob().isActive()) {
                    JobOwner.cancel(jobOwner);
                }
                // Stops speech that is playing; if either the engine or its TextToSpeech is
                // absent, nothing is stopped.
                TtsEngine ttsEngine = viewModel.ttsEngine;
                if (ttsEngine != null) {
                    TextToSpeech tts = ttsEngine.tts;
                    if (tts != null) {
                        tts.stop();
                    }
                }
                StringBuilder sb = live2dChatActivity2.thinkBuffer;
                Intrinsics.checkNotNullParameter(sb, "<this>");
                // setLength(0) empties the buffer in place, so any other code holding this same
                // StringBuilder also sees it empty.
                sb.setLength(0);
                return;
            case 5:
                int i = Live2dChatActivity.defaultIndex;
                // Ids 5 and 8 both lower the activity's loading counter by exactly one.
                this.activity.updateLoadingCount(-1);
                return;
            case 6:
                int i2 = Live2dChatActivity.defaultIndex;
                Live2dChatActivity live2dChatActivity3 = this.activity;
                // Enters voice mode by starting voice input, hiding the text field, the more
                // button and the send button, and showing an emptied speech display and a stop
                // button.
                live2dChatActivity3.startVoiceInput();
                EditText editText = live2dChatActivity3.getBinding().tvMessage;
                Intrinsics.checkNotNullExpressionValue(editText, "tvMessage");
                AppUtils.setGone(editText);
                AppCompatImageButton appCompatImageButton = live2dChatActivity3.getBinding().ivMore;
                Intrinsics.checkNotNullExpressionValue(appCompatImageButton, "ivMore");
                AppUtils.setGone(appCompatImageButton);
                AppCompatImageButton appCompatImageButton2 = live2dChatActivity3.getBinding().sendButton;
                Intrinsics.checkNotNullExpressionValue(appCompatImageButton2, "sendButton");
                AppUtils.setGone(appCompatImageButton2);
                AppCompatTextView appCompatTextView = live2dChatActivity3.getBinding().tvSpeechDisplay;
                Intrinsics.checkNotNullExpressionValue(appCompatTextView, "tvSpeechDisplay");
                AppUtils.makeVisible(appCompatTextView);
                live2dChatActivity3.getBinding().tvSpeechDisplay.setText("");
                AppCompatImageButton appCompatImageButton3 = live2dChatActivity3.getBinding().ivSpeechStop;
                Intrinsics.checkNotNullExpressionValue(appCompatImageButton3, "ivSpeechStop");
                AppUtils.makeVisible(appCompatImageButton3);
                // When the animation loads it starts on the speech icon. speechAnimation keeps the
                // loaded animation, or null if loading returned nothing.
                Animation loadAnimation = AnimationUtils.loadAnimation(live2dChatActivity3, ltd.finelink.chat.R.anim.speech_anim);
                if (loadAnimation != null) {
                    live2dChatActivity3.getBinding().speechIcon.startAnimation(loadAnimation);
                } else {
                    loadAnimation = null;
                }
                live2dChatActivity3.speechAnimation = loadAnimation;
                return;
            case 7:
                Live2dChatActivity live2dChatActivity4 = this.activity;
                Chat chat2 = (Chat) live2dChatActivity4.getViewModel().currentChat.getValue();
                // Settings open only when a chat is selected, and the new activity gets the chat
                // id under the extra key id.
                if (chat2 != null) {
                    Intent intent = new Intent(live2dChatActivity4, ChatSettingActivity.class);
                    intent.addFlags(268435456);
                    intent.putExtra("id", chat2.getId());
                    live2dChatActivity4.startActivity(intent);
                    return;
                }
                return;
            case 8:
                int i3 = Live2dChatActivity.defaultIndex;
                this.activity.updateLoadingCount(-1);
                return;
            case 10:
                Live2dChatActivity live2dChatActivity5 = this.activity;
                live2dChatActivity5.runOnUiThread(new ChatTaskRunnable(live2dChatActivity5, 4));
                return;
            // Id 11 sets the audio mode to 3 with speakerphone on and lowers the loading counter.
            // It then reads the view model's sentenceSplitter state, and only a Failed state
            // triggers the reset and a message.
            default:
                ((AudioManager) AppContextKt.getAppContext().getSystemService("audio")).setMode(3);
                ((AudioManager) AppContextKt.getAppContext().getSystemService("audio")).setSpeakerphoneOn(true);
                Live2dChatActivity live2dChatActivity6 = this.activity;
                int i4 = Live2dChatActivity.defaultIndex;
                live2dChatActivity6.updateLoadingCount(-1);
                SpeakerState state = this.activity.getViewModel().sentenceSplitter;
                if (state instanceof Failed) {
                    // Voice is marked as not started and the speech state is reset before the
                    // error message is queued.
                    this.activity.voiceStarted = false;
                    this.activity.resetSpeechState();
                    Live2dChatActivity live2dChatActivity7 = this.activity;
                    String reason = ((Failed) state).reason;
                    // Starts from the fallback message resource, which is replaced only when the
                    // reason is speaker_no_profile or speaker_no_model; each of those has its own
                    // resource.
                    int i5 = 2131886910;
                    // Switches on the string through its hashCode and then confirms with equals,
                    // so a different string with a colliding hash keeps the fallback.
                    // speaker_init_failed matches its case but leaves i5 untouched and gets the
                    // same message as any unknown reason. For example, speaker_no_model hashes to
                    // 522499947, equals succeeds and i5 becomes 2131886864.
                    switch (reason.hashCode()) {
                        case -1925104277:
                            if (reason.equals("speaker_no_profile")) {
                                i5 = 2131886865;
                                break;
                            }
                            break;
                        case -1415704052:
                            reason.equals("speaker_init_failed");
                            break;
                        case 522499947:
                            if (reason.equals("speaker_no_model")) {
                                i5 = 2131886864;
                                break;
                            }
                            break;
                    }
                    // The message is shown by a task queued on the UI thread.
                    live2dChatActivity7.runOnUiThread(new ShowMessageTask(live2dChatActivity7, i5));
                }
                return;
        }
    }
}
