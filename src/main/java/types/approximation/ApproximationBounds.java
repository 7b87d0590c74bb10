/*
 * Immutable pair of a lower and an upper value, either of which may be null. Equality, hashing and
 * the string form all use both fields.
 */
package types.approximation;

import kotlin.jvm.internal.Intrinsics;


public final class ApproximationBounds {
   public final Object lower;
   public final Object upper;

   public ApproximationBounds(Object lower, Object upper) {
      this.lower = lower;
      this.upper = upper;
   }

   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof ApproximationBounds)) {
         return false;
      } else {
         ApproximationBounds bounds = (ApproximationBounds)other;
         // Intrinsics.areEqual treats two nulls as equal and otherwise uses equals.
         if(!Intrinsics.areEqual(this.lower, bounds.lower)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.upper, bounds.upper);
         }
      }
   }

   public int hashCode() {
      Object lower = this.lower;
      int upperHash = 0;
      int lowerHash;
      if(lower == null) {
         lowerHash = 0;
      } else {
         lowerHash = lower.hashCode();
      }

      Object upper = this.upper;
      if(upper != null) {
         upperHash = upper.hashCode();
      }

      // A null field counts as 0. For example, a lower hash of 2 and an upper hash of 5 give 2 *
      // 31 + 5 = 67, and two null fields give 0.
      return lowerHash * 31 + upperHash;
   }

   public String toString() {
      return "ApproximationBounds(lower=" + this.lower + ", upper=" + this.upper + ")";
   }
}
