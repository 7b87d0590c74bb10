/*
 * Suspends on the AnalyzeUrl request and returns its stream result, typed as Any.
 */
package app.browser

import ltd.finelink.chat.ui.browser.AnalyzeUrl

suspend fun InputStreamLoader(analyzeUrl: AnalyzeUrl): Any = analyzeUrl.getInputStreamAwait()
