package app.support

import java.net.URI

/** The url's scheme and host (with its port), as in "https://example.com:8080"; null when it has none. */
fun extractHost(url: String): String? = runCatching {
    val uri = URI(url.trim())
    if (uri.scheme == null || uri.host == null) null
    else uri.scheme + "://" + uri.host + if (uri.port != -1) ":" + uri.port else ""
}.getOrNull()

/** The url's host, as the cookie manager keys cookies; the url itself when it has no host. */
fun extractOrigin(url: String): String = runCatching { URI(url.trim()).host }.getOrNull() ?: url
