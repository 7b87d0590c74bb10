/*
 * Encodes a string to bytes through a shared table that pairs each byte code 0 to 255 with one
 * char. Printable Latin-1 chars map to their own code points. Each remaining code is assigned a
 * char from 256 upward in ascending code order. fromVocab fills both static maps on first use and
 * then looks up each input char.
 */
package kana;

import kotlin.jvm.internal.Intrinsics;

import okio.ByteString;

import java.util.LinkedHashMap;


public final class VocabCodec {
    public static final VocabCodec INSTANCE = new VocabCodec();
    public static final LinkedHashMap charToCode = new LinkedHashMap();
    public static final LinkedHashMap codeToChar = new LinkedHashMap();

    public static ByteString fromVocab(String vocab) {
        Intrinsics.checkNotNullParameter(vocab, "vocab");
        LinkedHashMap linkedHashMap = charToCode;
        // The maps are filled on the first call, or again if either map is empty.
        if (linkedHashMap.isEmpty() || codeToChar.isEmpty()) {
            char c = '!';
            while (true) {
                // Printable ASCII '!' to '~' (33 to 126) maps to itself; space is not included.
                linkedHashMap.put(Character.valueOf(c), Integer.valueOf(c));
                codeToChar.put(Integer.valueOf(c), Character.valueOf(c));
                if (c == '~') {
                    break;
                }
                c = (char) (c + 1);
            }
            char c2 = 161;
            while (true) {
                linkedHashMap.put(Character.valueOf(c2), Integer.valueOf(c2));
                codeToChar.put(Integer.valueOf(c2), Character.valueOf(c2));
                if (c2 == 172) {
                    break;
                }
                c2 = (char) (c2 + 1);
            }
            char c3 = 174;
            while (true) {
                linkedHashMap.put(Character.valueOf(c3), Integer.valueOf(c3));
                codeToChar.put(Integer.valueOf(c3), Character.valueOf(c3));
                if (c3 == 255) {
                    break;
                }
                c3 = (char) (c3 + 1);
            }
            // Codes 0 to 32, 127 to 160 and 173 are still unmapped. They get chars 256, 257 and
            // onward, so code 0 pairs with char 256, code 127 with 289 and code 173 with 323,
            // filling all 256 codes.
            int i = 256;
            for (int i2 = 0; i2 < 256; i2++) {
                if (codeToChar.get(Integer.valueOf(i2)) == null) {
                    char c4 = (char) i;
                    codeToChar.put(Integer.valueOf(i2), Character.valueOf(c4));
                    charToCode.put(Character.valueOf(c4), Integer.valueOf(i2));
                    i++;
                }
            }
        }
        byte[] bytes = new byte[vocab.length()];
        int length = vocab.length();
        int i3 = 0;
        // Each input char takes one byte slot. A char missing from the table leaves its slot at 0
        // because i3 still advances. Codes 128 to 255 become negative Java bytes, e.g. 255 becomes
        // -1.
        for (int i4 = 0; i4 < length; i4++) {
            Integer num = (Integer) charToCode.get(Character.valueOf(vocab.charAt(i4)));
            if (num != null) {
                bytes[i3] = (byte) num.intValue();
            }
            i3++;
        }
        ByteString empty = ByteString.EMPTY;
        return ByteString.of(bytes);
    }
}
