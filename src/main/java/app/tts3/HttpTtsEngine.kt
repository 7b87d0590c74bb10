/*
 * Sends text to a configured HTTP speech endpoint and returns the audio reply as float samples or
 * writes it to a file. reset parses the LocalTTS config once into headers, body params, query
 * params and a base path, and finds the keys that hold the {{text}} and {{speaker}} placeholders.
 * synthesize and synthesizeToFile fill those keys with the current text and speaker, rebuild the
 * URL, and call one of the top-level senders. Each sender blocks on a coroutine and stores the
 * response in a shared Ref holder. Because reset returns early once it has run, a new config takes
 * effect only through setConfig, which clears the flag first.
 */
package app.tts3

import app.http.newCallResponseBody
import app.http.okHttpClient
import app.support.AudioFileStore
import app.support.JsonHolder
import app.support.Md5Utils
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.FileOutputStream
import java.net.URLEncoder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import ltd.finelink.chat.data.entities.LocalTTS
import ltd.finelink.chat.help.tts.WavResampleRate
import okhttp3.ResponseBody

class HttpTtsEngine(private var config: LocalTTS) : TtsBackend {

    /**
     * Set by the first reset; setConfig clears it so the new config is parsed again.
     */
    private var initialized = false
    /**
     * Fallback speaker, used whenever synthesize is given a speaker of 0 or less.
     */
    private var speakerId = 0L
    private var basePath = ""

    /**
     * These defaults stay in place when no param value is a placeholder.
     */
    private var textKey = "text"
    private var speakerKey = "speaker"

    private val queryParams = mutableMapOf<String, String>()
    /**
     * Public because sendFormPost and sendJsonPost read headers, and pass the engine on, when
     * building a request.
     */
    val bodyParams = mutableMapOf<String, String>()
    val headers = mutableMapOf<String, String>()
    private val wavResampler: WavResampleRate by lazy { WavResampleRate() }
    private val cacheDir: String by lazy { TtsEngineKind.HTTP_TTS_PATH.resolveSpeakerDir() }

    override fun reset() {

        if (initialized) return
        initialized = true

        bodyParams.clear()
        headers.clear()
        queryParams.clear()
        textKey = "text"
        speakerKey = "speaker"

        config.let {
            it.speakerId?.let { speaker ->
                speakerId = speaker.toLong()
            }
            it.headers?.let { headers ->
                if (headers.isNotBlank()) {
                    // If the JSON is malformed, runCatching yields null and headers stays empty
                    // instead of throwing.
                    JsonHolder.getRuleGson().runCatching {
                        val token = object : TypeToken<HashMap<String, String>>() {}.type
                        return@runCatching fromJson<HashMap<String, String>>(headers, token)
                    }.getOrNull()?.let {
                        this.headers.putAll(it)
                    }
                }
            }
            it.params?.let { params ->
                if (params.isNotBlank()) {
                    JsonHolder.getRuleGson().runCatching {
                        val token = object : TypeToken<HashMap<String, String>>() {}.type
                        return@runCatching fromJson<HashMap<String, String>>(params, token)
                    }.getOrNull()?.let {
                        this.bodyParams.putAll(it)
                    }
                }
            }
            // For example, "/tts?text={{text}}&spk={{speaker}}" gives basePath "/tts" and the
            // query entries text={{text}} and spk={{speaker}}.
            it.path?.let { path ->
                if (path.contains("?")) {
                    val split = path.split("?")
                    basePath = split[0]
                    split[1].split("&").forEach { param ->
                        if (param.isNotBlank()) {
                            val query = param.trim().split("=")
                            queryParams[query[0]] = query[1]
                        }
                    }
                } else {
                    basePath = path
                }
            }
        }

        // Query keys are scanned first, and later matches overwrite earlier ones.
        for (key in queryParams.keys) {
            if (queryParams[key] == "{{text}}") {
                textKey = key
            }
            if (queryParams[key] == "{{speaker}}") {
                speakerKey = key
            }
        }

        // Body keys are scanned after query keys, so a placeholder found in the body wins over one
        // found in the query.
        for (key in bodyParams.keys) {
            if (bodyParams[key] == "{{text}}") {
                textKey = key
                continue
            } else if (bodyParams[key] == "{{speaker}}") {
                speakerKey = key
            }
        }
    }

    override fun synthesize(speaker: Long, text: String): FloatArray {
        // Only a key that already exists is updated, so the text goes to whichever map held the
        // placeholder at reset.
        if (bodyParams[textKey] != null) {
            bodyParams[textKey] = text
        }
        if (queryParams[textKey] != null) {
            // Only the query copy is URL-encoded, so "a b" becomes "a+b" there while the body
            // keeps the raw text.
            queryParams[textKey] = URLEncoder.encode(text, "UTF-8")
        }
        // For example, speaker 0 with a configured speakerId of 3 sends "3".
        val speakerIdStr = (if (speaker <= 0L) this.speakerId else speaker).toString()
        if (bodyParams[speakerKey] != null) {
            bodyParams[speakerKey] = speakerIdStr
        }
        if (queryParams[speakerKey] != null) {
            queryParams[speakerKey] = speakerIdStr
        }
        val responseBody = Ref.ObjectRef<ResponseBody>()
        val buffer = StringBuilder()
        // The first pair gets "?" and every later pair gets "&". Values are appended as stored,
        // and the text value was already encoded above.
        for (key in queryParams.keys) {
            if (buffer.isNotEmpty()) {
                buffer.append("&$key=" + queryParams[key])
            } else {
                buffer.append("?$key=" + queryParams[key])
            }
        }
        val url = Ref.ObjectRef<String>().apply {
            element = basePath + buffer
        }
        // A method of 0 sends a GET. Otherwise a contentType of 0 sends a form POST and any other
        // value sends a JSON POST.
        if (config.method == 0) {
            runBlocking { sendGet(responseBody, url) }
        } else {
            if (config.contentType == 0) {
                runBlocking { sendFormPost(responseBody, url, this@HttpTtsEngine) }
            } else {
                runBlocking { sendJsonPost(responseBody, url, this@HttpTtsEngine) }
            }
        }
        // The name is an MD5-based digest of the config id plus the text, so repeating the same
        // text under the same config rewrites the same file.
        val file = AudioFileStore.fileFor(
            cacheDir + Md5Utils.shortDigest(("${config.id}" + "-$text")) + ".wav"
        )
        // use closes both streams once copying finishes. If there is no response body, nothing is
        // written.
        responseBody.element?.byteStream()?.let { input ->
            FileOutputStream(file).use { output ->
                input.use { it.copyTo(output) }
            }
        }
        // The 16000 rate matches getSampleRate.
        return wavResampler.loadAudio(file.absolutePath, 16000, -1, 0)
    }

    /**
     * Builds and sends the request exactly as synthesize does, but streams the reply into the
     * caller's file without caching or decoding it.
     */
    override fun synthesizeToFile(text: String, speaker: Long, file: File) {
        if (bodyParams[textKey] != null) {
            bodyParams[textKey] = text
        }
        if (queryParams[textKey] != null) {
            queryParams[textKey] = URLEncoder.encode(text, "UTF-8")
        }
        val speakerIdStr = (if (speaker <= 0L) this.speakerId else speaker).toString()
        if (bodyParams[speakerKey] != null) {
            bodyParams[speakerKey] = speakerIdStr
        }
        if (queryParams[speakerKey] != null) {
            queryParams[speakerKey] = speakerIdStr
        }
        val responseBody = Ref.ObjectRef<ResponseBody>()
        val buffer = StringBuilder()
        for (key in queryParams.keys) {
            if (buffer.isNotEmpty()) {
                buffer.append("&$key=" + queryParams[key])
            } else {
                buffer.append("?$key=" + queryParams[key])
            }
        }
        val url = Ref.ObjectRef<String>().apply {
            element = basePath + buffer
        }
        if (config.method == 0) {
            runBlocking { sendGet(responseBody, url) }
        } else {
            if (config.contentType == 0) {
                runBlocking { sendFormPost(responseBody, url, this@HttpTtsEngine) }
            } else {
                runBlocking { sendJsonPost(responseBody, url, this@HttpTtsEngine) }
            }
        }
        responseBody.element?.byteStream()?.let { input ->
            FileOutputStream(file).use { output ->
                input.use { it.copyTo(output) }
            }
        }
    }

    override fun setConfig(localTTS: LocalTTS) {
        config = localTTS
        initialized = false
        reset()
    }

    override fun getSampleRate(): Int = 16000

    override fun getSize(): Long = config.id

    override fun type(): Int = config.type

    override fun getVersion(): Long = 0
    override fun release() {
    }

}

/**
 * Unlike the two POST senders, this one adds none of the configured headers.
 */
suspend fun sendGet(body: Ref.ObjectRef<ResponseBody>, url: Ref.ObjectRef<String>) {
    body.element = okHttpClient.newCallResponseBody(0) { TextBodyWriter(0, url).invoke(this) }
}

/**
 * The engine is passed in so the request can read the engine's headers, and PhonemeBodyWriter
 * receives the engine itself. The form sender passes 1 and the JSON sender passes 0.
 */
suspend fun sendFormPost(body: Ref.ObjectRef<ResponseBody>, url: Ref.ObjectRef<String>, engine: HttpTtsEngine) {
    body.element = okHttpClient.newCallResponseBody(0) {
        engine.headers.forEach { (name, value) -> header(name, value) }
        PhonemeBodyWriter(url, engine, 1).invoke(this)
    }
}

suspend fun sendJsonPost(body: Ref.ObjectRef<ResponseBody>, url: Ref.ObjectRef<String>, engine: HttpTtsEngine) {
    body.element = okHttpClient.newCallResponseBody(0) {
        engine.headers.forEach { (name, value) -> header(name, value) }
        PhonemeBodyWriter(url, engine, 0).invoke(this)
    }
}
