package app.support;

public abstract class JsonExtensionsKt {
    public static final kotlin.Lazy valueLazy = kotlin.LazyKt.lazy(SingletonFactory.OPTIONS_BUILDER);


    /**
     * The parser is created on first use and then shared.
     */
    public final static com.jayway.jsonpath.ParseContext getJsonParser() {
        Object var0 = valueLazy.getValue();
        return (com.jayway.jsonpath.ParseContext) var0;
    }

    /**
     * Each getter passes the wanted type and no options. The returned object is cast to the
     * matching boxed type, so the caller gets that type or null.
     */
    public final static Float getFloat(com.jayway.jsonpath.ReadContext $this$getFloat, String key) {
        Class key1 = float.class;
        com.jayway.jsonpath.Predicate[] config = new com.jayway.jsonpath.Predicate[0];
        return (Float) $this$getFloat.read(key, key1, config);
    }
    public final static Integer getInt(com.jayway.jsonpath.ReadContext $this$getInt, String key) {
        Class key1 = int.class;
        com.jayway.jsonpath.Predicate[] config = new com.jayway.jsonpath.Predicate[0];
        return (Integer) $this$getInt.read(key, key1, config);
    }
    public final static Long getLong(com.jayway.jsonpath.ReadContext $this$getLong, String key) {
        Class key1 = long.class;
        com.jayway.jsonpath.Predicate[] config = new com.jayway.jsonpath.Predicate[0];
        return (Long) $this$getLong.read(key, key1, config);
    }
    public final static String getString(com.jayway.jsonpath.ReadContext $this$getString, String key) {
        com.jayway.jsonpath.Predicate[] config = new com.jayway.jsonpath.Predicate[0];
        return (String) $this$getString.read(key, String.class, config);
    }

}
