/*
 * Serves chat requests over HTTP. The messages in the JSON body become a role-tagged MessageData
 * list, which is handed to the LLM engine. The engine's output writers feed a pipe that backs a
 * chunked response. A body with stream false gets a JSON response written by one writer in mode 2.
 * Any other parsed body gets server-sent event headers and two writers in modes 0 and 1. The pipe
 * is closed at once when there are no messages or no engine, which ends the response empty. A
 * missing or non-JSON body gets a 404.
 */
package app.download2

import app.inference.prompt.LlmEngine
import app.inference.prompt.MessageData
import app.inference.prompt.MessageRole
import com.google.gson.JsonParseException as JsonFormatException
import fi.iki.elonen.NanoHTTPD
import fi.iki.elonen.NanoHTTPD.IHTTPSession as Session
import app.support.JsonHolder
import com.google.gson.reflect.TypeToken
import java.io.PipedInputStream
import java.io.PipedOutputStream

class ChatEventStreamHandler(port: Int) : NanoHTTPD(port) {
    @JvmField
    var chatService: LlmEngine? = null
    @JvmField
    var requestCount: Int = 0
    @JvmField
    var model: String? = null

    override fun serve(session: Session): NanoHTTPD.Response? {
        // Forcing a JSON content type makes NanoHTTPD's parseBody store the raw body under
        // postData rather than parse it as form fields.
        session.headers["content-type"] = "application/json; charset=UTF-8"
        val parmMap = HashMap<String, String>()
        session.parseBody(parmMap)
        val postData = parmMap["postData"]
        val pipeOut = PipedOutputStream()
        // The response reads from pipeIn while the writers write to pipeOut; the chunked response
        // ends when pipeOut is closed.
        val pipeIn = PipedInputStream(pipeOut)
        // A null body or any parse failure gives null here, which leads to the 404.
        val jsonParse: HashMap<String, Any>? = runCatching {
            if (postData == null) throw JsonFormatException("\u89e3\u6790\u5b57\u7b26\u4e32\u4e3a\u7a7a")
            JsonHolder.getRuleGson().fromJson<Any>(postData, object : TypeToken<HashMap<String, Any>>() {}.type) as HashMap<String, Any>
        }.getOrNull()
        if (jsonParse != null) {
            // "stream": false asks for a single JSON reply instead of server-sent events
            if (jsonParse!!["stream"] != null && jsonParse!!["stream"] as Boolean == false) {
                val response = NanoHTTPD.newChunkedResponse(
                    NanoHTTPD.Response.Status.OK,
                    "application/json; charset=utf-8",
                    pipeIn,
                )
                response.addHeader("Connection", "keep-alive")
                requestCount++
                collectMessages(jsonParse!!, pipeOut, 2)
                return response
            } else {
                // The mime type is left null and set through the Content-Type header below.
                val response = NanoHTTPD.newChunkedResponse(
                    NanoHTTPD.Response.Status.OK,
                    null,
                    pipeIn,
                )
                response.addHeader("Content-Type", "text/event-stream; charset=utf-8")
                response.addHeader("Cache-Control", "no-cache,no-transform")
                response.addHeader("Connection", "keep-alive")
                // Without a messages entry nothing is generated and the response is returned
                // empty.
                jsonParse!!["messages"]?.also { message ->
                    val messageArgs = ArrayList<MessageData>()
                    val ruleMatch = JsonHolder.getRuleGson().toJson(message)
                    // The messages value is re-serialised and parsed as a list of maps. If it is
                    // not a list, parsing yields null and no messages are added, but generation
                    // still runs with an empty list.
                    val messageFlags: List<HashMap<String, Any?>>? = runCatching {
                        if (ruleMatch == null) throw JsonFormatException("\u89e3\u6790\u5b57\u7b26\u4e32\u4e3a\u7a7a")
                        JsonHolder.getRuleGson().fromJson<Any>(ruleMatch, TypeToken.getParameterized(List::class.java, HashMap::class.java).type) as List<HashMap<String, Any?>>
                    }.getOrNull()
                    messageFlags?.forEach {
                        // A missing content becomes an empty string.
                        val messageMatch = it["content"]?.toString() ?: ""
                        // Any role other than system or user, including a missing one, is treated
                        // as Assistant.
                        when (it["role"]) {
                            "system" -> messageArgs += MessageData(MessageRole.System, messageMatch)
                            "user" -> messageArgs += MessageData(MessageRole.User, messageMatch)
                            else -> messageArgs += MessageData(MessageRole.Assistant, messageMatch)
                        }
                    }
                    requestCount++
                    chatService?.apply {
                        ready
                        // Both writers share this pipe and differ only by modes 0 and 1.
                        chatService?.generate(messageArgs, ChatStreamWriter(this@ChatEventStreamHandler, pipeOut, 0), ChatStreamWriter(this@ChatEventStreamHandler, pipeOut, 1))
                    } ?: pipeOut.close()
                } ?: pipeOut.close()
                return response
            }
        }
        // Reached only when the body is missing or is not a JSON object.
        return NanoHTTPD.newFixedLengthResponse(
            NanoHTTPD.Response.Status.NOT_FOUND,
            "text/plain", "404"
        )
    }

    /**
     * Converts messages the same way as the streaming branch. The first output consumer discards
     * its data, so only the writer with the given mode writes to the pipe.
     */
    private fun collectMessages(jsonParse: HashMap<String, Any>, pipeOut: PipedOutputStream, mode: Int) {
        val message = jsonParse["messages"]
        message?.also {
            val messageArgs = ArrayList<MessageData>()
            val ruleMatch = JsonHolder.getRuleGson().toJson(message)
            val messageFlags: List<HashMap<String, Any?>>? = runCatching {
                if (ruleMatch == null) throw JsonFormatException("\u89e3\u6790\u5b57\u7b26\u4e32\u4e3a\u7a7a")
                JsonHolder.getRuleGson().fromJson<Any>(ruleMatch, TypeToken.getParameterized(List::class.java, HashMap::class.java).type) as List<HashMap<String, Any?>>
            }.getOrNull()
            messageFlags?.forEach {
                val messageMatch = it["content"]?.toString() ?: ""
                when (it["role"]) {
                    "system" -> messageArgs += MessageData(MessageRole.System, messageMatch)
                    "user" -> messageArgs += MessageData(MessageRole.User, messageMatch)
                    else -> messageArgs += MessageData(MessageRole.Assistant, messageMatch)
                }
            }
            requestCount++
            chatService?.apply {
                ready
                chatService?.generate(messageArgs, NoopStringConsumer.INSTANCE, ChatStreamWriter(this@ChatEventStreamHandler, pipeOut, mode))
            } ?: pipeOut.close()
        } ?: pipeOut.close()

    }
}
