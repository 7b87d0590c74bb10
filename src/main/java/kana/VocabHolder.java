/*
 * Exposes the shared VocabCodec instance as an interface constant.
 */
package kana;

public interface VocabHolder {
    public static final VocabCodec CODEC = VocabCodec.INSTANCE;
}
