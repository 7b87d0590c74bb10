package ltd.finelink.chat.ui.chat

import androidx.annotation.Keep

/** One motion the model asked for: the id of a model motion. */
@Keep
data class Action(val id: String)
