/*
 * Writes the chosen character's id and name into the activity's current chat and saves it, then
 * applies the updated chat config on the main thread.
 */
package app.chat.ui2

import app.database.AppContainer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.finelink.chat.data.entities.Character
import ltd.finelink.chat.data.entities.Chat
import ltd.finelink.chat.ui.chat.CharacterSelectActivity

class SaveCharacterToChatTask(
    private val activity: CharacterSelectActivity,
    private val character: Character
) {

    suspend fun execute() {
        // If no chat matches the activity's chatId, the task returns without saving or updating
        // anything.
        val chat: Chat = AppContainer.getDatabase().chatDao().getChatById(activity.chatId) ?: return
        chat.character = character.id
        chat.characterName = character.name ?: ""
        AppContainer.getDatabase().chatDao().insertChats(chat)
        withContext(Dispatchers.Main) {
            UpdateChatConfigCoroutine(chat, activity).execute()
        }
    }
}
