package app.bpe;

import java.util.List;
import java.util.Map;

import okio.ByteString;

/**
 * Ranks for the byte-pair merge: each part holds its start offset in the piece.
 */
public final class MergeRanks {

    /**
     * The rank of the bytes from the part at start up to the part skip + 2 after it, or null when
     * there is no such part or the encoder has no rank for those bytes.
     */
    public static Integer rankOf(ByteString piece, Map encoder, List parts, int start, int skip) {
        if (start + skip + 2 < parts.size()) {
            int from = ((int[]) parts.get(start))[0];
            int to = ((int[]) parts.get(start + skip + 2))[0];
            return (Integer) encoder.get(piece.substring(from, to));
        }
        return null;
    }
}
