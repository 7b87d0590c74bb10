/*
 * Declares an abstract database whose abstract accessors each hand out one DAO, with
 * implementations left to a subclass. A few plain functions forward to an accessor, so two names
 * reach the same DAO. The companion keeps one shared callback object.
 */
package ltd.finelink.chat.data

import app.data.dao.CharacterDao
import app.data.dao.ComponentHolder
import app.data.dao.ExtFeatureDao
import app.data.dao.Live2dModelDao
import app.data.dao.LlmDao
import app.data.dao.LocalTtsDao
import app.data.dao.MessageDao
import app.data.dao.ModelMotionDao
import app.data.dao.ReportChatDao
import app.data.dao.TTSSpeakerDao
import app.data.dao.TypeContext
import app.data.dao.UserAccountDao
import app.data.dao.UserInfoDao
import app.data.dao.ChatSessionDao
import appdata.DatabaseCallback
import chat.data.room.BaseDatabase
import dao.CacheDao
import dao.KeyboardAssistDao
import dao.UserServiceDao

abstract class AppDatabase : BaseDatabase() {
    abstract fun userAccountDao(): UserAccountDao
    abstract fun userInfoDao(): UserInfoDao
    abstract fun userServiceDao(): UserServiceDao
    abstract fun cacheDao(): CacheDao
    abstract fun characterDao(): CharacterDao
    abstract fun chatDao(): ChatSessionDao
    abstract fun componentHolder(): ComponentHolder
    abstract fun extFeatureDao(): ExtFeatureDao
    abstract fun live2dModelDao(): Live2dModelDao
    abstract fun llmDao(): LlmDao
    /**
     * Forwards to llmDao(), so either name returns the same result.
     */
    fun getLlmDao() = llmDao()
    abstract fun localTtsDao(): LocalTtsDao
    /**
     * getLocalTtsDao and getTtsDao both delegate to localTtsDao(), so the names are
     * interchangeable.
     */
    fun getLocalTtsDao() = localTtsDao()
    fun getTtsDao() = localTtsDao()
    abstract fun messageDao(): MessageDao
    abstract fun modelMotionDao(): ModelMotionDao
    abstract fun keyboardAssistDao(): KeyboardAssistDao
    abstract fun speakerProfileDao(): TypeContext
    abstract fun ttsSpeakerDao(): TTSSpeakerDao
    fun getTtsSpeakerDao() = ttsSpeakerDao()
    abstract fun reportChatDao(): ReportChatDao
    /**
     * dbCallback is the callback AppDatabaseProvider builds the database with.
     */
    companion object {
        @JvmField
        val dbCallback = DatabaseCallback()
    }
}
