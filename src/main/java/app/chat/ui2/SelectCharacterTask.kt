/*
 * Runs SaveCharacterToChatTask on the IO dispatcher, and returns once its save and config update
 * finish.
 */
package app.chat.ui2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.finelink.chat.data.entities.Character
import ltd.finelink.chat.ui.chat.CharacterSelectActivity

class SelectCharacterTask(
    private val activity: CharacterSelectActivity,
    private val character: Character
) {

    suspend fun execute() {
        withContext(Dispatchers.IO) {
            SaveCharacterToChatTask(activity, character).execute()
        }
    }
}
