/*
 * Shared single-argument predicate that reports whether an UnwrappedType is, after unwrapping, a
 * CapturedType, and returns the answer as a Boolean.
 */
package types.approximation;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedType;




import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType;

public final class CapturedTypePredicate extends Lambda implements Function1 {
   public static final CapturedTypePredicate INSTANCE = new CapturedTypePredicate(1);

   public CapturedTypePredicate(int arity) {
      super(arity);
   }

   @Override
   public final Object invoke(Object value) {
      // Any argument that is not an UnwrappedType throws ClassCastException here, and a null
      // argument fails the checkNotNull that follows.
      KotlinType type = (UnwrappedType)value;
      Intrinsics.checkNotNull(type);
      boolean captured;
      if(type.unwrap() instanceof CapturedType) {
         captured = true;
      } else {
         captured = false;
      }

      return Boolean.valueOf(captured);
   }
}
