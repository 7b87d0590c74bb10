package app.support

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The JSON read as T, or the failure (bad JSON, null input) as a failed Result.
 */
inline fun <reified T> Gson.fromJsonObject(json: String?): Result<T> = runCatching {
    fromJson<T>(json ?: throw IllegalArgumentException("json is null"), object : TypeToken<T>() {}.type)
}
