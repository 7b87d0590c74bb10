package app.tokenize;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import C8.e_2;
import C8.h_2;

import java.util.regex.Matcher;



/* Maps a regex match to the index range it covers. */
public final class MatchRangeMapper extends Lambda implements Function1 {
  public static final MatchRangeMapper INSTANCE = new MatchRangeMapper(1);

  public MatchRangeMapper(int arity) {
    super(arity);
  }

  /**
   * Start and end come straight from the underlying Matcher, so end is exclusive, as in
   * java.util.regex.
   */
  @Override
  public final Object invoke(Object obj) {
    e_2 it = (e_2) obj;
    Intrinsics.checkNotNullParameter(it, "it");
    Matcher matcher = ((h_2) it).a;
    return T5.b_2.F(matcher.start(), matcher.end());
  }
}
