/*
 * Immutable pair of a result and an onCancellation function, with equality, hashing and toString
 * over both fields.
 */
package app.util;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;



public final class CompletedWithCancellation {

   public final Object result;
   public final Function1 onCancellation;

   public CompletedWithCancellation(Object result, Function1 onCancellation) {
      this.result = result;
      this.onCancellation = onCancellation;
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof CompletedWithCancellation)) {
         return false;
      } else {
         CompletedWithCancellation that = (CompletedWithCancellation)other;
         if(!Intrinsics.areEqual(this.result, that.result)) {
            return false;
         } else {
            // Two instances are equal only when both fields are equal, with null results allowed
            // on both sides.
            return Intrinsics.areEqual(this.onCancellation, that.onCancellation);
         }
      }
   }

   @Override
   public int hashCode() {
      Object value = this.result;
      int resultHash;
      if(value == null) {
         resultHash = 0;
      } else {
         resultHash = value.hashCode();
      }

      // A null onCancellation makes hashCode throw NullPointerException.
      int cancellationHash = this.onCancellation.hashCode();
      // A null result hashes as 0; with result hash 7 and function hash 100 the value is 7 * 31 +
      // 100 = 317.
      return resultHash * 31 + cancellationHash;
   }

   @Override
   public String toString() {
      return "CompletedWithCancellation(result=" + this.result + ", onCancellation=" + this.onCancellation + ')';
   }
}
