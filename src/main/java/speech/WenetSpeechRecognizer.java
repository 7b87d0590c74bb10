/*
 * Speech control backed by WenetSpeechService. start() creates the service at 16000 Hz once and
 * initialises Recognize from the Wenet directory plus modelPath. It then hands over the speaker
 * gate and starts listening with this object as the callback. Text callbacks are forwarded
 * unparsed to the listener, which must be a Live2dChatActivity. The volatile paused flag, set by
 * stop() and cleared by start(), drops every callback except onTimeout. A changed model path shuts
 * the service down so the next start() re-initialises.
 */
package speech;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.util.Log;

import com.mobvoi.wenet.RecognitionListener;
import com.mobvoi.wenet.Recognize;
import com.mobvoi.wenet.SpeakerGate;
import com.mobvoi.wenet.WenetSpeechService;

import app.speaker2.SpeakerGateImpl;

import app.chat.ui2.AsrResultRunnable;

import ltd.finelink.chat.ui.chat.Live2dChatActivity;

public final class WenetSpeechRecognizer implements RecognitionListener, SpeechControl {
    /**
     * Null until start(); stop() and a changed model path stop it, shut it down and clear it.
     */
    public WenetSpeechService service;
    public SpeechListener listener;
    /**
     * Folder name appended to the Wenet directory before Recognize.init.
     */
    public String modelPath = "";
    /**
     * Passed to the service on every start(), so a new gate applies from the next start.
     */
    public SpeakerGate speakerGate;
    public volatile boolean paused;

    @Override
    public final void pause() {
        WenetSpeechService svc = this.service;
        if (svc != null) {
            svc.setPause(true);
        }
    }

    @Override
    public final void setModelPath(String path) {
        // A null or unchanged path is ignored. Otherwise the service is stopped and shut down, so
        // the next start() re-runs Recognize.init with the new path.
        if (path == null || Intrinsics.areEqual(this.modelPath, path)) {
            return;
        }
        this.modelPath = path;
        WenetSpeechService svc = this.service;
        if (svc != null) {
            svc.stop();
            svc.shutdown();
        }
        this.service = null;
    }

    @Override
    public final void setSpeakerGate(SpeakerGateImpl speakerGate) {
        this.speakerGate = speakerGate;
    }

    @Override
    public final void onError(Exception exception) {
        // Errors are dropped after stop().
        if (this.paused) {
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
        if (this.paused) {
            return;
        }
        if (json != null) {
            char[] strip = new char[0];
            String trimmed = StringsKt.trim(json, strip);
            // The text is not parsed as JSON, unlike the Vosk path; an empty string is dropped.
            if (trimmed.length() > 0) {
                SpeechListener moduleListener = this.listener;
                if (moduleListener != null) {
                    ((Live2dChatActivity) moduleListener).showSpeechText(trimmed);
                }
                return;
            }
            return;
        }
        return;
    }

    @Override
    public final void onPartialResult(String json) {
        if (this.paused) {
            return;
        }
        if (json != null) {
            char[] strip = new char[0];
            String trimmed = StringsKt.trim(json, strip);
            // Non-empty partial text is handed to the activity through runOnUiThread.
            if (trimmed.length() > 0) {
                SpeechListener moduleListener = this.listener;
                if (moduleListener != null) {
                    ((Live2dChatActivity) moduleListener).runOnUiThread(new AsrResultRunnable(1, trimmed, (Live2dChatActivity) moduleListener));
                }
            }
        }
    }

    @Override
    public final void onResult(String json) {
        if (this.paused) {
            return;
        }
        if (json != null) {
            char[] strip = new char[0];
            String trimmed = StringsKt.trim(json, strip);
            // Treated like a final result: non-empty text goes straight to showSpeechText.
            if (trimmed.length() > 0) {
                SpeechListener moduleListener = this.listener;
                if (moduleListener != null) {
                    ((Live2dChatActivity) moduleListener).showSpeechText(trimmed);
                }
                return;
            }
            return;
        }
        return;
    }

    @Override
    public final void onTimeout() {
        // Timeouts are only logged under the tag WenetSTT.
        Log.d("WenetSTT", "timeout");
    }

    @Override
    public final void start() {
        try {
            // Cleared first so callbacks from the listening started below are delivered.
            this.paused = false;
            WenetSpeechService svc = this.service;
            if (svc != null) {
                // An existing service is stopped and then reused, so its model is not
                // re-initialised.
                svc.stop();
            }
            if (this.service == null) {
                WenetSpeechService svc2 = this.service;
                if (svc2 != null) {
                    svc2.stop();
                    svc2.shutdown();
                }
                this.service = new WenetSpeechService(16000.0f);
                String path = (String) (WenetModelList.wenetPath.getValue());
                String path2 = path + modelPath;
                // The model path is the Wenet directory plus modelPath, for example
                // base/feature/wenet/m1; this runs only when a new service was created.
                Recognize.init(path2);
            }
            WenetSpeechService svc3 = this.service;
            if (svc3 != null) {
                // The gate may be null, and is passed to the service as it is.
                svc3.setSpeakerGate(this.speakerGate);
            }
            WenetSpeechService svc4 = this.service;
            if (svc4 != null) {
                // Listening is restarted on every start() call, with this object receiving the
                // callbacks.
                svc4.startListening(this);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final void stop() {
        // Set before shutdown so late callbacks from this service are ignored.
        this.paused = true;
        WenetSpeechService svc = this.service;
        if (svc != null) {
            svc.stop();
        }
        WenetSpeechService svc2 = this.service;
        if (svc2 != null) {
            svc2.shutdown();
        }
        // The next start() creates a new service and runs Recognize.init again.
        this.service = null;
    }

    // Rethrows checked exceptions from start() without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable leave start() as is; the RuntimeException
        // return type only allows the throw at the call site.
        throw (T) thrown;
    }
}
