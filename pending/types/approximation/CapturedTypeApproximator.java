/*
 * Supplies a type substitution that acts only on captured type constructors: a captured star
 * projection becomes an out-variance projection of its type, any other capture returns its own
 * projection, and every non-captured constructor yields null.
 */
package types.approximation;

import captured.CapturedType;

import runtime.Intrinsics;

import types.KotlinType;
import types.TypeConstructor;
import types.TypeProjection;
import types.TypeProjectionImpl;
import types.TypeSubstitution;
import types.Variance;

public final class CapturedTypeApproximator extends TypeSubstitution {
   // Replaces a captured type constructor by its projection; other constructors are left alone.
   public TypeProjection get(TypeConstructor key) {
      Intrinsics.checkNotNullParameter(key, "key");
      CapturedType capturedType;
      if(key instanceof CapturedType) {
         capturedType = (CapturedType)key;
      } else {
         capturedType = null;
      }

      TypeProjection projection;
      if(capturedType == null) {
         projection = null;
      } else if(capturedType.getProjection().isStarProjection()) {
         // A star projection has no usable variance, so it is widened to OUT_VARIANCE over the
         // same projected type.
         Variance variance = Variance.OUT_VARIANCE;
         KotlinType type = capturedType.getProjection().getType();
         projection = new TypeProjectionImpl(type, variance);
      } else {
         projection = capturedType.getProjection();
      }

      return projection;
   }
}
