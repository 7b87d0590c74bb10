/*
 * Builds a Room query with one bound argument, turns it into a flow that Room re-runs whenever
 * localTTS changes, and pushes each resulting list to the consumer's adapter.
 */
package app.tts2

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.data.dao.LocalTTSQueryCallable
import app.database.AppContainer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn

/**
 * 观察数据库中已下载的本地 TTS（按名称排序），并交给 [consumer] 处理。
 */
class LocalTtsLoader(private val consumer: EngineListFragment) {
    suspend fun load() {
        val user = AppContainer.getDatabase().localTtsDao()
        val stmt = RoomSQLiteQuery.acquire(
            "select * from localTTS where download = ? order by name", 1
        )
        // Binds the single placeholder (1-based index) to the value 1.
        stmt.bindLong(1, 1L)
        val tables = arrayOf("localTTS")
        val callable = LocalTTSQueryCallable(user, stmt, 1)
        val observer = CoroutinesRoom.createFlow(user.database, false, tables, callable)
        // conflate keeps only the newest list if the adapter falls behind.
        val transformed = observer.flowOn(Dispatchers.IO).conflate()
        transformed.collect { consumer.adapter.setItems(it) }
    }
}
