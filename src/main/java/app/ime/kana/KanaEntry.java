/*
 * One node of the finished kana-to-romaji tree: the reading at this point, possibly null, and the
 * child node for each next kana character.
 */
package app.ime.kana;

import java.util.Map;

import kotlin.collections.CollectionsKt;

/**
 * A node of the finished kana-to-romaji tree.
 */
public final class KanaEntry {
    private final String romaji;
    private final Map<Character, KanaEntry> subEntries;

    public KanaEntry(String romaji, Map<Character, KanaEntry> subEntries) {
        this.romaji = romaji;
        this.subEntries = subEntries;
    }

    public String getRomaji() {
        return romaji;
    }

    public Map<Character, KanaEntry> getSubEntries() {
        return subEntries;
    }

    @Override
    public String toString() {
        // Prints only the children, in braces and with no length limit, each through
        // KanaLambda.ENTRY_FORMATTER; this node's own romaji is left out.
        return CollectionsKt.joinToString(subEntries.entrySet(), ", ", "{", "}", -1, "...", KanaLambda.ENTRY_FORMATTER);
    }
}
