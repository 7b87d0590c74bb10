package json;

import java.io.IOException;
import java.io.StringWriter;

import jsonstream.JsonWriter;

import jsonutil.CloseableUtils;

/**
 * Base of the JSON tree. Typed getters throw unless a subclass overrides them, and the getAsJson*
 * casts throw IllegalStateException naming the actual value.
 */
public abstract class JsonElement {

    /**
     * Default for non-primitive elements, which throws UnsupportedOperationException carrying the
     * subclass name.
     */
    public int getAsInt() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    public final JsonArray getAsJsonArray() {
        if (this instanceof JsonArray) {
            return (JsonArray) this;
        }
        throw new IllegalStateException("Not a JSON Array: " + this);
    }

    public final JsonObject getAsJsonObject() {
        if (this instanceof JsonObject) {
            return (JsonObject) this;
        }
        throw new IllegalStateException("Not a JSON Object: " + this);
    }

    public final JsonPrimitive getAsJsonPrimitive() {
        if (this instanceof JsonPrimitive) {
            return (JsonPrimitive) this;
        }
        throw new IllegalStateException("Not a JSON Primitive: " + this);
    }

    public String getAsString() {
        throw new UnsupportedOperationException(getClass().getSimpleName());
    }

    /**
     * A StringWriter does no real I/O, so an IOException here is treated as impossible and
     * rethrown as AssertionError.
     */
    public final String toString() {
        try {
            StringWriter stringWriter = new StringWriter();
            JsonWriter jsonWriter = new JsonWriter(stringWriter);
            jsonWriter.lenient = true;
            CloseableUtils.writeElement(this, jsonWriter);
            return stringWriter.toString();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
