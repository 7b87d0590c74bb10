package status;

import kotlin.jvm.internal.Intrinsics;


public abstract class StatusComparable implements Comparable {
    /**
     * Compares a constant with itself, so the result is always 0. An argument that is not a
     * StatusComparable fails the cast.
     */
    public final int compareWith(Object obj) {
        Intrinsics.checkNotNullParameter((StatusComparable) obj, "other");
        return CharacterInsertStatement.ERROR.compareTo(CharacterInsertStatement.ERROR);
    }

    public final int compareTo(Object obj) {
        return compareWith(obj);
    }
}
