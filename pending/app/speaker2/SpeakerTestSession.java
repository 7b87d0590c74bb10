package app.speaker2;

import speaker.SpeakerTestActivityHolder;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.mnnllm.android.SpeakerAuth;

import d7.u_2;
import c7.h_2;

import app.concurrent.WorkerThreadFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ltd.finelink.chat.data.entities.SpeakerProfile;

/**
 * 声纹测试的业务会话。
 *
 * 职责：
 *  - 环形缓冲 → 滑窗取帧 → extractEmbedding → 余弦 → 回调
 */
public final class SpeakerTestSession {

    private static final String TAG = "SpeakerTestSession";

    public final int sampleRate = 32000;
    /**
     * 32000 * 3 / 10 = 9600 samples.
     */
    public final int bufferSize = sampleRate * 3 / 10;          // 9600 samples
    public final int windowMs      = 2000;
    public final int hopMs         = 600;
    public final float silenceRms  = 260f;                          // RMS 低于此值视为静音，跳过 embedding 提取

    public final SpeakerProfile enrolledProfile;
    public final List<SpeakerProfile> profiles;
    public final SpeakerTestActivityHolder listener;

    /**
     * 64000 samples, two windows of sampleRate samples, so a full window always fits behind
     * writePos.
     */
    public final short[] samples = new short[sampleRate * 2];   // 环形缓冲
    public final Handler handler;
    public final ExecutorService executor;

    public volatile String lang;                                 // 当前语种
    public volatile SpeakerProfile currentProfile;               // 当前对照的录入项
    /**
     * Null until setProfile succeeds. Until then processWindow exits after extraction.
     */
    public volatile float[] embedding;                           // currentProfile 对应的 embedding（热路径缓存）
    public volatile List candidates;                             // 全部 (profile, embedding) 用于 best 打分
    public volatile boolean running;
    public volatile boolean recognizing;
    public volatile boolean sessionEnded;
    public AudioRecord recorder;
    public Thread recordThread;
    public long startedAt;
    public int frameCount;
    public int readIndex;
    public int writeIndex;

    /**
     * currentProfile is set here but embedding is not. Call setProfile before windows are
     * processed.
     */
    public SpeakerTestSession(
            SpeakerProfile enrolledProfile,
            ArrayList<SpeakerProfile> profiles,
            SpeakerTestActivityHolder listener) {
        this.enrolledProfile = enrolledProfile;
        this.profiles        = profiles;
        this.listener        = listener;
        this.lang            = enrolledProfile.getLang();
        this.currentProfile  = enrolledProfile;
        this.candidates      = u_2.a;
        this.handler = new Handler(Looper.getMainLooper());
        this.executor = Executors.newSingleThreadExecutor(new WorkerThreadFactory(1));
    }

    /**
     * 切换当前对照的录入项。
     *
     * @return 成功=true；embedding 解析失败 / 为空=false
     */
    public boolean setProfile(SpeakerProfile profile) {
        // Parsed before any field changes, so a failed switch keeps the previous profile and
        // embedding.
        float[] emb = SpeakerManager.parseFloatArray(profile.getEmbedding());
        if (emb == null || emb.length == 0) {
            Log.e(TAG, "embedding \u89e3\u6790\u5931\u8d25/\u4e3a\u7a7a: " + profile.getName());
            return false;
        }
        this.currentProfile = profile;
        this.embedding = emb;
        return true;
    }

    /**
     * 停止录制：
     *  1) running=false；
     *  2) stop() recorder；
     *  3) 等待录制线程结束（最多 800ms）；
     *  4) 最后 release recorder。
     */
    public void stop() {
        // Once running is false and the recorder is cleared, a second call does nothing.
        if (!running && recorder == null) return;
        running = false;
        AudioRecord rec = recorder;
        recorder = null;
        if (rec != null) {
            // The recorder is stopped before the join and released only after it. Release
            // therefore waits, up to 800 ms, for the record thread to finish.
            try { rec.stop(); } catch (Exception e) { Log.w(TAG, "recorder.stop \u5f02\u5e38: " + e.getMessage()); }
        }
        try { if (recordThread != null) recordThread.join(800); }
        catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        recordThread = null;
        if (rec != null) {
            try { rec.release(); } catch (Exception e) { Log.w(TAG, "recorder.release \u5f02\u5e38: " + e.getMessage()); }
        }
        sessionEnded = false;
        Log.i(TAG, "\u4f1a\u8bdd\u505c\u6b62");
    }

    /**
     * 逐窗口比对：当前麦克风缓冲 vs currentProfile 的录入 embedding，
     * 并与候选 profiles 的 embedding 做 best-match，回调 listener.onResultFromWorker。
     */
    public void processWindow(int writePos) {
        // running is checked again before each post, so no result is queued after stop clears it.
        if (!running) return;
        final int windowSamples = sampleRate;
        short[] window = new short[windowSamples];
        // The copy is made under the samples lock, so a writer holding the same lock cannot change
        // the window mid-copy.
        synchronized (samples) {
            int capacity = samples.length;
            // writePos is exclusive. With writePos 500 the start is (500 - 32000 + 64000) % 64000
            // = 32500.
            int start = (writePos - windowSamples + capacity) % capacity;
            for (int i = 0; i < windowSamples; i++) {
                window[i] = samples[start];
                start = (start + 1) % capacity;
            }
        }

        // ── 能量门控：整窗 RMS 太低视为静音，跳过 embedding 提取
        //    仍回调一条「静音」事件，让 UI 能显示"静音"而非空白
        float rms = 0f;
        if (windowSamples != 0) {
            double sumSquares = 0.0d;
            for (short s : window) {
                sumSquares += s * s;
            }
            rms = (float) Math.sqrt(sumSquares / windowSamples);
        }
        float threshold = currentProfile.getThreshold();
        // This cutoff is 260, far above the 50 used by SpeakerGateImpl.
        if (rms < silenceRms) {
            if (!running) return;
            GateResult silent = new GateResult(
                    false, 0f, threshold, false, null, 0f, rms, 0L, windowMs);
            // Delivered on the main looper.
            handler.post(() -> listener.onResultFromWorker(silent));
            return;
        }

        long t0 = android.os.SystemClock.elapsedRealtime();
        float[] emb = SpeakerManager.extractEmbedding(window);
        if (emb == null) {
            Log.w(TAG, "extractEmbedding \u8fd4\u56de null");
            return;
        }

        // 与当前 profile 对比
        float[] curEmb = this.embedding;
        // Extraction has already run here, and its result is discarded.
        if (curEmb == null) return;                                   // setProfile 尚未被调用 / 已失败
        float score = SpeakerAuth.cosineSimilarity(emb, curEmb);

        // best-match（可能是候选）
        String bestName = null;
        // Starting at 0 means candidates scoring 0 or below are never chosen, and bestName stays
        // null.
        float bestScore = 0f;
        for (h_2 c : (List<h_2>) this.candidates) {
            SpeakerProfile candidate = (SpeakerProfile) c.a;
            float[] ce = (float[]) c.b;
            float s = SpeakerAuth.cosineSimilarity(emb, ce);
            if (s > bestScore) {
                bestScore = s;
                bestName  = candidate.getName();
            }
        }
        // Covers extraction and all scoring, but not the copy or the RMS step.
        long latency = android.os.SystemClock.elapsedRealtime() - t0;

        if (!running) return;
        GateResult result = new GateResult(
                true, score, threshold, score >= threshold,
                bestName, bestScore, rms, latency, windowMs);
        handler.post(() -> listener.onResultFromWorker(result));
    }
}
