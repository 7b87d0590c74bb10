/*
 * Speech control backed by Vosk. start() builds a RecordingSession once, which holds a 16 kHz
 * Recognizer, a main-looper Handler and an AudioRecord, and then launches an AudioRecordThread
 * with this object as its listener. The thread's callbacks arrive through that handler. They are
 * parsed as JSON and the text is forwarded to the listener, which must be a Live2dChatActivity.
 * The volatile paused flag is set by stop() and cleared by start(). While it is set, every
 * callback except onTimeout is ignored, including ones already queued from the old session.
 * setModelPath closes the model, so the next start() loads the new one.
 */
package speech;

import kotlin.jvm.internal.Intrinsics;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mobvoi.wenet.SpeakerGate;

import app.chat.ui2.AsrResultRunnable;

import app.speaker2.SpeakerGateImpl;

import app.support.JsonExtensionsKt;

import audio.RecordingSession;

import java.io.IOException;

import ltd.finelink.chat.ui.chat.Live2dChatActivity;

import org.vosk.Model;
import org.vosk.Recognizer;
import org.vosk.android.RecognitionListener;


public final class VoskSpeechService implements RecognitionListener, SpeechControl {
    /**
     * Null until start() builds it; stop() and a changed model path tear it down and set it back
     * to null.
     */
    public RecordingSession session;
    /**
     * Loaded lazily in start() from the Vosk directory plus modelPath. It survives stop() and is
     * closed only when the model path changes.
     */
    public Model model;
    public SpeechListener listener;
    /**
     * Folder name appended to the Vosk directory; with "m1" the model loads from base/vosk/m1.
     */
    public String modelPath = "";
    /**
     * Copied into the session on every start(), so a new gate takes effect only at the next start.
     */
    public SpeakerGate speakerGate;
    public volatile boolean paused;

    @Override
    public final void pause() {
        RecordingSession recordingSession = this.session;
        if (recordingSession != null) {
            AudioRecordThread thread = (AudioRecordThread) recordingSession.thread;
            if (thread != null) {
                thread.stopped = true;
            }
        }
    }

    @Override
    public final void setModelPath(String modelPath) {
        // A null or unchanged path does nothing. Otherwise the model is closed and the session
        // with its recorder and gate is released, so the next start() loads the new model.
        if (modelPath != null && !Intrinsics.areEqual(this.modelPath, modelPath)) {
            this.modelPath = modelPath;
            if (model != null) {
                model.close();
            }
            model = null;
            RecordingSession recordingSession = this.session;
            if (recordingSession != null) {
                recordingSession.release();
                ((AudioRecord) recordingSession.record).release();
                SpeakerGate speakerGate = (SpeakerGate) recordingSession.speakerGate;
                if (speakerGate != null) {
                    speakerGate.release();
                    recordingSession.speakerGate = null;
                }
            }
            this.session = null;
        }
    }

    @Override
    public final void setSpeakerGate(SpeakerGateImpl speakerGate) {
        this.speakerGate = speakerGate;
    }

    @Override
    public final void onError(Exception exception) {
        // Errors arriving after stop() are dropped.
        if (paused) {
            return;
        }
        if (exception != null) {
            SpeechListener moduleListener = this.listener;
            if (moduleListener != null) {
                String exceptionMessage = exception.getMessage();
                if (exceptionMessage == null) {
                    exceptionMessage = "Unknown Error";
                }
                ((Live2dChatActivity) moduleListener).runOnUiThread(new AsrResultRunnable(0, exceptionMessage, (Live2dChatActivity) moduleListener));
            }
        }
    }

    @Override
    public final void onFinalResult(String json) {
        if (paused) {
            return;
        }
        if (json != null) {
            // The Vosk result is JSON, so {"text":"hi"} yields "hi"; null or empty text is not
            // shown.
            String textToSpeak = JsonExtensionsKt.getString(JsonExtensionsKt.getJsonParser().parse(json), "$.text");
            if (textToSpeak != null && textToSpeak.length() > 0) {
                SpeechListener moduleListener = this.listener;
                if (moduleListener != null) {
                    ((Live2dChatActivity) moduleListener).showSpeechText(textToSpeak);
                }
                return;
            }
            return;
        }
        return;
    }

    @Override
    public final void onPartialResult(String json) {
        if (paused) {
            return;
        }
        if (json != null) {
            // Reads the partial field, so {"partial":"he"} yields "he"; empty partials are
            // skipped.
            String partial = JsonExtensionsKt.getString(JsonExtensionsKt.getJsonParser().parse(json), "$.partial");
            if (partial != null && partial.length() > 0) {
                SpeechListener moduleListener = this.listener;
                if (moduleListener != null) {
                    ((Live2dChatActivity) moduleListener).runOnUiThread(new AsrResultRunnable(1, partial, (Live2dChatActivity) moduleListener));
                }
            }
        }
    }

    @Override
    public final void onResult(String textToSpeak) {
        if (paused) {
            return;
        }
        if (textToSpeak != null) {
            // Handled like a final result: {"text":"hi"} shows "hi", and empty text is dropped.
            String str = JsonExtensionsKt.getString(JsonExtensionsKt.getJsonParser().parse(textToSpeak), "$.text");
            if (str != null && str.length() > 0) {
                SpeechListener moduleListener = this.listener;
                if (moduleListener != null) {
                    ((Live2dChatActivity) moduleListener).showSpeechText(str);
                }
                return;
            }
            return;
        }
        return;
    }

    @Override
    public final void onTimeout() {
        // Timeouts are only logged; the listener is not told.
        Log.d("", "timeout");
    }

    @Override
    public final void start() {
        try {
            // Cleared first so callbacks from the session started here are not dropped.
            paused = false;
            String str;
            RecordingSession rs2;
            RecordingSession recordingSession = this.session;
            if (recordingSession != null) {
                recordingSession.release();
            }
            if (this.session == null) {
                rs2 = this.session;
                if (rs2 != null) {
                    rs2.release();
                    ((AudioRecord) rs2.record).release();
                    SpeakerGate speakerGate = (SpeakerGate) rs2.speakerGate;
                    if (speakerGate != null) {
                        speakerGate.release();
                        rs2.speakerGate = null;
                    }
                }
                // The model is reused if one is already loaded, so calling start() again after
                // stop() does not reload it.
                if (this.model == null) {
                    this.model = new Model((String) VoskModelList.voskPath.getValue() + this.modelPath);
                }
                // The recognizer rate matches the 16000 Hz the AudioRecord records at.
                Recognizer recognizer = new Recognizer(this.model, 16000.0F);


                Handler handler = new Handler(Looper.getMainLooper());
                RecordingSession recordingSession2 = new RecordingSession(0);
                recordingSession2.handler = handler;
                recordingSession2.recognizer = recognizer;
                recordingSession2.sampleRate = (int) 16000.0F;
                // 16000 × 0.2 rounds to 3200 samples, which is 200 ms of audio per read.
                recordingSession2.bufferSize = Math.round(recordingSession2.sampleRate * 0.2F);
                // The buffer size argument is twice the sample count, 6400 for 3200 samples,
                // because each sample read into the thread's short[] takes two bytes.
                recordingSession2.record = new AudioRecord(7, recordingSession2.sampleRate, 16, 2, recordingSession2.bufferSize * 2);
                // A state of 0 is treated as a failed init: the record is released, the
                // IOException is thrown, and session stays null.
                if (((AudioRecord) recordingSession2.record).getState() == 0) {
                    ((AudioRecord) recordingSession2.record).release();
                    str = "Failed to initialize recorder. Microphone might be already in use.";
                    throw new IOException(str);
                } this.session = recordingSession2;
            }


            rs2 = this.session;
            if (rs2 != null) {
                // Attached on every start and may be null, in which case the thread feeds all
                // audio to the recognizer.
                rs2.speakerGate = speakerGate;
            }

            rs2 = this.session;
            // A reader thread is created only when the session has none, so repeated start() calls
            // do not launch a second reader on the same recorder.
            if (rs2 != null && ((AudioRecordThread) rs2.thread) == null) {
                AudioRecordThread audioRecordThread = new AudioRecordThread(rs2, this);
                rs2.thread = audioRecordThread;
                audioRecordThread.start();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final void stop() {
        // Set before teardown so callbacks still queued on the handler from this session are
        // ignored.
        paused = true;
        RecordingSession recordingSession = this.session;
        if (recordingSession != null) {
            recordingSession.release();
        }
        RecordingSession recordingSession2 = this.session;
        if (recordingSession2 != null) {
            ((AudioRecord) recordingSession2.record).release();
            SpeakerGate speakerGate = (SpeakerGate) recordingSession2.speakerGate;
            if (speakerGate != null) {
                speakerGate.release();
                recordingSession2.speakerGate = null;
            }
        }
        // The next start() builds a fresh session, while the loaded model is kept.
        this.session = null;
    }

    // Rethrows checked exceptions from start() without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked at runtime, so the original throwable propagates as is. The
        // RuntimeException return type is never produced; it only lets callers write throw.
        throw (T) thrown;
    }
}
