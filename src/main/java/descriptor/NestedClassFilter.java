package descriptor;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import D7.b0_2;
import D7.c0_2;
import D7.i_2;



import types.substitution.A_2;
import types.substitution.q0_2;

public final class NestedClassFilter extends Lambda implements Function1 {
    public static final NestedClassFilter INSTANCE = new NestedClassFilter(1);

    public NestedClassFilter(int i8) {
        super(i8);
    }

    @Override
    public final Object invoke(Object obj) {
        A_2 it = (q0_2) obj;
        i_2 declarationDescriptor = it.F0().a();
        // True only when the declaration descriptor is a c0_2 whose j_4() result is a b0_2; a null
        // descriptor gives false.
        return Boolean.valueOf(declarationDescriptor != null && (declarationDescriptor instanceof c0_2) && (((c0_2) declarationDescriptor).j_4() instanceof b0_2));
    }
}
