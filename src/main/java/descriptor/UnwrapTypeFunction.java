package descriptor;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;



import types.substitution.o0_2;
import types.substitution.q0_2;

public final class UnwrapTypeFunction extends Lambda implements Function1 {
    public static final UnwrapTypeFunction INSTANCE = new UnwrapTypeFunction(1);

    public UnwrapTypeFunction(int i8) {
        super(i8);
    }

    @Override
    public final Object invoke(Object obj) {
        // Delegates to o0_2.g; anything other than a q0_2 throws ClassCastException.
        return o0_2.g((q0_2) obj);
    }
}
