package app.support;

import java.lang.reflect.Type;

public final class IntDeserializer implements h5.q_2 {

    // 仅数字类型的原始值转换为 Integer，其余返回 null
    @Override
    public final Object deserialize(h5.r_2 json, Type typeOfT, h5.p_2 context) {
        // Only a numeric primitive yields a value. A JSON string such as "5" gives null.
        Integer value = null;
        if (json instanceof h5.v_2) {
            h5.v_2 primitive = json.e();
            if (primitive.a instanceof Number) {
                value = primitive.i().intValue();
            }
        }

        return value;
    }
}
