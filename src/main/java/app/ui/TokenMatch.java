/*
 * Mutable slot that tokenize and matchToken fill with the matched text, its vocabulary id, and
 * whether it came from a bracketed special token.
 */
package app.ui;

public final class TokenMatch {
    public boolean isSpecial;
    public String token;
    public Integer tokenId;
}
