/*
 * Gson deserializer that yields an Integer only for JSON numbers, truncating fractions, so 3.9
 * becomes 3 while "5" or null becomes null.
 */
package app.support;

import com.google.gson.*;
import java.lang.reflect.Type;

public final class IntDeserializer implements JsonDeserializer {

    // 仅数字类型的原始值转换为 Integer，其余返回 null
    @Override
    public final Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Integer value = null;
        if (json instanceof JsonPrimitive) {
            JsonPrimitive primitive = json.getAsJsonPrimitive();
            if (primitive.isNumber()) {
                value = primitive.getAsNumber().intValue();
            }
        }

        return value;
    }
}
