/*
 * Static helpers for value classes. combineHash, mixString and combine each delegate to
 * hashString, so all three fold a field in the same way. join, joinPath and buildPath each
 * delegate to concat.
 */
package app.flow;

import java.util.Set;

import kotlin.collections.SetsKt;

/**
 * Steps that value classes share: one field's step of a hash code, and joining text.
 */
public final class HashUtils {

    /** One field's step of a hash code: the field's hash (0 for null) added, then multiplied. */
    public static int hashString(Object value, int hash, int multiplier) {
        // For example, hash 0, value "a" (hashCode 97) and multiplier 31 give (0 + 97) * 31 =
        // 3007; int overflow wraps around without an error.
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static int combineHash(Object value, int hash, int multiplier) {
        return hashString(value, hash, multiplier);
    }

    public static int mixString(Object value, int hash, int multiplier) {
        return hashString(value, hash, multiplier);
    }

    public static int combine(Object value, int hash, int multiplier) {
        return hashString(value, hash, multiplier);
    }

    public static int hashBoolean(boolean value, int hash, int multiplier) {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so a boolean field folds into
        // the hash like any other field.
        return (hash + Boolean.hashCode(value)) * multiplier;
    }

    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            // append(Object) writes a null part as the text "null" and adds no separator, so
            // concat("a", 1, null) gives "a1null".
            sb.append(part);
        }
        return sb.toString();
    }

    public static String join(Object first, Object second, Object third) {
        return concat(first, second, third);
    }

    public static String joinPath(Object first, Object second, Object third) {
        return concat(first, second, third);
    }

    public static String buildPath(Object first, Object second, Object third) {
        return concat(first, second, third);
    }

    public static Set setOf(Object... elements) {
        // The varargs array becomes the set's elements, so duplicates collapse into one; a call
        // with no arguments gives an empty set.
        return SetsKt.setOf(elements);
    }
}
