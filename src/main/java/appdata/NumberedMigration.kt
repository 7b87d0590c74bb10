package appdata

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * One schema step from startVersion to endVersion. AppDatabaseOpenDelegate.onUpgrade runs the SQL
 * of each step by its number.
 */
class NumberedMigration(startVersion: Int, endVersion: Int, @JvmField val step: Int) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {}
}
