@file:JvmName("JsonExtensions")

package app.support

import com.google.gson.Gson
import com.jayway.jsonpath.ParseContext
import com.jayway.jsonpath.ReadContext

/* The Kotlin forms of JsonExtensionsKt that Kotlin callers import (a top-level property, extensions). */
val GSON: Gson get() = JsonHolder.getGson()

val jsonParser: ParseContext get() = JsonExtensionsKt.getJsonParser()

fun ReadContext.getInt(key: String): Int? = JsonExtensionsKt.getInt(this, key)
fun ReadContext.getLong(key: String): Long? = JsonExtensionsKt.getLong(this, key)
fun ReadContext.getString(key: String): String? = JsonExtensionsKt.getString(this, key)
