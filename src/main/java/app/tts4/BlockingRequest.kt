package app.tts4

import app.context.appCtx
import app.http.newCallStrResponse
import app.http.okHttpClient
import app.support.GSON
import kotlinx.coroutines.CoroutineScope
import ltd.finelink.chat.R
import ltd.finelink.chat.base.ServerRespone

/**
 * A request to the app's backend: path is relative to its address (R.string.signature); the
 * answer is the backend's envelope. Kind 7 is the daily active log.
 */
class BlockingRequest(private val path: String, private val kind: Int) : suspend (CoroutineScope) -> ServerRespone {

    override suspend fun invoke(scope: CoroutineScope): ServerRespone {
        val response = okHttpClient.newCallStrResponse(0) { url(appCtx.getString(R.string.signature) + path) }
        return GSON.fromJson(response.body, ServerRespone::class.java)
    }
}
