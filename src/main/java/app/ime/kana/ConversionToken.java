/*
 * Immutable value holding start and end positions, a string, and a half-open range derived from
 * the two positions. equals and hashCode use start, end and value but not range, because range
 * always follows from start and end.
 */
package app.ime.kana;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

import kotlin.ranges.RangesKt;

/**
 * A conversion token holding a value together with its start and end positions.
 */
public final class ConversionToken {

  public final int start;
  public final int end;
  public final String value;
  public final IntRange range;

  public ConversionToken(int start, int end, String value) {
    this.start = start;
    this.end = end;
    this.value = value;
    // until leaves out end, so start 2 and end 5 give 2..4, and an end at or below start gives an
    // empty range.
    this.range = RangesKt.until(start, end);
  }

  @Override
  public String toString() {
    return new StringBuilder("ConversionToken(start=").append(this.start).append(", end=").append(this.end)
        .append(", value=").append(this.value).append(")").toString();
  }

  public int hashCode() {
    // Integer.hashCode returns the int itself, so start 1, end 2 and a null value hash to
    // (1*31+2)*31 = 1023.
    int hash = Integer.hashCode(this.start) * 31;
    int mixed = (hash + Integer.hashCode(this.end)) * 31;
    return mixed + (this.value != null ? this.value.hashCode() : 0);
  }

  public boolean equals(Object o) {
    if (this != o) {
      equal: {
        if (o instanceof ConversionToken) {
          ConversionToken other = (ConversionToken)o;
          if (this.start == other.start && this.end == other.end && Intrinsics.areEqual((Object)this.value, (Object)other.value)) {
            break equal;
          }
        }

        return false;
      }
    }

    return true;
  }
}
