package app.chat.ui2

import app.inference.prompt.LlmEngine
import ltd.finelink.chat.data.entities.Message
import ltd.finelink.chat.ui.chat.Live2dChatActivity

internal suspend fun sendLive2dMessage(
    msg: Live2dChatActivity,
    message: Message,
    reply: Message,
    llm: LlmEngine,
) {
    // A voice-mode chat speaks the reply: the session that reads the sentence queue starts anew.
    if (msg.getViewModel().voiceMode) msg.getViewModel().resetSession()
    // The reply is passed both with the message pair and into the callback, together with the
    // engine.
    Live2dChatActivity.requestMotions(
        msg, message, reply,
        { msg.generateReply(llm, reply) },
    )
}
