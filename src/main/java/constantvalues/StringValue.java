package constantvalues;

import kotlin.jvm.internal.Intrinsics;

import D7.C_2;

import types.substitution.A_2;

import chat.data.room.StringBuilderUtils;

public final class StringValue extends ConstantValue {

    public StringValue(String s) {
        super(s);
        Intrinsics.checkNotNullParameter(s, "value");
    }

    @Override
    public final A_2 resolveType(C_2 module) {
        Intrinsics.checkNotNullParameter(module, "module");
        return module.i().u();
    }

    @Override
    public final String toString() {
        return StringBuilderUtils.append(new StringBuilder("\""), (String) value, '"');
    }

    public StringValue(Object value) {
        super(value);
    }
}
