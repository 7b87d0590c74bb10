/*
 * Routes callbacks from the chat screen into Live2dChatActivity, with the int mode fixed at
 * construction choosing what invoke does with its one argument. Modes 0 and 5 take a Chat: 0
 * reacts to a switch from the view model's current chat to the new one, and 5 redraws the header,
 * preview card and system prompt. Modes 1 and 4 take speech text, 2 an edited Message, 3 a loaded
 * LLM, 6 a message list, 7 a playback flag, and any other mode a loading count. The modes share
 * state only through the activity, its binding, its adapters and its view model.
 */
package app.chat.ui2;

import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import app.data.dao.MessageDao;
import app.database.AppContainer;
import app.inference.prompt.MessageData;
import app.inference.prompt.MessageRole;
import com.jayway.jsonpath.DocumentContext;
import app.render.Live2dManager;
import speech.VoskModelList;
import speech.WenetModelList;
import app.support.JsonExtensionsKt;
import app.coroutine.AppUtils;
import dev.langchain4j.model.input.Prompt;
import dev.langchain4j.model.input.PromptTemplate;
import dialogs.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import ltd.finelink.chat.R;
import ltd.finelink.chat.data.entities.Chat;
import ltd.finelink.chat.data.entities.LLM;
import ltd.finelink.chat.data.entities.Live2dModel;
import ltd.finelink.chat.data.entities.Message;
import ltd.finelink.chat.ui.chat.Live2dChatActivity;
import ltd.finelink.chat.ui.widget.video.render.VideoTextureView;
import ltd.finelink.mmd.MMDGLSurfaceView;

public final class Live2dChatHandler extends Lambda implements Function1 {
    /**
     * Selects the branch in invoke, onSpeechText and onChatChanged, so each instance handles one
     * callback kind for its whole life.
     */
    public final int mode;
    public final Live2dChatActivity activity;


    public Live2dChatHandler(Live2dChatActivity activity, int mode) {
        super(1);
        this.mode = mode;
        this.activity = activity;
    }

    
    /**
     * Invoke sends mode 1 to case 1 and mode 4 to the default branch; no other mode calls this.
     */
    public final void onSpeechText(String it) {
        switch (this.mode) {

        default:
        // Text is queued for lip sync on the mmdSurfaceView only while suppressed is set, the same
        // flag that picks the mmd surface for shutdown in onChatChanged.
        if (this.activity.getViewModel().suppressed) {
                        this.activity.getBinding().mmdSurfaceView.lipSyncPlaylistAdd(it);
        }
        return;
        case 1: 
            Intrinsics.checkNotNullParameter(it, "it");
            // Only an empty string triggers the check; hasModels becomes true when VoskModelList
            // or WenetModelList returns a non-empty list, and false otherwise.
            if (it.length() == 0) {
                boolean hasModels = false;
                if (!VoskModelList.listVoskModels().isEmpty() || !WenetModelList.listWenetModels().isEmpty()) {
                    hasModels = true;
                }
                this.activity.getViewModel().hasModels = hasModels;
            }
            return;
        }
        
    }

    
    /**
     * Invoke sends mode 0 to case 0 and mode 5 to the default branch.
     */
    public final void onChatChanged(Chat chat) {
        switch (this.mode) {

        case 0: {
        Intrinsics.checkNotNullParameter(chat, "it");
        // The avatar is read only after applyChat, so any avatar change that applyChat makes
        // reaches the adapter.
        this.activity.getViewModel().applyChat(chat);
        this.activity.getUserAdapter().imageUrl = this.activity.getViewModel().avatar;
        ChatMessageAdapterDelegate userAdapter = this.activity.getUserAdapter();
        String characterName = chat.getCharacterName();
        userAdapter.getClass();
        Intrinsics.checkNotNullParameter(characterName, "<set-?>");
        userAdapter.userName = characterName;
        // currentChat still holds the previous chat here, because the new one is posted only at
        // the end, so every comparison below is old versus new; when currentChat is null none of
        // them runs.
        Chat currentChat = (Chat) this.activity.getViewModel().currentChat.getValue();
        if (currentChat != null) {
            GLSurfaceView live2dSurfaceView;
            
            // Entering the animated mode starts one renderer, chosen by the stored model's type: 0
            // the live2d surface, 2 the mmd surface, and any other type the digital video view.
            if (!currentChat.getLive2dChat() && chat.getLive2dChat()) {
                Number modelNumber = chat.getModel();
                if (modelNumber != null) {
                    long modelId = modelNumber.longValue();
                    Live2dModel model = AppContainer.getDatabase().live2dModelDao().getById(modelId);
                    if (model != null) {
                        if (model.getType() == 0) {
                            this.activity.initLive2dRenderer();
                            this.activity.applyLive2dSettings();
                            this.activity.getBinding().live2dSurfaceView.onResume();
                        } else {
                            if (model.getType() == 2) {
                                this.activity.getBinding().mmdSurfaceView.startAnimation();
                            } else {
                                this.activity.initDigitalRenderer();
                        VideoTextureView digitalSurfaceView2 = this.activity.getBinding().digitalSurfaceView;
                        digitalSurfaceView2.onResume();
                            }
                        }
                    }
                }
                // A chat with no model id falls back to the live2d renderer, but a model id whose
                // row is missing starts nothing.
                if (chat.getModel() == null) {
                    this.activity.initLive2dRenderer();
                    this.activity.applyLive2dSettings();
                    this.activity.getBinding().live2dSurfaceView.onResume();
                }
            }
            // A different model id or background hides the live2d surface, whichever renderer the
            // new chat uses.
            if (!Intrinsics.areEqual(currentChat.getModel(), chat.getModel()) || !Intrinsics.areEqual(currentChat.getBackground(), chat.getBackground())) {
                GLSurfaceView gLSurfaceView = this.activity.getBinding().live2dSurfaceView;
                Intrinsics.checkNotNullExpressionValue(gLSurfaceView, "live2dSurfaceView");
                AppUtils.setGone(gLSurfaceView);
            }
            // Leaving the animated mode stops the renderer that the view model flags mark:
            // disabled means the digital view and suppressed the mmd surface; otherwise it is the
            // live2d surface, whose shared Live2dManager instance is also released.
            if (currentChat.getLive2dChat() && !chat.getLive2dChat()) {
                if (this.activity.getViewModel().disabled) {
                    VideoTextureView videoTextureView = this.activity.getBinding().digitalSurfaceView;
                    Intrinsics.checkNotNullExpressionValue(videoTextureView, "digitalSurfaceView");
                    AppUtils.setGone(videoTextureView);
                    this.activity.getBinding().digitalSurfaceView.onPause();
                } else if (this.activity.getViewModel().suppressed) {
                    MMDGLSurfaceView mMDGLSurfaceView = this.activity.getBinding().mmdSurfaceView;
                    Intrinsics.checkNotNullExpressionValue(mMDGLSurfaceView, "mmdSurfaceView");
                    AppUtils.setGone(mMDGLSurfaceView);
                    this.activity.getBinding().mmdSurfaceView.stopAnimation();
                } else {
                    live2dSurfaceView = this.activity.getBinding().live2dSurfaceView;
                    Intrinsics.checkNotNullExpressionValue(live2dSurfaceView, "live2dSurfaceView");
                    AppUtils.setGone(live2dSurfaceView);
                    this.activity.getBinding().live2dSurfaceView.onPause();
                    Live2dManager.getInstance().release();
                }
            }
            // Renames messages in place and reposts the same list so observers redraw; an empty
            // new name leaves that side alone. For example, character name "Ava" with an empty
            // user name renames only the AI messages.
            if (!Intrinsics.areEqual(currentChat.getUserName(), chat.getUserName()) || !Intrinsics.areEqual(currentChat.getCharacterName(), chat.getCharacterName())) {
                List<Message> list = (List<Message>) this.activity.getViewModel().messages.getValue();
                if (list != null) {
                    for (Message it : list) {
                        if (chat.getCharacterName().length() > 0 && it.isAI()) {
                            it.setName(chat.getCharacterName());
                        }
                        if (chat.getUserName().length() > 0 && !it.isAI()) {
                            it.setName(chat.getUserName());
                        }
                    }
                    this.activity.getViewModel().messages.postValue(list);
                }
            }
        }
        // Posting last keeps the comparisons above on the previous chat; postValue delivers the
        // new value later on the main thread.
        Live2dChatActivity.sendFirstMessage(this.activity, chat);
        this.activity.getViewModel().currentChat.postValue(chat);
        return;
        }
        default: {
        // This branch copies the chat's flags onto view-model fields that other modes read, such
        // as cacheEnabled and enabled in the playback branch of invoke.
        Intrinsics.checkNotNull(chat);
        this.activity.getViewModel().cacheEnabled = chat.getLive2dChat();
        this.activity.getViewModel().voiceMode = chat.getVoiceMode();
        this.activity.getViewModel().enabled = chat.getDialogMode();
        // the voice-stop flag is read but not stored
        chat.getVoiceStop();
        this.activity.getViewModel().motionMode = chat.getMotionMode();
        this.activity.updateModeButtons(chat.getLive2dChat(), chat.getDialogMode());
        this.activity.getUserAdapter().imageUrl = this.activity.getViewModel().avatar;
        MessageAdapter historyAdapter = this.activity.getHistoryAdapter();
        historyAdapter.aiDisplayName = this.activity.getString(2131886127);
        MessageAdapter historyAdapter2 = this.activity.getHistoryAdapter();
        historyAdapter2.userDisplayName = this.activity.getString(2131886645);
        // The character name falls back to the view model's default name; if both are empty, the
        // adapter keeps its previous userName.
        if (chat.getCharacterName().length() > 0) {
            this.activity.getUserAdapter().userName = chat.getCharacterName();
        } else if (this.activity.getViewModel().defaultCharacterName.length() > 0) {
            this.activity.getUserAdapter().userName = this.activity.getViewModel().defaultCharacterName;
        }
        // Unlike the adapter name, the title has a third fallback: the string resource also used
        // as the default AI name.
        if (chat.getCharacterName().length() > 0) {
            this.activity.getBinding().tvTitle.setText(chat.getCharacterName());
        } else if (this.activity.getViewModel().defaultCharacterName.length() > 0) {
            this.activity.getBinding().tvTitle.setText(this.activity.getViewModel().defaultCharacterName);
        } else {
            this.activity.getBinding().tvTitle.setText(this.activity.getString(2131886127));
        }
        String avatar = this.activity.getViewModel().avatar;
        BaseRequestOptions errorOptions = new RequestOptions().centerInside();
        RequestOptions avatarOptions = (RequestOptions) errorOptions;
        // A null or blank avatar loads the drawable resource instead; both requests use
        // centerInside.
        if (avatar != null && !StringsKt.isBlank(avatar)) {
            Glide.with(this.activity).load(avatar).apply(avatarOptions).into(this.activity.getBinding().avgAvatar);
        } else {
            RequestManager requestManager = Glide.with(this.activity);
            Integer defaultAvatar = 2131230842;
            RequestBuilder requestBuilder = requestManager.as(Drawable.class);
            requestBuilder.load(defaultAvatar).apply(avatarOptions).into(this.activity.getBinding().avgAvatar);
        }
        if (!StringsKt.isBlank(chat.getLastMessage())) {
            // The preview shows the stored last message with think tags stripped, while the
            // reasoning comes from the think column of the newest AI message looked up below.
            this.activity.getThinkRenderer().setMarkdown(this.activity.getBinding().avgContent, Live2dChatActivity.stripThinkTags(chat.getLastMessage()));
            // latest AI reply of this chat, whose reasoning is shown above the answer
            MessageDao messageDao = AppContainer.getDatabase().messageDao();
            long chatId = chat.getId();
            // A blocking Room query on the calling thread: at most one row, newest by timestamp,
            // limited to AI messages of this chat id.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from message where cid = ? and isAI = 1 order by timestamp desc limit 1", 1);
            query.bindLong(1, chatId);
            RoomDatabase db = messageDao.__db;
            db.assertNotSuspendingTransaction();
            Cursor cursor = DBUtil.query(db, query, false, null);
            Message lastAiMessage;
            try {
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int cidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cid");
                int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
                int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                int isStopIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isStop");
                int isAIIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isAI");
                int imagesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "images");
                int voiceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "voice");
                int thinkIndex = CursorUtil.getColumnIndexOrThrow(cursor, "think");
                int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image");
                int audioIndex = CursorUtil.getColumnIndexOrThrow(cursor, "audio");
                // With no row, lastAiMessage stays null, which hides the reasoning section below.
                if (cursor.moveToFirst()) {
                    long id = cursor.getLong(idIndex);
                    long cid = cursor.getLong(cidIndex);
                    String content = cursor.getString(contentIndex);
                    long timestamp = cursor.getLong(timestampIndex);
                    boolean isStop = cursor.getInt(isStopIndex) != 0;
                    boolean isAI = cursor.getInt(isAIIndex) != 0;
                    String images = cursor.getString(imagesIndex);
                    // Nullable columns are checked with isNull first; id, cid, content, timestamp,
                    // images and both flags are read directly.
                    String voice = cursor.isNull(voiceIndex) ? null : cursor.getString(voiceIndex);
                    String thinkColumn = cursor.isNull(thinkIndex) ? null : cursor.getString(thinkIndex);
                    String image = cursor.isNull(imageIndex) ? null : cursor.getString(imageIndex);
                    String audio = cursor.isNull(audioIndex) ? null : cursor.getString(audioIndex);
                    lastAiMessage = new Message(id, cid, content, timestamp, isStop, isAI, images, voice, thinkColumn, image, audio);
                } else {
                    lastAiMessage = null;
                }
            } finally {
                cursor.close();
                query.release();
            }
            String think;
            // Missing or blank reasoning hides the header; otherwise its first 30 characters
            // become the header title, so a 120-character think text shows characters 0 to 29.
            if (lastAiMessage != null && (think = lastAiMessage.getThink()) != null && !StringsKt.isBlank(think)) {
                String thinkText = lastAiMessage.getThink();
                Intrinsics.checkNotNull(thinkText);
                this.activity.getBinding().avgThinkTitle.setText(StringsKt.take(thinkText, 30));
                this.activity.getThinkRenderer().setMarkdown(this.activity.getBinding().avgThinkContent, thinkText);
                LinearLayout thinkHeader = this.activity.getBinding().avgThinkHeader;
                AppUtils.makeVisible(thinkHeader);
                ScrollView thinkScroll = this.activity.getBinding().avgThinkScroll;
                // The section starts collapsed with the arrow at 0 degrees, which resets one left
                // expanded by an earlier chat.
                AppUtils.setGone(thinkScroll);
                this.activity.getBinding().avgThinkArrow.clearAnimation();
                this.activity.getBinding().avgThinkArrow.setRotation(0.0F);
            } else {
                LinearLayout thinkHeader = this.activity.getBinding().avgThinkHeader;
                AppUtils.setGone(thinkHeader);
                ScrollView thinkScroll = this.activity.getBinding().avgThinkScroll;
                AppUtils.setGone(thinkScroll);
            }
        } else {
            // With no last message, the preview text is emptied and both reasoning views are
            // hidden.
            this.activity.getBinding().avgContent.setText("");
            LinearLayout thinkHeader = this.activity.getBinding().avgThinkHeader;
            AppUtils.setGone(thinkHeader);
            ScrollView thinkScroll = this.activity.getBinding().avgThinkScroll;
            AppUtils.setGone(thinkScroll);
        }
        // Sets the title again plus the preview name; if both names are empty, neither is touched,
        // so the title keeps the resource string set above.
        if (chat.getCharacterName().length() > 0) {
            this.activity.getBinding().tvTitle.setText(chat.getCharacterName());
            this.activity.getBinding().avgName.setText(chat.getCharacterName());
        } else if (this.activity.getViewModel().defaultCharacterName.length() > 0) {
            this.activity.getBinding().tvTitle.setText(this.activity.getViewModel().defaultCharacterName);
            this.activity.getBinding().avgName.setText(this.activity.getViewModel().defaultCharacterName);
        }
        TextView timeView = this.activity.getBinding().avgTime;
        Locale locale = Locale.getDefault();
        // Shows the current clock time as HH:mm in the default locale, not the message's
        // timestamp.
        timeView.setText(new SimpleDateFormat("HH:mm", locale).format(new Date()));
        this.activity.applyModelForChat(chat);
        // fingerprint of the prompt settings; the system prompt is rebuilt only when it changes
        int hash = Long.hashCode(chat.getId()) * 31;
        hash = chat.getPrompt().hashCode() * 17 + hash;
        Long characterRef = chat.getCharacter();
        hash = Long.hashCode(characterRef != null ? characterRef.longValue() : 0L) + hash;
        // Booleans add 1231 for true and 1237 for false, so charPrompt on adds 1231 * 7 = 8617
        // here; a chat id of 5 started the sum at 5 * 31 = 155.
        hash = Boolean.hashCode(chat.getCharPrompt()) * 7 + hash;
        hash = Boolean.hashCode(chat.getNsfwPrompt()) * 3 + hash;
        hash = chat.getUserName().hashCode() * 13 + chat.getCharacterName().hashCode() * 11 + hash;
        // Rebuilds when the chat id or the hash differs from the values stored on the activity.
        // Both are saved before building, so a later call with the same settings skips this block,
        // while reloadMessages and updateAvgLayout still run.
        if (chat.getId() != this.activity.lastChatId || hash != this.activity.lastPromptHash) {
            this.activity.lastChatId = chat.getId();
            this.activity.lastPromptHash = hash;
            // Default names come from string resources and are replaced by the chat's own names
            // when non-empty; the character row can supply charName only when the chat's character
            // name is empty.
            String charName = this.activity.getString(2131886127);
            String userName = this.activity.getString(2131886645);
            if (chat.getCharacterName().length() > 0) {
                charName = chat.getCharacterName();
            }
            if (chat.getUserName().length() > 0) {
                userName = chat.getUserName();
            }
            // The prompt is built in this order: the chat prompt; then, for a found character, the
            // optional char-prompt resource, description, personality, scenario and message
            // example; and last the optional nsfw resource.
            StringBuffer buffer = new StringBuffer();
            if (chat.getPrompt().length() > 0) {
                buffer.append(chat.getPrompt());
            }
            Number characterId = chat.getCharacter();
            if (characterId != null) {
                long characterKey = characterId.longValue();
                ltd.finelink.chat.data.entities.Character character = AppContainer.getDatabase().characterDao().findById(characterKey);
                if (character != null) {
                    if (chat.getCharacterName().length() == 0) {
                        String name = character.getName();
                        if (name != null) {
                            charName = name;
                        }
                    }
                    // The character data is parsed as JSON; a path that yields null is skipped and
                    // each present value is appended after a newline, while the charPrompt
                    // resource text gets no newline of its own.
                    DocumentContext card = JsonExtensionsKt.getJsonParser().parse(character.getData());
                    String description = JsonExtensionsKt.getString(card, "$.description");
                    String personality = JsonExtensionsKt.getString(card, "$.personality");
                    String scenario = JsonExtensionsKt.getString(card, "$.scenario");
                    String messageExample = JsonExtensionsKt.getString(card, "$.mes_example");
                    if (chat.getCharPrompt()) {
                        buffer.append(this.activity.getString(2131886204));
                    }
                    if (description != null) {
                        buffer.append("\n".concat(description));
                    }
                    if (personality != null) {
                        buffer.append("\n".concat(personality));
                    }
                    if (scenario != null) {
                        buffer.append("\n".concat(scenario));
                    }
                    if (messageExample != null) {
                        buffer.append("\n".concat(messageExample));
                    }
                    if (chat.getNsfwPrompt()) {
                        buffer.append("\n" + this.activity.getString(2131886670));
                    }
                }
            }
            if (buffer.length() > 0) {
                String promptText = buffer.toString();
                // The text is trimmed and filled with the names under both lower-case and
                // capitalised keys, so either spelling in a card resolves the same way; with
                // userName Sam and charName Ava, both user keys become Sam and both char keys
                // become Ava.
                PromptTemplate template = PromptTemplate.from(StringsKt.trim((CharSequence) promptText).toString());
                HashMap<String, Object> variables = new HashMap<>();
                variables.put("user", userName);
                variables.put("char", charName);
                variables.put("User", userName);
                variables.put("Char", charName);
                Prompt prompt = template.apply(variables);
                String systemText = prompt.text();
                // The result is held on the activity as a System-role MessageData; an empty buffer
                // sets it to null instead, replacing any earlier prompt.
                this.activity.setPendingUserMessage(new MessageData(MessageRole.System, systemText, null, null));
            } else {
                this.activity.setPendingUserMessage(null);
            }
        }
        // Runs on every mode-5 call, whether or not the prompt was rebuilt.
        this.activity.getViewModel().reloadMessages();
        this.activity.updateAvgLayout();
        return;
        }
        }
        
    }

    
    /**
     * Casts the argument to the type its mode expects and returns Unit from every branch; an
     * argument of another type throws ClassCastException.
     */
    @Override
    public final Object invoke(Object p1) {
        Unit unit = Unit.INSTANCE;
        switch (this.mode) {

        case 0:
        onChatChanged((Chat) p1);
        return unit;
        case 1: 
            onSpeechText((String) p1);
            return unit;        
        case 2: {
        
        // Finds the edited message by id in a copy of the adapter's items; the copy holds the same
        // Message objects, so setContent changes the adapter's item too.
        Message message = (Message) p1;  Intrinsics.checkNotNullParameter(message, "message");
        // Stays 0 when no id matches, and position 0 is then the one notified.
        int index = 0;
        List<Message> items = CollectionsKt.toMutableList(this.activity.getUserAdapter().items);
        int count = items.size();
        for (int position = 0; position < count; position++) {
            Message it = items.get(position);
            if (it.getId() == message.getId()) {
                items.get(position).setContent(message.getContent());
                index = position;
                break;
            }
        }
        // Only an edit of the last item becomes the chat's lastMessage and is saved; with 5 items,
        // only index 4 qualifies.
        if (index == items.size() - 1) {
            Chat currentChat = (Chat) this.activity.getViewModel().currentChat.getValue();
            if (currentChat != null) {
                                currentChat.setLastMessage(message.getContent());
                                AppContainer.getDatabase().chatDao().updateChats(currentChat);
            }
        }
                this.activity.getUserAdapter().notifyItemChanged(index, message);
                this.activity.updateHistoryPreview(items);
        // chatHistory is emptied before loadHistoryContext reads the updated items.
        this.activity.chatHistory.clear();
                Live2dChatActivity.loadHistoryContext(this.activity, items);
        return unit;
        }
        case 3: {
        // The LLM argument is not read; a finished load shows the more button, lowers the loading
        // count by one and restores the tap-to-chat hint.
        LLM llm = (LLM) p1;  
        AppCompatImageButton appCompatImageButton = this.activity.getBinding().ivMore;
                Intrinsics.checkNotNullExpressionValue(appCompatImageButton, "ivMore");
                AppUtils.makeVisible(appCompatImageButton);
        this.activity.updateLoadingCount(-1);
        this.activity.setHintText(R.string.action_tap_to_chat);
        return unit;
        }
        case 4:
        onSpeechText((String) p1);
                return unit;
        case 5:
        onChatChanged((Chat) p1);
                    return unit;
        case 6: {
        List list = (List) p1;  
        // The adapter, preview and history context all take the same list before the current
        // chat's first message may be sent.
        this.activity.getUserAdapter().setItems(list);
        Intrinsics.checkNotNull(list);
        this.activity.updateHistoryPreview(list);
        Live2dChatActivity.loadHistoryContext(this.activity, list);
        Live2dChatActivity.sendFirstMessage(this.activity, (Chat) this.activity.getViewModel().currentChat.getValue());
        return unit;
        }
        case 7: {
        Boolean isPlaying = (Boolean) p1;
        // -1 means no message chosen, so the last adapter item is used: with 4 items the index
        // becomes 3; an empty list gives -1, which getOrNull turns into null.
        int index = this.activity.getViewModel().index;
        int i = index;
        if (i == -1) {
            index = this.activity.getUserAdapter().getItemCount() - 1;
        }
        Message it = (Message) CollectionsKt.getOrNull(this.activity.getUserAdapter().items, index);
        if (it != null) {
            Intrinsics.checkNotNull(isPlaying);
            it.setPlay(isPlaying);
        }
        // A Bundle with play=true goes to notifyItemChanged as a payload, so RecyclerView hands it
        // to the adapter's bind call for that position.
        Bundle playPayload = new Bundle();
        playPayload.putBoolean("play", true);
        this.activity.getUserAdapter().notifyItemChanged(index, playPayload);
        if (index < this.activity.getUserAdapter().getItemCount()) {
            Message msg = (Message) CollectionsKt.getOrNull(this.activity.getUserAdapter().items, index);
            if (msg != null) {
                Intrinsics.checkNotNull(isPlaying);
                msg.setPlay(isPlaying);
            }
            Bundle playPayload2 = new Bundle();
            playPayload2.putBoolean("play", true);
            this.activity.getUserAdapter().notifyItemChanged(index, playPayload2);
        }
        // cacheEnabled and enabled hold the chat's live2d and dialog-mode flags set in mode 5;
        // only with the first on and the second off is the TTS state passed to the activity and
        // the play flag copied to each history item with the same id.
        if (this.activity.getViewModel().cacheEnabled && !this.activity.getViewModel().enabled) {
                        Intrinsics.checkNotNull(isPlaying);
                        this.activity.setTtsPlaying(isPlaying);
                        Message msg2 = (Message) CollectionsKt.getOrNull(this.activity.getUserAdapter().items, index);
                    Long msgId = msg2 != null ? msg2.getId() : null;
        if (msgId != null) {
        int position = 0;
        // position counts entries of the copy, which keeps the history adapter's order, so it
        // matches the positions notified.
        for (Message message : CollectionsKt.toMutableList(this.activity.getHistoryAdapter().items)) {
            if (message.getId() == msgId.longValue()) {
                message.setPlay(isPlaying);
                Bundle historyPayload = new Bundle();
                historyPayload.putBoolean("play", true);
                this.activity.getHistoryAdapter().notifyItemChanged(position, historyPayload);
            }
            position++;
        }
        }
                        }
        Live2dChatActivity live2dChatActivity = this.activity;
        Intrinsics.checkNotNull(isPlaying);
        // The hint switches between the speaking and tap-to-chat strings; a null flag fails the
        // check above with an exception.
        live2dChatActivity.setHintText(isPlaying.booleanValue() ? R.string.label_answer_speak_single : R.string.action_tap_to_chat);
        // When playback ends and the view model is ready, index resets to -1, so the next play
        // targets the last item again.
        if (this.activity.getViewModel().ready && !isPlaying) {
            this.activity.getViewModel().index = -1;
        }
        AppCompatImageView appCompatImageView = this.activity.getBinding().ivStop;
        Intrinsics.checkNotNullExpressionValue(appCompatImageView, "ivStop");
        // The stop button's visibility follows the play state, and stopping also resets the speech
        // state.
        AppUtils.setGoneOrVisible(appCompatImageView, !isPlaying);
        if (!isPlaying) {
            this.activity.resetSpeechState();
        }
        return unit;
        }
        // Any other mode gets a loading count, logged first: above zero shows the lazily created
        // loading dialog with fixed text, and zero or below dismisses it.
        default: {
        Integer num = (Integer) p1;  
        String message = "dialog：" + num;
        Log.d("Live2d", message);
        Intrinsics.checkNotNull(num);
        if (num > 0) {
            LoadingDialog loadingDialog = (LoadingDialog) this.activity.menuLazy.getValue();
            loadingDialog.binding.messageView.setText("Loading.....");
            loadingDialog.show();
            return unit;
        } else {
            ((LoadingDialog) this.activity.menuLazy.getValue()).dismiss();
            return unit;
        }
        }
        }
    }
}
