/*
 * Tokenizes text with a WordPiece vocabulary into an id tensor and an all-ones mask, and maps ids
 * back to text. encode trims the input and splits it at punctuation, keeping each mark as its own
 * segment. It then splits the segments at spaces and tabs and tokenizes each word. decode looks
 * ids up in the same WordPieceTokenizer, which is built on first use by either method and shared
 * between them.
 */
package app.tts3;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import app.ui.TokenMatch;
import app.ui.WordPieceTokenizer;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;
import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.pytorch.Tensor;

public final class TextProcessor {
    public final Map vocab;
    public final int limit;
    public final boolean useSpaces;
    public final Lazy lexicon;
    public final LinkedHashMap punctuation;

    public TextProcessor(int limit, HashMap vocab, boolean useSpaces) {
        this.vocab = vocab;
        this.limit = limit;
        this.useSpaces = useSpaces;
        // Built once from vocab, on the first encode or decode call.
        this.lexicon = LazyKt.lazy(() -> new WordPieceTokenizer(this.vocab));
        // Maps the ellipsis character to three dots and four ASCII marks to their full-width
        // forms.
        this.punctuation = MapsKt.linkedMapOf(new Pair("…", "..."), new Pair(",", "，"), new Pair(".", "。"), new Pair("!", "！"), new Pair("?", "？"));
    }

    /**
     * Each id is narrowed to int and looked up in idToToken, and an unknown id yields an empty
     * piece. For "en" a space follows every piece, so pieces "a" and "b" give "a b " trimmed to "a
     * b"; other languages join with nothing, giving "ab".
     */
    public final String decode(String lang, long[] tokens) {
        WordPieceTokenizer lex = (WordPieceTokenizer) this.lexicon.getValue();
        lex.getClass();
        ArrayList pieces = new ArrayList();
        for (long id : tokens) {
            String suffix = (String) lex.idToToken.get((int) id);
            if (suffix == null) {
                suffix = "";
            }
            pieces.add(suffix);
        }
        StringBuffer buf = new StringBuffer();
        Iterator it = pieces.iterator();
        while (it.hasNext()) {
            String piece = (String) it.next();
            buf.append(piece);
            if (Intrinsics.areEqual(lang, "en")) {
                buf.append(" ");
            }
        }
        String text = buf.toString();
        Intrinsics.checkNotNullExpressionValue(text, "toString(...)");
        return StringsKt.trim(text).toString();
    }

    public final Tensor[] encode(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        WordPieceTokenizer lex = (WordPieceTokenizer) this.lexicon.getValue();
        lex.getClass();
        ArrayList tokens = new ArrayList();
        ArrayList segments = new ArrayList();
        // trim characters <= ' ' from both ends
        int n = text.length();
        int left = 0;
        int right = n - 1;
        boolean left_done = false;
        while (left <= right) {
            char c = left_done ? text.charAt(right) : text.charAt(left);
            boolean blank = Intrinsics.compare((int) c, 32) <= 0;
            if (!left_done) {
                if (!blank) {
                    left_done = true;
                } else {
                    left++;
                }
            } else if (!blank) {
                break;
            } else {
                right--;
            }
        }
        // off below indexes sub, which still holds the marks that the split drops.
        String sub = text.subSequence(left, right + 1).toString();
        if (sub.length() > 0) {
            int n2 = text.length();
            int left2 = 0;
            int right2 = n2 - 1;
            boolean left_done2 = false;
            while (left2 <= right2) {
                char c2 = left_done2 ? text.charAt(right2) : text.charAt(left2);
                boolean blank2 = Intrinsics.compare((int) c2, 32) <= 0;
                if (!left_done2) {
                    if (!blank2) {
                        left_done2 = true;
                    } else {
                        left2++;
                    }
                } else if (!blank2) {
                    break;
                } else {
                    right2--;
                }
            }
            // This is the same trim as above, so core equals sub and the lengths of the split
            // pieces line up with positions in sub.
            String core = text.subSequence(left2, right2 + 1).toString();
            // Splits at full-width and ASCII clause marks, closing quotes and the apostrophe; the
            // marks are dropped here and recovered from sub by position.
            List<String> parts = new Regex("[：、，；。？！,;?.!”’\']").split(core, 0);
            Collection collection;
            // drop trailing empty parts
            dropTrailing:
            {
                // Kotlin's split keeps trailing empty strings, e.g. "a," gives ["a", ""]. Scanning
                // backwards to the last non-empty part cuts them off, and a list with no non-empty
                // part becomes empty.
                if (!parts.isEmpty()) {
                    ListIterator iterator = parts.listIterator(parts.size());
                    while (iterator.hasPrevious()) {
                        if (((String) iterator.previous()).length() != 0) {
                            collection = CollectionsKt.take(parts, iterator.nextIndex() + 1);
                            break dropTrailing;
                        }
                    }
                }
                collection = EmptyList.INSTANCE;
            }
            String[] pieces = (String[]) collection.toArray(new String[0]);
            int cursor = 0;
            // offset into the trimmed text, used to recover the punctuation mark after each piece
            int off = 0;
            // For "Hi, you." the pieces are ["Hi", " you"], which yield the segments Hi , you .
            // while off moves 0→3→8.
            while (cursor < pieces.length) {
                String piece = pieces[cursor];
                // An empty piece means a mark sat at off with no text before it, as at the start
                // of ",a", so that mark is emitted directly.
                if (piece.length() == 0) {
                    String marker = sub.substring(off, off + 1);
                    Intrinsics.checkNotNullExpressionValue(marker, "substring(...)");
                    segments.add(marker);
                    off++;
                } else {
                    int n3 = piece.length();
                    int left3 = 0;
                    int right3 = n3 - 1;
                    boolean left_done3 = false;
                    while (left3 <= right3) {
                        char c3 = left_done3 ? piece.charAt(right3) : piece.charAt(left3);
                        boolean blank3 = Intrinsics.compare((int) c3, 32) <= 0;
                        if (!left_done3) {
                            if (!blank3) {
                                left_done3 = true;
                            } else {
                                left3++;
                            }
                        } else if (!blank3) {
                            break;
                        } else {
                            right3--;
                        }
                    }
                    String word = piece.subSequence(left3, right3 + 1).toString();
                    segments.add(word);
                    // Advances by the untrimmed length, since sub still holds the spaces that the
                    // trim removed from word.
                    off += piece.length();
                    // The character right after a piece is the mark that ended it; the last piece
                    // may have none.
                    if (off < sub.length()) {
                        String marker2 = sub.substring(off, off + 1);
                        Intrinsics.checkNotNullExpressionValue(marker2, "substring(...)");
                        segments.add(marker2);
                        off++;
                    }
                }
                cursor++;
            }
        }
        Iterator it = segments.iterator();
        while (it.hasNext()) {
            String word2 = (String) it.next();
            // Each segment, including a lone mark, is split at spaces and tabs, and the TokenMatch
            // lists from every word are concatenated in order.
            List<String> parts2 = new Regex("[ \t]").split(word2, 0);
            Collection collection2;
            // drop trailing empty parts
            dropTrailing2:
            {
                // This is the same trailing-empty cut as above, so a segment ending in a space
                // adds no empty word.
                if (!parts2.isEmpty()) {
                    ListIterator iterator2 = parts2.listIterator(parts2.size());
                    while (iterator2.hasPrevious()) {
                        if (((String) iterator2.previous()).length() != 0) {
                            collection2 = CollectionsKt.take(parts2, iterator2.nextIndex() + 1);
                            break dropTrailing2;
                        }
                    }
                }
                collection2 = EmptyList.INSTANCE;
            }
            String[] words = (String[]) collection2.toArray(new String[0]);
            for (String w : words) {
                tokens.addAll(lex.tokenize(w, true));
            }
        }
        // Both tensors have shape [1, n], and no padding is added, so every mask entry is 1; empty
        // input gives n = 0.
        long j = tokens.size();
        long[] shape = {1, j};
        int[] ids = new int[tokens.size()];
        int[] mask = new int[tokens.size()];
        Iterator it2 = tokens.iterator();
        int k = 0;
        while (it2.hasNext()) {
            Integer id = ((TokenMatch) it2.next()).tokenId;
            // A match without an id throws here instead of producing a token.
            Intrinsics.checkNotNull(id);
            ids[k] = id;
            mask[k] = 1;
            k++;
        }
        Tensor idsTensor = Tensor.fromBlob(ids, shape);
        Intrinsics.checkNotNullExpressionValue(idsTensor, "fromBlob(...)");
        Tensor maskTensor = Tensor.fromBlob(mask, shape);
        Intrinsics.checkNotNullExpressionValue(maskTensor, "fromBlob(...)");
        return new Tensor[]{idsTensor, maskTensor};
    }
}
