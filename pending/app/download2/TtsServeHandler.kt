package app.download2

import app.flow.HashUtils
import app.support.JsonHolder
import app.support.Md5Utils
import app.tts3.TtsBackend
import json.s_2
import java.io.File
import java.io.FileInputStream
import ltd.finelink.chat.base.ServerRespone
import w6.IHTTPSession
import w6.Method
import w6.NanoHTTPD
import w6.Response
import w6.Status

/**
 * tts web服务
 * **/
class TtsServeHandler(port: Int) : NanoHTTPD(port) {

    var engine: TtsBackend? = null
    // 缓存目录
    private val cacheDir by lazy(IoTask.TTS_CACHE)


    // 可用的音色
    private val speakers = ArrayList<String>()

    // 缓存文件名的摘要
    private fun cacheKey(id: Long, text: String): String {
        return Md5Utils.shortDigest("${engine?.size}-|-$id-|-$text")
    }

    override fun serve(session: IHTTPSession): Response {
        // 可用的音色
        if (session.uri == "/speaker") {
// 可用的音色
            val respone = ServerRespone()
            respone.data = mapOf("speaker" to speakers)
            respone.code = 200
            return newFixedLengthResponse(Status.OK, "application/json; charset=utf-8", JsonHolder.ruleGson.toJson(respone))
        }
        return when (session.method) {
            Method.OPTIONS -> {
                newFixedLengthResponse(Status.OK, "text/html", "")
                    .also { responer ->
                        responer.addHeader("Access-Control-Allow-Methods", "POST")
                        responer.addHeader("Access-Control-Allow-Headers", "content-type")
                        responer.addHeader("Access-Control-Allow-Origin", session.headers["origin"])
                    }
            }
            Method.POST -> {
                val gson = JsonHolder.ruleGson
                val data = HashMap<String, String>()
                session.headers["content-type"] = "application/json; charset=UTF-8"
                session.parseBody(data)
                // speaker 可以不写，但是text 必须有
                val body = data["postData"]
                val rsp = kotlin.runCatching {
                    if (body != null) {
                        gson.fromJson<HashMap<String, String>>(body,HashMapTypeToken().type)
                    } else throw s_2("解析字符串为空")
                }.getOrNull()
                if (rsp != null) {
                    val text = rsp["text"]!!
                    val sid = rsp["speaker"]?.toLong() ?: 0L
                    val key = cacheKey(sid, text)
                    val fullPath = HashUtils.buildPath(cacheDir, key, ".wav")
                    val file = File(fullPath)
                    engine?.synthesizeToFile(text, sid, file)
                    return Response(
                        Status.OK,
                        "audio/wav",
                        FileInputStream(file),
                        -1
                    )
                }
                newFixedLengthResponse(Status.NOT_FOUND, "text/plain", "404")
            }
            Method.GET -> {
                //  text sid
                val parameter = session.parameters
                val text = parameter["text"]?.first()
                val sid = parameter["speaker"]?.first()
                if (text != null && sid != null) {
                    val soundId = sid.toLong()
                    val key = cacheKey(soundId, text)
                    val fullPath = HashUtils.buildPath(cacheDir, key, ".wav")
                    val targetFile = File(fullPath)
                    engine?.synthesizeToFile(text, soundId, targetFile)
                    return Response(
                        Status.OK,
                        "audio/wav",
                        FileInputStream(targetFile),
                        -1
                    )
                }
                newFixedLengthResponse(Status.NOT_FOUND, "text/plain", "404")
            }
            else -> newFixedLengthResponse(Status.NOT_FOUND, "text/plain", "404")
        }
    }
}
