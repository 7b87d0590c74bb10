package ltd.finelink.chat.data

import app.data.dao.ChatSessionDao
import app.data.dao.CharacterDao
import app.data.dao.ComponentHolder
import app.data.dao.ConversationDao
import app.data.dao.ExtFeatureDao
import app.data.dao.FragmentStore
import app.data.dao.Live2dModelDao
import app.data.dao.LlmConfigDao
import app.data.dao.LlmDao
import app.data.dao.LocalTtsDao
import app.data.dao.MessageDao
import app.data.dao.ModelMotionDao
import app.data.dao.TTSSpeakerDao
import app.data.dao.TypeContext
import app.data.dao.UserInfoDao
import app.data.dao.ZoomChatRepository
import chat.data.room.BaseDatabase

/**
 * Abstract, so a concrete subclass must supply every accessor below; each returns one DAO or store
 * over this database.
 */
abstract class AppDatabase : BaseDatabase() {
    abstract fun fragmentStore(): FragmentStore
    abstract fun userInfoDao(): UserInfoDao
    abstract fun chatSessionDao(): ChatSessionDao
    abstract fun conversationDao(): ConversationDao
    abstract fun characterDao(): CharacterDao
    abstract fun zoomChatRepository(): ZoomChatRepository
    abstract fun componentHolder(): ComponentHolder
    abstract fun extFeatureDao(): ExtFeatureDao
    abstract fun live2dModelDao(): Live2dModelDao
    abstract fun llmDao(): LlmDao
    abstract fun localTtsDao(): LocalTtsDao
    abstract fun messageDao(): MessageDao
    abstract fun modelMotionDao(): ModelMotionDao
    abstract fun llmConfigDao(): LlmConfigDao
    abstract fun typeContext(): TypeContext
    abstract fun ttsSpeakerDao(): TTSSpeakerDao
    /**
     * An empty companion lets extension functions be declared on AppDatabase.Companion.
     */
    companion object
}
