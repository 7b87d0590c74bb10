package descriptor;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import D7.b0_2;
import D7.c0_2;
import D7.i_2;



import types.substitution.A_2;
import types.substitution.q0_2;

public final class ClassOrTypeAliasFilter extends Lambda implements Function1 {
    public static final ClassOrTypeAliasFilter INSTANCE = new ClassOrTypeAliasFilter(1);

    public ClassOrTypeAliasFilter(int i8) {
        super(i8);
    }

    @Override
    public final Object invoke(Object obj) {
        A_2 it = (q0_2) obj;
        i_2 declarationDescriptor = it.F0().a();
        // True for a b0_2 or c0_2 descriptor; unlike NestedClassFilter, c0_2 needs no further
        // check, and null gives false.
        return Boolean.valueOf(declarationDescriptor != null && ((declarationDescriptor instanceof b0_2) || (declarationDescriptor instanceof c0_2)));
    }
}
