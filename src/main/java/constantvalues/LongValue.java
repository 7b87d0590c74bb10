package constantvalues;

import kotlin.jvm.internal.Intrinsics;

import D7.C_2;

import types.substitution.A_2;
import types.substitution.F_2;

public final class LongValue extends NumberValue {
    public LongValue(long j) {
        super(Long.valueOf(j));
    }

    @Override
    public final A_2 resolveType(C_2 module) {
        Intrinsics.checkNotNullParameter(module, "module");
        F_2 longType = module.i().s(A7.m_2.LONG);
        if (longType == null) {
            A7.k_2.a(60);
            throw null;
        }
        return longType;
    }

    @Override
    public final String toString() {
        return ((Number) value).longValue() + ".toLong()";
    }
}
