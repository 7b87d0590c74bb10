/*
 * Starts a speaker test session as a coroutine body and returns either null for success or a
 * SpeakerTestResult naming the first check that failed. The checks run in order: model present,
 * engine initialized, enrolled profile accepted, then microphone opened. Between them, it builds
 * the candidate list from stored profiles. Once the recorder starts, it hands the AudioRecord to a
 * daemon thread running the session's recordLoop. The state shared with that thread is reset
 * before running is set true.
 */
package speaker;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import android.media.AudioRecord;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Pair;
import kotlin.Unit;

import app.speaker2.SpeakerManager;
import app.speaker2.SpeakerTestResult;
import app.speaker2.SpeakerTestSession;



import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import ltd.finelink.chat.data.entities.SpeakerProfile;

public final class SpeakerTestStartCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The session is both input and output: the coroutine fills in its candidates, recorder,
     * thread and counters.
     */
    public final SpeakerTestSession session;

    public SpeakerTestStartCoroutine(SpeakerTestSession speakerTestSession, Continuation continuation) {
        super(2, continuation);
        this.session = speakerTestSession;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SpeakerTestStartCoroutine(session, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SpeakerTestStartCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    // Returns null when the session is running (already or now), otherwise the failure reason
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        SpeakerTestSession speakerTestSession = session;
        // A second start on a session that is already running does nothing and reports success.
        if (speakerTestSession.running) {
            return null;
        }
        if (!SpeakerManager.isModelAvailable(speakerTestSession.lang)) {
            Log.w("SpeakerTestSession", "sv \u6a21\u578b\u7f3a\u5931: lang=" + speakerTestSession.lang);
            return SpeakerTestResult.MODEL_MISSING;
        }
        if (!SpeakerManager.initEngine(speakerTestSession.lang)) {
            Log.e("SpeakerTestSession", "SpeakerAuth \u521d\u59cb\u5316\u5931\u8d25: lang=" + speakerTestSession.lang);
            return SpeakerTestResult.ENGINE_INIT_FAILED;
        }
        if (!speakerTestSession.setProfile(speakerTestSession.enrolledProfile)) {
            return SpeakerTestResult.EMBEDDING_INVALID;
        }
        List<SpeakerProfile> list = speakerTestSession.profiles;
        List<SpeakerProfile> list2 = new ArrayList<>();
        // Keeps only profiles whose language equals the session's, and areEqual also treats two
        // nulls as equal.
        for (SpeakerProfile speakerProfile : list) {
            if (Intrinsics.areEqual(speakerProfile.getLang(), speakerTestSession.lang)) {
                list2.add(speakerProfile);
            }
        }
        List<Pair> list3 = new ArrayList<>();
        // Profiles whose embedding does not parse are dropped. Example: three profiles, two of
        // them in the session language and one of those two with an unparsable embedding, leave
        // one candidate.
        for (SpeakerProfile speakerProfile2 : list2) {
            float[] parseFloatArray = SpeakerManager.parseFloatArray(speakerProfile2.getEmbedding());
            Pair mnnInput = parseFloatArray != null ? new Pair(speakerProfile2, parseFloatArray) : null;
            if (mnnInput != null) {
                list3.add(mnnInput);
            }
        }
        speakerTestSession.candidates = list3;
        // Uses the platform minimum for this format but never less than 8192 bytes. A minimum of
        // 1280 gives 8192, and a negative error code from getMinBufferSize also gives 8192.
        int iMax = Math.max(AudioRecord.getMinBufferSize(16000, 16, 2), 8192);
        AudioRecord audioRecord = new AudioRecord(1, 16000, 16, 2, iMax);
        // Any state other than 1 ends the start with MIC_OPEN_FAILED, and the recorder is released
        // at once so its native resources are not held.
        if (audioRecord.getState() != 1) {
            audioRecord.release();
            Log.e("SpeakerTestSession", "AudioRecord \u521d\u59cb\u5316\u5931\u8d25");
            return SpeakerTestResult.MIC_OPEN_FAILED;
        }
        Object obj2 = speakerTestSession.samples;
        // The write and read indices are reset while holding the samples object's lock, so any
        // code that touches them under that lock sees both reset together.
        synchronized (obj2) {
            speakerTestSession.writeIndex = 0;
            speakerTestSession.readIndex = 0;
        }
        speakerTestSession.frameCount = 0;
        speakerTestSession.startedAt = 0L;
        speakerTestSession.sessionEnded = false;
        speakerTestSession.recorder = audioRecord;
        // running, recorder and the counters are set before recording begins, and the catch below
        // undoes running and recorder if startRecording throws.
        speakerTestSession.running = true;
        try {
            audioRecord.startRecording();
        } catch (Exception e2) {
            Log.e("SpeakerTestSession", "startRecording 异常", e2);
            speakerTestSession.running = false;
            speakerTestSession.recorder = null;
            audioRecord.release();
            return SpeakerTestResult.MIC_OPEN_FAILED;
        }
        Thread thread = new Thread(() -> speakerTestSession.recordLoop(audioRecord), "speaker-test-rec");
        // As a daemon thread, it does not keep the JVM alive on its own.
        thread.setDaemon(true);
        thread.start();
        speakerTestSession.recordThread = thread;
        StringBuilder sb = new StringBuilder();
        sb.append("会话启动: target=");
        sb.append(speakerTestSession.currentProfile.getName());
        sb.append(" lang=");
        sb.append(speakerTestSession.lang);
        sb.append(" window=");
        sb.append(speakerTestSession.windowMs);
        sb.append("ms hop=");
        sb.append(speakerTestSession.hopMs);
        sb.append("ms 候选=");
        sb.append(speakerTestSession.candidates.size());
        Log.i("SpeakerTestSession", sb.toString());
        return null;
    }
}
