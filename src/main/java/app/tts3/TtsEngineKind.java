/*
 * Supplies objects that TTS setup needs through Kotlin's zero-argument function interface. Each
 * shared TtsEngineKind instance carries a code, and invoke() switches on it to build an MNNEngine,
 * a ChatTTSMNN, a GenieTTS or a WavResampleRate, to resolve a directory path, to create a feature
 * directory, to make a new queue, or to return the main-thread handler. Engine codes go through
 * createEngine and path codes through resolveSpeakerDir. Engine and queue codes construct a new
 * object on every call, and path resolution for cache-based codes needs the application context.
 */
package app.tts3;

import com.alibaba.mnnllm.android.ChatTTSMNN;
import com.alibaba.mnnllm.android.GenieTTS;
import com.alibaba.mnnllm.android.Backend;
import com.alibaba.mnnllm.android.MNNEngine;
import com.alibaba.mnnllm.android.Precision;

import app.context.AppContextKt;
import app.support.MainThreads;
import app.util.PathUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.io.File;
import java.util.concurrent.ConcurrentLinkedQueue;

import ltd.finelink.chat.help.tts.WavResampleRate;

// Each kind selects what invoke() produces.
public final class TtsEngineKind extends Lambda implements Function0 {
    /**
     * These constants are the only instances created here; each name mirrors the code passed to
     * the constructor, and that code is all invoke() looks at.
     */
    public static final TtsEngineKind ENGINE_DEFAULT = new TtsEngineKind(0);
    public static final TtsEngineKind CHAT_TTS_ENGINE = new TtsEngineKind(1);
    public static final TtsEngineKind SPEAKER_PATH_2 = new TtsEngineKind(2);
    public static final TtsEngineKind ENGINE_3 = new TtsEngineKind(3);
    public static final TtsEngineKind SPEAKER_PATH_4 = new TtsEngineKind(4);
    public static final TtsEngineKind APP_TTS_PATH_5 = new TtsEngineKind(5);
    public static final TtsEngineKind SPEAKER_PATH_6 = new TtsEngineKind(6);
    public static final TtsEngineKind SPEAKER_PATH_7 = new TtsEngineKind(7);
    public static final TtsEngineKind SPEAKER_PATH_8 = new TtsEngineKind(8);
    public static final TtsEngineKind SPEAKER_PATH_9 = new TtsEngineKind(9);
    public static final TtsEngineKind ENGINE_10 = new TtsEngineKind(10);
    public static final TtsEngineKind GENIE_TTS_ENGINE = new TtsEngineKind(11);
    public static final TtsEngineKind SPEAKER_PATH_12 = new TtsEngineKind(12);
    public static final TtsEngineKind WAV_RESAMPLER = new TtsEngineKind(13);
    public static final TtsEngineKind HTTP_TTS_PATH = new TtsEngineKind(14);
    public static final TtsEngineKind ENGINE_15 = new TtsEngineKind(15);
    public static final TtsEngineKind ENGINE_16 = new TtsEngineKind(16);
    public static final TtsEngineKind SPEAKER_PATH_17 = new TtsEngineKind(17);
    /**
     * For this code, invoke() creates the feature/filePath directory under the base directory when
     * it is missing.
     */
    public static final TtsEngineKind FEATURE_FILE_DIR = new TtsEngineKind(18);
    /**
     * Each invoke() for this code returns a new, empty ConcurrentLinkedQueue, so callers that need
     * one shared queue must keep the first result.
     */
    public static final TtsEngineKind TASK_QUEUE = new TtsEngineKind(19);
    public static final TtsEngineKind PROVIDER_20 = new TtsEngineKind(20);
    public static final TtsEngineKind APP_TTS_PATH_21 = new TtsEngineKind(21);
    /**
     * Selects the branch in invoke(), createEngine() and resolveSpeakerDir(); a code without a
     * case falls to each switch's default.
     */
    public final int kind;

    public TtsEngineKind(int kind) {
        // Arity 0 matches the Function0 interface.
        super(0);
        this.kind = kind;
    }

    /**
     * Every branch, including the default that serves code 16, builds an MNNEngine with the same
     * arguments, so the code does not change the engine configuration; each call returns a new
     * engine.
     */
    public final MNNEngine createEngine() {
        switch (this.kind) {
            case 0:
                return new MNNEngine("", Backend.CPU, 4, true, Precision.Normal);
            case 3:
                return new MNNEngine("", Backend.CPU, 4, true, Precision.Normal);
            case 10:
                return new MNNEngine("", Backend.CPU, 4, true, Precision.Normal);
            case 15:
                return new MNNEngine("", Backend.CPU, 4, true, Precision.Normal);
            default:
                return new MNNEngine("", Backend.CPU, 4, true, Precision.Normal);
        }
    }

    /**
     * Codes 2, 4, 6, 7, 8, 9, 12 and 17 map to the speaker directory under PathUtils.getBaseDir().
     * Code 14 maps to HttpTTS, and 5 and every other code map to AppTTS, both under the app's
     * cache directory. Every path ends with the separator.
     */
    public final String resolveSpeakerDir() {
        switch (this.kind) {
            case 2:
                return PathUtils.joinPath(PathUtils.getBaseDir(), File.separator, "speaker", File.separator);
            case 4:
                return PathUtils.joinPath(PathUtils.getBaseDir(), File.separator, "speaker", File.separator);
            case 5: {
                String absolutePath = AppContextKt.getAppContext().getCacheDir().getAbsolutePath();
                String separator = File.separator;
                return PathUtils.joinPath(absolutePath, separator, "AppTTS", separator);
            }
            case 6:
                return PathUtils.joinPath(PathUtils.getBaseDir(), File.separator, "speaker", File.separator);
            case 7:
                return PathUtils.joinPath(PathUtils.getBaseDir(), File.separator, "speaker", File.separator);
            case 8:
                return PathUtils.joinPath(PathUtils.getBaseDir(), File.separator, "speaker", File.separator);
            case 9:
                return PathUtils.joinPath(PathUtils.getBaseDir(), File.separator, "speaker", File.separator);
            case 12:
                return PathUtils.joinPath(PathUtils.getBaseDir(), File.separator, "speaker", File.separator);
            case 14: {
                String absolutePath = AppContextKt.getAppContext().getCacheDir().getAbsolutePath();
                String separator = File.separator;
                return PathUtils.joinPath(absolutePath, separator, "HttpTTS", separator);
            }
            case 17:
                return PathUtils.joinPath(PathUtils.getBaseDir(), File.separator, "speaker", File.separator);
            default: {
                String absolutePath = AppContextKt.getAppContext().getCacheDir().getAbsolutePath();
                String separator = File.separator;
                return PathUtils.joinPath(absolutePath, separator, "AppTTS", separator);
            }
        }
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return createEngine();
            case 1:
                return new ChatTTSMNN();
            case 2:
                return resolveSpeakerDir();
            case 3:
                return createEngine();
            case 4:
                return resolveSpeakerDir();
            case 5:
                return resolveSpeakerDir();
            case 6:
                return resolveSpeakerDir();
            case 7:
                return resolveSpeakerDir();
            case 8:
                return resolveSpeakerDir();
            case 9:
                return resolveSpeakerDir();
            case 10:
                return createEngine();
            case 11:
                return new GenieTTS();
            case 12:
                return resolveSpeakerDir();
            case 13:
                return new WavResampleRate();
            case 14:
                return resolveSpeakerDir();
            case 15:
                return createEngine();
            case 16:
                return createEngine();
            case 17:
                return resolveSpeakerDir();
            case 18: {
                // The path is the base directory, then feature, then filePath; mkdirs also creates
                // any missing parent directories, and the File is returned as built.
                String dirPath = PathUtils.joinPath(PathUtils.getBaseDir(), File.separator, "feature", File.separator, "filePath");
                File file = new File(dirPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
                return file;
            }
            case 19:
                return new ConcurrentLinkedQueue<>();
            case 20:
                // Returns the shared handler rather than a new object.
                return MainThreads.MAIN_HANDLER;
            // Any code without a case, such as 21, resolves a path through resolveSpeakerDir's
            // default, the AppTTS cache directory.
            default:
                return resolveSpeakerDir();
        }
    }
}
