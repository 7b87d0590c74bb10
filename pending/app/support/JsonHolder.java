package app.support;

/**
 * 懒加载的 Gson 实例：通用实例与注册了规则反序列化器的实例
 */
public abstract class JsonHolder {
    public static final c7.l_2 gsonLazy = xb.n_2.y(AppModules.GSON);
    public static final c7.l_2 ruleGsonLazy = xb.n_2.y(RuleGsonProvider.instance);

    /**
     * The first call builds the instance through RuleGsonProvider, which also creates the general
     * instance.
     */
    public static final h5.m_2 getRuleGson() {
        Object var0 = ruleGsonLazy.getValue();
        return (h5.m_2) var0;
    }

    public static final h5.m_2 getGson() {
        Object var0 = gsonLazy.getValue();
        return (h5.m_2) var0;

    }

}
