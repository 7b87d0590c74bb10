/*
 * Reads any JSON element as a string: primitives give their text, JSON null gives null, and arrays
 * or objects give their serialized JSON.
 */
package app.support;

import com.google.gson.*;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;

public final class JsonValueDeserializer implements JsonDeserializer {

    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        String str;
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(typeOfT, "typeOfT");
        if (json instanceof JsonPrimitive) {
            // Numbers and booleans come back as text, for example 5 as "5" and true as "true".
            str = json.getAsString();
        } else if (json instanceof JsonNull) {
            str = null;
        } else {
            str = json.toString();
        }
        return str;
    }
}
