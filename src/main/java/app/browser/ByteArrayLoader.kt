/*
 * Suspends until the AnalyzeUrl request yields its body bytes, which may be null.
 */
package app.browser

import ltd.finelink.chat.ui.browser.AnalyzeUrl

suspend fun ByteArrayLoader(analyzeUrl: AnalyzeUrl): ByteArray? = analyzeUrl.getByteArrayAwait()
