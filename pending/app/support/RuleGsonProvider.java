package app.support;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ltd.finelink.chat.data.entities.rule.BookInfoRule;
import ltd.finelink.chat.data.entities.rule.ContentRule;
import ltd.finelink.chat.data.entities.rule.ExploreRule;
import ltd.finelink.chat.data.entities.rule.ReviewRule;
import ltd.finelink.chat.data.entities.rule.SearchRule;
import ltd.finelink.chat.data.entities.rule.TocRule;

public final class RuleGsonProvider extends Lambda implements Function0 {

    public static final RuleGsonProvider instance = new RuleGsonProvider(0);

    /**
     * Starts from the shared instance from JsonHolder.getGson(), so it keeps that instance's
     * settings. It then registers a deserializer for each rule class. Building this instance also
     * creates the shared one.
     */
    @Override
    public final Object invoke() {
        h5.m_2 gson = JsonHolder.getGson();
        h5.n_2 ruleGsonBuilder = new h5.n_2(gson);
        ruleGsonBuilder.b(ExploreRule.Companion.getJsonDeserializer(), ExploreRule.class);
        ruleGsonBuilder.b(SearchRule.Companion.getJsonDeserializer(), SearchRule.class);
        ruleGsonBuilder.b(BookInfoRule.Companion.getJsonDeserializer(), BookInfoRule.class);
        ruleGsonBuilder.b(TocRule.Companion.getJsonDeserializer(), TocRule.class);
        ruleGsonBuilder.b(ContentRule.Companion.getJsonDeserializer(), ContentRule.class);
        ruleGsonBuilder.b(ReviewRule.Companion.getJsonDeserializer(), ReviewRule.class);
        return ruleGsonBuilder.a();
    }

    public RuleGsonProvider(int arity) {
        super(arity);
    }
}
