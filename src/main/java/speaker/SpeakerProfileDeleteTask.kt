/*
 * Deletes a profile through the DAO on the caller's dispatcher, then runs a refresh step on the
 * main thread once the delete has returned.
 */
package speaker

import app.database.AppContainer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.finelink.chat.data.entities.SpeakerProfile
import ltd.finelink.chat.ui.speaker.SpeakerManageActivity

suspend fun SpeakerProfileDeleteTask(
    profile: SpeakerProfile,
    activity: SpeakerManageActivity
) {
    AppContainer.getDatabase().speakerProfileDao().delete(profile)
    withContext(Dispatchers.Main) {
        RefreshAfterErrorCoroutine(activity, null).invokeSuspend(Unit)
    }
}
