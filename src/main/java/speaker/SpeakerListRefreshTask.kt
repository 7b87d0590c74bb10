/*
 * Loads profiles on the IO dispatcher, then replaces the adapter's items and makes the empty view,
 * the list and the test button match the new count.
 */
package speaker

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.finelink.chat.data.entities.SpeakerProfile
import ltd.finelink.chat.ui.speaker.SpeakerManageActivity

suspend fun SpeakerListRefreshTask(activity: SpeakerManageActivity) {
    val list: List<SpeakerProfile> = withContext(Dispatchers.IO) {
        LoadProfilesCoroutine(2, null).invokeSuspend(Unit) as List<SpeakerProfile>
    }
    activity.adapter.items.clear()
    activity.adapter.items.addAll(list)
    activity.adapter.notifyDataSetChanged()
    // An empty list shows layoutEmpty, hides rvProfiles, and disables btnTest and dims it to 0.4
    // alpha.
    activity.binding.layoutEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    activity.binding.rvProfiles.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
    activity.binding.btnTest.isEnabled = list.isNotEmpty()
    activity.binding.btnTest.alpha = if (list.isNotEmpty()) 1f else 0.4f
}
