/*
 * Finds each view of the activity_chat_setting layout by id once, in the constructor, and keeps it
 * in a final field. Many views are stored a second time under another field name, so two fields
 * then hold the same view object and a change through either one shows in both. inflate builds the
 * layout with no parent and hands it to the constructor, and getRoot returns the root cast to
 * LinearLayout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import ltd.finelink.chat.R;
import ltd.finelink.chat.lib.theme.view.ThemeSwitch;
import ltd.finelink.chat.ui.widget.image.CoverImageView;

/** The chat settings screen: prompt, names, memory, voice, avatar, character, ASR and voiceprint controls. */
public final class ChatSettingBinding implements ViewBinding {
    public final LinearLayout root;

    /**
     * Found by id iv_back.
     */
    public final ImageView b;

    /**
     * Found by id tv_save.
     */
    public final TextView c;

    public final CoverImageView ivCover;

    public final ImageButton ivMenuDelete;

    public final EditText tvPrompt;

    public final EditText tvUserName;

    public final EditText tvCharacterName;

    /**
     * Found by id iv_memory_minus.
     */
    public final ImageView ivMenu;

    public final SeekBar sbMaxMemory;

    public final TextView tvMaxMemory;

    /**
     * Found by id iv_memory_plus.
     */
    public final ImageView ivEdit;

    public final Spinner spTts;

    public final Spinner spLive2dModel;

    public final Spinner spCharacter;

    public final ThemeSwitch swDialogMode;

    public final ThemeSwitch swVoiceMode;

    public final ThemeSwitch swLive2dChat;

    public final ThemeSwitch swCharPrompt;

    public final ThemeSwitch swVoiceStop;

    public final ThemeSwitch swMotionMode;

    public final ThemeSwitch swAsrMode;

    public final Spinner spSpeechLang;

    /**
     * Found by id ll_stt_download.
     */
    public final LinearLayout g;

    public final ImageButton ivDownload;

    public final TextView tvDownloadResult;

    public final ThemeSwitch swSpeakerVerify;

    /**
     * Found by id tv_speaker_state.
     */
    public final TextView B;

    /** Enrol a voiceprint (needs the voiceprint model) and the voiceprints (needs one enrolled). */
    public final Button d;

    /**
     * Found by id btn_speaker_profiles.
     */
    public final Button e;

    /** d and e under the names the settings' click handlers use. */
    public final Button btnCancel;

    /**
     * Holds the same object as e.
     */
    public final Button btnSave;

    /** The same views under the names the settings' click handlers use. */
    public final SeekBar progressBar;
    public final TextView maxMemory;
    public final CoverImageView coverImage;
    public final ImageButton menuDelete, downloadButton;
    public final EditText prompt, characterName, userName;
    public final Spinner ttsSpinner, modelSpinner, characterSpinner, languageSpinner;
    /**
     * wenetAsrSwitch is the switch found by id sw_asr_mode, the same object as swAsrMode.
     */
    public final ThemeSwitch voiceModeSwitch, speakerVerifySwitch, dialogModeSwitch, live2dSwitch, charPromptSwitch, wenetAsrSwitch,
            voiceStopSwitch, motionModeSwitch;

    public ChatSettingBinding(View root) {
        // The layout's top view must be a LinearLayout or this cast throws.
        this.root = (LinearLayout) root;
        // A missing id leaves its field null, and a view of another type than its field throws
        // ClassCastException.
        this.b = root.findViewById(R.id.iv_back);
        this.c = root.findViewById(R.id.tv_save);
        this.ivCover = root.findViewById(R.id.ivCover);
        this.ivMenuDelete = root.findViewById(R.id.ivMenuDelete);
        this.tvPrompt = root.findViewById(R.id.tv_prompt);
        this.tvUserName = root.findViewById(R.id.tv_user_name);
        this.tvCharacterName = root.findViewById(R.id.tv_chat_character_name);
        this.ivMenu = root.findViewById(R.id.iv_memory_minus);
        this.sbMaxMemory = root.findViewById(R.id.sb_max_memory);
        this.tvMaxMemory = root.findViewById(R.id.tv_max_memory);
        this.ivEdit = root.findViewById(R.id.iv_memory_plus);
        this.spTts = root.findViewById(R.id.sp_tts);
        this.spLive2dModel = root.findViewById(R.id.sp_live2d_model);
        this.spCharacter = root.findViewById(R.id.sp_character);
        this.swDialogMode = root.findViewById(R.id.sw_dialog_mode);
        this.swVoiceMode = root.findViewById(R.id.sw_voice_mode);
        this.swLive2dChat = root.findViewById(R.id.sw_live2d_chat);
        this.swCharPrompt = root.findViewById(R.id.sw_char_prompt);
        this.swVoiceStop = root.findViewById(R.id.sw_voice_stop);
        this.swMotionMode = root.findViewById(R.id.sw_motion_mode);
        this.swAsrMode = root.findViewById(R.id.sw_asr_mode);
        this.spSpeechLang = root.findViewById(R.id.sp_speech_lang);
        this.g = root.findViewById(R.id.ll_stt_download);
        this.ivDownload = root.findViewById(R.id.iv_download);
        this.tvDownloadResult = root.findViewById(R.id.tv_download_result);
        this.swSpeakerVerify = root.findViewById(R.id.sw_speaker_verify);
        this.B = root.findViewById(R.id.tv_speaker_state);
        this.d = root.findViewById(R.id.btn_speaker_enroll);
        this.e = root.findViewById(R.id.btn_speaker_profiles);
        // The aliases come after every lookup because they copy fields that must already be
        // assigned; the same view objects are shared, not copied.
        this.btnCancel = d;
        this.btnSave = e;
        this.progressBar = sbMaxMemory;
        this.maxMemory = tvMaxMemory;
        this.coverImage = ivCover;
        this.menuDelete = ivMenuDelete;
        this.downloadButton = ivDownload;
        this.prompt = tvPrompt;
        this.characterName = tvCharacterName;
        this.userName = tvUserName;
        this.ttsSpinner = spTts;
        this.modelSpinner = spLive2dModel;
        this.characterSpinner = spCharacter;
        this.languageSpinner = spSpeechLang;
        this.voiceModeSwitch = swVoiceMode;
        this.speakerVerifySwitch = swSpeakerVerify;
        this.dialogModeSwitch = swDialogMode;
        this.live2dSwitch = swLive2dChat;
        this.charPromptSwitch = swCharPrompt;
        this.wenetAsrSwitch = swAsrMode;
        this.voiceStopSwitch = swVoiceStop;
        this.motionModeSwitch = swMotionMode;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ChatSettingBinding inflate(LayoutInflater inflater) {
        // No parent and no attaching: the caller sets the returned root as its content.
        return new ChatSettingBinding(inflater.inflate(R.layout.activity_chat_setting, null, false));
    }
}
