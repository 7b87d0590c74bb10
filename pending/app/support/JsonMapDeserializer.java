package app.support;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Turns a parsed tree into plain Java values: ArrayList, a String-keyed map, Boolean, String,
 * Long, Double or null.
 */
public final class JsonMapDeserializer implements h5.q_2 {

    /**
     * Recurses once per nesting level, so stack use grows with the depth of the input.
     */
    public static Serializable convertElement(h5.r_2 json) {
        Serializable ret;
        Intrinsics.checkNotNullParameter(json, "json");
        if (json instanceof h5.o_2) {
            var list = new ArrayList();
            for (h5.r_2 obj : (ArrayList<h5.r_2>) json.b().a) {
                Intrinsics.checkNotNull(obj);
                list.add(JsonMapDeserializer.convertElement(obj));
            }
            ret = list;
        } else {
            if (json instanceof h5.u_2) {
                var map = new j5.n_2(true);
                Iterator entries = json.d().a.entrySet().iterator();
                while (entries.hasNext()) {
                    var obj = (Map.Entry) entries.next();
                    Intrinsics.checkNotNull(obj);
                    var key = (String) obj.getKey();
                    var value = (h5.r_2) obj.getValue();
                    Intrinsics.checkNotNull(key);
                    Intrinsics.checkNotNull(value);
                    map.put(key, JsonMapDeserializer.convertElement(value));
                }
                ret = map;
            } else {
                if (json instanceof h5.v_2) {
                    var primitive = json.e();
                    if (primitive.a instanceof Boolean) {
                        return primitive.h();
                    }
                    if (primitive.a instanceof String) {
                        return primitive.g();
                    }
                    if (primitive.a instanceof Number) {
                        var number = primitive.i();
                        Intrinsics.checkNotNullExpressionValue(number, "getAsNumber(...)");
                        // whole numbers become Long, everything else Double
                        var doubleValue = number.doubleValue();
                        // Example: 3.0 becomes Long 3, while 2.5 stays Double 2.5.
                        ret = doubleValue == (double) number.longValue()
                                ? (Serializable) Long.valueOf(number.longValue())
                                : Double.valueOf(number.doubleValue());
                    } else {
                        // Primitives of any other kind, and every element type not matched above,
                        // convert to null.
                        ret = null;
                    }
                } else {
                    ret = null;
                }
            }
        }

        return ret;
    }

    @Override
    public final Object deserialize(h5.r_2 jsonElement, Type type, h5.p_2 jsonDeserializationContext) {
        Intrinsics.checkNotNullParameter(jsonElement, "jsonElement");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(jsonDeserializationContext, "jsonDeserializationContext");
        var obj = JsonMapDeserializer.convertElement(jsonElement);
        // Only a top-level map is returned; a top-level list or primitive yields null.
        return obj instanceof Map ? (Map) obj : null;
    }
}
