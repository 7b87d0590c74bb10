/*
 * Pairs a TokenizerConfig with the set of special tokens and exposes both through the VocabHolder
 * interface.
 */
package app.tokenize;

import java.util.Set;

import kana.VocabHolder;

public final class TokenizerState implements VocabHolder {
  public final TokenizerConfig config;
  public final Set specialTokens;

  public TokenizerState(TokenizerConfig tokenizerConfig, Set set) {
    config = tokenizerConfig;
    specialTokens = set;
  }
}
