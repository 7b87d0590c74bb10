package app.io.buffer;

import kotlin.jvm.internal.Intrinsics;

import Na.i_2;
import Na.s_2;
import Na.x_2;


public abstract class BufferUtilKt {
    /**
     * Lower-case hex digit bytes indexed by nibble value, e.g. hexDigits[10] holds the byte for
     * 'a'.
     */
    public static final byte[] hexDigits;

    static {
        byte[] bytes = "0123456789abcdef".getBytes(C8.a_2.a);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        hexDigits = bytes;
    }

    // Reads the bytes before the newline at the given index and skips the line terminator (\r\n or a single byte).
    public static final String readLine(i_2 buffer, long newline) {
        String line;
        Intrinsics.checkNotNullParameter(buffer, "<this>");
        // At newline 0 there is no earlier byte, so only the single terminator byte is skipped.
        if (newline > 0) {
            long beforeNewline = newline - 1;
            // Byte 13 is a carriage return. For "ab\r\n" newline is 3, so 2 bytes "ab" are read
            // and 2 are skipped.
            if (buffer.v(beforeNewline) == 13) {
                line = buffer.b0(beforeNewline, C8.a_2.a);
                buffer.skip(2L);
                return line;
            }
        }
        line = buffer.b0(newline, C8.a_2.a);
        buffer.skip(1L);
        return line;
    }

    // Walks the options trie over the buffer's segment ring; returns the matched option index,
    // -1 when nothing matches, or -2 when the data ran out and reportTruncated is set.
    public static final int selectBytes(i_2 buffer, s_2 options, boolean reportTruncated) {
        Intrinsics.checkNotNullParameter(buffer, "<this>");
        Intrinsics.checkNotNullParameter(options, "options");
        x_2 head = buffer.a;
        // An empty buffer matches nothing, or reports truncation when asked.
        if (head == null) {
            return reportTruncated ? -2 : -1;
        }
        int pos = head.b;
        int limit = head.c;
        byte[] data = head.a;
        x_2 segment = head;
        int prefixIndex = -1;
        int triePos = 0;
        navigateTrie:
        while (true) {
            // Each trie node starts with two ints: a scan or select count, then the option index
            // for the prefix ending here (-1 if none).
            int prefixPos = triePos + 1;
            int[] trie = options.b;
            int scanOrSelect = trie[triePos];
            triePos += 2;
            int possiblePrefixIndex = trie[prefixPos];
            if (possiblePrefixIndex != -1) {
                prefixIndex = possiblePrefixIndex;
            }
            if (segment == null) {
                break;
            }
            int nextStep;
            int nextPos;
            // A negative count marks a scan node: the next -count entries must match the data byte
            // for byte.
            if (scanOrSelect < 0) {
                int trieLimit = (scanOrSelect * -1) + triePos;
                while (true) {
                    nextPos = pos + 1;
                    int value = data[pos] & 0xff;
                    int nextTriePos = triePos + 1;
                    if (value != trie[triePos]) {
                        return prefixIndex;
                    }
                    boolean scanComplete = nextTriePos == trieLimit;
                    // Reaching the end of a segment moves to the next one in the ring. Coming back
                    // to head means the data is exhausted.
                    if (nextPos == limit) {
                        Intrinsics.checkNotNull(segment);
                        segment = segment.f;
                        Intrinsics.checkNotNull(segment);
                        nextPos = segment.b;
                        limit = segment.c;
                        data = segment.a;
                        if (segment == head) {
                            // Running out of data partway through a scan ends the walk as
                            // truncated.
                            if (!scanComplete) {
                                break navigateTrie;
                            }
                            segment = null;
                        }
                    }
                    if (scanComplete) {
                        nextStep = trie[nextTriePos];
                        break;
                    }
                    pos = nextPos;
                    triePos = nextTriePos;
                }
            } else {
                // A select node lists count candidate bytes, followed by count next steps in the
                // same order.
                nextPos = pos + 1;
                int value = data[pos] & 0xff;
                int selectLimit = triePos + scanOrSelect;
                while (true) {
                    if (triePos == selectLimit) {
                        return prefixIndex;
                    }
                    if (value == trie[triePos]) {
                        nextStep = trie[triePos + scanOrSelect];
                        if (nextPos == limit) {
                            segment = segment.f;
                            Intrinsics.checkNotNull(segment);
                            nextPos = segment.b;
                            limit = segment.c;
                            data = segment.a;
                            if (segment == head) {
                                segment = null;
                            }
                        }
                        break;
                    }
                    triePos++;
                }
            }
            // A non-negative step is a matched option index. A negative step is the negated trie
            // offset of the next node.
            if (nextStep >= 0) {
                return nextStep;
            }
            triePos = -nextStep;
            pos = nextPos;
        }
        // Reached only when data ran out before a node could be read.
        if (reportTruncated) {
            return -2;
        }
        return prefixIndex;
    }
}
