/*
 * Pairs a non-null text with an optional selection range. Two instances are equal only when both
 * text and selection match, and a null selection matches only another null.
 */
package app.ime.kana;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;



public final class ImeText {

  public final String text;
  public final IntRange selection;

  public ImeText(String text, IntRange selection) {
    // Rejects a null text with an exception before any field is set, while selection is not
    // checked.
    Intrinsics.checkNotNullParameter(text, "text");
    this.text = text;
    this.selection = selection;
  }

  public String toString() {
    return "ImeText(text=" + this.text + ", selection=" + this.selection + ")";
  }

  public int hashCode() {
    String text = this.text;
    int hash = (text != null ? text.hashCode() : 0) * 31;
    IntRange selection = this.selection;
    // 31 times the text hash plus the selection hash, with 0 for a null selection.
    return hash + (selection != null ? selection.hashCode() : 0);
  }

  public boolean equals(Object o) {
    if (this != o) {
      equal: {
        if (o instanceof ImeText) {
          ImeText other = (ImeText)o;
          if (Intrinsics.areEqual(this.text, other.text) && Intrinsics.areEqual(this.selection, other.selection)) {
            break equal;
          }
        }

        return false;
      }
    }

    return true;
  }
}
