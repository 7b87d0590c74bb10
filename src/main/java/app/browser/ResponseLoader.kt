/*
 * Suspends on the AnalyzeUrl request and returns its response, typed as Any.
 */
package app.browser

import ltd.finelink.chat.ui.browser.AnalyzeUrl

suspend fun ResponseLoader(analyzeUrl: AnalyzeUrl): Any = analyzeUrl.getResponseAwait()
