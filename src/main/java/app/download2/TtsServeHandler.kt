/*
 * Runs an HTTP server that lists speakers and turns text into WAV audio through the engine field.
 * serve answers /speaker with JSON whatever the method and answers OPTIONS as a CORS preflight. It
 * reads text and speaker from a JSON body for POST and from query parameters for GET. Both
 * synthesis paths name their output by cacheKey: they synthesize into a temporary file under
 * cacheDir, rename it to that key name and stream it back. engine and speakers are public fields
 * that outside code fills in.
 */
package app.download2

import app.support.JsonHolder
import app.support.Md5Utils
import app.tts3.TtsBackend
import app.util.PathUtils
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import fi.iki.elonen.NanoHTTPD
import fi.iki.elonen.NanoHTTPD.IHTTPSession
import fi.iki.elonen.NanoHTTPD.Method
import fi.iki.elonen.NanoHTTPD.Response
import fi.iki.elonen.NanoHTTPD.Response.Status
import java.io.File
import java.io.FileInputStream
import ltd.finelink.chat.base.ServerRespone
import ltd.finelink.chat.service.Speaker

/**
 * tts web服务
 * **/
class TtsServeHandler(port: Int) : NanoHTTPD(port) {

    /**
     * While this is null, every synthesis request gets 503.
     */
    @JvmField
    var engine: TtsBackend? = null
    // 缓存目录
    private val cacheDir by lazy { IoTask.TTS_CACHE.invoke() as String }


    // 可用的音色
    @JvmField
    val speakers = ArrayList<Speaker>()

    // 缓存文件名的摘要
    private fun cacheKey(id: Long, text: String): String {
        // The key includes the engine's size, or the text null when engine is unset, so keys
        // change when that size changes. For example, size 3, id 0 and text hi hash the string
        // 3-|-0-|-hi.
        return Md5Utils.shortDigest("${engine?.size}-|-$id-|-$text")
    }

    override fun serve(session: IHTTPSession): Response {
        // 可用的音色
        if (session.uri == "/speaker") {
// 可用的音色
            val respone = ServerRespone()
            // Serializes the speakers list as it stands at request time. This check runs before
            // the method switch, so every method gets the same reply.
            respone.data = mapOf("speaker" to speakers)
            respone.code = 200
            return newFixedLengthResponse(Status.OK, "application/json; charset=utf-8", JsonHolder.getRuleGson().toJson(respone))
        }
        return when (session.method) {
            Method.OPTIONS -> {
                newFixedLengthResponse(Status.OK, "text/html", "")
                    .also { responer ->
                        responer.addHeader("Access-Control-Allow-Methods", "POST")
                        responer.addHeader("Access-Control-Allow-Headers", "content-type")
                        // Echoes the caller's origin back, so any origin passes the preflight;
                        // only POST and the content-type header are declared.
                        responer.addHeader("Access-Control-Allow-Origin", session.headers["origin"])
                    }
            }
            Method.POST -> {
                val gson = JsonHolder.getRuleGson()
                val data = HashMap<String, String>()
                // Forcing a JSON content type makes parseBody store the raw body under postData
                // instead of parsing it as form fields.
                session.headers["content-type"] = "application/json; charset=UTF-8"
                session.parseBody(data)
                // speaker 可以不写，但是text 必须有
                val body = data["postData"]
                // A missing body or malformed JSON becomes null here and ends in 404 rather than
                // an exception.
                val rsp = kotlin.runCatching {
                    if (body != null) {
                        gson.fromJson<HashMap<String, String>>(body, object : TypeToken<HashMap<String, String>>() {}.type)
                    } else throw JsonSyntaxException("解析字符串为空")
                }.getOrNull()
                if (rsp != null) {
                    val text = rsp["text"] ?: return newFixedLengthResponse(Status.BAD_REQUEST, "text/plain", "400")
                    // A missing speaker becomes 0, while a non-numeric one makes toLong throw
                    // NumberFormatException.
                    val sid = rsp["speaker"]?.toLong() ?: 0L
                    val key = cacheKey(sid, text)
                    val fullPath = PathUtils.joinPath(cacheDir, File.separator, key, ".wav")
                    val file = File(fullPath)
                    // The engine check comes after the key is built, so without an engine no
                    // temporary file is created.
                    val tts = engine ?: return newFixedLengthResponse(Status.SERVICE_UNAVAILABLE, "text/plain", "503")
                    val tmpFile = File.createTempFile(key, ".wav", File(cacheDir))
                    tts.synthesizeToFile(text, sid, tmpFile)
                    // The stream is opened before the rename, so it keeps reading the synthesized
                    // audio after the file moves to its key name.
                    val stream = FileInputStream(tmpFile)
                    tmpFile.renameTo(file)
                    return newChunkedResponse(Status.OK, "audio/wav", stream)
                }
                newFixedLengthResponse(Status.NOT_FOUND, "text/plain", "404")
            }
            Method.GET -> {
                //  text sid
                val parameter = session.parameters
                val text = parameter["text"]?.first()
                val sid = parameter["speaker"]?.first()
                // Unlike POST, GET needs both text and speaker, and missing either gives 404
                // rather than 400.
                if (text != null && sid != null) {
                    val soundId = sid.toLong()
                    val key = cacheKey(soundId, text)
                    val fullPath = PathUtils.joinPath(cacheDir, File.separator, key, ".wav")
                    val targetFile = File(fullPath)
                    val tts = engine ?: return newFixedLengthResponse(Status.SERVICE_UNAVAILABLE, "text/plain", "503")
                    val tmpFile = File.createTempFile(key, ".wav", File(cacheDir))
                    tts.synthesizeToFile(text, soundId, tmpFile)
                    val stream = FileInputStream(tmpFile)
                    tmpFile.renameTo(targetFile)
                    return newChunkedResponse(Status.OK, "audio/wav", stream)
                }
                newFixedLengthResponse(Status.NOT_FOUND, "text/plain", "404")
            }
            else -> newFixedLengthResponse(Status.NOT_FOUND, "text/plain", "404")
        }
    }
}
