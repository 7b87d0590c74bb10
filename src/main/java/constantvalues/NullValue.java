package constantvalues;

import kotlin.jvm.internal.Intrinsics;

import D7.C_2;

import types.substitution.A_2;
import types.substitution.F_2;

public final class NullValue extends ConstantValue {

    @Override
    public final A_2 resolveType(C_2 module) {
        Intrinsics.checkNotNullParameter(module, "module");
        F_2 nullableNothingType = module.i().n().M0_4(true);
        if (nullableNothingType == null) {
            A7.k_2.a(50);
            throw null;
        }
        return nullableNothingType;
    }

    public NullValue(Object value) {
        super(value);
    }
}
