package app.support;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;

public final class JsonValueDeserializer implements h5.q_2 {

    /**
     * Always yields a String or null, whatever typeOfT asks for; context is not used.
     */
    @Override
    public final Object deserialize(h5.r_2 json, Type typeOfT, h5.p_2 context) {
        String str;
        Intrinsics.checkNotNullParameter(json, "json");
        Intrinsics.checkNotNullParameter(typeOfT, "typeOfT");
        if (json instanceof h5.v_2) {
            str = json.g();
        } else if (json instanceof h5.t_2) {
            str = null;
        } else {
            str = json.toString();
        }
        return str;
    }
}
