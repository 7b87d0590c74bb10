package app.download;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.media3.exoplayer.ExoPlayer;

import app.context.AppContextKt;
import app.ui.BaseDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;

import ltd.finelink.chat.R;
import ltd.finelink.chat.help.tts.WavResampleRate;

import ui.binding.VoiceEditBinding2;

/**
 * The store's voice editor: the voice-clone dialog of app.login2.SpeakerAddDialog written a second
 * time, with a type spinner and a seed mode. The store's menu opens SpeakerAddDialog; this class
 * holds the state its helpers and FileImportAction's cover import read. Its pickers, play and
 * OK buttons (TtsFragmentClickListener, TtsAudioResultCallback, TtsActionClickListener,
 * SpeakerConvertTask) are not wired here yet: they wait for FileImportAction and ImportTask.
 */
public final class SpeakerEditFragment extends BaseDialogFragment implements AdapterView.OnItemSelectedListener,
        Toolbar.OnMenuItemClickListener {
    public static final KProperty[] $$delegatedProperties = new KProperty[0];
    public static final KProperty[] delegatedProperties = $$delegatedProperties;

    /** The type spinner's options (SpinnerOption) in spinner order. */
    public final ArrayList speakers = new ArrayList();
    /** FishSpeech model info by spinner position. */
    public final HashMap cache = new HashMap();
    public final WavResampleRate resampler = new WavResampleRate();
    /** The picked clip converted to 16 kHz mono (temp_audio.wav). */
    public File outputFile;
    /** The reference clip the Qwen3 and CosyVoice types read. */
    public File referenceFile;
    public Uri wavUri;
    public final Lazy pcmDir = LazyKt.lazy(() -> AppContextKt.getAppContext().getCacheDir());
    /** Cover images picked for the voice (FileImportAction). */
    public final Lazy seedDir = LazyKt.lazy(() -> AppContextKt.getAppContext().getCacheDir());
    private final Lazy engine = LazyKt.lazy(() -> new ExoPlayer.Builder(requireContext()).build());
    private VoiceEditBinding2 binding;

    public SpeakerEditFragment() {
        super(R.layout.dialog_speaker_add, true);
    }

    public final VoiceEditBinding2 getBinding2() {
        if (binding == null) {
            binding = (VoiceEditBinding2) new ViewBindingFactory(2).invoke(this);
        }
        return binding;
    }

    public final VoiceEditBinding2 getBinding() {
        return getBinding2();
    }

    public final SpeakerViewModel getViewModel() {
        return new ViewModelProvider(this).get(SpeakerViewModel.class);
    }

    public final ExoPlayer getEngine() {
        return (ExoPlayer) engine.getValue();
    }

    @Override
    public void setupView(View view, Bundle bundle) {
        VoiceEditBinding2 b = getBinding2();
        b.toolBar.setOnMenuItemClickListener(this);
        b.switchWav.setOnClickListener(new TtsModeClickListener(b, 0));
        b.etSeed.setOnClickListener(new TtsModeClickListener(b, 1));
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return true;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
