/*
 * Runs BlockingRequest(id, 7) as the block on the IO dispatcher, then logs its data under the
 * 'active' tag and returns Log.d's result.
 */
package app.main.ui

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.tts4.BlockingRequest
import kotlinx.coroutines.CoroutineScope

class ActiveLogTask(private val id: String) : suspend (CoroutineScope) -> Int {

  override suspend fun invoke(scope: CoroutineScope): Int {
    val result = withContext(Dispatchers.IO, BlockingRequest(id, 7))
    return Log.d("active", "result:" + result.data)
  }
}
