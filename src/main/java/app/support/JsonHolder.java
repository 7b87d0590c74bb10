/*
 * Gives shared, lazily created Gson instances; the first getRuleGson call also creates the general
 * instance, because the rule instance is built from it.
 */
package app.support;

/**
 * 懒加载的 Gson 实例：通用实例与注册了规则反序列化器的实例
 */
public abstract class JsonHolder {
    public static final kotlin.Lazy gsonLazy = kotlin.LazyKt.lazy(SingletonFactory.GSON);
    public static final kotlin.Lazy ruleGsonLazy = kotlin.LazyKt.lazy(RuleGsonProvider.instance);

    public static final com.google.gson.Gson getRuleGson() {
        Object var0 = ruleGsonLazy.getValue();
        return (com.google.gson.Gson) var0;
    }

    public static final com.google.gson.Gson getGson() {
        Object var0 = gsonLazy.getValue();
        return (com.google.gson.Gson) var0;

    }

}
