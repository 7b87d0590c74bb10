/*
 * The constructor splits the string once and keeps the parts in fields. Each suspend loader builds
 * its request from those fields through setRequest. Because body, type, charset and isPost are
 * public vars, a caller that changes them before loading changes the request.
 */
package ltd.finelink.chat.ui.browser

import app.http.StrResponse
import app.http.newCallResponse
import app.http.okHttpClient
import app.support.JsonHolder
import java.io.InputStream
import java.nio.charset.Charset
import java.util.regex.Pattern
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * A url with its options: "url" or "url,{json}", where the json may set method, body, headers,
 * charset and type. Loads it with the app's HTTP client.
 */
class AnalyzeUrl(
    val mUrl: String,
    headerMapF: Map<String, String>? = null,
) {
    companion object {
        /**
         * Matches the first comma, with any spaces around it, that is directly followed by "{". In
         * "api/list?p=2 , {"method":"POST"}" the url is "api/list?p=2" and the rest is parsed as
         * the JSON options.
         */
        @JvmField
        val paramPattern: Pattern = Pattern.compile("\\s*,\\s*(?=\\{)")
    }

    class UrlOption {
        var method: String? = null
        var body: Any? = null
        var headers: Map<String, Any?>? = null
        var charset: String? = null
        var type: String? = null
    }

    val url: String
    val urlNoQuery: String
    val headerMap = LinkedHashMap<String, String>()
    var body: String? = null
    var type: String? = null
    var charset: String? = null
    var isPost = false

    init {
        headerMapF?.let { headerMap.putAll(it) }
        val matcher = paramPattern.matcher(mUrl)
        if (matcher.find()) {
            url = mUrl.substring(0, matcher.start()).trim()
            val option = JsonHolder.getGson().fromJson(mUrl.substring(matcher.end()), UrlOption::class.java)
            // Any letter case of "post" counts as POST; a missing method leaves the request a GET.
            isPost = option.method.equals("POST", true)
            // A string body is sent as it is; any other JSON value, such as an object, is written
            // back to JSON text.
            body = option.body?.let { if (it is String) it else JsonHolder.getGson().toJson(it) }
            // Option headers are added after the passed map, so they replace a passed header with
            // the same name; a null value becomes the text "null".
            option.headers?.forEach { (k, v) -> headerMap[k] = v.toString() }
            charset = option.charset
            type = option.type
        } else {
            url = mUrl.trim()
        }
        // For "api/list?p=2" this is "api/list"; a url without "?" is kept whole.
        urlNoQuery = url.substringBefore("?")
    }

    private fun Request.Builder.setRequest() {
        url(url)
        headerMap.forEach { (k, v) -> header(k, v) }
        if (isPost) {
            // The Content-Type header, if set, gives the body's media type, otherwise form
            // encoding is used; a missing body posts an empty one.
            val mediaType = (headerMap["Content-Type"] ?: "application/x-www-form-urlencoded").toMediaTypeOrNull()
            post((body ?: "").toRequestBody(mediaType))
        }
    }

    suspend fun getResponseAwait(): Response = okHttpClient.newCallResponse(0) { setRequest() }

    suspend fun getStrResponseAwait(
        requestTag: String? = null,
        requestCharset: String? = null,
        useWebView: Boolean = true,
    ): StrResponse = getResponseAwait().use { response ->
        val bytes = response.body?.bytes()
        // The charset is chosen in this order: the argument, the url's charset option, the
        // response's Content-Type charset, then UTF-8. An unknown name in either of the first two
        // makes Charset.forName throw.
        val cs = (requestCharset ?: charset)?.let { Charset.forName(it) } ?: response.body?.contentType()?.charset() ?: Charsets.UTF_8
        StrResponse(response, bytes?.let { String(it, cs) })
    }

    suspend fun getByteArrayAwait(): ByteArray? = getResponseAwait().use { it.body?.bytes() }

    /**
     * The response is not closed here; the caller owns the stream and must close it. A response
     * without a body throws.
     */
    suspend fun getInputStreamAwait(): InputStream = getResponseAwait().body!!.byteStream()
}
