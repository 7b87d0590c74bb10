/*
 * Zero-argument function, used as the initializer of JsonHolder's rule Gson, that builds a Gson
 * with the general instance's settings plus custom deserializers for six rule types.
 */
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

    /**
     * This single instance is handed to lazy, so invoke runs on the first getRuleGson call and its
     * result is reused.
     */
    public static final RuleGsonProvider instance = new RuleGsonProvider(0);

    @Override
    public final Object invoke() {
        com.google.gson.Gson gson = JsonHolder.getGson();
        // newBuilder copies the shared instance's configuration into a fresh builder, so
        // registering adapters here leaves the general Gson unchanged.
        com.google.gson.GsonBuilder ruleGsonBuilder = gson.newBuilder();
        ruleGsonBuilder.registerTypeAdapter(ExploreRule.class, ExploreRule.Companion.getJsonDeserializer());
        ruleGsonBuilder.registerTypeAdapter(SearchRule.class, SearchRule.Companion.getJsonDeserializer());
        ruleGsonBuilder.registerTypeAdapter(BookInfoRule.class, BookInfoRule.Companion.getJsonDeserializer());
        ruleGsonBuilder.registerTypeAdapter(TocRule.class, TocRule.Companion.getJsonDeserializer());
        ruleGsonBuilder.registerTypeAdapter(ContentRule.class, ContentRule.Companion.getJsonDeserializer());
        ruleGsonBuilder.registerTypeAdapter(ReviewRule.class, ReviewRule.Companion.getJsonDeserializer());
        return ruleGsonBuilder.create();
    }

    /**
     * The arity passed to Lambda is 0, matching Function0's no-argument invoke.
     */
    public RuleGsonProvider(int arity) {
        super(arity);
    }
}
