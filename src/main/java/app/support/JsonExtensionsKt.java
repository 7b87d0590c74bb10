/*
 * Holds one lazily built JsonPath ParseContext and typed getters that read a path from an already
 * parsed ReadContext.
 */
package app.support;

import com.jayway.jsonpath.ParseContext;
import com.jayway.jsonpath.Predicate;
import com.jayway.jsonpath.ReadContext;

public abstract class JsonExtensionsKt {
    public static final kotlin.Lazy valueLazy = kotlin.LazyKt.lazy(SingletonFactory.OPTIONS_BUILDER);


    /**
     * The first call builds the context from OPTIONS_BUILDER; later calls share that instance.
     */
    public final static ParseContext getJsonParser() {
        Object var0 = valueLazy.getValue();
        return (ParseContext) var0;
    }

    public final static Float getFloat(ReadContext $this$getFloat, String key) {
        Class key1 = float.class;
        // An empty predicate array means the path is evaluated without filter predicates; the
        // value is mapped to the requested type and cast to its boxed form.
        Predicate[] config = new Predicate[0];
        return (Float) $this$getFloat.read(key, key1, config);
    }
    public final static Integer getInt(ReadContext $this$getInt, String key) {
        Class key1 = int.class;
        Predicate[] config = new Predicate[0];
        return (Integer) $this$getInt.read(key, key1, config);
    }
    public final static Long getLong(ReadContext $this$getLong, String key) {
        Class key1 = long.class;
        Predicate[] config = new Predicate[0];
        return (Long) $this$getLong.read(key, key1, config);
    }
    public final static String getString(ReadContext $this$getString, String key) {
        Predicate[] config = new Predicate[0];
        return (String) $this$getString.read(key, String.class, config);
    }

}
