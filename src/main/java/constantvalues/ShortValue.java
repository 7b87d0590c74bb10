package constantvalues;

import kotlin.jvm.internal.Intrinsics;

import D7.C_2;

import types.substitution.A_2;
import types.substitution.F_2;

public final class ShortValue extends NumberValue {
    public ShortValue(short s) {
        super(Short.valueOf(s));
    }

    @Override
    public final A_2 resolveType(C_2 module) {
        Intrinsics.checkNotNullParameter(module, "module");
        F_2 shortType = module.i().s(A7.m_2.SHORT);
        if (shortType == null) {
            A7.k_2.a(58);
            throw null;
        }
        return shortType;
    }

    @Override
    public final String toString() {
        return ((Number) value).intValue() + ".toShort()";
    }
}
