package app.tts2

import app.callback2.FlowBlock
import app.config.FlowTransform
import app.data.dao.LocalTTSQueryCallable
import app.database.AppContainer
import app.flow.collect.TransformingFlow
import app.util.AppUtils
import app.util.ShareDispatchOptions
import chat.data.room.RoomFlowFactory
import chat.data.room.SettingsBinding

/**
 * 观察数据库中已下载的本地 TTS（按名称排序），并交给 [consumer] 处理。
 */
class LocalTtsLoader(private val consumer: EngineListFragment) {
    suspend fun load() {
        val user = AppContainer.getInstance().localTtsDao()
        val stmt = SettingsBinding.acquire(
            1, "select * from localTTS where download = ? order by name"
        )
        // Binding 1 to the download column keeps only downloaded engines in the result.
        stmt.bindLong(1, 1L)
        val tables = arrayOf("localTTS")
        val callable = LocalTTSQueryCallable(user, stmt, 1)
        // Passing the localTTS table lets the flow re-run the query whenever that table changes.
        val observer = RoomFlowFactory.createFlow(user.database, tables, callable)
        val flow = TransformingFlow(observer, FlowTransform(10, null))
        val transformed = AppUtils.buffer(
            AppUtils.flowOn(flow, ShareDispatchOptions.dispatcher),
            -1
        )
        // Collecting suspends load() for as long as the flow keeps emitting.
        transformed.collect(FlowBlock(consumer, 6))
    }
}
