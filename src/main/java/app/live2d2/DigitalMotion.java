/*
 * Value holder that pairs a motion index with its name; equality, hashing and the text form all
 * use both fields.
 */
package app.live2d2;

import kotlin.jvm.internal.Intrinsics;


public final class DigitalMotion {
    public int index;
    public String name;

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DigitalMotion)) {
            return false;
        }
        DigitalMotion other = (DigitalMotion) o;
        int otherIndex = other.index;
        // The index is compared first as the cheaper check, then the names are compared
        // null-safely.
        if (this.index != otherIndex) return false;
        if (!Intrinsics.areEqual(name, other.name)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times the index plus the name's hash; for example, index 2 gives 62 plus
        // name.hashCode(). Name must be non-null here.
        int hash = Integer.hashCode(index) * 31;
        return name.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return "DigitalMotion(index=" + index + ", name=" + name + ")";
    }
}
