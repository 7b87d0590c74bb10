/*
 * Holds BPE tables and text helpers for FishSpeech-style prompts. load reads tokenizer.tiktoken
 * ranks and optional special_tokens.json ids from a folder, segment converts text into a
 * language-specific form, and wrapPrompt puts it into a chat template. The version number chooses
 * both the pre-tokenization regex and the template. A BpeTokenizer over copies of the two maps is
 * built only on first access of lazyEncoder.
 */
package app.tts3;

import app.support.ChineseG2p;
import app.support.DefaultTextUtils;
import app.support.JapaneseG2p;
import app.support.JsonHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import okio.ByteString;

public final class PromptFormatter {

    public final Regex splitPattern;

    public PromptFormatter(LinkedHashMap<String, Integer> vocab, LinkedHashMap<String, Integer> merges, int vocabSize, int version) {
        this.vocab = vocab;
        this.merges = merges;
        this.version = version;
        this.vocabSize = vocabSize;
        // Example: "abc 123" splits into "abc", " ", "1", "2", "3" under version 5, because digits
        // match singly. Under other versions it splits into "abc" and " 123".
        if (version == 5) {
            this.splitPattern = new Regex("(?i:'s|'t|'re|'ve|'m|'ll|'d)|\\p{P}|[^\\r\\n\\p{L}\\p{N}]?\\p{L}+|\\p{N}| ?[^\\s\\p{L}\\p{N}]+[\\r\\n]*|\\s*[\\r\\n]+|\\s+(?!\\S)|\\s+");
        } else {
            this.splitPattern = new Regex("'s|'t|'re|'ve|'m|'ll|'d| ?\\p{L}+| ?\\p{N}+| ?[^\\s\\p{L}\\p{N}]+|\\s+(?!\\S)|\\s+");
        }
        // 首次使用时才构建分词器
        this.lazyEncoder = LazyKt.lazy(() -> new BpeTokenizer(new LinkedHashMap<>(this.vocab), new LinkedHashMap<>(this.merges), this.vocabSize));
    }

    /**
     * "zh" and "jp" go through their G2p converters and any other language through
     * DefaultTextUtils. Each result is trimmed.
     */
    public static String segment(String text,String lang) {
        if (Intrinsics.areEqual(lang, "zh")){
            String str = ChineseG2p.convert(text);
            String trim = StringsKt.trim(str).toString();
            return trim;
        }
        if (Intrinsics.areEqual(lang, "jp")) {
            String ret = StringsKt.trim(JapaneseG2p.convert(text)).toString();
            return ret;
        }
        text = DefaultTextUtils.convert(text);
        String trim = StringsKt.trim(text).toString();
        return trim;
    }

    public final String wrapPrompt(String text) {
        // Version 5 appends the <|voice|> marker after the assistant header; other versions end at
        // the header.
        return (version == 5)
            ? "<|im_start|>user\n" + text + "<|im_end|><|im_start|>assistant\n<|voice|>"
            : "<|im_start|>user\n" + text + "<|im_end|><|im_start|>assistant\n";

    }

    /**
     * The tokenizer of a FishSpeech model folder: the BPE ranks of tokenizer.tiktoken, with the
     * ids of special_tokens.json (version 5); null when the ranks can't be read.
     */
    public static PromptFormatter load(int version, String dir, Function0<File> folder) {
        LinkedHashMap ranks = new LinkedHashMap<>();
        LinkedHashMap specials = new LinkedHashMap<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(new File(folder.invoke(), "tokenizer.tiktoken")))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                String[] parts = line.split(" ");
                // Each line is "base64token rank". The token is decoded to raw bytes as the key,
                // and lines with fewer than two fields are skipped.
                if (parts.length >= 2) ranks.put(ByteString.decodeBase64(parts[0]), Integer.parseInt(parts[1]));
            }
            File special = new File(folder.invoke(), "special_tokens.json");
            if (special.exists()) {
                try (FileReader specialReader = new FileReader(special)) {
                    Map<String, Object> ids = JsonHolder.getGson().fromJson(specialReader, Map.class);
                    // JSON numbers come back from Gson as Number, hence the intValue conversion.
                    ids.forEach((token, id) -> specials.put(ByteString.encodeUtf8(token), ((Number) id).intValue()));
                }
            }
        } catch (Exception e) {
            // Any failure, including a missing tiktoken file or a bad rank, yields null rather
            // than a partial formatter.
            return null;
        }
        // Example: 100 ranks and 3 special tokens give vocabSize 103.
        return new PromptFormatter(ranks, specials, ranks.size() + specials.size(), version);
    }

    public final Lazy<BpeTokenizer> lazyEncoder;

    public final int version;
    public final int vocabSize;

    public final Map<String, Integer> vocab;

    public final Map<String, Integer> merges;



}
