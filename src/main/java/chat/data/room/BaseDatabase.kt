package chat.data.room

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The app's Room database base: lets AppDatabaseOpenDelegate, which opens the database, hand the
 * open connection to Room and read the callbacks the database was built with.
 */
abstract class BaseDatabase : RoomDatabase() {
    val callbacks: List<Callback>? get() = mCallbacks

    fun onOpened(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
    }
}
