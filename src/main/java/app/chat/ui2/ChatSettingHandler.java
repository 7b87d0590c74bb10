/*
 * Kotlin function object whose $mode picks one of three jobs for ChatSettingActivity. Mode 0 takes
 * a download result string, hides the download button, and either refreshes the language list or
 * shows the result text. Mode 1 takes a Chat and builds the settings form: it reads downloaded TTS
 * voices and Live2D models from Room with blocking cursor queries and reads all characters. It
 * then fills the activity's option lists and spinners, copies the chat's fields into the views,
 * selects the entries matching the chat's ids and attaches listeners. Any other mode takes the
 * saved Chat, broadcasts it and closes the activity.
 */
package app.chat.ui2;

import android.database.Cursor;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.Iterator;

import app.data.dao.Live2dModelDao;
import app.data.dao.LocalTtsDao;
import app.database.AppContainer;
import ui.binding.ChatSettingBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ltd.finelink.chat.data.entities.Chat;
import ltd.finelink.chat.data.entities.Live2dModel;
import ltd.finelink.chat.data.entities.LocalTTS;
import ltd.finelink.chat.lib.theme.view.ThemeSwitch;
import ltd.finelink.chat.ui.chat.ChatSettingActivity;
import ltd.finelink.chat.ui.widget.image.CoverImageView;
import speech.WenetModelList;
import app.support.ToastUtil;
import app.ui.SpinnerOption;
import app.coroutine.AppUtils;

public final class ChatSettingHandler extends Lambda implements Function1 {
  /**
   * Chosen once at construction. Both invoke and applyChat switch on it, so it also decides which
   * of applyChat's two branches runs.
   */
  public final int $mode;
  /**
   * Owner of the binding, option lists, selections and finish() used below. Mode 1 mutates its
   * languageCodes, downloadOptions and speakerOptions lists in place.
   */
  public final ChatSettingActivity activity;

  public ChatSettingHandler(ChatSettingActivity chatSettingActivity, int i) {
    // Arity one, matching Function1.
    super(1);
    this.$mode = i;
    this.activity = chatSettingActivity;
  }

  @Override
  public final Object invoke(Object obj) {
    Unit unit = Unit.INSTANCE;
    // The argument's type depends on the mode: a String for 0 and a Chat otherwise. A mismatch
    // fails with ClassCastException at the cast.
    switch (this.$mode) {
      case 0:
        String result = (String) obj;
        ChatSettingActivity chatSettingActivity = this.activity;
        ChatSettingBinding binding = chatSettingActivity.getBinding();
        ImageButton ivDownload = binding.ivDownload;
        // Hidden on both outcomes below.
        AppUtils.setGone(ivDownload);
        // An empty string refreshes the language list and clears the status text. Any other value,
        // for example "timeout", is passed as the argument of a format string resource and shown
        // instead.
        if (result.length() == 0) {
          chatSettingActivity.updateLanguageList();
          binding.tvDownloadResult.setText("");
        } else {
          binding.tvDownloadResult.setText(chatSettingActivity.getString(2131886343, result));
        }
        return unit;
      // Cases 1 and default both go through applyChat, which switches on $mode again to choose
      // between building the form and saving.
      case 1:
        applyChat((Chat) obj);
        return unit;
      default:
        applyChat((Chat) obj);
        return unit;
    }
  }

  /**
   * Mode 1 fills the form from chat. Every other mode, 0 included if this is called directly, runs
   * the save branch.
   */
  public final void applyChat(Chat chat) {
    int i = this.$mode;
    ChatSettingActivity chatSettingActivity = this.activity;
    switch (i) {
      case 1:
        ChatSettingActivity chatSettingActivity2 = chatSettingActivity;
        ArrayList languageCodes = chatSettingActivity2.languageCodes;
        // The list is cleared and refilled on each call, with a no-argument option first. Every
        // selection lookup below falls back to position 0, this placeholder, when the chat's id is
        // null or unmatched.
        languageCodes.clear();
        languageCodes.add(new SpinnerOption());
        // downloaded TTS voices, ordered by name
        LocalTtsDao localTtsDao = AppContainer.getDatabase().localTtsDao();
        // Runs synchronously on the calling thread. The single parameter is bound to 1 because the
        // download flag is stored as an integer and read back with != 0.
        androidx.room.RoomSQLiteQuery ttsQuery = androidx.room.RoomSQLiteQuery.acquire("select * from localTTS where download = ? order by name", 1);
        long downloaded = 1;
        ttsQuery.bindLong(1, downloaded);
        androidx.room.RoomDatabase ttsDb = localTtsDao.database;
        // Room throws IllegalStateException here if the thread is inside a suspending transaction,
        // which this blocking query must not join.
        ttsDb.assertNotSuspendingTransaction();
        // false skips copying the cursor into memory and null means no cancellation signal, so
        // rows are read from the open cursor below.
        Cursor ttsCursor = androidx.room.util.DBUtil.query(ttsDb, ttsQuery, false, null);
        ArrayList localTts;
        try {
          // Each lookup throws IllegalArgumentException if its column is absent, so a table
          // missing any of these columns fails before a row is read.
          int idColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(ttsCursor, "id");
          int nameColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(ttsCursor, "name");
          int typeColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(ttsCursor, "type");
          int coverColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(ttsCursor, "cover");
          int speakerColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(ttsCursor, "speaker");
          int speakerIdColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(ttsCursor, "speakerId");
          int speakerNameColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(ttsCursor, "speakerName");
          int pathColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(ttsCursor, "path");
          int localColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(ttsCursor, "local");
          int progressColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(ttsCursor, "progress");
          int downloadColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(ttsCursor, "download");
          int statusColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(ttsCursor, "status");
          int speedColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(ttsCursor, "speed");
          int temperatureColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(ttsCursor, "temperature");
          int topKColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(ttsCursor, "topK");
          int topPColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(ttsCursor, "topP");
          int refIdColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(ttsCursor, "refId");
          int descriptionColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(ttsCursor, "description");
          int supportLangColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(ttsCursor, "supportLang");
          int mainLangColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(ttsCursor, "mainLang");
          int refineTextColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(ttsCursor, "refineText");
          int noiseWColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(ttsCursor, "noiseW");
          int lastUpdateTimeColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(ttsCursor, "lastUpdateTime");
          int methodColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(ttsCursor, "method");
          int contentTypeColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(ttsCursor, "contentType");
          int headersColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(ttsCursor, "headers");
          int paramsColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(ttsCursor, "params");
          int appApiColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(ttsCursor, "appApi");
          int silenceColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(ttsCursor, "silence");
          int lowPrecisionColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(ttsCursor, "lowPrecision");
          int cfmstepColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(ttsCursor, "cfmstep");
          int cfmsolverColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(ttsCursor, "cfmsolver");
          // Sized from the row count up front; the loop then maps each row to a LocalTTS in
          // constructor-argument order.
          localTts = new ArrayList(ttsCursor.getCount());
          while (ttsCursor.moveToNext()) {
            // Nullable columns become null through isNull checks, and integer flags become
            // booleans via != 0. supportLang is read with getString and has no null check.
            localTts.add(new LocalTTS(
                ttsCursor.getLong(idColumn),
                ttsCursor.isNull(nameColumn) ? null : ttsCursor.getString(nameColumn),
                ttsCursor.getInt(typeColumn),
                ttsCursor.isNull(coverColumn) ? null : ttsCursor.getString(coverColumn),
                ttsCursor.isNull(speakerColumn) ? null : ttsCursor.getString(speakerColumn),
                ttsCursor.isNull(speakerIdColumn) ? null : Long.valueOf(ttsCursor.getLong(speakerIdColumn)),
                ttsCursor.isNull(speakerNameColumn) ? null : ttsCursor.getString(speakerNameColumn),
                ttsCursor.isNull(pathColumn) ? null : ttsCursor.getString(pathColumn),
                ttsCursor.isNull(localColumn) ? null : ttsCursor.getString(localColumn),
                ttsCursor.getInt(progressColumn),
                ttsCursor.getInt(downloadColumn) != 0,
                ttsCursor.getInt(statusColumn),
                ttsCursor.isNull(speedColumn) ? null : Float.valueOf(ttsCursor.getFloat(speedColumn)),
                ttsCursor.isNull(temperatureColumn) ? null : Float.valueOf(ttsCursor.getFloat(temperatureColumn)),
                ttsCursor.isNull(topKColumn) ? null : Integer.valueOf(ttsCursor.getInt(topKColumn)),
                ttsCursor.isNull(topPColumn) ? null : Float.valueOf(ttsCursor.getFloat(topPColumn)),
                ttsCursor.isNull(refIdColumn) ? null : Long.valueOf(ttsCursor.getLong(refIdColumn)),
                ttsCursor.isNull(descriptionColumn) ? null : ttsCursor.getString(descriptionColumn),
                ttsCursor.getString(supportLangColumn),
                ttsCursor.isNull(mainLangColumn) ? null : ttsCursor.getString(mainLangColumn),
                ttsCursor.getInt(refineTextColumn) != 0,
                ttsCursor.isNull(noiseWColumn) ? null : Float.valueOf(ttsCursor.getFloat(noiseWColumn)),
                ttsCursor.getLong(lastUpdateTimeColumn),
                ttsCursor.getInt(methodColumn),
                ttsCursor.getInt(contentTypeColumn),
                ttsCursor.isNull(headersColumn) ? null : ttsCursor.getString(headersColumn),
                ttsCursor.isNull(paramsColumn) ? null : ttsCursor.getString(paramsColumn),
                ttsCursor.getInt(appApiColumn) != 0,
                ttsCursor.isNull(silenceColumn) ? null : Float.valueOf(ttsCursor.getFloat(silenceColumn)),
                ttsCursor.getInt(lowPrecisionColumn) != 0,
                ttsCursor.getInt(cfmstepColumn),
                ttsCursor.getInt(cfmsolverColumn)));
          }
        } finally {
          // Runs even if mapping throws. The cursor is closed and the query object is returned to
          // Room's pool, so neither may be used after this.
          ttsCursor.close();
          ttsQuery.release();
        }
        // Each voice becomes an option after the placeholder, so the voice at index k of localTts
        // sits at spinner position k + 1.
        Iterator iterator = localTts.iterator();
        while (iterator.hasNext()) {
          LocalTTS localTTS = (LocalTTS) iterator.next();
          long id = localTTS.getId();
          String name = localTTS.getName();
          // A downloaded voice without a name throws NullPointerException here. That stops the
          // rest of the form setup, including listener wiring.
          Intrinsics.checkNotNull(name);
          languageCodes.add(new SpinnerOption(id, name));
        }
        // The item and drop-down layouts are resource ids, and the same two are used for all three
        // spinners.
        ArrayAdapter ttsAdapter = new ArrayAdapter(chatSettingActivity2, 2131493109, languageCodes);
        ttsAdapter.setDropDownViewResource(2131493108);
        chatSettingActivity2.getBinding().spTts.setAdapter(ttsAdapter);
        // Same pattern as the voices: clear the list, add the placeholder, then append downloaded
        // Live2D models in name order.
        ArrayList downLive2dModels = chatSettingActivity2.downloadOptions;
        downLive2dModels.clear();
        downLive2dModels.add(new SpinnerOption());
        // downloaded Live2D models, ordered by name
        Live2dModelDao live2dModelDao = AppContainer.getDatabase().live2dModelDao();
        androidx.room.RoomSQLiteQuery modelQuery = androidx.room.RoomSQLiteQuery.acquire("select * from live2dModel where download = ? order by name", 1);
        // Reuses the bound value 1, so only models flagged as downloaded are returned.
        modelQuery.bindLong(1, downloaded);
        androidx.room.RoomDatabase modelDb = live2dModelDao.__db;
        modelDb.assertNotSuspendingTransaction();
        Cursor modelCursor = androidx.room.util.DBUtil.query(modelDb, modelQuery, false, null);
        ArrayList live2dModels;
        try {
          int idColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(modelCursor, "id");
          int typeColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(modelCursor, "type");
          int nameColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(modelCursor, "name");
          int coverColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(modelCursor, "cover");
          int pathColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(modelCursor, "path");
          int localColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(modelCursor, "local");
          int progressColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(modelCursor, "progress");
          int statusColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(modelCursor, "status");
          int downloadColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(modelCursor, "download");
          int descriptionColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(modelCursor, "description");
          int scaleColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(modelCursor, "scale");
          int positionXColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(modelCursor, "positionX");
          int positionYColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(modelCursor, "positionY");
          live2dModels = new ArrayList(modelCursor.getCount());
          while (modelCursor.moveToNext()) {
            live2dModels.add(new Live2dModel(
                modelCursor.getLong(idColumn),
                modelCursor.getInt(typeColumn),
                modelCursor.isNull(nameColumn) ? null : modelCursor.getString(nameColumn),
                modelCursor.isNull(coverColumn) ? null : modelCursor.getString(coverColumn),
                modelCursor.isNull(pathColumn) ? null : modelCursor.getString(pathColumn),
                modelCursor.isNull(localColumn) ? null : modelCursor.getString(localColumn),
                modelCursor.getInt(progressColumn),
                modelCursor.getInt(statusColumn),
                modelCursor.getInt(downloadColumn) != 0,
                modelCursor.isNull(descriptionColumn) ? null : modelCursor.getString(descriptionColumn),
                modelCursor.isNull(scaleColumn) ? null : Float.valueOf(modelCursor.getFloat(scaleColumn)),
                modelCursor.isNull(positionXColumn) ? null : Float.valueOf(modelCursor.getFloat(positionXColumn)),
                modelCursor.isNull(positionYColumn) ? null : Float.valueOf(modelCursor.getFloat(positionYColumn))));
          }
        } finally {
          // Same cleanup as above: the cursor is closed and the query is released even when a row
          // fails to map.
          modelCursor.close();
          modelQuery.release();
        }
        for (Live2dModel item : (ArrayList<Live2dModel>) live2dModels) {
          long id = item.getId();
          String name = item.getName();
          // A nameless model also throws NullPointerException and aborts the remaining setup.
          Intrinsics.checkNotNull(name);
          downLive2dModels.add(new SpinnerOption(id, name));
        }
        ArrayAdapter modelAdapter = new ArrayAdapter(chatSettingActivity2, 2131493109, downLive2dModels);
        modelAdapter.setDropDownViewResource(2131493108);
        chatSettingActivity2.getBinding().spLive2dModel.setAdapter(modelAdapter);
        // Unlike voices and models, characters come from findAll with no download filter. The list
        // is rebuilt with the same placeholder rule.
        ArrayList characters = chatSettingActivity2.speakerOptions;
        characters.clear();
        characters.add(new SpinnerOption());
        for (ltd.finelink.chat.data.entities.Character character
            : (ArrayList<ltd.finelink.chat.data.entities.Character>) AppContainer.getDatabase().characterDao().findAll()) {
          long id = character.getId();
          String name = character.getName();
          Intrinsics.checkNotNull(name);
          characters.add(new SpinnerOption(id, name));
        }
        ArrayAdapter characterAdapter = new ArrayAdapter(chatSettingActivity2, 2131493109, characters);
        characterAdapter.setDropDownViewResource(2131493108);
        chatSettingActivity2.getBinding().spCharacter.setAdapter(characterAdapter);
        ChatSettingBinding binding = chatSettingActivity2.getBinding();
        // The ASR switch is only ever made visible here, when at least one Wenet model is listed;
        // with none it keeps its current visibility.
        if (!WenetModelList.listWenetModels().isEmpty()) {
          ThemeSwitch swAsrMode = binding.swAsrMode;
          AppUtils.makeVisible(swAsrMode);
        }
        binding.tvPrompt.setText(chat.getPrompt());
        binding.tvUserName.setText(chat.getUserName());
        binding.tvCharacterName.setText(chat.getCharacterName());
        // The seek bar is offset by 100: a maxMemory of 300 sets progress 200 while the label
        // below shows 300. The seek bar listener is attached further down, so this initial
        // setProgress does not reach it.
        binding.sbMaxMemory.setProgress(chat.getMaxMemory() - 100);
        int maxMemory = chat.getMaxMemory();
        String valueOf = String.valueOf(maxMemory);
        TextView textView = binding.tvMaxMemory;
        textView.setText(valueOf);
        binding.swDialogMode.setChecked(chat.getDialogMode());
        binding.swVoiceMode.setChecked(chat.getVoiceMode());
        binding.swLive2dChat.setChecked(chat.getLive2dChat());
        binding.swCharPrompt.setChecked(chat.getCharPrompt());
        binding.swAsrMode.setChecked(chat.getWenetAsr());
        binding.swVoiceStop.setChecked(chat.getVoiceStop());
        binding.swMotionMode.setChecked(chat.getMotionMode());
        binding.swSpeakerVerify.setChecked(chat.getSpeakerVerify());
        // Copied onto the activity before updateSubmitState and updateLanguageList are called.
        chatSettingActivity2.selectedSpeakerId = chat.getSpeakerProfileId();
        chatSettingActivity2.updateSubmitState();
        chatSettingActivity2.updateLanguageList();
        String background = chat.getBackground();
        // With a background, the cover image is loaded, the value is kept in selectedLang and the
        // delete button is shown. With null, none of these change.
        if (background != null) {
          CoverImageView ivCover = binding.ivCover;
          ivCover.load(background, null, null);
          chatSettingActivity2.selectedLang = background;
          ImageButton ivMenuDelete = binding.ivMenuDelete;
          AppUtils.makeVisible(ivMenuDelete);
        }
        // Linear search for the option whose id equals the chat's TTS id. If languageCodes holds
        // the placeholder, then ids 7 and 12, a tts of 12 gives position 2; a tts of 99 ends at -1
        // and falls back to 0.
        int itemAtPosition;
        Object tts = chat.getTts();
        if (tts != null) {
          // getTts returns an Object that must be a Number; anything else throws
          // ClassCastException.
          long longValue = ((Number) tts).longValue();
          Iterator it10 = chatSettingActivity2.languageCodes.iterator();
          itemAtPosition = 0;
          while (true) {
            if (it10.hasNext()) {
              if (((SpinnerOption) it10.next()).id == longValue) {
                break;
              }
              itemAtPosition++;
            } else {
              itemAtPosition = -1;
              break;
            }
          }
          if (itemAtPosition == -1) {
            itemAtPosition = 0;
          }
        } else {
          itemAtPosition = 0;
        }
        int i2;
        // Same lookup for the Live2D model against downloadOptions; a null or unmatched model
        // selects the placeholder.
        Object model = chat.getModel();
        if (model != null) {
          long longValue2 = ((Number) model).longValue();
          Iterator it11 = downLive2dModels.iterator();
          i2 = 0;
          while (true) {
            if (it11.hasNext()) {
              if (((SpinnerOption) it11.next()).id == longValue2) {
                break;
              }
              i2++;
            } else {
              i2 = -1;
              break;
            }
          }
          if (i2 == -1) {
            i2 = 0;
          }
        } else {
          i2 = 0;
        }
        int i3;
        // Same lookup for the character against speakerOptions.
        Number character2 = chat.getCharacter();
        if (character2 != null) {
          long longValue3 = character2.longValue();
          Iterator it12 = characters.iterator();
          i3 = 0;
          while (true) {
            if (it12.hasNext()) {
              if (((SpinnerOption) it12.next()).id == longValue3) {
                break;
              }
              i3++;
            } else {
              i3 = -1;
              break;
            }
          }
          if (i3 == -1) {
            i3 = 0;
          }
        } else {
          i3 = 0;
        }
        // Matches the speech language by equals against the activity's languages list as it stands
        // after updateLanguageList ran above. areEqual treats two nulls as equal, and no match
        // selects position 0.
        Iterator it13 = chatSettingActivity2.languages.iterator();
        int langPosition = 0;
        while (true) {
          if (it13.hasNext()) {
            if (Intrinsics.areEqual(it13.next(), chat.getSpeechLang())) {
              break;
            }
            langPosition++;
          } else {
            langPosition = -1;
            break;
          }
        }
        if (langPosition == -1) {
          langPosition = 0;
        }
        // Selections are applied only after all three adapters are set, since each index refers to
        // the list just installed.
        binding.spTts.setSelection(itemAtPosition);
        binding.spLive2dModel.setSelection(i2);
        binding.spCharacter.setSelection(i3);
        binding.spSpeechLang.setSelection(langPosition);
        // Listeners are attached last, after every view holds the chat's values. The integer
        // passed to each listener class picks its behavior.
        final ChatSettingBinding chatSettingBinding = chatSettingActivity2.getBinding();
        chatSettingBinding.ivMenu
        .setOnClickListener(new ChatSettingViewClickListener(chatSettingBinding, chatSettingActivity2, 0));
        ChatSettingViewClickListener viewClickListener =
            new ChatSettingViewClickListener(chatSettingBinding, chatSettingActivity2, 1);
        chatSettingBinding.ivEdit.setOnClickListener(viewClickListener);
        ChatSettingSeekBarListener onSeekBarChangeListener =
            new ChatSettingSeekBarListener(chatSettingActivity2, 0);
        chatSettingBinding.sbMaxMemory.setOnSeekBarChangeListener(onSeekBarChangeListener);
        ChatSettingClickListener clickListener =
            new ChatSettingClickListener(chatSettingActivity2, 2);
        chatSettingBinding.ivCover.setOnClickListener(clickListener);
        ChatSettingViewClickListener viewClickListener2 =
            new ChatSettingViewClickListener(chatSettingBinding, chatSettingActivity2, 2);
        chatSettingBinding.ivMenuDelete.setOnClickListener(viewClickListener2);
        ChatSettingViewClickListener viewClickListener3 =
            new ChatSettingViewClickListener(chatSettingBinding, chatSettingActivity2, 3);
        chatSettingBinding.ivDownload.setOnClickListener(viewClickListener3);
        // The ASR switch listener uses the constructor that takes the activity first and no mode
        // number.
        ChatSettingViewClickListener viewClickListener4 =
            new ChatSettingViewClickListener(chatSettingActivity2, chatSettingBinding);
        chatSettingBinding.swAsrMode.setOnClickListener(viewClickListener4);
        ChatSettingViewClickListener viewClickListener5 =
            new ChatSettingViewClickListener(chatSettingBinding, chatSettingActivity2, 5);
        chatSettingBinding.swSpeakerVerify.setOnClickListener(viewClickListener5);
        ChatSettingClickListener clickListener2 =
            new ChatSettingClickListener(chatSettingActivity2, 3);
        chatSettingBinding.btnCancel.setOnClickListener(clickListener2);
        ChatSettingClickListener clickListener3 =
            new ChatSettingClickListener(chatSettingActivity2, 4);
        chatSettingBinding.btnSave.setOnClickListener(clickListener3);
        return;
      // Save branch: a toast is shown, the chat is posted under the upChatConfig key of
      // LiveEventBus, and then the activity finishes.
      default:
        ChatSettingActivity context =
            chatSettingActivity;
        ToastUtil.show(context, "保存成功");
        LiveEventBus.get("upChatConfig").post(chat);
        chatSettingActivity.finish();
    }
  }
}
