package app.config

/** The request headers the app sends with a web page: its user agent. */
object UrlConfig {
    @JvmStatic
    fun getHeaders(url: String): Map<String, String> = mapOf("User-Agent" to "IChat")
}
