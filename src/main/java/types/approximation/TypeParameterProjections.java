/*
 * Immutable holder tying a type parameter descriptor to its in-projection and out-projection
 * types.
 */
package types.approximation;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;


import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public final class TypeParameterProjections {
   public final KotlinType inProjection;
   public final KotlinType outProjection;
   public final TypeParameterDescriptor typeParameter;

   public TypeParameterProjections(TypeParameterDescriptor typeParameter, KotlinType inProjection, KotlinType outProjection) {
      // All three constructor arguments are checked, so a null for any of them throws before a
      // field is set.
      Intrinsics.checkNotNullParameter(typeParameter, "typeParameter");
      Intrinsics.checkNotNullParameter(inProjection, "inProjection");
      Intrinsics.checkNotNullParameter(outProjection, "outProjection");
      this.typeParameter = typeParameter;
      this.inProjection = inProjection;
      this.outProjection = outProjection;
   }
}
