package app.database

import android.app.ActivityManager
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.room.DatabaseConfiguration
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.context.getAppContext
import ltd.finelink.chat.data.AppDatabase
import java.util.BitSet

class AppDatabaseProvider(@JvmField val variant: Int) : () -> Any {

    override fun invoke(): Any {
        // Any variant other than 0 returns the migration array.
        when (variant) {
            0 -> {
                val context = getAppContext()
                // The name is a fixed literal, so this check always passes.
                require("IChat.db".isNotBlank()) {
                    "Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder"
                }
                val callbacks = ArrayList<RoomDatabase.Callback>()
                val typeConverters = ArrayList<Any>()
                val autoMigrationSpecs = ArrayList<androidx.room.migration.AutoMigrationSpec>()
                val migrationContainer = RoomDatabase.MigrationContainer()
                // Nothing is added to this set, so the version check below passes for every
                // migration.
                val migrationNotRequiredFrom = LinkedHashSet<Int>()
                // The container receives a copy, not the shared array.
                val migrations = AppMigrations.allMigrations.value.copyOf()
                val migrationVersions = HashSet<Int>()
                for (migration in migrations) {
                    // Both ends are recorded because the check rejects a migration whose start or
                    // end equals an excluded start version.
                    migrationVersions.add(migration.startVersion)
                    migrationVersions.add(migration.endVersion)
                }
                migrationContainer.addMigrations(*migrations)
                callbacks.add(AppDatabase.dbCallback)
                val ioExecutor = ArchTaskExecutor.getIOThreadExecutor()
                for (version in migrationVersions) {
                    require(!migrationNotRequiredFrom.contains(version)) {
                        "Inconsistency detected. A Migration was supplied to addMigration(Migration... migrations) that has a start or end version equal to a start version supplied to fallbackToDestructiveMigrationFrom(int... startVersions). Start version: $version"
                    }
                }
                val openHelperFactory = FrameworkSQLiteOpenHelperFactory()
                val activityManager = context.getSystemService("activity") as? ActivityManager
                // Mode 3 is chosen only on devices that are not low-RAM, and write-ahead logging
                // is enabled below only when the mode is 3.
                val journalMode = if (activityManager != null && !activityManager.isLowRamDevice) RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING else RoomDatabase.JournalMode.TRUNCATE
                // A null executor fails here with IllegalArgumentException, before the config is
                // built.
                requireNotNull(ioExecutor) { "Required value was null." }
                val config = DatabaseConfiguration(
                    context, "IChat.db", openHelperFactory, migrationContainer, callbacks, true, journalMode,
                    ioExecutor, ioExecutor, null, true, false, migrationNotRequiredFrom, null, null, null, null, typeConverters, autoMigrationSpecs
                )
                // 按 Room 的命名规则查找生成的实现类
                val fullPackage = AppDatabase::class.java.getPackage()!!.name
                // Worked example: the package ltd.finelink.chat.data is stripped from the
                // canonical name, leaving AppDatabase, so the class loaded is
                // ltd.finelink.chat.data.AppDatabase_Impl.
                var canonicalName = AppDatabase::class.java.canonicalName!!
                if (fullPackage.isNotEmpty()) {
                    // The extra 1 drops the dot that follows the package name.
                    canonicalName = canonicalName.substring(fullPackage.length + 1)
                }
                // A nested name such as Outer.Inner becomes Outer_Inner_Impl.
                val implName = canonicalName.replace('.', '_') + "_Impl"
                val instance: Any = try {
                    val implClass = Class.forName(
                        if (fullPackage.isEmpty()) implName else "$fullPackage.$implName",
                        true,
                        AppDatabase::class.java.classLoader
                    )
                    implClass.getDeclaredConstructor().newInstance()
                } catch (e: ClassNotFoundException) {
                    throw RuntimeException(
                        "Cannot find implementation for ${AppDatabase::class.java.canonicalName}. $implName does not exist"
                    )
                } catch (e: IllegalAccessException) {
                    throw RuntimeException("Cannot access the constructor ${AppDatabase::class.java.canonicalName}")
                } catch (e: InstantiationException) {
                    throw RuntimeException("Failed to create an instance of ${AppDatabase::class.java.canonicalName}")
                }
                val database = instance as RoomDatabase
                // Room's own init checks the auto-migration specs and type converters, opens the
                // helper with write-ahead logging when the journal mode asks for it, and sets the
                // executors and callbacks.
                database.init(config)
                return database as AppDatabase
            }
            else -> return arrayOf<Migration>(
                AppMigrations.MIGRATION_1,
                AppMigrations.MIGRATION_2,
                AppMigrations.MIGRATION_3,
                AppMigrations.MIGRATION_4,
                AppMigrations.MIGRATION_5,
                AppMigrations.MIGRATION_6,
                AppMigrations.MIGRATION_7,
                AppMigrations.MIGRATION_8,
                AppMigrations.MIGRATION_9,
                AppMigrations.MIGRATION_10,
                AppMigrations.MIGRATION_11,
                AppMigrations.MIGRATION_12,
                AppMigrations.MIGRATION_13,
                AppMigrations.MIGRATION_14,
                AppMigrations.MIGRATION_15,
                AppMigrations.MIGRATION_16,
                AppMigrations.MIGRATION_17,
                AppMigrations.MIGRATION_18,
                AppMigrations.MIGRATION_19,
                AppMigrations.MIGRATION_20,
            )
        }
    }

    companion object {
        /**
         * 构建数据库实例。
         */
        @JvmField
        val buildDatabaseAction = AppDatabaseProvider(0)

        /**
         * 返回全部迁移。
         */
        @JvmField
        val migrationsAction = AppDatabaseProvider(1)
    }
}
