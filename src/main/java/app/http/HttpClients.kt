package app.http

import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** The app's shared HTTP client; the user agent is set per request by the callers that need it. */
val okHttpClient: OkHttpClient = OkHttpClient.Builder()
    .connectTimeout(15, TimeUnit.SECONDS)
    .readTimeout(30, TimeUnit.SECONDS)
    .build()

val httpClient: OkHttpClient get() = okHttpClient

/** A response with its body read as text; content is the same text. */
class StrResponse(val raw: Response, val body: String?) {
    val content: String? get() = body
}

suspend fun Call.await(): Response = suspendCancellableCoroutine { cont ->
    cont.invokeOnCancellation { cancel() }
    enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) = cont.resumeWithException(e)
        override fun onResponse(call: Call, response: Response) = cont.resume(response)
    })
}

/** Runs the request built by [config], retrying up to [retries] times while it fails. */
suspend fun OkHttpClient.newCallResponse(retries: Int, config: Request.Builder.() -> Unit): Response {
    val request = Request.Builder().apply(config).build()
    var response = newCall(request).await()
    for (attempt in 1..retries) {
        if (response.isSuccessful) break
        response.close()
        response = newCall(request).await()
    }
    return response
}

suspend fun OkHttpClient.newCallResponseBody(retries: Int, config: Request.Builder.() -> Unit): ResponseBody =
    newCallResponse(retries, config).let { it.body ?: throw IOException(it.message) }

suspend fun OkHttpClient.newCallStrResponse(retries: Int, config: Request.Builder.() -> Unit): StrResponse =
    newCallResponse(retries, config).use { StrResponse(it, it.body?.string()) }

fun Request.Builder.postJson(json: String) {
    post(json.toRequestBody("application/json; charset=UTF-8".toMediaType()))
}

fun Request.Builder.postForm(form: Map<String, String?>) {
    val builder = FormBody.Builder()
    form.forEach { (key, value) -> builder.add(key, value.orEmpty()) }
    post(builder.build())
}
