package types.approximation;

import kotlin.jvm.internal.Intrinsics;

import app.tts.TypeParameterOwner;


import types.KotlinType;

/**
 * The in and out projections for one type parameter. All three are required; checkNotNullParameter
 * throws on null.
 */
public final class TypeParameterProjections {
   public final KotlinType inProjection;
   public final KotlinType outProjection;
   public final TypeParameterOwner typeParameter;

   public TypeParameterProjections(TypeParameterOwner typeParameter, KotlinType inProjection, KotlinType outProjection) {
      Intrinsics.checkNotNullParameter(typeParameter, "typeParameter");
      Intrinsics.checkNotNullParameter(inProjection, "inProjection");
      Intrinsics.checkNotNullParameter(outProjection, "outProjection");
      this.typeParameter = typeParameter;
      this.inProjection = inProjection;
      this.outProjection = outProjection;
   }
}
