/*
 * Fetches the character list on the IO dispatcher, then shows either the empty message or the
 * character grid on the activity's binding. The first non-empty load builds a two-column grid
 * adapter and stores it on the activity, and every non-empty load hands that adapter the fresh
 * list.
 */
package app.chat.ui2

import androidx.recyclerview.widget.GridLayoutManager
import app.coroutine.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ltd.finelink.chat.ui.chat.CharacterSelectActivity

class LoadCharactersTask(private val activity: CharacterSelectActivity) {

    suspend fun execute() {
        // Only the fetch moves to IO; the view updates below run on whatever dispatcher called
        // execute.
        val characters = withContext(Dispatchers.IO) {
            FetchDataCoroutine().execute()
        }
        if (characters.isEmpty()) {
            AppUtils.makeVisible(activity.binding.tvEmptyMsg)
            AppUtils.setGone(activity.binding.rvCharacters)
        } else {
            AppUtils.setGone(activity.binding.tvEmptyMsg)
            AppUtils.makeVisible(activity.binding.rvCharacters)
            // The adapter is created once and reused on later loads
            if (activity.characterAdapter == null) {
                val adapter = CharacterSelectAdapter(activity, activity.characterId)
                adapter.onItemClick = CharacterSelectLambda(activity, 0)
                activity.binding.rvCharacters.layoutManager = GridLayoutManager(activity, 2)
                activity.binding.rvCharacters.adapter = adapter
                activity.characterAdapter = adapter
            }
            // This runs on every non-empty load, so a reused adapter also receives the new list.
            activity.characterAdapter?.setItems(characters)
        }
    }
}
