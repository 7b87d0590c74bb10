package app.ime.kana;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A node of the kana-to-romaji tree while it is built: the romaji of the kana that lead to it,
 * if they form a reading, and the nodes for each next kana.
 */
public final class RomajiBuilder {
    public String romaji;
    private final LinkedHashMap<Character, RomajiBuilder> next = new LinkedHashMap<>();

    /**
     * The node for the kana, created along the way when missing.
     */
    public RomajiBuilder get(String kana) {
        RomajiBuilder node = this;
        for (int i = 0; i < kana.length(); i++) {
            RomajiBuilder child = node.next.get(kana.charAt(i));
            if (child == null) {
                child = new RomajiBuilder();
                node.next.put(kana.charAt(i), child);
            }
            node = child;
        }
        return node;
    }

    public void add(String kana, String romaji) {
        get(kana).romaji = romaji;
    }

    public Map<Character, RomajiBuilder> entries() {
        return next;
    }

    public RomajiBuilder copy() {
        RomajiBuilder copy = new RomajiBuilder();
        copy.romaji = romaji;
        for (Map.Entry<Character, RomajiBuilder> entry : next.entrySet()) {
            copy.next.put(entry.getKey(), entry.getValue().copy());
        }
        return copy;
    }

    /**
     * Puts the tree under the small tsu, with the first consonant of each reading doubled as
     * RomajiData.GEMINATES says: っか reads "kka", っち "tchi".
     */
    public void addGeminate(char tsu, RomajiBuilder tree) {
        tree.doubleConsonants();
        next.put(tsu, tree);
    }

    private void doubleConsonants() {
        if (romaji != null && !romaji.isEmpty()) {
            String doubled = (String) RomajiData.GEMINATES.get(romaji.charAt(0));
            if (doubled != null) {
                romaji = doubled + romaji;
            }
        }
        for (RomajiBuilder child : next.values()) {
            child.doubleConsonants();
        }
    }

    public KanaEntry build() {
        LinkedHashMap<Character, KanaEntry> subEntries = new LinkedHashMap<>();
        for (Map.Entry<Character, RomajiBuilder> entry : next.entrySet()) {
            subEntries.put(entry.getKey(), entry.getValue().build());
        }
        return new KanaEntry(romaji, subEntries);
    }
}
