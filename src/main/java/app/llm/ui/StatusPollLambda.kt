/*
 * Redraws every list row with a lastUpdateTime payload until the scope is cancelled.
 */
package app.llm.ui

import androidx.core.os.bundleOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// 每 30 秒刷新一次列表中的更新时间
internal suspend fun LlmListFragment.pollStatus(scope: CoroutineScope) {
    while (scope.isActive) {
        val listAdapter = adapter
        // The payload is passed to the adapter's bind call for each row in range.
        listAdapter.notifyItemRangeChanged(
            0,
            listAdapter.itemCount,
            bundleOf("lastUpdateTime" to null)
        )
        delay(30000L)
    }
}
