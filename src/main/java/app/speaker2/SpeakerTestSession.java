package app.speaker2;

import kotlin.Pair;

import speaker.SpeakerTestActivityHolder;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.mnnllm.android.SpeakerAuth;

import kotlin.Unit;

import speaker.SpeakerTestStartCoroutine;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import ltd.finelink.chat.data.entities.SpeakerProfile;

/**
 * 声纹测试的业务会话。
 *
 * 职责：
 *  - 环形缓冲 → 滑窗取帧 → extractEmbedding → 余弦 → 回调
 */
public final class SpeakerTestSession {

    /** Start and end of a test, each with the counters current when the test started. */
    public interface Callback {
        void onStarted(long generation, long sessionEpoch);

        void onFinished(SpeakerTestResult result, long generation, long sessionEpoch);
    }

    /** Counts the tests started; a callback of an older test carries a smaller value. */
    public static final AtomicLong generation = new AtomicLong();
    /** Counts the sessions released with their screen. */
    public static final AtomicLong sessionEpoch = new AtomicLong();

    private static final String TAG = "SpeakerTestSession";

    public final int sampleRate = 32000;
    /**
     * 32000 * 3 / 10 = 9600 samples.
     */
    public final int bufferSize = sampleRate * 3 / 10;          // 9600 samples
    public final int windowMs      = 2000;
    public final int hopMs         = 600;
    public final float silenceRms  = 260f;                          // RMS 低于此值视为静音，跳过 embedding 提取
    /** A test listens for three windows' worth of audio (6 s), then gives its verdict. */
    public final int testSamples = sampleRate * 3;

    public final SpeakerProfile enrolledProfile;
    public final List<SpeakerProfile> profiles;
    public final SpeakerTestActivityHolder listener;
    public final Callback callback;
    /** Every window scored or found silent in this test; the verdict is taken from them. */
    public final List<GateResult> results = new CopyOnWriteArrayList<>();
    public int extractFailures;
    public long startGeneration;
    public long startEpoch;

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
            List<SpeakerProfile> profiles,
            Callback callback,
            SpeakerTestActivityHolder listener) {
        this.enrolledProfile = enrolledProfile;
        this.profiles        = profiles;
        this.listener        = listener;
        this.callback        = callback;
        this.lang            = enrolledProfile.getLang();
        this.currentProfile  = enrolledProfile;
        this.candidates      = new ArrayList<>();
        this.handler = new Handler(Looper.getMainLooper());
        this.executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Starts the test on the worker: the checks and the microphone of SpeakerTestStartCoroutine,
     * then onStarted. A start that fails ends at once: NO_DATA when the microphone can't be
     * opened, NO_BACKEND for a missing model, engine or embedding.
     */
    public void start() {
        final long gen = generation.incrementAndGet();
        final long epoch = sessionEpoch.get();
        startGeneration = gen;
        startEpoch = epoch;
        executor.execute(() -> {
            Object failure = new SpeakerTestStartCoroutine(this, null).invokeSuspend(Unit.INSTANCE);
            if (failure == null) {
                callback.onStarted(gen, epoch);
            } else {
                callback.onFinished(failure == SpeakerTestResult.MIC_OPEN_FAILED
                        ? SpeakerTestResult.NO_DATA : SpeakerTestResult.NO_BACKEND, gen, epoch);
            }
        });
    }

    /**
     * The record thread: fills the ring buffer and, once a window is full, hands the window ending
     * at the write position to the worker every hop. After testSamples the test ends on the
     * worker, behind the windows queued before it.
     */
    public void recordLoop(AudioRecord rec) {
        short[] chunk = new short[bufferSize];
        while (running && frameCount < testSamples) {
            int n = rec.read(chunk, 0, chunk.length);
            if (n < 0) {
                Log.e(TAG, "read error: " + n);
                break;
            }
            int writePos;
            synchronized (samples) {
                for (int i = 0; i < n; i++) {
                    samples[writeIndex] = chunk[i];
                    writeIndex = (writeIndex + 1) % samples.length;
                }
                writePos = writeIndex;
            }
            frameCount += n;
            if (frameCount >= sampleRate && frameCount - readIndex >= sampleRate / 1000 * hopMs) {
                readIndex = frameCount;
                executor.execute(() -> processWindow(writePos));
            }
        }
        if (running) {
            executor.execute(this::stop);
        }
    }

    /**
     * NO_DATA when no window held speech (NO_BACKEND when speech came but no embedding could be
     * taken); ACCEPTED when most speaking windows matched, REJECTED when none did, else UNCERTAIN.
     */
    public SpeakerTestResult verdict() {
        int speaking = 0;
        int matched = 0;
        for (GateResult r : results) {
            if (r.speaking) {
                speaking++;
                if (r.matched) matched++;
            }
        }
        if (speaking == 0) {
            return extractFailures > 0 ? SpeakerTestResult.NO_BACKEND : SpeakerTestResult.NO_DATA;
        }
        if (matched * 2 > speaking) return SpeakerTestResult.ACCEPTED;
        return matched == 0 ? SpeakerTestResult.REJECTED : SpeakerTestResult.UNCERTAIN;
    }

    /** Leaves the screen: late callbacks of this session are dropped, the worker is ended. */
    public void releaseDeferred() {
        sessionEpoch.incrementAndGet();
        stop();
        executor.shutdownNow();
        handler.removeCallbacksAndMessages(null);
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
        callback.onFinished(verdict(), startGeneration, startEpoch);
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
            results.add(silent);
            // Delivered on the main looper.
            handler.post(() -> listener.onResultFromWorker(silent));
            return;
        }

        long t0 = android.os.SystemClock.elapsedRealtime();
        float[] emb = SpeakerManager.extractEmbedding(window);
        if (emb == null) {
            Log.w(TAG, "extractEmbedding \u8fd4\u56de null");
            extractFailures++;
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
        for (Pair c : (List<Pair>) this.candidates) {
            SpeakerProfile candidate = (SpeakerProfile) c.getFirst();
            float[] ce = (float[]) c.getSecond();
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
        results.add(result);
        handler.post(() -> listener.onResultFromWorker(result));
    }
}
