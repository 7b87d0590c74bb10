package app.tts3;

import android.speech.tts.TextToSpeech;

import java.util.concurrent.ConcurrentLinkedQueue;

import app.support.ToastUtil;
import app.context.AppContextKt;
import ltd.finelink.chat.R;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final TtsEngine manager;

    public TtsInitListener(TtsEngine manager) {
        this.manager = manager;
    }

    @Override
    public final void onInit(int status) {
        TtsEngine engine = this.manager;
        // Cleared on both paths, so the next speak call stops only queuing.
        // It is cleared first, so a restart while the queue drains below sets it again.
        engine.initPending = false;

        // The progress listener is attached before the queued texts are synthesized, so their
        // start and done callbacks arrive.
        if (status == TextToSpeech.SUCCESS) {
            TextToSpeech tts = engine.tts;
            if (tts != null) {
                tts.setOnUtteranceProgressListener((TtsProgressListener) engine.progressListener.getValue());
            }

            engine.speakQueued();
        } else {
            // On failure the queued texts are dropped rather than left for a later engine.
            int errorIdStr = R.string.tts_error_unlink;
            ToastUtil.show(AppContextKt.getAppContext(), errorIdStr);
            ((ConcurrentLinkedQueue<?>) engine.textQueue.getValue()).clear();
        }
    }
}
