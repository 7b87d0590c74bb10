/*
 * Splits a string at the first match of AnalyzeUrl.paramPattern: the text before the match becomes
 * bareUrl, and the JSON after it is decoded into params. toString joins the two back together with
 * a comma.
 */
package app.browser

import app.support.JsonHolder
import com.google.gson.reflect.TypeToken
import java.util.HashMap
import ltd.finelink.chat.ui.browser.AnalyzeUrl

class UrlWithParams(url: String) {
    val params = HashMap<String, Any?>()
    val bareUrl: String

    init {
        val urlWithParamsKey = url
        val result = AnalyzeUrl.paramPattern.matcher(urlWithParamsKey).let {
            if (it.find()) {
                val jsonStart = it.end()
                val jsonString = urlWithParamsKey.substring(jsonStart)
                // If the JSON cannot be parsed, the result is null and params stays empty, but the
                // URL is still cut at the match.
                val rawMap = runCatching {
                    val type = object : TypeToken<Map<String, Any>>() {}.type
                    JsonHolder.getGson().fromJson<Map<String, Any?>>(jsonString, type)
                }.getOrNull()
                rawMap?.let { params.putAll(it) }
                urlWithParamsKey.substring(0, it.start())
            } else {
                urlWithParamsKey
            }
        }
        bareUrl = result
    }

    override fun toString(): String {
        if (params.isEmpty()) {
            return bareUrl
        }
        val jsonStr = JsonHolder.getGson().toJson(params)
        return bareUrl + "," + jsonStr
    }
}
