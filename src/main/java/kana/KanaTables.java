package kana;

import app.ime.kana.RomajiTableBuilder;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The kana-to-romaji tree, built on first use.
 */
public abstract class KanaTables {
    public static final Lazy romajiTree = LazyKt.lazy(RomajiTableBuilder.BUILDER);
}
