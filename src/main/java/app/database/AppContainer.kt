package app.database

import ltd.finelink.chat.data.AppDatabase

/**
 * Holds the app's one database, built on first use.
 */
object AppContainer {
    private val appDatabase by lazy { AppDatabaseProvider.buildDatabaseAction() as AppDatabase }

    @JvmStatic
    fun getDatabase(): AppDatabase = appDatabase

    @JvmStatic
    fun getInstance(): AppDatabase = appDatabase
}
