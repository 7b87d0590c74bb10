/*
 * Declares the twenty Room migrations that move the schema one version at a time from 1 to 21.
 * Each is a NumberedMigration built from its start version, its end version and a third number
 * that runs from 0 to 19. allMigrations is built separately by AppDatabaseProvider on first
 * access.
 */
package app.database

import androidx.room.migration.Migration
import appdata.NumberedMigration

/**
 * The schema steps from version 1 up to 21, the version AppDatabase_Impl creates.
 */
object AppMigrations {
    /**
     * Each step raises the version by exactly one, so a database at version 5 is upgraded by
     * MIGRATION_5 through MIGRATION_20 in turn.
     */
    @JvmField val MIGRATION_1 = NumberedMigration(1, 2, 0)
    @JvmField val MIGRATION_2 = NumberedMigration(2, 3, 1)
    @JvmField val MIGRATION_3 = NumberedMigration(3, 4, 2)
    @JvmField val MIGRATION_4 = NumberedMigration(4, 5, 3)
    @JvmField val MIGRATION_5 = NumberedMigration(5, 6, 4)
    @JvmField val MIGRATION_6 = NumberedMigration(6, 7, 5)
    @JvmField val MIGRATION_7 = NumberedMigration(7, 8, 6)
    @JvmField val MIGRATION_8 = NumberedMigration(8, 9, 7)
    @JvmField val MIGRATION_9 = NumberedMigration(9, 10, 8)
    @JvmField val MIGRATION_10 = NumberedMigration(10, 11, 9)
    @JvmField val MIGRATION_11 = NumberedMigration(11, 12, 10)
    @JvmField val MIGRATION_12 = NumberedMigration(12, 13, 11)
    @JvmField val MIGRATION_13 = NumberedMigration(13, 14, 12)
    @JvmField val MIGRATION_14 = NumberedMigration(14, 15, 13)
    @JvmField val MIGRATION_15 = NumberedMigration(15, 16, 14)
    @JvmField val MIGRATION_16 = NumberedMigration(16, 17, 15)
    @JvmField val MIGRATION_17 = NumberedMigration(17, 18, 16)
    @JvmField val MIGRATION_18 = NumberedMigration(18, 19, 17)
    @JvmField val MIGRATION_19 = NumberedMigration(19, 20, 18)
    @JvmField val MIGRATION_20 = NumberedMigration(20, 21, 19)

    /**
     * The unchecked cast runs when value is first read; a result that isn't a Migration array
     * throws ClassCastException there.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmField val allMigrations = lazy { AppDatabaseProvider.migrationsAction() as Array<Migration> }
}
