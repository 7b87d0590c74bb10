/*
 * Pairs a BpeTokenizer with a maximum length value; nothing here enforces it.
 */
package app.tts3;

public final class TokenizerConfig {
    public final BpeTokenizer tokenizer;
    public final int maxLength;

    public TokenizerConfig(BpeTokenizer tokenizer, int maxLength) {
        this.tokenizer = tokenizer;
        this.maxLength = maxLength;
    }
}
