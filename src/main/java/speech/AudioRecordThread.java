/*
 * Worker thread that reads microphone audio from the session's AudioRecord into a short buffer and
 * passes each chunk through the optional SpeakerGate. Accepted chunks go to the Vosk Recognizer.
 * Each outcome is posted to the session's Handler as a ResultDispatcher: kind 0 for a full result,
 * 1 for a partial, 2 for the final one. The volatile stopped flag is set from another thread. Once
 * it is set, audio is still read but thrown away, and no final result or timeout is posted.
 */
package speech;

import android.media.AudioRecord;
import android.os.Handler;

import audio.RecordingSession;

import com.mobvoi.wenet.SpeakerGate;

import java.io.IOException;

import org.vosk.Recognizer;
import org.vosk.android.RecognitionListener;

public final class AudioRecordThread extends Thread {
    public final RecordingSession session;

    // -1 means no sample limit
    public final int maxSamples;
    /**
     * Samples left before a timeout. It is decremented only when maxSamples is not -1, and the
     * loop ends once it reaches zero or below.
     */
    public int remaining;
    public final RecognitionListener listener;
    public volatile boolean stopped = false;

    public AudioRecordThread(RecordingSession recordingSession, RecognitionListener recognitionListener) {
        super();
        this.session = recordingSession;
        this.listener = recognitionListener;
        this.maxSamples = -1;
        this.remaining = -1;
    }

    @Override
    public final void run() {
        ((AudioRecord) this.session.record).startRecording();
        // A recording state of 1 right after startRecording is treated as failure. The error goes
        // to the listener through the handler rather than being thrown, and the thread ends.
        if (((AudioRecord) this.session.record).getRecordingState() == 1) {
            ((AudioRecord) this.session.record).stop();
            IOException e = new IOException("Failed to start recording. Microphone might be already in use.");
            ((Handler) this.session.handler).post(() -> listener.onError(e));
            return;
        }
        int bufferSize = this.session.bufferSize;
        short[] buffer = new short[bufferSize];
        // Runs until the thread is interrupted or, when a limit is set, the sample budget is used
        // up. The stopped flag alone does not end the loop.
        while (!Thread.interrupted() && (this.maxSamples == -1 || this.remaining > 0)) {
            int nread = ((AudioRecord) this.session.record).read(buffer, 0, bufferSize);
            // Reads keep going while stopped, so the recorder is still drained, but the data
            // reaches neither the gate nor the recognizer.
            if (this.stopped) {
                continue;
            }
            // A negative count is an error from read; the exception ends this thread without
            // calling stop on the recorder.
            if (nread < 0) {
                throw new RuntimeException("error reading audio buffer");
            }
            SpeakerGate speakerGate = (SpeakerGate) this.session.speakerGate;
            // Chunks the gate rejects still use up the sample budget but are never fed to the
            // recognizer.
            if (speakerGate != null && !speakerGate.shouldAccept(buffer, nread)) {
                if (this.maxSamples != -1) {
                    this.remaining -= nread;
                }
                continue;
            }
            // acceptWaveForm returning true marks a completed utterance, so the full result is
            // posted; otherwise only the current partial text is posted.
            if (((Recognizer) this.session.recognizer).acceptWaveForm(buffer, nread)) {
                String result = ((Recognizer) this.session.recognizer).getResult();
                ((Handler) this.session.handler).post(new ResultDispatcher(this, result, 0));
            } else {
                String partialResult = ((Recognizer) this.session.recognizer).getPartialResult();
                ((Handler) this.session.handler).post(new ResultDispatcher(this, partialResult, 1));
            }
            if (this.maxSamples != -1) {
                this.remaining -= nread;
            }
        }
        ((AudioRecord) this.session.record).stop();
        // After the loop, a stopped thread posts nothing. Otherwise an exhausted budget posts
        // onTimeout, and any other exit, such as an interrupt, posts the recognizer's final
        // result.
        if (!this.stopped) {
            if (this.maxSamples != -1 && this.remaining <= 0) {
                int tmp = 22;
                ((Handler) this.session.handler).post(() -> listener.onTimeout());
            } else {
                String finalResult = ((Recognizer) this.session.recognizer).getFinalResult();
                ((Handler) this.session.handler).post(new ResultDispatcher(this, finalResult, 2));
            }
        }
    }

}
