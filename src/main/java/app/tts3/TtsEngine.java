/*
 * Drives Android's TextToSpeech, mainly to synthesize text into WAV files in a cache directory,
 * creating the engine lazily and replacing it after failures. speak queues the text and starts an
 * engine while none is ready; otherwise it synthesizes at once. The init listener clears
 * initPending and calls speakQueued, which drains the queue in order. The progress listener uses
 * the file name, passed as the utterance id, and schedules stopRunnable to shut the engine down
 * when idle. The tts field, the queue and failedText are shared by these paths.
 */
package app.tts3;

import android.speech.tts.TextToSpeech;

import java.io.File;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.support.ToastUtil;
import app.support.AudioFileStore;
import app.support.Md5Utils;
import app.context.AppContextKt;
import app.chat.ui2.TtsChatViewModel;
import app.log.Logger2;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

public final class TtsEngine {
    public TextToSpeech tts;

    /**
     * Spoken aloud line by line by speakQueued, but only while speak has not been called.
     */
    public String pendingText;

    public TtsChatViewModel model;
    public final String tag = "IChat_tts";

    /**
     * The progress listener posts this 60 seconds after each utterance and removes it when the
     * next one starts.
     */
    public final Runnable stopRunnable = this::stop;
    /**
     * Used as a ConcurrentLinkedQueue of strings: the texts waiting for an engine to finish
     * initializing.
     */
    public final Lazy textQueue = LazyKt.lazy(TtsEngineKind.TASK_QUEUE);
    public final Lazy mainHandler = LazyKt.lazy(TtsEngineKind.PROVIDER_20);
    public final Lazy cacheDir = LazyKt.lazy(TtsEngineKind.APP_TTS_PATH_5);
    /**
     * Each listener is built once, kind 0 for init and 1 for progress, and each new TextToSpeech
     * reuses it.
     */
    public final Lazy initListener = LazyKt.lazy(new TtsListenerFactory(this, 0));
    public final Lazy progressListener = LazyKt.lazy(new TtsListenerFactory(this, 1));

    /**
     * While set, speak only queues; onInit clears it.
     */
    public boolean initPending;
    /** The queued text whose synthesis failed last and restarted the engine. */
    public String failedText;
    /**
     * Set by speak; it switches speakQueued from speaking pendingText aloud to synthesizing the
     * queue to files.
     */
    public boolean hasRequested;

    /**
     * Equal texts give equal names, so a repeated text maps to the same cache file.
     */
    public static String cacheFileName(String text) {
        return Md5Utils.shortDigest("tts") + "_" + Md5Utils.shortDigest("0-|-0-|-" + text);
    }

    public final void speakQueued() {
        TextToSpeech t = this.tts;
        if (t == null) {
            return;
        }

        String it;
        Object throwable;
        try {
            if (this.hasRequested) {

                // A text is peeked and removed only after synthesizeToFile accepts it, so a
                // failing text stays at the head. Its file name is the utterance id.
                while (!((ConcurrentLinkedQueue<?>) this.textQueue.getValue()).isEmpty()) {
                    it = (String) ((ConcurrentLinkedQueue<?>) this.textQueue.getValue()).peek();
                    String linkedPath = (String) this.cacheDir.getValue() + cacheFileName(it) + ".wav";
                    File linked = AudioFileStore.fileFor(linkedPath);
                    // A failed synthesis restarts the engine. A text that fails again after the
                    // restart is dropped, so it cannot restart the engine forever.
                    if (t.synthesizeToFile(it, null, linked, linked.getName()) == -1) {
                        if (it.equals(this.failedText)) {
                            ((ConcurrentLinkedQueue<?>) this.textQueue.getValue()).poll();
                            continue;
                        }
                        this.failedText = it;
                        this.stop();
                        this.initPending = true;
                        // Returning leaves the text queued; the new engine's onInit calls
                        // speakQueued again.
                        this.tts = new TextToSpeech(AppContextKt.getAppContext(), (TtsInitListener) this.initListener.getValue());
                        return;
                    }
                    ((ConcurrentLinkedQueue<?>) this.textQueue.getValue()).poll();
                    this.failedText = null;
                }
            } else if (t.speak("", TextToSpeech.QUEUE_FLUSH, null, null) == -1) {
                this.stop();
                this.tts = new TextToSpeech(AppContextKt.getAppContext(), (TtsInitListener) this.initListener.getValue());
            } else {

                if (this.pendingText != null) {
                    // Each line is a separate utterance, with ids IChat_tts0, IChat_tts1 and so
                    // on.
                    String[] lines = this.pendingText.split("\n");
                    if (lines != null) {
                        int i = 0;
                        String v;
                        android.os.Bundle key;
                        int mode;
                        String content;
                        for (int len = lines.length; i < len; ++i) {
                            content = lines[i];

                            mode = TextToSpeech.QUEUE_ADD;
                            String utteranceId = this.tag;
                            utteranceId = utteranceId + ((Number) i).intValue();
                            key = null;
                            v = utteranceId;
                            if (t.speak(content, mode, key, v) == -1) {
                                String errorMsg = "tts朗读出错:" + this.pendingText;
                                Logger2.log(errorMsg, null, false);
                            }
                        }
                    }
                }
            }

            Unit unit = Unit.INSTANCE;
            throwable = unit;
        } catch (Throwable t2) {
            throwable = t2;
        }

        // An exception from the block is logged and shown as a toast rather than thrown.
        Throwable err = throwable instanceof Throwable ? (Throwable) throwable : null;
        if (err != null) {
            String msg = "tts朗读出错";
            Logger2.log(msg, err, false);
            ToastUtil.show(AppContextKt.getAppContext(), err.getLocalizedMessage());
        }
    }

    /**
     * Returns the file's name when synthesis starts at once. While init is pending it returns the
     * bare key without ".wav". It returns null when it creates a new engine or synthesis fails.
     */
    public final String speak(String text) {
        hasRequested = true;
        String key;
        if (initPending) {
            ((ConcurrentLinkedQueue<String>) this.textQueue.getValue()).add(text);
            key = cacheFileName(text);
            return key;
        }
        TextToSpeech tts = this.tts;
        TextToSpeech textToSpeech;
        if (tts == null) {
            initPending = true;
            ((ConcurrentLinkedQueue<String>) this.textQueue.getValue()).add(text);
            TextToSpeech tmp = new TextToSpeech(AppContextKt.getAppContext(), (TtsInitListener) this.initListener.getValue());
            textToSpeech = tmp;
            this.tts = textToSpeech;
            key = null;
        } else {
            String path = (String) cacheDir.getValue() + cacheFileName(text) + ".wav";
            File file = AudioFileStore.fileFor(path);
            if (tts.synthesizeToFile(text, null, file, file.getName()) != -1) {
                key = file.getName();
            } else {
                String errorMsg = "tts朗读出错:".concat(text);
                Logger2.log(errorMsg, null, false);
                key = null;
            }
        }

        return key;
    }

    /**
     * Calling it again is harmless. Clearing tts makes the next speak create a fresh engine.
     */
    public final synchronized void stop() {

        TextToSpeech t = this.tts;
        if (t != null) {
            t.stop();
            t.shutdown();
        }

        this.tts = null;
    }
}
