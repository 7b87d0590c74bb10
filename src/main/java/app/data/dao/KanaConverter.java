package app.data.dao;

import java.util.ArrayList;

import app.ime.kana.ConversionToken;
import app.ime.kana.ImeText;
import app.ime.kana.KanaEntry;
import ime.TokenConverter;
import kana.KanaTables;
import kotlin.collections.CollectionsKt;

/**
 * Reads kana as Hepburn romaji for the G2P converters, over the app.ime.kana table: katakana is
 * read as hiragana, a long-vowel mark repeats the vowel before it, and the longest run of kana
 * the table knows becomes one token. Text the table lacks passes through unchanged.
 */
public final class KanaConverter {

    public static String convert(String text) {
        StringBuilder kana = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == 'ー' && i > 0) {
                String before = convert(kana.toString());
                int vowel = before.isEmpty() ? -1 : "aiueo".indexOf(before.charAt(before.length() - 1));
                kana.append(vowel < 0 ? c : "あいうえお".charAt(vowel));
            } else if (c >= 'ァ' && c <= 'ヴ') {
                kana.append((char) (c - 96));
            } else {
                kana.append(c);
            }
        }
        KanaEntry tree = (KanaEntry) KanaTables.romajiTree.getValue();
        ArrayList<ConversionToken> tokens = new ArrayList<>();
        int start = 0;
        while (start < kana.length()) {
            KanaEntry node = tree;
            String romaji = null;
            int end = start + 1;
            for (int i = start; i < kana.length() && (node = node.getSubEntries().get(kana.charAt(i))) != null; i++) {
                if (node.getRomaji() != null) {
                    romaji = node.getRomaji();
                    end = i + 1;
                }
            }
            tokens.add(new ConversionToken(start, end, romaji));
            start = end;
        }
        return CollectionsKt.joinToString(tokens, "", "", "", -1, "...", new TokenConverter(new ImeText(text, null), false));
    }
}
