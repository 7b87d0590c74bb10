package app.support;

public abstract class JsonExtensionsKt {
    public static final c7.l_2 valueLazy = xb.n_2.y(AppModules.OPTIONS_BUILDER);


    /**
     * The parser is created on first use and then shared.
     */
    public final static M5.d_2 getJsonParser() {
        Object var0 = valueLazy.getValue();
        return (M5.d_2) var0;
    }

    /**
     * Each getter passes the wanted type and no options. The returned object is cast to the
     * matching boxed type, so the caller gets that type or null.
     */
    public final static Float getFloat(L5.b_2 $this$getFloat, String key) {
        Class key1 = float.class;
        L5.h_2[] config = new L5.h_2[0];
        return (Float) ((M5.c_2) $this$getFloat).a(key, key1, config);
    }
    public final static Integer getInt(L5.b_2 $this$getInt, String key) {
        Class key1 = int.class;
        L5.h_2[] config = new L5.h_2[0];
        return (Integer) ((M5.c_2) $this$getInt).a(key, key1, config);
    }
    public final static Long getLong(L5.b_2 $this$getLong, String key) {
        Class key1 = long.class;
        L5.h_2[] config = new L5.h_2[0];
        return (Long) ((M5.c_2) $this$getLong).a(key, key1, config);
    }
    public final static String getString(L5.b_2 $this$getString, String key) {
        L5.h_2[] config = new L5.h_2[0];
        return (String) ((M5.c_2) $this$getString).a(key, String.class, config);
    }

}
