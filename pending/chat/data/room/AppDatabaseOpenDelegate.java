package chat.data.room;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import androidx.appcompat.app.O_2;
import androidx.appcompat.app.i_2;

import appdata.DatabaseCallback;
import appdata.NumberedMigration;
import builders.BuildableList;
import checks.Checks;
import collections.EmptyCollections;
import dbmigration.MigrationContainer;
import app.flow.HashUtils;
import ioutil.CloseableUtils;
import keyboard.KeyboardAssists;
import sqlite.OpenCallback;
import sqlite.SimpleQuery;
import sqlitedb.FrameworkDatabase;
import text.StringUtils;
import textutil.StringChecks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.TreeMap;

import ltd.finelink.chat.data.AppDatabase_Impl;
import ltd.finelink.chat.data.entities.KeyboardAssist;

/**
 * Open callback that creates, checks, migrates or rebuilds the schema. It records the schema
 * identity hash in row 42 of room_master_table.
 */
public final class AppDatabaseOpenDelegate extends OpenCallback {
    /**
     * onOpen sets this to null. Any later onUpgrade then ends in the "required but not found"
     * exception.
     */
    public MigrationHelper migrationHelper;
    public final i_2 holder;
    public final String identityHash;
    /**
     * Accepted by onOpen as a match, but writeIdentityHash only ever stores identityHash.
     */
    public final String legacyIdentityHash;

    public AppDatabaseOpenDelegate(MigrationHelper migrationHelper, i_2 holder) {
        super(holder.b);
        this.migrationHelper = migrationHelper;
        this.holder = holder;
        this.identityHash = "e443cbb74c73d74d5c5e1b1f51ae8391";
        this.legacyIdentityHash = "a9560605fe3bc44c242753a879d8e37c";
    }

    @Override
    public final void onPreMigrate(FrameworkDatabase database) {
    }

    @Override
    public final void onCreate(FrameworkDatabase database) {
        // Counts every schema object except android_metadata. A count of zero means nothing has
        // been created in the file yet.
        Cursor cursor = database.query("SELECT count(*) FROM sqlite_master WHERE name != 'android_metadata'");
        boolean isEmpty;
        // On failure the cursor is closed with the error attached before it is rethrown. On
        // success it is closed just after.
        try {
            // If the count query returns no row, isEmpty stays false and the schema check below
            // runs.
            isEmpty = cursor.moveToFirst() && cursor.getInt(0) == 0;
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableUtils.closeWith(cursor, e);
            }
        }
        CloseableUtils.closeWith(cursor, null);
        i_2 holder = this.holder;
        holder.getClass();
        i_2.m(database);
        // Only a database that already had tables is checked against the expected schema
        if (!isEmpty) {
            O_2 result = i_2.r(database);
            if (!result.a) {
                throw new IllegalStateException("Pre-packaged database has an invalid schema: " + ((String) result.b));
            }
        }
        // Written only after the schema check passes, so a rejected schema never gets a hash row.
        writeIdentityHash(database);
        List list = ((AppDatabase_Impl) holder.c).callbacks;
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((DatabaseCallback) it.next()).getClass();
                Locale locale = Locale.CHINESE;
                Checks.checkExpressionNotNull(locale, "CHINESE");
                database.setLocale(locale);
            }
        }
    }

    @Override
    public final void onDowngrade(FrameworkDatabase database, int oldVersion, int newVersion) {
        // Downgrades share the upgrade path search, which walks versions downward when newVersion
        // is below oldVersion.
        onUpgrade(database, oldVersion, newVersion);
    }

    @Override
    public final void onOpen(FrameworkDatabase database) {
        // A file without room_master_table has no stored hash. It is schema-checked and then
        // stamped with the current hash.
        Cursor cursor = database.query("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name='room_master_table'");
        boolean hasMasterTable;
        try {
            hasMasterTable = cursor.moveToFirst() && cursor.getInt(0) != 0;
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableUtils.closeWith(cursor, e);
            }
        }
        CloseableUtils.closeWith(cursor, null);
        if (hasMasterTable) {
            // Row 42 is the only row writeIdentityHash writes. No row yields null, which matches
            // neither hash and throws.
            Cursor hashCursor = database.runQuery(new SimpleQuery("SELECT identity_hash FROM room_master_table WHERE id = 42 LIMIT 1"));
            String string;
            try {
                string = hashCursor.moveToFirst() ? hashCursor.getString(0) : null;
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    CloseableUtils.closeWith(hashCursor, e);
                }
            }
            CloseableUtils.closeWith(hashCursor, null);
            String str = this.identityHash;
            // Either the current or the legacy hash is accepted. Any other value, including null,
            // stops the open.
            if (!Checks.areEqual(str, string) && !Checks.areEqual(this.legacyIdentityHash, string)) {
                throw new IllegalStateException(StringUtils.concat("Room cannot verify the data integrity. Looks like you've changed schema but forgot to update the version number. You can simply fix this by increasing the version number. Expected identity hash: ", str, ", found: ", string));
            }
        } else {
            this.holder.getClass();
            O_2 result = i_2.r(database);
            if (!result.a) {
                throw new IllegalStateException("Pre-packaged database has an invalid schema: " + ((String) result.b));
            }
            writeIdentityHash(database);
        }
        i_2 holder = this.holder;
        ((AppDatabase_Impl) holder.c).database = database;
        BaseDatabase appDatabase = (AppDatabase_Impl) holder.c;
        appDatabase.getClass();
        JsonUtils jsonUtils = appDatabase.tracker;
        jsonUtils.getClass();
        // Guarded so a second open on the same tracker only logs. Re-running the CREATE TEMP
        // TABLE, which has no IF NOT EXISTS, would fail.
        synchronized (jsonUtils.lock) {
            if (jsonUtils.initialized) {
                Log.e("ROOM", "Invalidation tracker is initialized twice :/.");
            } else {
                database.execSQL("PRAGMA temp_store = MEMORY;");
                database.execSQL("PRAGMA recursive_triggers='ON';");
                database.execSQL("CREATE TEMP TABLE room_table_modification_log (table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)");
                jsonUtils.syncTriggers(database);
                // Precompiled once here and reused to reset every flagged table row back to 0.
                jsonUtils.cleanupStatement = database.compileStatement("UPDATE room_table_modification_log SET invalidated = 0 WHERE invalidated = 1");
                jsonUtils.initialized = true;
            }
        }
        List list = ((AppDatabase_Impl) holder.c).callbacks;
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((DatabaseCallback) it.next()).getClass();
                // Defaults are inserted only when the table holds no rows. Existing user rows are
                // never topped up.
                Cursor assistCursor = database.query("select * from keyboardAssists order by serialNo");
                try {
                    // Seed the default keyboard assists into an empty table
                    if (assistCursor.getCount() == 0) {
                        Iterator it2 = ((List<KeyboardAssist>) KeyboardAssists.defaults.getValue()).iterator();
                        while (it2.hasNext()) {
                            KeyboardAssist keyboardAssist = (KeyboardAssist) it2.next();
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("type", Integer.valueOf(keyboardAssist.getType()));
                            contentValues.put("key", keyboardAssist.getKey());
                            contentValues.put("value", keyboardAssist.getValue());
                            contentValues.put("serialNo", Integer.valueOf(keyboardAssist.getSerialNo()));
                            database.insert("keyboardAssists", 5, contentValues);
                        }
                    }
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        CloseableUtils.closeWith(assistCursor, e);
                    }
                }
                CloseableUtils.closeWith(assistCursor, null);
            }
        }
        // Migrations are no longer available after the first successful open.
        this.migrationHelper = null;
    }

    @Override
    public final void onUpgrade(FrameworkDatabase database, int oldVersion, int newVersion) {
        MigrationHelper migrationHelper = this.migrationHelper;
        i_2 holder = this.holder;
        if (migrationHelper != null) {
            MigrationContainer migrationContainer = migrationHelper.migrationContainer;
            migrationContainer.getClass();
            Iterable list;
            findPath:
            {
                // Equal versions give an empty step list. Triggers are still dropped, the schema
                // is checked and the hash is rewritten.
                if (oldVersion != newVersion) {
                    boolean upgrade = newVersion > oldVersion;
                    ArrayList arrayList = new ArrayList<>();
                    int current = oldVersion;
                    // Greedy path search. When upgrading, target versions are tried from highest
                    // down, so the largest jump not past newVersion wins. When downgrading,
                    // targets are tried from lowest up. For example, 3 to 6 with steps 3→4, 3→5
                    // and 5→6 picks 3→5 and then 5→6.
                    while (upgrade ? current < newVersion : current > newVersion) {
                        TreeMap treeMap = (TreeMap) migrationContainer.migrations.get(Integer.valueOf(current));
                        if (treeMap != null) {
                            Iterator it = (upgrade ? treeMap.descendingKeySet() : treeMap.keySet()).iterator();
                            boolean found = false;
                            while (it.hasNext()) {
                                Integer targetVersion = (Integer) it.next();
                                Checks.checkExpressionNotNull(targetVersion, "targetVersion");
                                int intValue = targetVersion;
                                boolean inRange;
                                if (upgrade) {
                                    // An upgrade target must lie in (current, newVersion]. A
                                    // downgrade target must lie in [newVersion, current).
                                    inRange = current + 1 <= intValue && intValue <= newVersion;
                                } else {
                                    inRange = newVersion <= intValue && intValue < current;
                                }
                                if (inRange) {
                                    Object migration = treeMap.get(targetVersion);
                                    Checks.checkNotNull(migration);
                                    arrayList.add(migration);
                                    current = targetVersion;
                                    found = true;
                                    break;
                                }
                            }
                            if (found) {
                                continue;
                            }
                        }
                        // A version with no step, or no step in range, makes the whole path null.
                        // The destructive-or-throw branch below then runs.
                        list = null;
                        break findPath;
                    }
                    list = arrayList;
                } else {
                    list = EmptyCollections.instance;
                }
            }
            if (list != null) {
                holder.getClass();
                BuildableList triggerNames = new BuildableList();
                // Trigger names are collected and the cursor is closed before any DROP runs, so
                // the query is not read while triggers change.
                Cursor cursor = database.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
                try {
                    while (cursor.moveToNext()) {
                        triggerNames.add(cursor.getString(0));
                    }
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        CloseableUtils.closeWith(cursor, e);
                    }
                }
                CloseableUtils.closeWith(cursor, null);
                ListIterator<String> listIterator = Checks.build(triggerNames).listIterator(0);
                while (listIterator.hasNext()) {
                    String triggerName = listIterator.next();
                    Checks.checkExpressionNotNull(triggerName, "triggerName");
                    // Only triggers with the room_fts_content_sync_ prefix are dropped. Every
                    // other trigger is left in place.
                    if (StringChecks.startsWith(triggerName, "room_fts_content_sync_", false)) {
                        database.execSQL("DROP TRIGGER IF EXISTS " + triggerName);
                    }
                }
                Iterator it2 = list.iterator();
                while (it2.hasNext()) {
                    NumberedMigration migration = (NumberedMigration) it2.next();
                    // Steps run in path order. Values 0 to 18 have their own SQL, and any other
                    // step value runs the default block.
                    switch (migration.step) {
                        case 0:
                            database.execSQL("ALTER TABLE llm ADD modelType INTEGER NOT NULL DEFAULT(0) ");
                            database.execSQL("ALTER TABLE llm ADD useOpencl INTEGER NOT NULL DEFAULT(0) ");
                            database.execSQL("ALTER TABLE message ADD `image` TEXT ");
                            database.execSQL("ALTER TABLE message ADD `audio` TEXT ");
                            continue;
                        case 1:
                            database.execSQL("ALTER TABLE userInfo ADD `point` INTEGER NOT NULL DEFAULT(0) ");
                            continue;
                        case 2:
                            database.execSQL("ALTER TABLE chat ADD `motionMode` INTEGER NOT NULL DEFAULT(0) ");
                            continue;
                        case 3:
                            database.execSQL("CREATE TABLE IF NOT EXISTS `reportChat` \n                    (`id` INTEGER NOT NULL,\n                    `type` INTEGER NOT NULL DEFAULT(0), \n                    `content` TEXT NOT NULL,\n                    `modelName` TEXT NOT NULL,\n                    `modelType` INTEGER NOT NULL DEFAULT(0),\n                    `timestamp` INTEGER NOT NULL,\n                    PRIMARY KEY(`id`))");
                            continue;
                        case 4:
                            database.execSQL("ALTER TABLE ttsSpeaker ADD `share` INTEGER NOT NULL DEFAULT(0)");
                            database.execSQL("ALTER TABLE ttsSpeaker ADD `refer` TEXT");
                            database.execSQL("ALTER TABLE ttsSpeaker ADD `shareId` INTEGER NOT NULL DEFAULT(0)");
                            database.execSQL("ALTER TABLE ttsSpeaker ADD `shareHash` TEXT");
                            database.execSQL("ALTER TABLE localTTS ADD `silence` REAL");
                            database.execSQL("ALTER TABLE localTTS ADD `appApi` INTEGER NOT NULL DEFAULT(0)");
                            continue;
                        case 5:
                            database.execSQL("CREATE TABLE IF NOT EXISTS `modelMotion` \n                    (`id` INTEGER NOT NULL,\n                    `modelId` INTEGER NOT NULL, \n                    `content` TEXT NOT NULL,\n                    `motion` TEXT NOT NULL, \n                    `timestamp` INTEGER NOT NULL,\n                    PRIMARY KEY(`id`))");
                            continue;
                        case 6:
                            database.execSQL("CREATE TABLE IF NOT EXISTS `speakerProfile` \n                    (`id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n                    `name` TEXT NOT NULL DEFAULT '',\n                    `lang` TEXT NOT NULL DEFAULT 'zh',\n                    `embedding` TEXT NOT NULL DEFAULT '',\n                    `threshold` REAL NOT NULL DEFAULT(0.65),\n                    `timestamp` INTEGER NOT NULL DEFAULT(0))");
                            database.execSQL("ALTER TABLE chat ADD speakerVerify INTEGER NOT NULL DEFAULT(0)");
                            continue;
                        case 7:
                            database.execSQL("ALTER TABLE chat ADD speakerProfileId INTEGER DEFAULT(0)");
                            continue;
                        case 8:
                            database.execSQL("ALTER TABLE localTTS ADD `lowPrecision` INTEGER NOT NULL DEFAULT(0)");
                            continue;
                        case 9:
                            database.execSQL("ALTER TABLE localTTS ADD `cfmstep` INTEGER NOT NULL DEFAULT(10)");
                            continue;
                        case 10:
                            database.execSQL("ALTER TABLE live2dModel ADD scale REAL ");
                            database.execSQL("ALTER TABLE live2dModel ADD positionX REAL ");
                            database.execSQL("ALTER TABLE live2dModel ADD positionY REAL ");
                            continue;
                        case 11:
                            database.execSQL("ALTER TABLE localTTS ADD `cfmsolver` INTEGER NOT NULL DEFAULT(1)");
                            continue;
                        case 12:
                            database.execSQL("ALTER TABLE chat ADD charPrompt INTEGER NOT NULL DEFAULT(0) ");
                            database.execSQL("ALTER TABLE chat ADD nsfwPrompt INTEGER NOT NULL DEFAULT(0) ");
                            continue;
                        case 13:
                            database.execSQL("ALTER TABLE llm ADD prefillChunk INTEGER NOT NULL DEFAULT(0) ");
                            continue;
                        case 14:
                            database.execSQL("ALTER TABLE localTTS ADD noiseW REAL ");
                            continue;
                        case 15:
                            database.execSQL("CREATE TABLE IF NOT EXISTS `userInfo` \n                    (`id` INTEGER NOT NULL, \n                    `userName` TEXT NOT NULL,\n                    `password` TEXT NOT NULL, \n                    `email` TEXT,  \n                    `nickName` TEXT,\n                    `avatar` TEXT, \n                    `token` TEXT, \n                    `lastLoginTime` INTEGER NOT NULL,\n                    PRIMARY KEY(`id`))");
                            database.execSQL("CREATE TABLE IF NOT EXISTS `extFeature` \n                    (`id` INTEGER NOT NULL,\n                    `type` INTEGER NOT NULL DEFAULT(0), \n                    `name` TEXT,\n                    `path` TEXT,\n                    `local` TEXT,\n                    `progress` INTEGER NOT NULL  DEFAULT(0),\n                    `status` INTEGER NOT NULL  DEFAULT(0),\n                    `description` TEXT,\n                    `download` INTEGER NOT NULL DEFAULT(0),\n                    PRIMARY KEY(`id`))");
                            database.execSQL("CREATE TABLE IF NOT EXISTS `userService` \n                    (`id` INTEGER NOT NULL, \n                    `userId` INTEGER NOT NULL,\n                    `type` INTEGER NOT NULL DEFAULT(0), \n                    `startTime` INTEGER NOT NULL, \n                    `endTime` INTEGER NOT NULL,\n                    PRIMARY KEY(`id`))");
                            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_userService_userId_type` ON `userService` (`userId`, `type`) ");
                            continue;
                        case 16:
                            database.execSQL("ALTER TABLE chat ADD wenetAsr INTEGER NOT NULL DEFAULT(0) ");
                            continue;
                        case 17:
                            database.execSQL("ALTER TABLE live2dModel ADD type INTEGER NOT NULL DEFAULT(0) ");
                            continue;
                        case 18:
                            database.execSQL("ALTER TABLE localTTS ADD `params` TEXT ");
                            database.execSQL("ALTER TABLE localTTS ADD `headers` TEXT ");
                            database.execSQL("ALTER TABLE localTTS ADD `method` INTEGER NOT NULL DEFAULT(0) ");
                            database.execSQL("ALTER TABLE localTTS ADD `contentType` INTEGER NOT NULL DEFAULT(0) ");
                            continue;
                        default:
                            database.execSQL("ALTER TABLE chat ADD voiceStop INTEGER NOT NULL DEFAULT(0) ");
                            database.execSQL("ALTER TABLE message ADD `think` TEXT ");
                            continue;
                    }
                }
                // The schema is checked once, after all steps. On failure the exception is thrown
                // before the hash is rewritten.
                O_2 result = i_2.r(database);
                if (!result.a) {
                    throw new IllegalStateException("Migration didn't properly handle: " + ((String) result.b));
                }
                writeIdentityHash(database);
                return;
            }
        }
        MigrationHelper migrationHelper2 = this.migrationHelper;
        // Tables are dropped only when a helper exists and reports that no migration is required
        // for this version pair. Otherwise the open fails.
        if (migrationHelper2 == null || migrationHelper2.isMigrationRequired(oldVersion, newVersion)) {
            throw new IllegalStateException(HashUtils.concat("A migration from ", oldVersion, " to ", newVersion, " was required but not found. Please provide the necessary Migration path via RoomDatabase.Builder.addMigration(Migration ...) or allow for destructive migrations via one of the RoomDatabase.Builder.fallbackToDestructiveMigration* methods."));
        }
        holder.getClass();
        // Every app table is dropped. The same setup call that onCreate makes then runs against
        // the emptied file.
        database.execSQL("DROP TABLE IF EXISTS `search_keywords`");
        database.execSQL("DROP TABLE IF EXISTS `caches`");
        database.execSQL("DROP TABLE IF EXISTS `cookies`");
        database.execSQL("DROP TABLE IF EXISTS `keyboardAssists`");
        database.execSQL("DROP TABLE IF EXISTS `localTTS`");
        database.execSQL("DROP TABLE IF EXISTS `ttsSpeaker`");
        database.execSQL("DROP TABLE IF EXISTS `userAccount`");
        database.execSQL("DROP TABLE IF EXISTS `llm`");
        database.execSQL("DROP TABLE IF EXISTS `chat`");
        database.execSQL("DROP TABLE IF EXISTS `message`");
        database.execSQL("DROP TABLE IF EXISTS `character`");
        database.execSQL("DROP TABLE IF EXISTS `live2dModel`");
        database.execSQL("DROP TABLE IF EXISTS `userInfo`");
        database.execSQL("DROP TABLE IF EXISTS `userService`");
        database.execSQL("DROP TABLE IF EXISTS `extFeature`");
        database.execSQL("DROP TABLE IF EXISTS `reportChat`");
        database.execSQL("DROP TABLE IF EXISTS `modelMotion`");
        database.execSQL("DROP TABLE IF EXISTS `speakerProfile`");
        List list2 = ((AppDatabase_Impl) holder.c).callbacks;
        if (list2 != null) {
            Iterator it3 = list2.iterator();
            while (it3.hasNext()) {
                ((DatabaseCallback) it3.next()).getClass();
            }
        }
        i_2.m(database);
    }

    /**
     * Stores the current hash in the single row id 42. INSERT OR REPLACE overwrites any earlier
     * value, and CREATE IF NOT EXISTS makes repeat calls harmless.
     */
    public final void writeIdentityHash(FrameworkDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        String str = this.identityHash;
        Checks.checkParameterNotNull(str, "hash");
        database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + str + "')");
    }
}
