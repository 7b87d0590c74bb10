// Stand-in for the WeNet Android runtime (com.mobvoi.wenet, not served).
// It records the microphone and hands each chunk to the speaker gate, as the real service does
// before decoding; with no decoder it can derive no text, so stop() reports an empty final result.
// Listener calls come on the main thread.
package com.mobvoi.wenet;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

public class WenetSpeechService {
    private final int sampleRate;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean paused;
    private volatile boolean running;
    private volatile SpeakerGate speakerGate;
    private RecognitionListener listener;
    private Thread thread;

    public WenetSpeechService(float sampleRate) {
        this.sampleRate = (int) sampleRate;
    }

    public void setPause(boolean paused) {
        this.paused = paused;
    }

    public void setSpeakerGate(SpeakerGate speakerGate) {
        this.speakerGate = speakerGate;
    }

    public boolean startListening(RecognitionListener listener) {
        if (thread != null) {
            return false;
        }
        this.listener = listener;
        running = true;
        thread = new Thread(this::record, "WenetSpeechService");
        thread.start();
        return true;
    }

    private void record() {
        int size = Math.max(AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT) / 2, sampleRate / 10);
        AudioRecord recorder = new AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION, sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size * 2);
        if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
            recorder.release();
            RecognitionListener l = listener;
            mainHandler.post(() -> l.onError(new IOException("Failed to initialize recorder. Microphone might be already in use.")));
            return;
        }
        short[] buffer = new short[size];
        recorder.startRecording();
        while (running) {
            int count = recorder.read(buffer, 0, buffer.length);
            if (count < 0) {
                RecognitionListener l = listener;
                mainHandler.post(() -> l.onError(new IOException("Error reading from AudioRecord: " + count)));
                break;
            }
            SpeakerGate gate = speakerGate;
            if (count > 0 && !paused && gate != null) {
                // The gate's verdict is dropped because nothing here decodes accepted chunks. As a
                // result, onPartialResult and onResult are never called.
                gate.shouldAccept(buffer, count);
            }
        }
        recorder.stop();
        recorder.release();
    }

    public boolean stop() {
        if (!shutdownThread()) {
            return false;
        }
        RecognitionListener l = listener;
        mainHandler.post(() -> l.onFinalResult(""));
        return true;
    }

    public void shutdown() {
        shutdownThread();
    }

    private boolean shutdownThread() {
        if (thread == null) {
            return false;
        }
        running = false;
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        thread = null;
        return true;
    }
}
