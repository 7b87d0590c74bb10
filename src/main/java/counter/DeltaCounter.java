package counter;



/**
 * Mutable int holder whose equals, hashCode and toString all depend on count. Two instances are
 * equal exactly when their counts match, so changing count changes the hash.
 */
public final class DeltaCounter {
    public int count;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeltaCounter)) {
            return false;
        }
        return this.count == ((DeltaCounter) obj).count;
    }

    public final int hashCode() {
        return Integer.hashCode(this.count);
    }

    public final String toString() {
        return "DeltaCounter(count=" + this.count + ')';
    }
}
