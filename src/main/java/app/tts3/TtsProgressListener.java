/*
 * Reacts to TextToSpeech utterance events by updating the engine's TtsChatViewModel and keeping an
 * idle timer. onStart cancels the pending stopRunnable and, unless the model is disabled or
 * suppressed, marks it as speaking and calls preloadAudio. onDone posts stopRunnable again 60
 * seconds ahead, then acts on the model's flags: disabled plays the finished file, suppressed
 * posts its path to progress, and otherwise the speaking state is cleared.
 */
package app.tts3;

import android.os.Handler;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import java.io.File;

import app.chat.ui2.TtsChatViewModel;
import app.video.VideoManager;

public final class TtsProgressListener extends UtteranceProgressListener {
    public final TtsEngine manager;

    public TtsProgressListener(TtsEngine manager) {
        this.manager = manager;
    }

    @Override
    public final void onStart(String utteranceId) {
        TtsEngine engine = this.manager;
        ((Handler) engine.mainHandler.getValue()).removeCallbacks(engine.stopRunnable);
        TtsChatViewModel viewModel = engine.model;
        if (viewModel != null) {
            if ((!viewModel.disabled) && !viewModel.suppressed) {
                viewModel.speaking.postValue(true);
                TtsChatViewModel.preloadAudio(viewModel, true);
            }
        }
        Log.d("TTS", "on start :" + utteranceId);
    }

    @Override
    public final void onError(String utteranceId) {
    }

    @Override
    public final void onDone(String utteranceId) {
        TtsEngine engine = this.manager;

        ((Handler) engine.mainHandler.getValue()).postDelayed(engine.stopRunnable, 60000);
        TtsChatViewModel viewModel = engine.model;
        if (viewModel != null) {

            if (viewModel.disabled) {
                if (utteranceId != null) {
                    VideoManager videoManager = viewModel.audioPlayer;
                    if (videoManager != null) {
                        // The utterance id is the file name that TtsEngine passed to
                        // synthesizeToFile, so joining it to the model's cache directory reaches
                        // the audio. The matching text is taken out of pendingTexts under the same
                        // id.
                        String audioPath = viewModel.getCacheDir() + File.separator + utteranceId;
                        videoManager.playAudio(audioPath, viewModel.getTextPair((String) viewModel.pendingTexts.remove((utteranceId))) [0]);
                    }
                }
            } else if (viewModel.suppressed) {
                if (utteranceId != null) {
                    // Both this path and the one above remove the utterance's entry from
                    // pendingTexts once its file is done.
                    viewModel.progress.postValue(viewModel.getCacheDir() + File.separator + utteranceId);
                    viewModel.pendingTexts.remove(utteranceId);
                }
            } else {
                viewModel.speaking.postValue(false);
                TtsChatViewModel.preloadAudio(viewModel, false);
                viewModel.ready = true;
            }
        }

        String msg = "on done :" + utteranceId;
        Log.d("TTS", msg);
    }
}
