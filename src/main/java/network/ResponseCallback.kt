/*
 * An OkHttp Callback for a coroutine suspended on an enqueued call; the response is resumed into
 * the coroutine as is, without being read or closed here.
 */
package network

import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Resumes the waiting coroutine with the call's response, or with its failure. */
class ResponseCallback(private val continuation: CancellableContinuation<Response>) : Callback {
    override fun onResponse(call: Call, response: Response) {
        continuation.resume(response)
    }

    override fun onFailure(call: Call, e: IOException) {
        // The failure is delivered only when the waiting coroutine has not been cancelled.
        if (!continuation.isCancelled) continuation.resumeWithException(e)
    }
}
