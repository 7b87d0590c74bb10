/*
 * Gates a stream of audio by speaker. shouldAccept copies each batch of samples into a ring buffer
 * and, after every windowSize new samples, hands the latest write position to a single-thread
 * executor, which runs verifyWindow through DispatchTask. verifyWindow scores the last sampleRate
 * samples against one stored speaker profile and updates accepting. shouldAccept returns
 * accepting, so a batch's answer reflects the most recent finished check rather than that batch.
 * The verifying flag, set here and cleared by DispatchTask, keeps shouldAccept from queuing a
 * check while one is pending. release stops the executor.
 */
package app.speaker2;

import com.alibaba.mnnllm.android.SpeakerAuth;
import com.mobvoi.wenet.SpeakerGate;

import app.database.AppContainer;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ltd.finelink.chat.data.entities.SpeakerProfile;

public final class SpeakerGateImpl implements SpeakerGate {
    public final long profileId;
    public volatile boolean accepting;
    public volatile boolean verifying;
    public final int sampleRate;
    /**
     * Consecutive rejected windows since the last accepted one; reaching 3 turns accepting off.
     */
    public volatile int rejectCount;
    public volatile int writeIndex;
    public final int windowSize;
    public volatile int totalSamples;
    /**
     * totalSamples at the last scheduled check; the next check is due 16000 samples after it.
     */
    public volatile int lastTriggerSamples;
    public final String modelId;
    public final short[] ringBuffer;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public SpeakerGateImpl(String modelId, long profileId) {
        this.writeIndex = 0;
        this.totalSamples = 0;
        this.lastTriggerSamples = 0;
        this.accepting = true;
        this.verifying = false;
        this.rejectCount = 0;
        this.modelId = modelId;
        this.profileId = profileId;
        // windowSize 16000 is the trigger interval; the ring of 64000 holds two verification
        // windows of 32000 samples.
        this.sampleRate = 32000;
        this.windowSize = 32000 / 2;
        this.ringBuffer = new short[64000];
    }

    public final void verifyWindow(int endIndex, int availableSamples) {
        // availableSamples is the total count received so far; fewer than 32000 means no full
        // window exists yet.
        if (availableSamples < this.sampleRate) {
            return;
        }
        int capacity = this.ringBuffer.length;
        int windowSize = this.sampleRate;
        short[] windowPcm = new short[windowSize];
        // Adding capacity keeps the start non-negative: endIndex 10000 gives (10000 - 32000 +
        // 64000) % 64000 = 42000, so the window is 42000..63999 followed by 0..9999.
        int start = (endIndex - this.sampleRate + capacity) % capacity;
        for (int i = 0; i < this.sampleRate; i++) {
            windowPcm[i] = this.ringBuffer[(start + i) % capacity];
        }
        int length = windowPcm.length;
        float rms = 0.0f;
        if (length != 0) {
            double sumSquares = 0.0d;
            for (short s : windowPcm) {
                // s * s is an int of at most 32768² = 1073741824, within int range.
                sumSquares += s * s;
            }
            rms = (float) Math.sqrt(sumSquares / length);
        }
        // A silent window changes neither accepting nor rejectCount.
        if (rms < 50.0f) {
            android.util.Log.d("SpeakerGateImpl", "verify: silence (rms=" + rms + "), skip");
            return;
        }
        if (!SpeakerManager.engineReady || !SpeakerAuth.isReady()) {
            if (!SpeakerManager.initEngine(modelId)) {
                android.util.Log.e("SpeakerGateImpl", "SpeakerManager.init failed");
                return;
            }
        }
        float[] embedding = SpeakerManager.extractEmbedding(windowPcm);
        if (embedding == null) {
            android.util.Log.e("SpeakerGateImpl", "extractEmbedding failed");
            return;
        }
        final long profileId = this.profileId;
        SpeakerProfile matchedProfile = null;
        List<SpeakerProfile> profiles = AppContainer.getDatabase().speakerProfileDao().getAll();
        Iterator<SpeakerProfile> it = profiles.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            SpeakerProfile p = it.next();
            if (p.getId() == profileId) {
                matchedProfile = p;
                break;
            }
        }
        if (matchedProfile == null) {
            android.util.Log.w("SpeakerGateImpl", "Profile not found: " + this.profileId);
            return;
        }
        float[] enrolled = SpeakerManager.parseFloatArray(matchedProfile.getEmbedding());
        if (enrolled == null) {
            android.util.Log.e("SpeakerGateImpl", "parseEmbedding failed");
            return;
        }
        float score = SpeakerAuth.cosineSimilarity(embedding, enrolled);
        // The test is inclusive, so a score equal to the profile's threshold accepts, and one
        // accept restores accepting after any run of rejections.
        if (score >= matchedProfile.getThreshold()) {
            String name = matchedProfile.getName();
            this.accepting = true;
            this.rejectCount = 0;
            android.util.Log.d("SpeakerGateImpl", "accepted: " + name + " score=" + score);
        } else {
            this.rejectCount++;
            if (this.rejectCount >= 3) {
                this.accepting = false;
                android.util.Log.d("SpeakerGateImpl", "rejected after " + this.rejectCount + " fails, score=" + score);
            } else {
                android.util.Log.d("SpeakerGateImpl", "fail " + this.rejectCount + "/3, score=" + score);
            }
        }
    }

    @Override // com.mobvoi.wenet.SpeakerGate
    public boolean shouldAccept(short[] samples, int count) {
        if (count > 0) {
            int capacity = this.ringBuffer.length;
            for (int i = 0; i < count; i++) {
                this.ringBuffer[this.writeIndex] = samples[i];
                this.writeIndex = (this.writeIndex + 1) % capacity;
            }
            this.totalSamples += count;
            int newSamples = this.totalSamples - this.lastTriggerSamples;
            // While a check is pending, lastTriggerSamples stays put, so the check runs on the
            // first call after it finishes.
            if (newSamples >= this.windowSize && !this.verifying) {
                this.verifying = true;
                this.lastTriggerSamples = this.totalSamples;
                // writeIndex is one past the newest sample and so marks the window's end;
                // totalSamples tells verifyWindow how much audio exists.
                executor.execute(new DispatchTask(this,
                    this.writeIndex, this.totalSamples, 0));
            }
        }
        // Starts true, so audio passes until three consecutive scored windows fail.
        return this.accepting;
    }

    @Override // com.mobvoi.wenet.SpeakerGate
    public void release() {
        this.executor.shutdownNow();
    }
}
