/*
 * Runs CosyVoice speech synthesis through a CosyVoiceMNN model as a TtsBackend. reset() has to run
 * before synthesize(): it loads the BPE tokenizer from the model folder, reads the default speaker
 * into spk, and creates and initialises the model. synthesize() normalises the text and then
 * resolves speaker data in order: the per-id cache, a speaker JSON file, spk, and finally an empty
 * SpeakerData. It joins prompt ids and text ids and passes them to the model with the speaker's
 * embedding, speech ids and features. setConfig() forces a full reset when the config id changes
 * and otherwise only reloads the default speaker.
 */
package app.tts3;

import android.util.Log;

import app.util.CommonUtils;
import app.database.AppContainer;
import app.log.Logger2;
import app.tts.TtsSupport;
import app.util.PathUtils;

import com.alibaba.mnnllm.android.CosyVoiceMNN;
import com.google.gson.Gson;
import okio.ByteString;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.LinkedHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;

import ltd.finelink.chat.data.entities.LocalTTS;
import ltd.finelink.chat.data.entities.TTSSpeaker;
import ltd.finelink.chat.help.tts.CosyVoiceSpeaker;

public final class CosyVoiceEngine implements TtsBackend{

    /**
     * Active settings, replaced by setConfig and read on every synthesize call for language,
     * speed, top-k/top-p and solver options.
     */
    public LocalTTS config;

    /**
     * Set by reset so that later calls return at once. setConfig clears it only when the config id
     * changes, which lets the next reset reload everything.
     */
    public boolean started;
    /**
     * Passed to CosyVoiceMNN.init. reset overwrites it with the tokenizer config's maxLength, or 3
     * when no tokenizer config loads.
     */
    public int tokenizerMode = 3;
    /**
     * Keeps the last speed sent to the model. synthesize replaces it only when the config has a
     * speed, so an absent value reuses the previous one.
     */
    public float speed = 1.0F;

    public CosyVoiceMNN model;

    /**
     * Null until reset runs; while null, synthesize returns an empty array without touching the
     * model.
     */
    public BpeTokenizer tokenizer;

    // 音色缓存 (Key: Speaker ID, Value: SpeakerData)
    public final HashMap<Long, SpeakerData> speakers = new HashMap<>();

    /**
     * Default speaker built by loadSpeaker, used when the requested id is 0 or below or its file
     * yields no data.
     */
    public SpeakerData spk;

    public final Lazy assetDir = LazyKt.lazy(TtsEngineKind.SPEAKER_PATH_7);

    public static final int[] DEFAULT_PROMPT_IDS = new int[]{
            2610, 525, 264, 10950, 17847, 13, 151646
    };

    public CosyVoiceEngine(LocalTTS config) {
        this.config = config;
    }

    @Override
    public long getSize(){
        return config.getId();
    }

    @Override
    public float[] synthesize(long speakerId, String text) {
        BpeTokenizer tok = tokenizer;
        if (tok == null) {
            return new float[0];
        }
        String language = config.getMainLang();
        if (language == null) {
            language = "zh";
        }
        String normalizedText = BpeTokenizer.normalizeText(text,language);

        SpeakerData spkData = null;
        // Ids of 0 or below skip the database and cache and go straight to the fallback below.
        if (speakerId > 0) {
            // 先查缓存，未命中时从音色文件加载
            spkData = speakers.get(speakerId);
            if (spkData == null) {
                TTSSpeaker speaker = AppContainer.getDatabase().ttsSpeakerDao().getSpeakerById(speakerId);

                if (speaker != null) {
                    // The asset directory and the stored file name are joined by plain
                    // concatenation, with no separator added.
                    String path = (String) assetDir.getValue() + speaker.speakerFile();
                    if (PathUtils.exists(path)) {
                        try (
                                BufferedReader reader = new BufferedReader(new InputStreamReader(CommonUtils.openInputStream("", path) ))
                        )
                        {
                            StringBuilder builder = new StringBuilder();
                            String line;
                            while (( line = reader.readLine() ) != null) {
                                builder.append(line);
                            }

                            reader.close();
                            // An empty file, or an IOException that is logged below, leaves
                            // spkData null, so the fallback applies and nothing is cached.
                            if (builder.length() > 0) {

                                CosyVoiceSpeaker speakerData = (CosyVoiceSpeaker) new Gson().fromJson(builder.toString(), CosyVoiceSpeaker.class);

                                spkData = new SpeakerData(
                                        speakerData.getEmbedding(),
                                        speakerData.getPrompt(),
                                        speakerData.getSpeech(),
                                        speakerData.getFeat(),
                                        // featShape 至少两维时取第二维作为帧数，否则按 feat 长度 / 80 推算
                                        speakerData.getFeatShape().length >= 2 ? (int) speakerData.getFeatShape()[1] : speakerData.getFeat().length / 80, speakerData.getPromptText()
                                );

                                // Only successful loads are cached, so a speaker whose file is
                                // missing is looked up in the database again on every call.
                                speakers.put(speakerId, spkData);
                            }
                        } catch (IOException e) {

                            Logger2.INSTANCE.log("loadSpeaker error", e, false);
                        }
                    }
                }
            }
        }

        // 没有可用音色时回退到默认音色，再不行则用空数据
        if (spkData == null) {
            spkData = spk;
            if (spkData == null) {
                // Empty speaker: all arrays are null and melLen is 0. The model call below swaps
                // the null embedding for 192 zeros.
                spkData = new SpeakerData((float[]) null, (int[]) null, (int[]) null, (float[]) null, 0, (String)null);
            }
        }

        Number speedValue = config.getSpeed();

        if (speedValue != null) {
            speed = speedValue.floatValue();
        }

        // ---- 1. Tokenize ----
        int[] textIds = tok.encode(normalizedText)[0].getDataAsIntArray();

        // ---------------------------------------------------
        // 拼接：有音色 prompt 时为 [Prompt Text IDs] + [Target Text IDs]，否则为 <|endofprompt|> + [Target Text IDs]
        // ---------------------------------------------------

        int[] fullIds;
        int[] promptIdsFromAudio = spkData.prompt;

        if (promptIdsFromAudio != null && promptIdsFromAudio.length != 0) {
            // 1. 拼接音色本身的文本Token
            fullIds = new int[promptIdsFromAudio.length + textIds.length];
            ArraysKt.copyInto(
                    promptIdsFromAudio,
                    fullIds,
                    0,
                    0,
                    promptIdsFromAudio.length
            );
            ArraysKt.copyInto(
                    textIds,
                    fullIds,
                    promptIdsFromAudio.length,
                    0,
                    Math.min(textIds.length, fullIds.length - promptIdsFromAudio.length)
            );

        } else {

            ByteString START = ByteString.encodeUtf8("<|endofprompt|>");
            // Looks up the end-of-prompt marker's id in the tokenizer's decoder map and uses a
            // fixed id when the marker is absent.
            Integer START_PROMPT = (Integer) tok.decoder.get(START);
            int startPromptId = START_PROMPT == null ? 151646 : START_PROMPT;

            // Example: 8 text ids give 9 entries, with the marker at index 0 and the text at 1 to
            // 8.
            fullIds = new int[textIds.length + 1];
            fullIds[0] = startPromptId;
            ArraysKt.copyInto(
                    textIds,
                    fullIds,
                    1,
                    0,
                    Math.min(textIds.length, fullIds.length - 1)
            );
        }

        // Count of leading ids in fullIds that belong to the prompt. With a null or empty prompt it
        // counts the single start id.
        int promptTokenSize = (promptIdsFromAudio != null && promptIdsFromAudio.length != 0) ? promptIdsFromAudio.length : 1;

        // Unset top-k and top-p are sent as -1, and top-k is cut to an integer before being passed
        // as a float. promptTokenSize tells the model how many leading ids in fullIds are prompt
        // rather than target text.
        float[] audio = model.synthesize((int[])fullIds, (float[]) (spkData.embedding == null ? new float[192] : spkData.embedding), (int[]) spkData.speech, (float[]) spkData.feat, (int) (spkData.melLen), (float) (this.config.getTopK() != null ? this.config.getTopK().intValue() : -1.0F), (float)(this.config.getTopP() != null ? this.config.getTopP().floatValue() : -1.0F), -1, (int) (promptTokenSize), (int) (this.config.getCfmstep()), this.speed, (this.config.getCfmsolver()));

        // A null model result becomes an empty array, so this method never returns null.
        return audio == null ? new float[0] : audio;
    }

    @Override
    public int getSampleRate(){
        return 24000;
    }

    @Override
    public long getVersion(){
        // Reports the configured speaker id, or 0 when none is set.
        Long version = this.config.getSpeakerId();
        return version != null ? version.longValue() : 0;
    }

    @Override
    public void reset() {
        if (started) {
            return;
        }
        started = true;
        String local = config.getLocal();

        TokenizerConfig tokenizeConfig = TtsSupport.loadTokenizer(local);
        // A missing tokenizer config is only logged. reset continues with an empty BpeTokenizer
        // and tokenizerMode 3.
        if (tokenizeConfig == null) {
            String err = "CosyVoice tokenizer 资产不可用: " + local;
            Logger2.INSTANCE.log(err, (Throwable) null, false);
            Log.e("CosyVoice_MNN", "loadAssets 失败: " + local);
        }
        BpeTokenizer tokenizer = new BpeTokenizer( new LinkedHashMap<String,Integer>(),new LinkedHashMap<String,Integer>(),24000);
        if (tokenizeConfig != null && tokenizeConfig.tokenizer != null){
            tokenizer = tokenizeConfig.tokenizer;
        }

        this.tokenizer = tokenizer;
        tokenizerMode = tokenizeConfig!=null?tokenizeConfig.maxLength:3;

        // Runs before model init. Its IOException is logged inside loadSpeaker and does not stop
        // reset.
        loadSpeaker();

        // getLowPrecision true maps to precision 0, false to 1.
        int precision = this.config.getLowPrecision() ? 0 : 1;
        // Releases the old model before the field is overwritten, so a second reset after a config
        // change does not leave it allocated.
        if (this.model != null) {
            this.model.release();
        }
        this.model = new CosyVoiceMNN();

        // A failed init is only logged. The model stays assigned and started stays true, so reset
        // does not retry until setConfig changes the id.
        if (!this.model.init(local, 4, precision, tokenizerMode)) {
            Logger2.INSTANCE.log("CosyVoice MNN init failed", (Throwable) null, false);
            Log.e("CosyVoice_MNN", "CosyVoice MNN init failed: " + local);
        }
    }

    @Override
    public void synthesizeToFile(String text,long speakerId,File output) throws FileNotFoundException {
        CommonUtils.writeSpeechToFile(this,text,speakerId,output);
    }

    @Override
    public void setConfig(LocalTTS config){
        // A different id clears started so the next reset reloads the tokenizer, speaker and
        // model. The same id keeps the loaded model and rereads only the default speaker, and only
        // if already started.
        if (this.config.getId() != config.getId()){
            this.config = config;
            started = false;
        } else {
            this.config = config;
            if (started){
                loadSpeaker();
            }
        }
    }

    public void loadSpeaker(){
        try{
            String textPath = "speaker.json";
            // A null speaker id counts as 0, which selects the model folder's speaker.json.
            long speakerId = config.getSpeakerId() != null ? config.getSpeakerId() : 0;
            String local = "";
            if (speakerId > 0){
                String speakerPath = (String) assetDir.getValue() + config.getSpeaker();

                // 检查用户音色文件是否存在
                boolean fileExists = new File(speakerPath).exists();

                if (!fileExists) {
                    // 文件不存在：回退到模型目录下的 speaker.json
                    String textPath_alt =  config.getLocal();

                    local = textPath_alt;
                    // 回退后把 ID 设为 0 (Default)
                    this.config.setSpeakerId(0L);
                } else {
                    // 文件存在：读取用户音色
                    textPath = speakerPath;
                }

            }
            else{
                // 加载默认音色 (speaker.json)
                String textPath_alt =  config.getLocal();
                local = textPath_alt;

            }

            StringBuilder builder = new StringBuilder();
            // Default case: local is the model folder and textPath is speaker.json. User file
            // case: local is empty and textPath is the full path.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(CommonUtils.openInputStream(local, textPath)))) {
                String line;
                while (( line = reader.readLine() ) != null) {
                    builder.append(line);
                }
                reader.close();
            }

            // An empty file leaves spk as it was.
            if (builder.length() > 0) {

                CosyVoiceSpeaker speakerData = (CosyVoiceSpeaker) new Gson().fromJson(builder.toString(), CosyVoiceSpeaker.class);

                spk = new SpeakerData(
                        speakerData.getEmbedding(),
                        speakerData.getPrompt(),
                        speakerData.getSpeech(),
                        speakerData.getFeat(),
                        // featShape 至少两维时取第二维作为帧数，否则按 feat 长度 / 80 推算
                        speakerData.getFeatShape().length >= 2 ? (int) speakerData.getFeatShape()[1] : speakerData.getFeat().length / 80, speakerData.getPromptText()
                );
            }
        }catch (IOException e){
            // Only IOException is caught here; spk keeps its earlier value.
            Logger2.INSTANCE.log("speaker.json error", e, false);
        }
    }

    @Override
    public int type(){
        return config.getType();
    }

    @Override
    public void release() {
        {
            // Frees the model but leaves the field and started unchanged.
            CosyVoiceMNN cosyVoiceMNN = this.model;
            if (cosyVoiceMNN != null) {
                cosyVoiceMNN.release();
            }
        }
    }
}
