/*
 * Runs pollStatus only while resumed, restarting it on each resume.
 */
package app.llm.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun LlmListFragment.resumedRepeat() {
    repeatOnLifecycle(Lifecycle.State.RESUMED) { pollStatus(this) }
}
