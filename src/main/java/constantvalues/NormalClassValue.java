package constantvalues;

import kotlin.jvm.internal.Intrinsics;

public final class NormalClassValue extends ClassValue {
    public final ClassReference value;

    public NormalClassValue(ClassReference classReference) {
        this.value = classReference;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NormalClassValue)) {
            return false;
        }
        return Intrinsics.areEqual(this.value, ((NormalClassValue) obj).value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return "NormalClass(value=" + this.value + ")";
    }
}
