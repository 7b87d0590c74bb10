package ltd.finelink.chat.data.entities

import app.support.JsonHolder
import com.google.gson.JsonElement

/** A row read from JSON over a row holding the defaults, so fields the JSON leaves out keep them. */
internal fun <T : Any> fromJsonOver(json: JsonElement, defaults: T): T {
    val merged = JsonHolder.getGson().toJsonTree(defaults).asJsonObject
    json.asJsonObject.entrySet().forEach { (key, value) -> merged.add(key, value) }
    return JsonHolder.getGson().fromJson(merged, defaults.javaClass)
}
