package app.support

import com.google.gson.Gson
import com.jayway.jsonpath.ParseContext
import com.jayway.jsonpath.ReadContext

val valueLazy = lazy(SingletonFactory.OPTIONS_BUILDER)

val GSON: Gson get() = JsonHolder.getGson()

/**
 * The parser is created on first use and then shared.
 */
val jsonParser: ParseContext get() = valueLazy.value as ParseContext

/**
 * Each getter passes the wanted type and no options. The returned object is cast to the
 * matching boxed type, so the caller gets that type or null.
 */
fun ReadContext.getFloat(key: String): Float? = read(key, Float::class.javaPrimitiveType)
fun ReadContext.getInt(key: String): Int? = read(key, Int::class.javaPrimitiveType)
fun ReadContext.getLong(key: String): Long? = read(key, Long::class.javaPrimitiveType)
fun ReadContext.getString(key: String): String? = read(key, String::class.java)
