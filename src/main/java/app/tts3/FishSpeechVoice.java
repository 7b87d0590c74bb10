/*
 * Turns text into 44.1 kHz float PCM with a native FishSpeech model, conditioned on
 * reference-voice codes read from JSON files. reset() must run before synthesize(): it picks the
 * formatter version from the model directory, builds the tokenizer, loads the default voice codes
 * and initialises the native engine. synthesize() segments the text, picks the voice codes (cache,
 * database-backed file or default), splits the text into chunks of about 100 characters,
 * synthesizes each chunk and appends the audio. setConfig() decides whether the next reset()
 * reloads everything or only the default voice.
 */
package app.tts3;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;

import com.alibaba.mnnllm.android.FishSpeechMNN;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.database.AppContainer;
import app.util.CommonUtils;
import app.log.Logger2;
import app.util.PathUtils;
import com.google.gson.Gson;
import kana.VocabHolder;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;

import ltd.finelink.chat.data.entities.LocalTTS;
import ltd.finelink.chat.data.entities.TTSSpeaker;
import ltd.finelink.chat.help.tts.FishFeature;

/**
 * FishSpeech MNN 本地 TTS:文本切块后逐块合成,再拼接成整段 PCM。
 */
public final class FishSpeechVoice implements TtsBackend {

    /**
     * Lazily computed directory that is prepended to voice file names in both loadSpeaker and
     * loadSpeakerFile.
     */
    public final Lazy basePath = LazyKt.lazy(TtsEngineKind.SPEAKER_PATH_9);

    public LocalTTS config;

    public FishSpeechMNN mnn;
    public PromptFormatter tokenizer;
    /**
     * Set at the start of reset() so that later calls skip loading; cleared by setConfig when the
     * config id changes.
     */
    public boolean loaded;

    /** 默认声线的参考音 codes。 */
    public SpeechCodes defaultPrompt;
    /** 声线 id → 参考音 codes 缓存。 */
    public final HashMap<Long, SpeechCodes> promptCache = new HashMap<>();

    public FishSpeechVoice(LocalTTS config) {
        this.config = config;
    }

    @Override
    public long getSize() {
        // Returns the configuration's id as stated by the code, not a byte size.
        return config.getId();
    }

    @Override
    public long getVersion() {
        Long speakerId = config.getSpeakerId();
        // A null speaker id is reported as 0.
        return speakerId != null ? speakerId : 0;
    }

    @Override
    public int getSampleRate() {
        return 44100;
    }

    @Override
    public float[] synthesize(long speakerId, String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        // Throws if reset() has not built the tokenizer yet.
        PromptFormatter nonNullTokenizer = tokenizer;
        Intrinsics.checkNotNull(nonNullTokenizer);

        SpeechCodes prompt;
        {
            String mainLang = config.getMainLang();
            if (mainLang == null) mainLang = "zh";
            // Segmentation runs on the whole text before chunking, with "zh" when the config names
            // no main language.
            String segText = PromptFormatter.segment(text, mainLang);
            if (speakerId > 0) {
                SpeechCodes cached = promptCache.get(speakerId);
                if (cached != null) {
                    prompt = cached;
                } else {
                    // 缓存未命中:按声线 id 加载参考音 codes
                    prompt = loadSpeaker(speakerId);
                    if (prompt != null) {
                        promptCache.put(speakerId, prompt);
                    }else  prompt = defaultPrompt;
                }
            } else {
                prompt = this.defaultPrompt;
            }
            if (prompt == null) {
                // With neither a voice nor a default, the model gets zero frames and null codes.
                prompt = new SpeechCodes(0, null);
            }
            text = segText;
        }

        // 按句号/逗号切块,逐块合成后拼接

        // 第一层:按结束标点(。！？. ! ?)切整句
        ArrayList<String> sentences = new ArrayList<>();
        StringBuilder sbCur = new StringBuilder();
        int n = text.length();
        for (int ix = 0; ix < n; ix++) {
            char c = text.charAt(ix);
            sbCur.append(c);

            // Terminators stay at the end of their sentence, so "你好。再见" becomes "你好。" and "再见"
            // (the tail is added after the loop).
            if (c == '。' || c == '！' || c == '？' || c == '.' || c == '!' || c == '?') {
                sentences.add(sbCur.toString());
                sbCur.setLength(0);
            }
        }
        if (sbCur.length() > 0) sentences.add(sbCur.toString());

        // 第二层:凑块 —— 仅当单句本身超上限才二级切(按 ，, 空格 硬切),否则整句 append(不插入空格)
        StringBuilder sb2 = new StringBuilder();
        ArrayList<String> chunks = new ArrayList<>();
        for (String sCur : sentences) {
            if (sCur.length() <= 100) {
                int nextLength = sb2.length() + sCur.length();
                // Flushes the pending chunk before it would pass 100 characters. For example,
                // sentences of 60 and 50 characters give 60+50=110, so the first becomes its own
                // chunk and the second starts a new one. Sentences are joined with no separator.
                if (nextLength > 100 && sb2.length() > 0) {
                    chunks.add(sb2.toString());
                    sb2 = new StringBuilder();
                }
                if (sCur.length() <= 100) {
                    sb2.append(sCur);
                    continue;
                }
            }
            // 单句超过 100 字:按 ，, 空格 或满 100 字二级切
            ArrayList<String> subs = new ArrayList<>();
            StringBuilder sb3 = new StringBuilder();
            int n2 = sCur.length();
            for (int ix2 = 0; ix2 < n2; ix2++) {
                char c = sCur.charAt(ix2);
                sb3.append(c);
                // A long sentence is cut after every comma or space, or after 100 characters with
                // no break. A single piece is therefore never longer than 100 characters, and its
                // delimiter stays attached.
                if ((c == '，' || c == ',' || c == ' ' || sb3.length() >= 100) && sb3.length() > 0) {
                    subs.add(sb3.toString());
                    sb3.setLength(0);
                }
            }
            if (sb3.length() > 0) subs.add(sb3.toString());

            for (String subCur : subs) {
                // Pieces from the long sentence are packed into chunks with the same 100-character
                // rule as whole sentences.
                int nextLength2 = sb2.length() + subCur.length();
                if (nextLength2 > 100 && sb2.length() > 0) {
                    chunks.add(sb2.toString());
                    sb2 = new StringBuilder();
                }
                sb2.append(subCur);
            }
        }
        if (sb2.length() > 0) chunks.add(sb2.toString());

        // 去掉首尾空白后为空的块丢弃
        ArrayList<String> trimmed = new ArrayList<>();
        for (String ch : chunks) {
            String s = d7TrimHelper(ch);
            if (s.length() > 0) trimmed.add(s);
        }
        // If every chunk trims to empty, the whole segmented text goes to the model as a single
        // chunk.
        List<String> toSynth = trimmed.isEmpty()
                ? CollectionsKt.listOf(text)
                : trimmed;

        float[] audia = new float[0];
        for (int i = 0, size = toSynth.size(); i < size; i++) {
            String ch = toSynth.get(i);
            PromptFormatter tk = tokenizer;
            Intrinsics.checkNotNull(tk);
            String wrapped = tk.wrapPrompt(ch);
            PromptFormatter tk2 = tokenizer;
            Intrinsics.checkNotNull(tk2);
            Intrinsics.checkNotNullParameter(wrapped, "text");
            // Encodes the wrapped chunk into token ids with the formatter's lazily loaded
            // vocabulary.
            int[] ids = CollectionsKt.toIntArray(CommonUtils.encodeText((VocabHolder) tk2.lazyEncoder.getValue().model.getValue(), wrapped, SetsKt.setOf("all")));
            FishSpeechMNN m = mnn;
            Intrinsics.checkNotNull(m);

            Float temperature = config.getTemperature();
            // An unset temperature or topP is passed as -1 here. reset() instead uses 0.7 for the
            // same unset values at init.
            float temp = temperature != null ? temperature.floatValue() : -1.0f;
            Float topP = config.getTopP();
            float topP1 = topP != null ? topP.floatValue() : -1.0f;

            int[] codes = prompt.codes;
            int frameCount = prompt.frameCount;
            float[] audioChunk = m.synthesize(ids, codes, frameCount, 8, temp, topP1, -1.0f, -1);
            if (audioChunk == null) audioChunk = new float[0];
            // Empty or null chunk results are skipped. Other chunks are appended by growing the
            // buffer with copyOf and copying the new samples onto its tail.
            if (!(audioChunk.length == 0)) {
                if (audia.length == 0) {
                    audia = audioChunk;
                } else {
                    int oldLen = audia.length;
                    int newLen = audioChunk.length;
                    audia = Arrays.copyOf(audia, oldLen + newLen);
                    System.arraycopy(audioChunk, 0, audia, oldLen, newLen);
                    Intrinsics.checkNotNull(audia);
                }
            }
        }
        return audia;
    }

    private static String d7TrimHelper(String ch) {
        return StringsKt.trim((CharSequence) ch).toString();
    }

    /** 按声线 id 读取数据库记录的声线文件中的参考音 codes;失败返回 null,由调用方退回 defaultPrompt。 */
    private SpeechCodes loadSpeaker(long id) {
        // Returns null when the database has no record, the file is missing, the file is empty or
        // reading fails.
        TTSSpeaker speaker = AppContainer.getDatabase().ttsSpeakerDao().getSpeakerById(id);
        if (speaker == null) {
            return null;
        }
        String profilePath = (String) basePath.getValue() + speaker.speakerFile();
        Intrinsics.checkNotNullParameter(profilePath, "path");
        if (!PathUtils.exists(profilePath)) {
            return null;
        }
        try {
            // Lines are joined without newlines before JSON parsing. This works for JSON, where
            // the line breaks are only whitespace.
            BufferedReader br = new BufferedReader(new InputStreamReader(CommonUtils.openInputStream("", profilePath)));
            StringBuilder sb = new StringBuilder();
            while (true) {
                String line = br.readLine();
                if (line == null) break;
                sb.append(line);
            }
            br.close();
            String json = sb.toString();
            if (json.length() > 0) {
                FishFeature feat = (FishFeature) new Gson().fromJson(json, FishFeature.class);
                int[] codes = feat.getSource();
                // With a shape of two or more dimensions, the frame count is the last dimension
                // and the codebook count is the first: shape [9, 120] gives 120 frames and 9
                // codebooks. Otherwise frames are codes.length / 8 (960 codes give 120), and 9
                // codebooks are assumed for the check.
                int frameCount = feat.getShape().length >= 2 ? (int) ArraysKt.last(feat.getShape()) : codes.length / 8;
                int storedCb = feat.getShape().length >= 2 ? (int) feat.getShape()[0] : 9;
                warnOnVqOffset(storedCb, frameCount, codes);
                return new SpeechCodes(frameCount, codes);
            }
            return null;
        } catch (IOException e2) {
            Logger2.log("loadSpeaker error", e2, false);
            return null;
        }
    }

    /** 分词器为 version 1 时,统计首行为 5 的帧在其余 codebook 中的 0 值,出现则警告声线疑似旧版。 */
    public void warnOnVqOffset(int storedCodebooks, int frames, int[] codes) {
        PromptFormatter tk = tokenizer;
        // The length guard keeps codes[c * frames + t] in bounds. Codes are laid out one codebook
        // row after another, each row holding frames entries.
        if (tk == null || tk.version != 1 || storedCodebooks < 2 || frames <= 0 || codes.length < storedCodebooks * frames) return;
        int idxZero = 0, idxTot = 0;
        for (int t = 0; t < frames; t++) {
            // Only frames whose first-row value is 5 are examined. For each one, every later
            // codebook row adds to the total and each 0 adds to the zero count.
            if (codes[t] != 5) continue;
            for (int c = 1; c < storedCodebooks; c++) {
                idxTot++;
                if (codes[c * frames + t] == 0) idxZero++;
            }
        }
        if (idxTot > 0 && idxZero > 0) {
            Log.w("FishSpeech_MNN", "FishSpeech 1.4 声线疑似旧版（VQ code 缺 +1 偏移）：semantic 区 " + idxZero + "/" + idxTot + " 个 0，音色会不准 —— 请删掉重建该声线");
        }
    }

    @Override
    public void reset() {
        // Loading happens once per config. The flag is set first, so a failed load is not retried
        // until setConfig clears it.
        if (loaded) return;
        loaded = true;
        String dir = config.getLocal();
        Intrinsics.checkNotNull(dir);
        // The presence of special_tokens.json selects version 5. Otherwise version 1 is used,
        // which is also the only version warnOnVqOffset checks.
        boolean isV15 = new File(dir, "special_tokens.json").exists();
        kotlin.jvm.functions.Function0<File> lambda2 = () -> new File(dir);
        int version = isV15 ? 5 : 1;
        PromptFormatter loaded = PromptFormatter.load(version, dir, lambda2);
        if (loaded == null) {
            LinkedHashMap emptyMap = new LinkedHashMap();
            // On a vocabulary load failure, an empty formatter is installed so that synthesize()
            // still finds a non-null tokenizer; the failure is only logged.
            loaded = new PromptFormatter(emptyMap, new LinkedHashMap(), 44100, version);
            Logger2.log("FishSpeech vocab load failed: " + dir + " (version=" + version + ")", null, false);
        }
        tokenizer = loaded;

        // Loads defaultPrompt before the engine init, using the version-specific tokenizer just
        // set for the VQ check.
        loadSpeakerFile();
        boolean useLowMemory = !config.getLowPrecision();
        mnn = new FishSpeechMNN();
        FishSpeechMNN m = mnn;
        int modelVersion = isV15 ? 5 : 1;
        String weightsPath = dir.concat("/fsq_weights.bin");
        float temperature = config.getTemperature() != null ? config.getTemperature().floatValue() : 0.7f;
        float topP = config.getTopP() != null ? config.getTopP().floatValue() : 0.7f;
        // Passes 1 when lowPrecision is false and 0 otherwise. A failed init is only logged, and
        // mnn remains the uninitialised instance.
        if (!m.init(dir, weightsPath, 4, temperature, topP,
                1.5f, 1024, useLowMemory ? 1 : 0, modelVersion)) {
            Logger2.log("FishSpeech MNN init failed", null, false);
        }
    }

    @Override
    public void synthesizeToFile(String text, long id, File file) throws FileNotFoundException {
        CommonUtils.writeSpeechToFile(this, text, id, file);
    }

    @Override
    public void setConfig(LocalTTS cfg) {
        // A config with a different id forces a full reload on the next reset(). With the same id,
        // only the default voice is reread, and only if the model is already loaded.
        if (config.getId() != cfg.getId()) {
            config = cfg;
            loaded = false;
        } else {
            config = cfg;
            if (loaded) {
                loadSpeakerFile();
            }
        }
    }

    // 加载默认声线参考音 codes:声线文件存在时读它,否则读模型目录下的 speaker.json。
    public void loadSpeakerFile() {
        try {
            String dir = "";
            String fileName = "speaker.json";
            Long speakerId = config.getSpeakerId();
            // An unset id counts as 0, the model directory's default voice.
            long id = speakerId != null ? speakerId : 0;
            if (id > 0) {
                String base = (String) basePath.getValue();
                String profilePath = base + config.getSpeaker();
                Intrinsics.checkNotNullParameter(profilePath, "path");
                // A missing voice file falls back to the model directory's speaker.json and writes
                // speaker id 0 back into the config.
                if (new File(profilePath).exists()) {
                    fileName = profilePath;
                    dir = "";
                } else {
                    String tmp2 = config.getLocal();
                    Intrinsics.checkNotNull(tmp2);
                    dir = tmp2;
                    config.setSpeakerId(0L);
                }
            } else {
                String tmp2 = config.getLocal();
                Intrinsics.checkNotNull(tmp2);
                dir = tmp2;
            }

                // A non-empty dir means fileName is resolved inside the model directory; a voice
                // path is passed with an empty dir.
                BufferedReader br = new BufferedReader(new InputStreamReader(CommonUtils.openInputStream(dir, fileName)));
                StringBuilder sb = new StringBuilder();
                while (true) {
                    String line = br.readLine();
                    if (line == null) break;
                    sb.append(line);
                }
                br.close();
                String json2 = sb.toString();
                // An empty file leaves defaultPrompt unchanged. The shape handling and VQ check
                // match loadSpeaker.
                if (json2.length() > 0) {
                    FishFeature feat = (FishFeature) new Gson().fromJson(json2, FishFeature.class);
                    int[] codes = feat.getSource();
                    int frameCount = feat.getShape().length >= 2 ? (int) ArraysKt.last(feat.getShape()) : codes.length / 8;
                    int storedCb = feat.getShape().length >= 2 ? (int) feat.getShape()[0] : 9;
                    warnOnVqOffset(storedCb, frameCount, codes);
                    defaultPrompt = new SpeechCodes(frameCount, codes);
                }

                return;

        } catch (IOException e2) {
            Logger2.log("speaker.json error", e2, false);
        }
    }

    @Override
    public void release() {
        FishSpeechMNN m = mnn;
        // Releases the native engine only if reset() created one.
        if(m!=null){m.release();}
    }

    @Override
    public int type() {
        return config.getType();
    }
}
