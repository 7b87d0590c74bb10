package audio;

import android.media.AudioRecord;
import android.os.Handler;

import com.mobvoi.wenet.SpeakerGate;

import org.vosk.Recognizer;

/**
 * One microphone recording for the Vosk recogniser: the recorder, the recogniser, the optional
 * speaker gate, the handler results are posted to, and the thread that reads the microphone.
 */
public final class RecordingSession {
    public final int kind;
    public Thread thread;
    public AudioRecord record;
    public SpeakerGate speakerGate;
    public Handler handler;
    public Recognizer recognizer;
    public int sampleRate;
    public int bufferSize;

    public RecordingSession(int kind) {
        this.kind = kind;
    }

    /** Stops the recording thread and waits for it; false when none runs. */
    public boolean release() {
        Thread t = this.thread;
        if (t == null) {
            return false;
        }
        t.interrupt();
        try {
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        this.thread = null;
        return true;
    }
}
