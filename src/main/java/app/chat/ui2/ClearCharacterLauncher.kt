/*
 * Moves clearCharacter onto the IO dispatcher so its database reads and writes leave the caller's
 * thread.
 */
package app.chat.ui2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.finelink.chat.ui.chat.CharacterSelectActivity

internal suspend fun clearCharacterInBackground(activity: CharacterSelectActivity) {
    withContext(Dispatchers.IO) {
        clearCharacter(activity)
    }
}
