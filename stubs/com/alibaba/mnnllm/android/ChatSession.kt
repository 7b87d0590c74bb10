// Stand-in for the MNN LLM app's ChatSession over MNN's native LLM (not served): it loads when the
// model's config file is there and answers with the text of the last message it is given,
// streamed one character at a time while the listener asks for more.
package com.alibaba.mnnllm.android

import com.alibaba.mnnllm.android.chat.ChatDataItem
import java.io.File

class ChatSession(configPath: String) {
    @Volatile
    private var released = false

    init {
        require(File(configPath).isFile) { "No MNN LLM config at $configPath" }
    }

    /** [onProgress] gets each piece and returns whether to go on; the answer so far is returned. */
    fun generate(history: List<ChatDataItem>, onProgress: (String) -> Boolean): String {
        val prompt = history.lastOrNull()?.text.orEmpty()
        val answer = StringBuilder()
        var i = 0
        while (i < prompt.length && !released) {
            val piece = prompt.substring(i, prompt.offsetByCodePoints(i, 1))
            answer.append(piece)
            i += piece.length
            if (!onProgress(piece)) break
        }
        return answer.toString()
    }

    fun release() {
        released = true
    }
}
