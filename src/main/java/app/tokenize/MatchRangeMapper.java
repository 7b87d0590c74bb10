/*
 * Turns a Kotlin regex MatchResult into the IntRange of character indices it covers, as one shared
 * single-argument function object for mapping over matches.
 */
package app.tokenize;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.text.MatchResult;



/* Maps a regex match to the index range it covers. */
public final class MatchRangeMapper extends Lambda implements Function1 {
  public static final MatchRangeMapper INSTANCE = new MatchRangeMapper(1);

  public MatchRangeMapper(int arity) {
    super(arity);
  }

  @Override
  public final Object invoke(Object obj) {
    MatchResult it = (MatchResult) obj;
    Intrinsics.checkNotNullParameter(it, "it");
    // The returned range is inclusive at both ends.
    return it.getRange();
  }
}
