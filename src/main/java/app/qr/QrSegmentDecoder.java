package app.qr;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;

import app.bits.BitReader;

import app.charset.CharsetDefaults;
import app.charset.CharsetHolder;

import app.decode.DecodeOption;
import app.decode.CodeFormatException;

public abstract class QrSegmentDecoder {
    /**
     * This is the 45-character set. Its first ten entries are the digits 0-9, so numeric decoding
     * reuses it.
     */
    public static final char[] ALPHANUMERIC_TABLE = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ $%*+-./:".toCharArray();

    /**
     * Throws for any index of 45 or more.
     */
    public static char lookupAlphanumeric(int index) throws CodeFormatException {
        char[] table = ALPHANUMERIC_TABLE;
        if (index < table.length) {
            return table[index];
        }
        throw CodeFormatException.getInstance();
    }

    /**
     * Each pair of characters takes 11 bits, because 45 * 45 = 2025 fits in 2048. A pair value of
     * 2024 gives 44, 44; values 2025-2047 give index 45 and throw. An odd last character takes 6
     * bits.
     */
    public static void decodeAlphanumeric(BitReader source, StringBuilder sb, int count, boolean fc1InEffect) throws CodeFormatException {
        int start = sb.length();
        while (count > 1) {
            if (source.available() < 11) {
                throw CodeFormatException.getInstance();
            }
            int pair = source.readBits(11);
            sb.append(lookupAlphanumeric(pair / 45));
            sb.append(lookupAlphanumeric(pair % 45));
            count -= 2;
        }
        if (count == 1) {
            if (source.available() < 6) {
                throw CodeFormatException.getInstance();
            }
            sb.append(lookupAlphanumeric(source.readBits(6)));
        }
        // Only text appended by this call, from start onward, is rewritten.
        if (fc1InEffect) {
            // "%%" stands for a literal '%', a single '%' becomes the group separator
            for (int index = start; index < sb.length(); index++) {
                if (sb.charAt(index) == '%') {
                    if (index >= sb.length() - 1 || sb.charAt(index + 1) != '%') {
                        sb.setCharAt(index, (char) 29);
                    } else {
                        // After the delete, the loop steps past the kept '%'. For example, "%%%"
                        // becomes '%' followed by the separator.
                        sb.deleteCharAt(index + 1);
                    }
                }
            }
        }
    }

    /**
     * Charset priority is an explicit holder, then a CHARACTER_SET hint, then a UTF-16 mark, then
     * a guess. The raw bytes are also added to byteSegments.
     */
    public static void decodeByte(BitReader source, StringBuilder sb, int count, CharsetHolder charsetHolder, ArrayList byteSegments, Map hints) throws CodeFormatException {
        // Checks that all count bytes are present before reading any.
        if (count * 8 > source.available()) {
            throw CodeFormatException.getInstance();
        }
        byte[] bytes = new byte[count];
        for (int index = 0; index < count; index++) {
            bytes[index] = (byte) source.readBits(8);
        }
        Charset charset;
        if (charsetHolder == null) {
            if (hints != null && hints.containsKey(DecodeOption.CHARACTER_SET)) {
                charset = Charset.forName(hints.get(DecodeOption.CHARACTER_SET).toString());
            } else if (count > 2 && (bytes[0] == -2 && bytes[1] == -1 || bytes[0] == -1 && bytes[1] == -2)) {
                charset = StandardCharsets.UTF_16;
            } else {
                // Guess the charset from the byte patterns
                boolean utf8Bom = count > 3 && bytes[0] == -17 && bytes[1] == -69 && bytes[2] == -65;
                boolean canBeIso = true;
                boolean canBeShiftJis = true;
                boolean canBeUtf8 = true;
                int utf8BytesLeft = 0;
                int utf2BytesChars = 0;
                int utf3BytesChars = 0;
                int utf4BytesChars = 0;
                int isoHighOther = 0;
                int sjisBytesLeft = 0;
                int sjisKatakanaChars = 0;
                int sjisCurKatakanaWordLength = 0;
                int sjisCurDoubleBytesWordLength = 0;
                int sjisMaxKatakanaWordLength = 0;
                int sjisMaxDoubleBytesWordLength = 0;
                // Scanning stops early once all three candidates are ruled out.
                for (int index = 0; index < count && (canBeIso || canBeShiftJis || canBeUtf8); index++) {
                    byte b = bytes[index];
                    int value = b & 255;
                    if (canBeUtf8) {
                        // Inside a multi-byte sequence, a byte with the high bit clear rules out
                        // UTF-8.
                        if (utf8BytesLeft > 0) {
                            if ((b & 128) == 0) {
                                canBeUtf8 = false;
                            } else {
                                utf8BytesLeft--;
                            }
                        } else if ((b & 128) != 0) {
                            // Lead bytes 110xxxxx, 1110xxxx and 11110xxx open sequences of 2, 3
                            // and 4 bytes. A lone 10xxxxxx or an 11111xxx rules out UTF-8.
                            if ((b & 64) == 0) {
                                canBeUtf8 = false;
                            } else if ((b & 32) == 0) {
                                utf8BytesLeft++;
                                utf2BytesChars++;
                            } else if ((b & 16) == 0) {
                                utf8BytesLeft += 2;
                                utf3BytesChars++;
                            } else {
                                utf8BytesLeft += 3;
                                if ((b & 8) == 0) {
                                    utf4BytesChars++;
                                } else {
                                    canBeUtf8 = false;
                                }
                            }
                        }
                    }
                    if (canBeIso) {
                        // Bytes 128-159 rule out ISO-8859-1. Bytes 160-191, 215 and 247 are
                        // counted as unusual high characters.
                        if (value > 127 && value < 160) {
                            canBeIso = false;
                        } else if (value > 159 && (value < 192 || value == 215 || value == 247)) {
                            isoHighOther++;
                        }
                    }
                    if (canBeShiftJis) {
                        // A trail byte must be 64-252 and not 127.
                        if (sjisBytesLeft > 0) {
                            if (value < 64 || value == 127 || value > 252) {
                                canBeShiftJis = false;
                            } else {
                                sjisBytesLeft--;
                            }
                        } else if (value == 128 || value == 160 || value > 239) {
                            canBeShiftJis = false;
                        } else if (value > 160 && value < 224) {
                            sjisKatakanaChars++;
                            sjisCurKatakanaWordLength++;
                            if (sjisCurKatakanaWordLength > sjisMaxKatakanaWordLength) {
                                sjisMaxKatakanaWordLength = sjisCurKatakanaWordLength;
                            }
                            sjisCurDoubleBytesWordLength = 0;
                        } else if (value > 127) {
                            sjisBytesLeft++;
                            sjisCurDoubleBytesWordLength++;
                            if (sjisCurDoubleBytesWordLength > sjisMaxDoubleBytesWordLength) {
                                sjisMaxDoubleBytesWordLength = sjisCurDoubleBytesWordLength;
                            }
                            sjisCurKatakanaWordLength = 0;
                        } else {
                            sjisCurDoubleBytesWordLength = 0;
                            sjisCurKatakanaWordLength = 0;
                        }
                    }
                }
                // A sequence cut off at the end rules out that encoding.
                if (canBeUtf8 && utf8BytesLeft > 0) {
                    canBeUtf8 = false;
                }
                if (canBeShiftJis && sjisBytesLeft > 0) {
                    canBeShiftJis = false;
                }
                // UTF-8 is chosen only with a BOM or at least one multi-byte character; pure ASCII
                // falls through.
                if (canBeUtf8 && (utf8Bom || (utf2BytesChars + utf3BytesChars) + utf4BytesChars > 0)) {
                    charset = StandardCharsets.UTF_8;
                } else {
                    charset = CharsetDefaults.SHIFT_JIS;
                    // Shift_JIS is kept if it is still possible and either assumed by default or
                    // seen in a run of 3 or more characters.
                    if (!canBeShiftJis || !CharsetDefaults.ASSUME_SHIFT_JIS && sjisMaxKatakanaWordLength < 3 && sjisMaxDoubleBytesWordLength < 3) {
                        if (canBeIso && canBeShiftJis) {
                            // When both fit, ISO-8859-1 wins unless the text has exactly two
                            // katakana in a single run, or unusual high characters reach 10% of
                            // count. For example, 2 of 20 gives 20 < 20, which is false, so
                            // Shift_JIS stays.
                            if ((sjisMaxKatakanaWordLength != 2 || sjisKatakanaChars != 2) && isoHighOther * 10 < count) {
                                charset = StandardCharsets.ISO_8859_1;
                            }
                        } else if (canBeIso) {
                            charset = StandardCharsets.ISO_8859_1;
                        } else if (!canBeShiftJis) {
                            // When neither legacy set fits, UTF-8 is used if still valid, and
                            // otherwise the default charset.
                            charset = canBeUtf8 ? StandardCharsets.UTF_8 : CharsetDefaults.DEFAULT;
                        }
                    }
                }
            }
        } else {
            charset = Charset.forName(charsetHolder.name());
        }
        sb.append(new String(bytes, charset));
        byteSegments.add(bytes);
    }

    /**
     * Each character takes 13 bits and becomes two bytes. For example, 97 gives (1 << 8) | 1 =
     * 257, plus 41377 is 41634, which is bytes 162 and 162.
     */
    public static void decodeHanzi(BitReader source, StringBuilder sb, int count) throws CodeFormatException {
        int value;
        // Throws when no HANZI charset is available.
        if (CharsetDefaults.HANZI == null) {
            throw CodeFormatException.getInstance();
        }
        // Checks that every character's bits are present before reading any.
        if (count * 13 > source.available()) {
            throw CodeFormatException.getInstance();
        }
        byte[] buffer = new byte[count * 2];
        int offset = 0;
        while (count > 0) {
            int twoBytes = source.readBits(13);
            int assembled = ((twoBytes / 96) << 8) | (twoBytes % 96);
            if (assembled < 2560) {
                value = assembled + 41377;
            } else {
                value = assembled + 42657;
            }
            buffer[offset] = (byte) ((value >> 8) & 255);
            buffer[offset + 1] = (byte) (value & 255);
            offset += 2;
            count--;
        }
        sb.append(new String(buffer, CharsetDefaults.HANZI));
    }

    public static void decodeNumeric(BitReader source, StringBuilder sb, int count) throws CodeFormatException {
        // Three digits take 10 bits, two take 7 and one takes 4. Values above 999, 99 or 9 are
        // rejected.
        while (count >= 3) {
            if (source.available() < 10) {
                throw CodeFormatException.getInstance();
            }
            int threeDigits = source.readBits(10);
            if (threeDigits >= 1000) {
                throw CodeFormatException.getInstance();
            }
            sb.append(lookupAlphanumeric(threeDigits / 100));
            sb.append(lookupAlphanumeric((threeDigits / 10) % 10));
            sb.append(lookupAlphanumeric(threeDigits % 10));
            count += -3;
        }
        if (count == 2) {
            if (source.available() < 7) {
                throw CodeFormatException.getInstance();
            }
            int twoDigits = source.readBits(7);
            if (twoDigits >= 100) {
                throw CodeFormatException.getInstance();
            }
            sb.append(lookupAlphanumeric(twoDigits / 10));
            sb.append(lookupAlphanumeric(twoDigits % 10));
            return;
        }
        // A count of 0 appends nothing.
        if (count != 1) {
            return;
        }
        if (source.available() < 4) {
            throw CodeFormatException.getInstance();
        }
        int digit = source.readBits(4);
        if (digit >= 10) {
            throw CodeFormatException.getInstance();
        }
        sb.append(lookupAlphanumeric(digit));
    }
}
