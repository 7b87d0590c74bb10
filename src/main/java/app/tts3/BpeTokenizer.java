/*
 * Turns text into token-id tensors with a byte-level BPE vocabulary. The constructor keeps the
 * encoder and decoder maps and a pre-split regex, and leaves building the encoding state until
 * encode first reads the lazy model. normalizeText is a separate static step that runs
 * language-specific grapheme-to-phoneme conversion; encode does not call it itself.
 */
package app.tts3;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.tokenize.TokenizerState;
import app.tts.TtsSupport;
import java.util.HashSet;
import okio.ByteString;
import kana.VocabHolder;
import app.support.ChineseG2p;
import app.support.DefaultTextUtils;
import app.support.JapaneseG2p;
import app.util.CommonUtils;
import app.taskrun.MiscUtils;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import org.pytorch.Tensor;

public final class BpeTokenizer {
    public final String version;
    public final Regex pattern;
    public final Map encoder;
    public final Map decoder;
    public final int vocabSize;
    public final Lazy model;

    public BpeTokenizer(LinkedHashMap encoder, LinkedHashMap decoder, int vocabSize, String version) {
        Intrinsics.checkNotNullParameter(version, "version");
        this.encoder = encoder;
        this.decoder = decoder;
        this.vocabSize = vocabSize;
        this.version = version;
        // The pre-split pattern takes English contractions case-insensitively, letter runs with
        // one optional leading symbol, single digits, punctuation runs with trailing line breaks,
        // and whitespace. A whitespace run before a non-space character leaves its last space to
        // start the next chunk.
        this.pattern = new Regex("(?i:'s|'t|'re|'ve|'m|'ll|'d)|[^\\r\\n\\p{L}\\p{N}]?\\p{L}+|\\p{N}| ?[^\\s\\p{L}\\p{N}]+[\\r\\n]*|\\s*[\\r\\n]+|\\s+(?!\\S)|\\s+");
        // Built on first use, so the vocabulary is converted only when encode first runs; the
        // regex above becomes the encoding's split pattern.
        this.model = LazyKt.lazy(() -> {
            // The vocabulary's tokens as byte strings ranked by id, with no special tokens.
            LinkedHashMap<ByteString, Object> ranks = new LinkedHashMap<>();
            for (Object entry : this.encoder.entrySet()) {
                ranks.put(ByteString.encodeUtf8((String) ((Map.Entry) entry).getKey()), ((Map.Entry) entry).getValue());
            }
            return new TokenizerState(TtsSupport.createEncoding(ranks, new LinkedHashMap<>(), this.pattern), new HashSet<>());
        });
    }

    public BpeTokenizer(LinkedHashMap encoder, LinkedHashMap decoder, int vocabSize) {
        this(encoder, decoder, vocabSize, "1.0");
    }

    public static String normalizeText(String text, String lang) {
        Intrinsics.checkNotNullParameter(text, "text");
        // "zh" and "jp" pick their own converters; any other value, including null, falls to the
        // default converter, and each result is trimmed.
        return Intrinsics.areEqual(lang, "zh") ? StringsKt.trim(ChineseG2p.convert(text)).toString() : Intrinsics.areEqual(lang, "jp") ? StringsKt.trim(JapaneseG2p.convert(text)).toString() : StringsKt.trim(DefaultTextUtils.convert(text)).toString();
    }

    public final Tensor[] encode(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        ArrayList ids = CommonUtils.encodeText((VocabHolder) this.model.getValue(), text, MiscUtils.singletonSet("all"));
        long j = ids.size();
        long[] shape = {1, j};
        int[] tokens = new int[ids.size()];
        Iterator it = ids.iterator();
        int k = 0;
        while (it.hasNext()) {
            tokens[k] = ((Number) it.next()).intValue();
            k++;
        }
        Tensor idsTensor = Tensor.fromBlob(tokens, shape);
        Intrinsics.checkNotNullExpressionValue(idsTensor, "fromBlob(...)");
        // The second tensor is a one-element length rather than a mask: five ids give an ids
        // tensor of shape [1, 5] and this tensor holding [5].
        Tensor maskTensor = Tensor.fromBlob(new int[]{ids.size()}, new long[]{1});
        Intrinsics.checkNotNullExpressionValue(maskTensor, "fromBlob(...)");
        return new Tensor[]{idsTensor, maskTensor};
    }
}
