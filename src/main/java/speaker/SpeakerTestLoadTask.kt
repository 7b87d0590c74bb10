/*
 * Loads profiles on the IO dispatcher and picks one for the test activity. With no profiles, it
 * shows an error toast and closes the activity.
 */
package speaker

import app.support.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.finelink.chat.R
import ltd.finelink.chat.data.entities.SpeakerProfile
import ltd.finelink.chat.ui.speaker.SpeakerTestActivity

suspend fun SpeakerTestLoadTask(activity: SpeakerTestActivity) {
    val profiles: List<SpeakerProfile> = withContext(Dispatchers.IO) {
        SpeakerDataLoadCoroutine(2, null).invokeSuspend(Unit) as List<SpeakerProfile>
    }
    if (profiles.isEmpty()) {
        ToastUtil.show(activity, R.string.speaker_error)
        activity.finish()
        return
    }
    activity.profiles = profiles
    // When the extra is absent, -1 is returned, and unless a profile has id -1, the fallback below
    // picks the first profile.
    val incomingProfileId = activity.intent.getLongExtra("speaker_profile_id", -1L)
    // Fall back to the first profile when the requested one is not in the list
    activity.selectedProfile = profiles.firstOrNull { it.id == incomingProfileId } ?: profiles.first()
    // These calls run only after profiles and selectedProfile have been assigned.
    activity.resetMeter()
    activity.updateHeader()
}
