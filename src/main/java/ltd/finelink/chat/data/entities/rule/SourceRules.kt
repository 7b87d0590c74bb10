/*
 * Gson deserializers for six rule types. Each companion holds a RuleDeserializer bound to its own
 * class, which accepts the rule either as a JSON object or as a string whose text is the object's
 * JSON.
 */
package ltd.finelink.chat.data.entities.rule

import app.support.JsonHolder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads a rule from a JSON object, or from a string that holds one.
 */
class RuleDeserializer<T>(private val ruleClass: Class<T>) : JsonDeserializer<T?> {
    /**
     * An object is read directly, and a primitive's string is parsed again as JSON, so the text
     * "{}" gives an empty rule. Arrays and JSON null give null. Reading goes through JsonHolder's
     * Gson, not the passed context.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): T? =
        when {
            json.isJsonObject -> JsonHolder.getGson().fromJson(json, ruleClass)
            json.isJsonPrimitive -> JsonHolder.getGson().fromJson(json.asString, ruleClass)
            else -> null
        }
}

class ExploreRule {
    companion object {
        val jsonDeserializer = RuleDeserializer(ExploreRule::class.java)
    }
}

class SearchRule {
    companion object {
        val jsonDeserializer = RuleDeserializer(SearchRule::class.java)
    }
}

class BookInfoRule {
    companion object {
        val jsonDeserializer = RuleDeserializer(BookInfoRule::class.java)
    }
}

class TocRule {
    companion object {
        val jsonDeserializer = RuleDeserializer(TocRule::class.java)
    }
}

class ContentRule {
    companion object {
        val jsonDeserializer = RuleDeserializer(ContentRule::class.java)
    }
}

class ReviewRule {
    companion object {
        val jsonDeserializer = RuleDeserializer(ReviewRule::class.java)
    }
}
