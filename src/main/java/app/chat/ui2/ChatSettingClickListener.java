/*
 * Handles the chat settings screen's buttons, one listener per action. Action 0 closes the screen,
 * 1 saves the form to the stored chat, 2 calls the activity launcher with 0, and 3 or any higher
 * action opens speaker management. The save path reads the chat by the view model's chatId and
 * copies each form field onto it. It then runs a save coroutine in the view model and hands the
 * chat to a ChatSettingHandler once that succeeds.
 */
package app.chat.ui2;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import app.coroutines.JobOwner;
import app.database.AppContainer;
import app.ui.BaseViewModel;
import app.ui.SpinnerOption;
import kotlin.jvm.internal.Intrinsics;
import ltd.finelink.chat.data.entities.Chat;
import ltd.finelink.chat.ui.chat.ChatSettingActivity;
import ltd.finelink.chat.ui.speaker.SpeakerManageActivity;
import ui.binding.ChatSettingBinding;

public final class ChatSettingClickListener implements View.OnClickListener {
    public final int action;
    public final ChatSettingActivity activity;

    public ChatSettingClickListener(ChatSettingActivity chatSettingActivity, int i) {
        this.action = i;
        this.activity = chatSettingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        ChatSettingActivity chatSettingActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = ChatSettingActivity.INITIAL_ZERO;
                Intrinsics.checkNotNullParameter(chatSettingActivity, "this$0");
                chatSettingActivity.finish();
                return;
            case 1:
                int i3 = ChatSettingActivity.INITIAL_ZERO;
                Intrinsics.checkNotNullParameter(chatSettingActivity, "this$0");
                ChatSettingBinding binding = chatSettingActivity.getBinding();
                app.data.dao.ChatSessionDao daoHelper = AppContainer.getDatabase().chatDao();
                Long l = (chatSettingActivity.getViewModel()).chatId;
                // chatId must already be set, since a null here throws before any lookup. A chat
                // that no longer exists makes the click do nothing.
                Intrinsics.checkNotNull(l);
                Chat chatById = daoHelper.getChatById(l.longValue());
                if (chatById != null) {
                    chatById.setPrompt(String.valueOf(binding.prompt.getText()));
                    // The memory text must parse as an int or this throws NumberFormatException.
                    // The memory seek bar and the step buttons write it as progress plus 100.
                    chatById.setMaxMemory(Integer.parseInt(binding.maxMemory.getText().toString()));
                    // Each spinner's selected position indexes its own option list, so those lists
                    // must match the spinner contents in order and length.
                    SpinnerOption spinnerOption = (SpinnerOption) chatSettingActivity.languageCodes.get(binding.ttsSpinner.getSelectedItemPosition());
                    long j = spinnerOption.id;
                    // TTS is kept only for a positive id, so an option with id 0 or -1 clears it.
                    // Model and character below are cleared only when their id is exactly 0.
                    chatById.setTts(j > 0 ? Long.valueOf(j) : null);
                    SpinnerOption spinnerOption2 = (SpinnerOption) chatSettingActivity.downloadOptions.get(binding.modelSpinner.getSelectedItemPosition());
                    long j2 = spinnerOption2.id;
                    chatById.setModel(j2 != 0 ? Long.valueOf(j2) : null);
                    SpinnerOption spinnerOption3 = (SpinnerOption) chatSettingActivity.speakerOptions.get(binding.characterSpinner.getSelectedItemPosition());
                    long j3 = spinnerOption3.id;
                    chatById.setCharacter(j3 != 0 ? Long.valueOf(j3) : null);
                    ArrayList arrayList = chatSettingActivity.languages;
                    // With no languages loaded, the stored speech language is left as it was
                    // instead of being read from an empty list.
                    if (!arrayList.isEmpty()) {
                        chatById.setSpeechLang((String) arrayList.get(binding.languageSpinner.getSelectedItemPosition()));
                    }
                    chatById.setCharacterName(String.valueOf(binding.characterName.getText()));
                    chatById.setUserName(String.valueOf(binding.userName.getText()));
                    // selectedLang is what becomes the chat background, and the cover reset in
                    // ChatSettingViewClickListener sets it to null.
                    chatById.setBackground(chatSettingActivity.selectedLang);
                    chatById.setVoiceMode(binding.voiceModeSwitch.isChecked());
                    chatById.setDialogMode(binding.dialogModeSwitch.isChecked());
                    chatById.setLive2dChat(binding.live2dSwitch.isChecked());
                    chatById.setCharPrompt(binding.charPromptSwitch.isChecked());
                    chatById.setWenetAsr(binding.wenetAsrSwitch.isChecked());
                    chatById.setVoiceStop(binding.voiceStopSwitch.isChecked());
                    chatById.setMotionMode(binding.motionModeSwitch.isChecked());
                    chatById.setSpeakerVerify(binding.speakerVerifySwitch.isChecked());
                    // A profile id is stored only while verification is on, so turning the switch
                    // off clears it even if one was picked.
                    chatById.setSpeakerProfileId(binding.speakerVerifySwitch.isChecked() ? chatSettingActivity.selectedSpeakerId : null);
                    ChatDetailViewModel chatDetailViewModel = chatSettingActivity.getViewModel();
                    ChatSettingHandler chatSettingHandler = new ChatSettingHandler(chatSettingActivity, 2);
                    chatDetailViewModel.getClass();
                    // The view model's chatId is rewritten from the loaded chat before the save is
                    // launched.
                    chatDetailViewModel.chatId = Long.valueOf(chatById.getId());
                    // The handler runs only after the save coroutine succeeds, and it receives the
                    // same chat object that was saved.
                    JobOwner.onSuccess(BaseViewModel.launchInViewModel(chatDetailViewModel, null, new SaveChatCoroutine2(chatById, null), 15), (scope, result, continuation) -> chatSettingHandler.invoke(chatById));
                }
                return;
            case 2:
                int i4 = ChatSettingActivity.INITIAL_ZERO;
                Intrinsics.checkNotNullParameter(chatSettingActivity, "this$0");
                chatSettingActivity.activityLauncher.launch(0);
                return;
            case 3:
                int i5 = ChatSettingActivity.INITIAL_ZERO;
                Intrinsics.checkNotNullParameter(chatSettingActivity, "this$0");
                Intent intent = new Intent(chatSettingActivity, (Class<?>) SpeakerManageActivity.class);
                intent.addFlags(268435456);
                chatSettingActivity.startActivity(intent);
                return;
            default:
                int i6 = ChatSettingActivity.INITIAL_ZERO;
                Intrinsics.checkNotNullParameter(chatSettingActivity, "this$0");
                Intent intent2 = new Intent(chatSettingActivity, (Class<?>) SpeakerManageActivity.class);
                intent2.addFlags(268435456);
                chatSettingActivity.startActivity(intent2);
                return;
        }
    }
}
