package json;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Objects;

import jsoninternal.LazilyParsedNumber;

/**
 * Wraps a Boolean, Number or String; a Character is stored as its one-character String.
 */
public final class JsonPrimitive extends JsonElement {
    public final Serializable value;

    public JsonPrimitive(Boolean bool) {
        Objects.requireNonNull(bool);
        this.value = bool;
    }

    public static boolean isIntegral(JsonPrimitive jsonPrimitive) {
        Serializable serializable = jsonPrimitive.value;
        if (!(serializable instanceof Number)) {
            return false;
        }
        Number number = (Number) serializable;
        if ((number instanceof BigInteger) || (number instanceof Long) || (number instanceof Integer) || (number instanceof Short) || (number instanceof Byte)) {
            return true;
        }
        return false;
    }

    /**
     * Numbers are truncated by intValue, so 2.9 gives 2. Strings go through Integer.parseInt, so
     * "true" or "1.5" throws NumberFormatException.
     */
    public final int getAsInt() {
        Serializable serializable = this.value;
        if (serializable instanceof Number) {
            return getAsNumber().intValue();
        }
        return Integer.parseInt(getAsString());
    }

    public final boolean equals(Object obj) {
        boolean doubleToLongBits;
        double asDouble;
        double asDouble2;
        if (this == obj) {
            return true;
        }
        if (obj == null || JsonPrimitive.class != obj.getClass()) {
            return false;
        }
        JsonPrimitive jsonPrimitive = (JsonPrimitive) obj;
        Serializable serializable = this.value;
        Serializable serializable2 = jsonPrimitive.value;
        if (serializable == null) {
            return serializable2 == null;
        }
        // Integral types compare by long value, so Integer 5 equals Long 5.
        if (isIntegral(this) && isIntegral(jsonPrimitive)) {
            if (getAsNumber().longValue() != jsonPrimitive.getAsNumber().longValue()) {
                doubleToLongBits = false;
            } else {
                doubleToLongBits = true;
            }
            return doubleToLongBits;
        } else if (!(serializable instanceof Number) || !(serializable2 instanceof Number)) {
            return serializable.equals(serializable2);
        } else {
            // Other number pairs compare as doubles, so Integer 1 equals Double 1.0, and NaN is
            // treated as equal to NaN.
            asDouble = getAsNumber().doubleValue();
            asDouble2 = jsonPrimitive.getAsNumber().doubleValue();
            if ((Double.isNaN(asDouble) && Double.isNaN(asDouble2)) || asDouble == asDouble2) {
                return true;
            }
            return false;
        }
    }

    public final String getAsString() {
        Serializable serializable = this.value;
        if (serializable instanceof String) {
            return (String) serializable;
        }
        if (serializable instanceof Number) {
            return getAsNumber().toString();
        }
        if (serializable instanceof Boolean) {
            return ((Boolean) serializable).toString();
        }
        throw new AssertionError("Unexpected value type: " + serializable.getClass());
    }

    /**
     * Non-Boolean values go through Boolean.parseBoolean, so "TRUE" gives true while "yes" and any
     * number give false.
     */
    public final boolean getAsBoolean() {
        Serializable serializable = this.value;
        if (serializable instanceof Boolean) {
            return (Boolean) serializable;
        }
        return Boolean.parseBoolean(getAsString());
    }

    public final int hashCode() {
        long doubleToLongBits;
        Serializable serializable = this.value;
        if (serializable == null) {
            return 31;
        }
        // Folds the 64-bit value into an int, so Long 5 hashes to 5.
        if (isIntegral(this)) {
            doubleToLongBits = getAsNumber().longValue();
        } else if (!(serializable instanceof Number)) {
            return serializable.hashCode();
        } else {
            doubleToLongBits = Double.doubleToLongBits(getAsNumber().doubleValue());
        }
        return (int) (doubleToLongBits ^ (doubleToLongBits >>> 32));
    }

    /**
     * A String is wrapped unparsed in LazilyParsedNumber; a Boolean throws
     * UnsupportedOperationException.
     */
    public final Number getAsNumber() {
        Serializable serializable = this.value;
        if (serializable instanceof Number) {
            return (Number) serializable;
        }
        if (serializable instanceof String) {
            return new LazilyParsedNumber((String) serializable);
        }
        throw new UnsupportedOperationException("Primitive is neither a number nor a string");
    }

    /**
     * A null ch fails with NullPointerException at toString.
     */
    public JsonPrimitive(Character ch) {
        this.value = ch.toString();
    }

    public JsonPrimitive(Number number) {
        Objects.requireNonNull(number);
        this.value = number;
    }

    public JsonPrimitive(String str) {
        Objects.requireNonNull(str);
        this.value = str;
    }
}
