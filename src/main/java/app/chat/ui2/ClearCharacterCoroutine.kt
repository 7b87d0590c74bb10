/*
 * Loads the chat for the activity's chatId, returning quietly if there is none, drops its
 * character and name, saves it, then calls back on the main thread.
 */
package app.chat.ui2

import app.database.AppContainer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.finelink.chat.ui.chat.CharacterSelectActivity

internal suspend fun clearCharacter(msg: CharacterSelectActivity) {
    val chat = AppContainer.getDatabase().chatDao().getChatById(msg.chatId) ?: return
    chat.character = null
    chat.characterName = ""
    AppContainer.getDatabase().chatDao().insertChats(chat)
    withContext(Dispatchers.Main) { msg.onCharacterCleared(chat) }
}
