package appdata

import androidx.room.RoomDatabase

/**
 * The database's callback. AppDatabaseOpenDelegate does its work in place: the locale when the
 * database is created, the default keyboard assists when it opens.
 */
class DatabaseCallback : RoomDatabase.Callback()
