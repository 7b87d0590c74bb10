package constantvalues;

import kotlin.jvm.internal.Intrinsics;

import types.substitution.A_2;

public final class LocalClassValue extends ClassValue {
    public final A_2 type;

    public LocalClassValue(A_2 kotlinType) {
        this.type = kotlinType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocalClassValue)) {
            return false;
        }
        return Intrinsics.areEqual(this.type, ((LocalClassValue) obj).type);
    }

    @Override
    public final int hashCode() {
        return this.type.hashCode();
    }

    @Override
    public final String toString() {
        return "LocalClass(type=" + this.type + ")";
    }
}
