/*
 * Bundles the token encoder and decoder maps, the special-token encoder, a cache map and two
 * regexes into one holder that TokenizerState pairs with a set of special tokens.
 */
package app.tokenize;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Regex;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TokenizerConfig {
  public final Map encoder;
  public final Map decoder;

  public final Map specialEncoder;

  /**
   * Not final, so the cache map can be replaced after construction.
   */
  public Map cache;

  public final Regex tlRegex;
  public final Regex fallbackRegex;
  public TokenizerConfig(Map encoder, Map decoder,
      Map specialTokensEncoder,
      LinkedHashMap map,
      Regex tlRegex, Regex fallbackRegex
  ) {
    // Only encoder, special encoder and tlRegex are checked here; decoder, cache and fallbackRegex
    // may be null.
    Intrinsics.checkNotNullParameter(encoder, "encoder");
    Intrinsics.checkNotNullParameter(specialTokensEncoder, "specialTokensEncoder");
    Intrinsics.checkNotNullParameter(tlRegex, "tlRegex");
    this.encoder = encoder;
    this.decoder = decoder;
    specialEncoder = specialTokensEncoder;
    this.cache = map;
    this.tlRegex = tlRegex;
    this.fallbackRegex = fallbackRegex;
  }
}
