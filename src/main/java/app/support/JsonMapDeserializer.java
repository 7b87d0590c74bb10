/*
 * Turns a Gson element tree into plain Java values, recursing through nested containers: arrays
 * become ArrayLists, objects become insertion-ordered LinkedTreeMaps, and primitives become
 * Boolean, String, Long or Double. deserialize runs this conversion and keeps the result only when
 * the top level was an object, so a JSON array or scalar at the root comes back as null.
 */
package app.support;

import com.google.gson.*;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class JsonMapDeserializer implements JsonDeserializer {

    /**
     * Recursive, so each level of JSON nesting adds one stack frame.
     */
    public static Serializable convertElement(JsonElement json) {
        Serializable ret;
        Intrinsics.checkNotNullParameter(json, "json");
        if (json instanceof JsonArray) {
            var list = new ArrayList();
            for (JsonElement obj : json.getAsJsonArray()) {
                Intrinsics.checkNotNull(obj);
                list.add(JsonMapDeserializer.convertElement(obj));
            }
            ret = list;
        } else {
            if (json instanceof JsonObject) {
                var map = new com.google.gson.internal.LinkedTreeMap(true);
                Iterator entries = json.getAsJsonObject().entrySet().iterator();
                while (entries.hasNext()) {
                    var obj = (Map.Entry) entries.next();
                    Intrinsics.checkNotNull(obj);
                    var key = (String) obj.getKey();
                    var value = (JsonElement) obj.getValue();
                    Intrinsics.checkNotNull(key);
                    Intrinsics.checkNotNull(value);
                    map.put(key, JsonMapDeserializer.convertElement(value));
                }
                ret = map;
            } else {
                if (json instanceof JsonPrimitive) {
                    var primitive = json.getAsJsonPrimitive();
                    if (primitive.isBoolean()) {
                        return primitive.getAsBoolean();
                    }
                    if (primitive.isString()) {
                        return primitive.getAsString();
                    }
                    if (primitive.isNumber()) {
                        var number = primitive.getAsNumber();
                        Intrinsics.checkNotNullExpressionValue(number, "getAsNumber(...)");
                        // whole numbers become Long, everything else Double
                        var doubleValue = number.doubleValue();
                        // Example: 3.0 has longValue 3 and 3.0 == 3.0, so it becomes Long 3; 2.5
                        // has longValue 2, and 2.0 != 2.5, so it stays Double 2.5.
                        ret = doubleValue == (double) number.longValue()
                                ? (Serializable) Long.valueOf(number.longValue())
                                : Double.valueOf(number.doubleValue());
                    } else {
                        // Reached only by a primitive that is none of boolean, string or number.
                        ret = null;
                    }
                } else {
                    // JsonNull lands here, so a JSON null becomes a Java null inside lists and
                    // maps too.
                    ret = null;
                }
            }
        }

        return ret;
    }

    @Override
    public final Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        Intrinsics.checkNotNullParameter(jsonElement, "jsonElement");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(jsonDeserializationContext, "jsonDeserializationContext");
        var obj = JsonMapDeserializer.convertElement(jsonElement);
        // The result is a Map only for a JSON object; arrays and primitives yield null rather than
        // an exception.
        return obj instanceof Map ? (Map) obj : null;
    }
}
