/*
 * Null-safe checks on trimmed text; each returns false for null and looks only at the ends, not at
 * whether the content parses.
 */
package ext

/** Text that reads as a JSON object. */
fun String?.isJsonLike(): Boolean {
    val text = this?.trim() ?: return false
    return text.startsWith("{") && text.endsWith("}")
}

fun String?.isJsonArray(): Boolean {
    val text = this?.trim() ?: return false
    return text.startsWith("[") && text.endsWith("]")
}

fun String?.isHttpUrl(): Boolean {
    val text = this?.trim() ?: return false
    return text.startsWith("http://", true) || text.startsWith("https://", true)
}
