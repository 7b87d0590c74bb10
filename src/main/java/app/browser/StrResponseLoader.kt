/*
 * Forwards the tag, charset and WebView choice to getStrResponseAwait, returning the result as
 * Any.
 */
package app.browser

import ltd.finelink.chat.ui.browser.AnalyzeUrl

suspend fun StrResponseLoader(
    analyzeUrl: AnalyzeUrl,
    requestTag: String?,
    charset: String?,
    useWebView: Boolean
): Any = analyzeUrl.getStrResponseAwait(requestTag, charset, useWebView)
