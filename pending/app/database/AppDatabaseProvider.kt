package app.database

import A2.A_2
import A2.D_2
import A2.b_2
import A2.i_2
import A2.p_2
import A2.w_2
import B2.a_2
import android.app.ActivityManager
import androidx.appcompat.app.r_2
import androidx.arch.core.executor.ArchTaskExecutor
import core.AppContextHolder
import i0.m_2
import ltd.finelink.chat.data.AppDatabase
import java.util.BitSet

class AppDatabaseProvider(@JvmField val variant: Int) : () -> Any {

    override fun invoke(): Any {
        // Any variant other than 0 returns the migration array.
        when (variant) {
            0 -> {
                val context = AppContextHolder.getContext()
                // The name is a fixed literal, so this check always passes.
                require("IChat.db".isNotBlank()) {
                    "Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder"
                }
                val callbacks = ArrayList<Any>()
                val typeConverters = ArrayList<Any>()
                val autoMigrationSpecs = ArrayList<Any>()
                val migrationContainer = m_2(1)
                // Nothing is added to this set, so the version check below passes for every
                // migration.
                val migrationNotRequiredFrom = LinkedHashSet<Int>()
                // The container receives a copy, not the shared array.
                val migrations = AppMigrations.allMigrations.value.copyOf()
                val migrationVersions = HashSet<Int>()
                for (migration in migrations) {
                    // Both ends are recorded because the check rejects a migration whose start or
                    // end equals an excluded start version.
                    migrationVersions.add(migration.a)
                    migrationVersions.add(migration.b)
                }
                migrationContainer.a(*migrations)
                callbacks.add(AppDatabase.dbCallback)
                val ioExecutor = ArchTaskExecutor.getIOThreadExecutor()
                for (version in migrationVersions) {
                    require(!migrationNotRequiredFrom.contains(version)) {
                        "Inconsistency detected. A Migration was supplied to addMigration(Migration... migrations) that has a start or end version equal to a start version supplied to fallbackToDestructiveMigrationFrom(int... startVersions). Start version: $version"
                    }
                }
                val openHelperFactory = p_2(0, 0)
                val activityManager = context.getSystemService("activity") as? ActivityManager
                // Mode 3 is chosen only on devices that are not low-RAM, and write-ahead logging
                // is enabled below only when the mode is 3.
                val journalMode = if (activityManager != null && !activityManager.isLowRamDevice) 3 else 2
                // A null executor fails here with IllegalArgumentException, before the config is
                // built.
                requireNotNull(ioExecutor) { "Required value was null." }
                val config = i_2(
                    context, "IChat.db", openHelperFactory, migrationContainer, callbacks, true, journalMode,
                    ioExecutor, ioExecutor, true, migrationNotRequiredFrom, typeConverters, autoMigrationSpecs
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
                val database = instance as A_2
                database.d = database.e(config)

                // 为每个必需的自动迁移规格匹配配置中提供的实例
                val usedSpecs = BitSet()
                val autoMigrationSpecMap = database.h
                val providedSpecs = config.p
                for (item in database.h()) {
                    val specClass = item as Class<*>
                    var foundIndex = -1
                    // Because the search runs from the end, the last added spec wins when several
                    // provided specs fit one class.
                    for (index in providedSpecs.indices.reversed()) {
                        if (specClass.isAssignableFrom(providedSpecs[index].javaClass)) {
                            usedSpecs.set(index)
                            foundIndex = index
                            break
                        }
                    }
                    require(foundIndex >= 0) {
                        "A required auto migration spec (${specClass.canonicalName}) is missing in the database configuration."
                    }
                    autoMigrationSpecMap.put(specClass, providedSpecs[foundIndex])
                }
                // Every provided spec must have matched a required one; any leftover fails the
                // build.
                for (index in providedSpecs.indices.reversed()) {
                    require(usedSpecs.get(index)) {
                        "Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder."
                    }
                }

                // 只添加尚未注册的自动迁移
                for (item in database.f(autoMigrationSpecMap)) {
                    val migration = item as a_2
                    val startVersion = migration.a
                    val container = config.d
                    val migrationsByStart = container.b
                    // If a migration with the same start and end version is already registered, it
                    // is kept and the generated one is skipped.
                    if (migrationsByStart.containsKey(startVersion)) {
                        val targets = (migrationsByStart[startVersion] as Map<*, *>?) ?: emptyMap<Any?, Any?>()
                        if (targets.containsKey(migration.b)) {
                            continue
                        }
                    }
                    container.a(migration)
                }
                A_2.m(D_2::class.java, database.g()) as D_2?
                A_2.m(b_2::class.java, database.g()) as b_2?
                val invalidationTracker = database.e
                database.g().setWriteAheadLoggingEnabled(config.g == 3)
                database.g = config.e
                database.b = config.h
                val transactionExecutor = config.i
                database.c = r_2(transactionExecutor, 1)
                database.f = config.f
                val multiInstanceIntent = config.j
                // Multi-instance invalidation is set up only when the config carries an intent,
                // and then a database name is required.
                if (multiInstanceIntent != null) {
                    val name = requireNotNull(config.b) { "Required value was null." }
                    val configContext = config.a
                    val queryExecutor = invalidationTracker.a.b
                    w_2(configContext, name, multiInstanceIntent, invalidationTracker, queryExecutor)
                }

                // 为每个必需的类型转换器匹配配置中提供的实例
                val usedConverters = BitSet()
                val providedConverters = config.o
                for (entry in database.i().entries) {
                    val daoClass = entry.key as Class<*>
                    for (item in entry.value as List<*>) {
                        val converterClass = item as Class<*>
                        var foundIndex = -1
                        // The specs rule applies here too: the last matching converter wins, and
                        // one instance may serve several DAO classes.
                        for (index in providedConverters.indices.reversed()) {
                            if (converterClass.isAssignableFrom(providedConverters[index].javaClass)) {
                                usedConverters.set(index)
                                foundIndex = index
                                break
                            }
                        }
                        require(foundIndex >= 0) {
                            "A required type converter ($converterClass) for ${daoClass.canonicalName} is missing in the database configuration."
                        }
                        database.l.put(converterClass, providedConverters[foundIndex])
                    }
                }
                // Converters that no DAO required are rejected.
                for (index in providedConverters.indices.reversed()) {
                    require(usedConverters.get(index)) {
                        "Unexpected type converter ${providedConverters[index]}. Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder."
                    }
                }
                return database as AppDatabase
            }
            else -> return arrayOf<a_2>(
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
