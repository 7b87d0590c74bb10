/*
 * Opens, creates and upgrades the app's Room SQLite database at schema version 21. onCreate and
 * onOpen check the file either by the identity hash in room_master_table or by comparing every
 * table with the expected schema. They then run per-callback setup: a Chinese locale on create and
 * default keyboard assists on open. onUpgrade, also used for downgrades, chains registered
 * migrations, runs each step's DDL, validates and stamps the hash. With no path it drops and
 * recreates every table when the configuration allows it, and createTables and validateSchema
 * describe the same schema and must change together.
 */
package chat.data.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase.MigrationContainer;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;


import appdata.DatabaseCallback;
import appdata.NumberedMigration;
import keyboard.KeyboardAssists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.TreeMap;

import ltd.finelink.chat.data.AppDatabase_Impl;
import ltd.finelink.chat.data.entities.KeyboardAssist;

public final class AppDatabaseOpenDelegate extends Callback {
    /**
     * Configuration whose migration container onUpgrade searches; onOpen sets it to null, after
     * which every onUpgrade call throws the migration-required error because the search is skipped
     * and the final check sees no configuration.
     */
    public DatabaseConfiguration migrationHelper;
    /**
     * The generated database whose callbacks list drives the locale and seeding loops and which is
     * handed the open connection in onOpen.
     */
    public final AppDatabase_Impl holder;
    /**
     * Hash written to row 42 of room_master_table and expected there by onOpen; it must equal the
     * literal inserted at the end of createTables, because the destructive path stamps only that
     * literal.
     */
    public final String identityHash;
    /**
     * Second value accepted by onOpen: a file carrying it opens without error, but nothing in this
     * class ever writes it.
     */
    public final String legacyIdentityHash;

    public AppDatabaseOpenDelegate(DatabaseConfiguration migrationHelper, AppDatabase_Impl holder) {
        // 21 is the version the open helper compares with the file's stored version to choose
        // onCreate, onUpgrade or onDowngrade; raising it without a matching migration step sends
        // existing files to the destructive or throwing branch of onUpgrade.
        super(21);
        this.migrationHelper = migrationHelper;
        this.holder = holder;
        this.identityHash = "e443cbb74c73d74d5c5e1b1f51ae8391";
        this.legacyIdentityHash = "a9560605fe3bc44c242753a879d8e37c";
    }

    public final void onPreMigrate(SupportSQLiteDatabase database) {
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase database) {
        // Counting sqlite_master entries other than android_metadata tells a blank file from one
        // that already holds tables, such as a pre-packaged copy; a fresh file gives 0 and skips
        // validation.
        Cursor cursor = database.query("SELECT count(*) FROM sqlite_master WHERE name != 'android_metadata'");
        boolean isEmpty;
        try {
            // If the query returns no row isEmpty stays false, so the file is validated as though
            // it had tables.
            isEmpty = cursor.moveToFirst() && cursor.getInt(0) == 0;
        } catch (Throwable e) {
            // On failure the cursor is closed with the error attached and the error is rethrown;
            // the success path closes it just after the block.
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(cursor, e);
            }
        }
        CloseableKt.closeFinally(cursor, null);
        AppDatabase_Impl holder = this.holder;
        holder.getClass();
        // Every statement uses IF NOT EXISTS, so tables already in the file stay as they are and
        // only the validation below can reject a wrong shape.
        createTables(database);
        // Only a database that already had tables is checked against the expected schema
        if (!isEmpty) {
            ValidationResult result = validateSchema(database);
            if (!result.isValid) {
                // The message carries the expected and found table descriptions built by
                // validateSchema.
                throw new IllegalStateException("Pre-packaged database has an invalid schema: " + ((String) result.expectedFoundMsg));
            }
        }
        // Rewrites row 42 from the identityHash field after createTables inserted its own literal;
        // INSERT OR REPLACE keeps a single row.
        writeIdentityHash(database);
        List list = holder.getCallbacks();
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((DatabaseCallback) it.next()).getClass();
                Locale locale = Locale.CHINESE;
                Intrinsics.checkNotNullExpressionValue(locale, "CHINESE");
                database.setLocale(locale);
            }
        }
    }

    @Override
    public final void onDowngrade(SupportSQLiteDatabase database, int oldVersion, int newVersion) {
        // A downgrade takes the same path search, which walks downward when newVersion is below
        // oldVersion.
        onUpgrade(database, oldVersion, newVersion);
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase database) {
        // Whether room_master_table exists decides between the quick hash check and a full schema
        // comparison.
        Cursor cursor = database.query("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name='room_master_table'");
        boolean hasMasterTable;
        try {
            // SELECT 1 yields a row holding 1 when the table exists; no row means false.
            hasMasterTable = cursor.moveToFirst() && cursor.getInt(0) != 0;
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(cursor, e);
            }
        }
        CloseableKt.closeFinally(cursor, null);
        if (hasMasterTable) {
            // Row 42 is the row writeIdentityHash and createTables write; without it string stays
            // null and the check below throws.
            Cursor hashCursor = database.query(new SimpleSQLiteQuery("SELECT identity_hash FROM room_master_table WHERE id = 42 LIMIT 1"));
            String string;
            try {
                string = hashCursor.moveToFirst() ? hashCursor.getString(0) : null;
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    CloseableKt.closeFinally(hashCursor, e);
                }
            }
            CloseableKt.closeFinally(hashCursor, null);
            String str = this.identityHash;
            // Either hash is accepted; a file holding the legacy value passes and keeps that
            // value, since this branch writes nothing.
            if (!Intrinsics.areEqual(str, string) && !Intrinsics.areEqual(this.legacyIdentityHash, string)) {
                throw new IllegalStateException("Room cannot verify the data integrity. Looks like you've changed schema but forgot to update the version number. You can simply fix this by increasing the version number. Expected identity hash: " + str + ", found: " + string);
            }
        } else {
            // A file without room_master_table, for example one built outside Room, must match the
            // full schema and is then stamped so later opens take the hash check.
            this.holder.getClass();
            ValidationResult result = validateSchema(database);
            if (!result.isValid) {
                throw new IllegalStateException("Pre-packaged database has an invalid schema: " + ((String) result.expectedFoundMsg));
            }
            writeIdentityHash(database);
        }
        AppDatabase_Impl holder = this.holder;
        // Hands the open connection to Room and starts its invalidation tracker, which runs only
        // once per database.
        holder.onOpened(database);
        List list = holder.getCallbacks();
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((DatabaseCallback) it.next()).getClass();
                // Runs once per registered callback; after the first pass has filled the table, a
                // second callback sees rows and adds nothing.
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
                            // Conflict argument 5 is Android's CONFLICT_REPLACE, so two defaults
                            // with the same (type, key) primary key leave only the later one.
                            database.insert("keyboardAssists", 5, contentValues);
                        }
                    }
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        CloseableKt.closeFinally(assistCursor, e);
                    }
                }
                CloseableKt.closeFinally(assistCursor, null);
            }
        }
        // Clearing the configuration here ends its use: any onUpgrade after this open throws the
        // migration-required error.
        this.migrationHelper = null;
    }

    @Override
    public final void onUpgrade(SupportSQLiteDatabase database, int oldVersion, int newVersion) {
        DatabaseConfiguration migrationHelper = this.migrationHelper;
        AppDatabase_Impl holder = this.holder;
        // With no configuration the path search is skipped entirely and control goes straight to
        // the final check, which then throws.
        if (migrationHelper != null) {
            MigrationContainer migrationContainer = migrationHelper.migrationContainer;
            migrationContainer.getClass();
            Iterable list;
            findPath:
            {
                // Equal versions give an empty path, so the trigger cleanup, validation and hash
                // write below still run, with no DDL.
                if (oldVersion != newVersion) {
                    boolean upgrade = newVersion > oldVersion;
                    ArrayList arrayList = new ArrayList<>();
                    int current = oldVersion;
                    while (upgrade ? current < newVersion : current > newVersion) {
                        // getMigrations maps a start version to a TreeMap from end version to
                        // migration; a start version with no entry ends the search with no path.
                        TreeMap treeMap = (TreeMap) migrationContainer.getMigrations().get(Integer.valueOf(current));
                        if (treeMap != null) {
                            // Upgrades scan target versions from largest down and downgrades from
                            // smallest up, so each hop goes as far as possible toward newVersion.
                            // Example: from 18 to 21 with 18→19, 18→20 and 20→21 registered, the
                            // first hop picks 20 (within 19..21) and the next picks 21, giving two
                            // steps.
                            Iterator it = (upgrade ? treeMap.descendingKeySet() : treeMap.keySet()).iterator();
                            boolean found = false;
                            while (it.hasNext()) {
                                Integer targetVersion = (Integer) it.next();
                                Intrinsics.checkNotNullExpressionValue(targetVersion, "targetVersion");
                                int intValue = targetVersion;
                                boolean inRange;
                                if (upgrade) {
                                    inRange = current + 1 <= intValue && intValue <= newVersion;
                                } else {
                                    // For a downgrade the target must be below current and not
                                    // below newVersion; from 21 to 18, targets 18, 19 and 20
                                    // qualify and the ascending scan takes 18 first.
                                    inRange = newVersion <= intValue && intValue < current;
                                }
                                if (inRange) {
                                    Object migration = treeMap.get(targetVersion);
                                    Intrinsics.checkNotNull(migration);
                                    arrayList.add(migration);
                                    // The chosen target becomes the new start, and the outer loop
                                    // continues from it until newVersion is reached.
                                    current = targetVersion;
                                    found = true;
                                    break;
                                }
                            }
                            if (found) {
                                continue;
                            }
                        }
                        // No target in range from this version: the path is abandoned and control
                        // falls to the destructive or throwing branch.
                        list = null;
                        break findPath;
                    }
                    list = arrayList;
                } else {
                    list = Collections.emptyList();
                }
            }
            if (list != null) {
                holder.getClass();
                List triggerNames = CollectionsKt.createListBuilder();
                // Trigger names are gathered and the cursor closed before any DROP runs, so
                // sqlite_master is not changed while it is being read.
                Cursor cursor = database.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
                try {
                    while (cursor.moveToNext()) {
                        triggerNames.add(cursor.getString(0));
                    }
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        CloseableKt.closeFinally(cursor, e);
                    }
                }
                CloseableKt.closeFinally(cursor, null);
                ListIterator<String> listIterator = CollectionsKt.build(triggerNames).listIterator(0);
                while (listIterator.hasNext()) {
                    String triggerName = listIterator.next();
                    Intrinsics.checkNotNullExpressionValue(triggerName, "triggerName");
                    // Only triggers named with Room's FTS content-sync prefix are dropped, matched
                    // case-sensitively; other triggers survive the migration.
                    if (StringsKt.startsWith(triggerName, "room_fts_content_sync_", false)) {
                        database.execSQL("DROP TRIGGER IF EXISTS " + triggerName);
                    }
                }
                // Steps run in the order the search found them, each one's DDL applied before the
                // next.
                Iterator it2 = list.iterator();
                while (it2.hasNext()) {
                    NumberedMigration migration = (NumberedMigration) it2.next();
                    // step selects the DDL: values 0 to 18 have their own cases and any other
                    // value runs the default branch.
                    switch (migration.step) {
                        case 0:
                            // Each ALTER adds a column that createTables also declares, so a
                            // migrated table and a new one share the same column names; SQLite
                            // appends added columns at the end, which validateSchema tolerates
                            // because it keys columns by name.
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
                            // IF NOT EXISTS leaves an existing reportChat table untouched, so this
                            // step only affects files that lack it.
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
                            // AUTOINCREMENT here matches createTables; validateSchema cannot check
                            // it because Column has no field for it.
                            database.execSQL("CREATE TABLE IF NOT EXISTS `speakerProfile` \n                    (`id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n                    `name` TEXT NOT NULL DEFAULT '',\n                    `lang` TEXT NOT NULL DEFAULT 'zh',\n                    `embedding` TEXT NOT NULL DEFAULT '',\n                    `threshold` REAL NOT NULL DEFAULT(0.65),\n                    `timestamp` INTEGER NOT NULL DEFAULT(0))");
                            database.execSQL("ALTER TABLE chat ADD speakerVerify INTEGER NOT NULL DEFAULT(0)");
                            continue;
                        case 7:
                            // Unlike the other chat flags this column has no NOT NULL, matching
                            // the nullable speakerProfileId in createTables and validateSchema.
                            database.execSQL("ALTER TABLE chat ADD speakerProfileId INTEGER DEFAULT(0)");
                            continue;
                        case 8:
                            database.execSQL("ALTER TABLE localTTS ADD `lowPrecision` INTEGER NOT NULL DEFAULT(0)");
                            continue;
                        case 9:
                            // The default 10 matches createTables and the expected default in
                            // validateSchema.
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
                            // Three tables and the userService unique index are created only where
                            // missing; existing ones keep their columns.
                            database.execSQL("CREATE TABLE IF NOT EXISTS `userInfo` \n                    (`id` INTEGER NOT NULL, \n                    `userName` TEXT NOT NULL,\n                    `password` TEXT NOT NULL, \n                    `email` TEXT,  \n                    `nickName` TEXT,\n                    `avatar` TEXT, \n                    `token` TEXT, \n                    `lastLoginTime` INTEGER NOT NULL,\n                    PRIMARY KEY(`id`))");
                            database.execSQL("CREATE TABLE IF NOT EXISTS `extFeature` \n                    (`id` INTEGER NOT NULL,\n                    `type` INTEGER NOT NULL DEFAULT(0), \n                    `name` TEXT,\n                    `path` TEXT,\n                    `local` TEXT,\n                    `progress` INTEGER NOT NULL  DEFAULT(0),\n                    `status` INTEGER NOT NULL  DEFAULT(0),\n                    `description` TEXT,\n                    `download` INTEGER NOT NULL DEFAULT(0),\n                    PRIMARY KEY(`id`))");
                            database.execSQL("CREATE TABLE IF NOT EXISTS `userService` \n                    (`id` INTEGER NOT NULL, \n                    `userId` INTEGER NOT NULL,\n                    `type` INTEGER NOT NULL DEFAULT(0), \n                    `startTime` INTEGER NOT NULL, \n                    `endTime` INTEGER NOT NULL,\n                    PRIMARY KEY(`id`))");
                            // The index name and columns match the userService index that
                            // validateSchema expects.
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
                            // Reached by every step value outside 0 to 18; it adds chat.voiceStop
                            // and message.think.
                            database.execSQL("ALTER TABLE chat ADD voiceStop INTEGER NOT NULL DEFAULT(0) ");
                            database.execSQL("ALTER TABLE message ADD `think` TEXT ");
                            continue;
                    }
                }
                // The whole path is validated once at the end, so a mismatch from any step
                // surfaces here, naming the first table that differs.
                ValidationResult result = validateSchema(database);
                if (!result.isValid) {
                    throw new IllegalStateException("Migration didn't properly handle: " + ((String) result.expectedFoundMsg));
                }
                // The current hash is written only after validation has passed.
                writeIdentityHash(database);
                return;
            }
        }
        DatabaseConfiguration migrationHelper2 = this.migrationHelper;
        // With no path the configuration decides: isMigrationRequired returning true, or no
        // configuration at all, throws; false falls through to destructive recreation.
        if (migrationHelper2 == null || migrationHelper2.isMigrationRequired(oldVersion, newVersion)) {
            throw new IllegalStateException("A migration from " + oldVersion + " to " + newVersion + " was required but not found. Please provide the necessary Migration path via RoomDatabase.Builder.addMigration(Migration ...) or allow for destructive migrations via one of the RoomDatabase.Builder.fallbackToDestructiveMigration* methods.");
        }
        holder.getClass();
        // Drops the eighteen tables createTables makes, taking their indices with them;
        // room_master_table survives and is rewritten by createTables.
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
        List list2 = holder.getCallbacks();
        if (list2 != null) {
            Iterator it3 = list2.iterator();
            while (it3.hasNext()) {
                ((DatabaseCallback) it3.next()).getClass();
            }
        }
        // Recreates an empty schema; all earlier rows are gone and the literal hash in
        // createTables is stamped.
        createTables(database);
    }

    public final void writeIdentityHash(SupportSQLiteDatabase database) {
        // Creates the master table if missing and upserts row 42, so repeated calls leave exactly
        // one hash row.
        database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        String str = this.identityHash;
        Intrinsics.checkNotNullParameter(str, "hash");
        database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + str + "')");
    }

    public static void createTables(SupportSQLiteDatabase databaseConnection) {
        // Each table and index uses IF NOT EXISTS, so calling this on a populated file changes
        // nothing that exists; the named unique indices must exist because validateSchema lists
        // them.
        databaseConnection.execSQL("CREATE TABLE IF NOT EXISTS `search_keywords` (`word` TEXT NOT NULL, `usage` INTEGER NOT NULL, `lastUseTime` INTEGER NOT NULL, PRIMARY KEY(`word`))");
        databaseConnection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_search_keywords_word` ON `search_keywords` (`word`)");
        databaseConnection.execSQL("CREATE TABLE IF NOT EXISTS `caches` (`key` TEXT NOT NULL, `value` TEXT, `deadline` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        databaseConnection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_caches_key` ON `caches` (`key`)");
        databaseConnection.execSQL("CREATE TABLE IF NOT EXISTS `cookies` (`url` TEXT NOT NULL, `cookie` TEXT NOT NULL, PRIMARY KEY(`url`))");
        databaseConnection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cookies_url` ON `cookies` (`url`)");
        // keyboardAssists has a two-column primary key (type, key), mirrored by positions 1 and 2
        // in validateSchema.
        databaseConnection.execSQL("CREATE TABLE IF NOT EXISTS `keyboardAssists` (`type` INTEGER NOT NULL DEFAULT 0, `key` TEXT NOT NULL DEFAULT '', `value` TEXT NOT NULL DEFAULT '', `serialNo` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`type`, `key`))");
        // Column order here differs from the order migration steps produce on older files;
        // validateSchema tolerates that.
        databaseConnection.execSQL("CREATE TABLE IF NOT EXISTS `localTTS` (`id` INTEGER NOT NULL, `name` TEXT, `type` INTEGER NOT NULL DEFAULT 0, `cover` TEXT, `speaker` TEXT, `speakerId` INTEGER, `speakerName` TEXT, `path` TEXT, `local` TEXT, `progress` INTEGER NOT NULL, `download` INTEGER NOT NULL, `status` INTEGER NOT NULL, `speed` REAL, `temperature` REAL, `topK` INTEGER, `topP` REAL, `refId` INTEGER, `description` TEXT, `supportLang` TEXT NOT NULL, `mainLang` TEXT, `refineText` INTEGER NOT NULL, `noiseW` REAL, `lastUpdateTime` INTEGER NOT NULL DEFAULT 0, `method` INTEGER NOT NULL DEFAULT 0, `contentType` INTEGER NOT NULL DEFAULT 0, `headers` TEXT, `params` TEXT, `appApi` INTEGER NOT NULL, `silence` REAL, `lowPrecision` INTEGER NOT NULL, `cfmstep` INTEGER NOT NULL DEFAULT 10, `cfmsolver` INTEGER NOT NULL DEFAULT 1, PRIMARY KEY(`id`))");
        databaseConnection.execSQL("CREATE TABLE IF NOT EXISTS `ttsSpeaker` (`id` INTEGER NOT NULL, `name` TEXT, `type` INTEGER NOT NULL DEFAULT 0, `cover` TEXT, `path` TEXT, `download` INTEGER NOT NULL, `description` TEXT, `progress` INTEGER NOT NULL, `status` INTEGER NOT NULL, `share` INTEGER NOT NULL DEFAULT 0, `refer` TEXT, `shareId` INTEGER NOT NULL, `shareHash` TEXT, `lastUpdateTime` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
        // userAccount is keyed by deviceId, not userId.
        databaseConnection.execSQL("CREATE TABLE IF NOT EXISTS `userAccount` (`userId` INTEGER NOT NULL, `email` TEXT, `password` TEXT, `userName` TEXT, `token` TEXT, `deviceId` TEXT NOT NULL, `local` INTEGER NOT NULL, PRIMARY KEY(`deviceId`))");
        databaseConnection.execSQL("CREATE TABLE IF NOT EXISTS `llm` (`id` INTEGER NOT NULL, `name` TEXT, `type` INTEGER NOT NULL, `cover` TEXT, `lib` TEXT NOT NULL, `path` TEXT NOT NULL, `local` TEXT, `apiType` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `status` INTEGER NOT NULL, `download` INTEGER NOT NULL, `description` TEXT, `temperature` REAL NOT NULL, `topK` INTEGER NOT NULL, `topP` REAL NOT NULL, `maxToken` INTEGER NOT NULL, `apiKey` TEXT, `presencePenalty` REAL NOT NULL, `frequencyPenalty` REAL NOT NULL, `modelType` INTEGER NOT NULL DEFAULT 0, `prefillChunk` INTEGER NOT NULL DEFAULT 0, `useOpencl` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
        databaseConnection.execSQL("CREATE TABLE IF NOT EXISTS `chat` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `prompt` TEXT NOT NULL, `lastMessage` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `model` INTEGER, `llm` INTEGER NOT NULL, `tts` INTEGER, `character` INTEGER, `characterName` TEXT NOT NULL, `userName` TEXT NOT NULL, `maxMemory` INTEGER NOT NULL, `background` TEXT, `speechLang` TEXT NOT NULL, `live2dChat` INTEGER NOT NULL, `dialogMode` INTEGER NOT NULL, `voiceMode` INTEGER NOT NULL, `motionMode` INTEGER NOT NULL DEFAULT 0, `voiceStop` INTEGER NOT NULL DEFAULT 0, `charPrompt` INTEGER NOT NULL DEFAULT 0, `nsfwPrompt` INTEGER NOT NULL DEFAULT 0, `wenetAsr` INTEGER NOT NULL DEFAULT 0, `speakerVerify` INTEGER NOT NULL DEFAULT 0, `speakerProfileId` INTEGER DEFAULT 0, PRIMARY KEY(`id`))");
        databaseConnection.execSQL("CREATE TABLE IF NOT EXISTS `message` (`id` INTEGER NOT NULL, `cid` INTEGER NOT NULL, `content` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `isStop` INTEGER NOT NULL, `isAI` INTEGER NOT NULL, `images` TEXT NOT NULL, `voice` TEXT, `think` TEXT, `image` TEXT, `audio` TEXT, PRIMARY KEY(`id`))");
        databaseConnection.execSQL("CREATE TABLE IF NOT EXISTS `character` (`id` INTEGER NOT NULL, `name` TEXT, `avatar` TEXT, `data` TEXT NOT NULL, `description` TEXT, PRIMARY KEY(`id`))");
        databaseConnection.execSQL("CREATE TABLE IF NOT EXISTS `live2dModel` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL DEFAULT 0, `name` TEXT, `cover` TEXT, `path` TEXT, `local` TEXT, `progress` INTEGER NOT NULL, `status` INTEGER NOT NULL, `download` INTEGER NOT NULL, `description` TEXT, `scale` REAL, `positionX` REAL, `positionY` REAL, PRIMARY KEY(`id`))");
        databaseConnection.execSQL("CREATE TABLE IF NOT EXISTS `userInfo` (`id` INTEGER NOT NULL, `email` TEXT, `password` TEXT NOT NULL, `userName` TEXT NOT NULL, `token` TEXT, `avatar` TEXT, `nickName` TEXT, `point` INTEGER NOT NULL, `lastLoginTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        databaseConnection.execSQL("CREATE TABLE IF NOT EXISTS `userService` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `type` INTEGER NOT NULL DEFAULT 0, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        databaseConnection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_userService_userId_type` ON `userService` (`userId`, `type`)");
        databaseConnection.execSQL("CREATE TABLE IF NOT EXISTS `extFeature` (`id` INTEGER NOT NULL, `name` TEXT, `type` INTEGER NOT NULL DEFAULT 0, `path` TEXT, `local` TEXT, `progress` INTEGER NOT NULL DEFAULT 0, `status` INTEGER NOT NULL DEFAULT 0, `download` INTEGER NOT NULL DEFAULT 0, `description` TEXT, PRIMARY KEY(`id`))");
        databaseConnection.execSQL("CREATE TABLE IF NOT EXISTS `reportChat` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `content` TEXT NOT NULL, `modelName` TEXT NOT NULL, `modelType` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        databaseConnection.execSQL("CREATE TABLE IF NOT EXISTS `modelMotion` (`id` INTEGER NOT NULL, `modelId` INTEGER NOT NULL, `content` TEXT NOT NULL, `motion` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // speakerProfile ids come from AUTOINCREMENT, so SQLite never reuses an id after its row
        // is deleted.
        databaseConnection.execSQL("CREATE TABLE IF NOT EXISTS `speakerProfile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `lang` TEXT NOT NULL, `embedding` TEXT NOT NULL, `threshold` REAL NOT NULL DEFAULT 0.65, `timestamp` INTEGER NOT NULL)");
        databaseConnection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This literal must equal identityHash; the destructive path in onUpgrade ends here, so a
        // differing literal would make the next onOpen throw.
        databaseConnection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e443cbb74c73d74d5c5e1b1f51ae8391')");
    }

    /**
     * Each expected table is compared with the one read from the database, stopping at the first
     * mismatch. The failure carries both descriptions, and tables after it are not checked.
     * Success is a ValidationResult with a null message and true.
     */
    public static ValidationResult validateSchema(SupportSQLiteDatabase db) {
        // Initial capacity equals the column count; the map is keyed by column name, so column
        // order in the file does not matter.
        HashMap columnsSearchKeywords = new HashMap<>(3);
        // Column takes the name, the type, NOT NULL, the position in the primary key (0 when it is
        // not part of it) and the default value as written in the DDL.
        columnsSearchKeywords.put("word", new Column("word", "TEXT", true, 1, null, 1));
        columnsSearchKeywords.put("usage", new Column("usage", "INTEGER", true, 0, null, 1));
        columnsSearchKeywords.put("lastUseTime", new Column("lastUseTime", "INTEGER", true, 0, null, 1));
        // No table declares foreign keys, so every foreign-key set in this method is empty and the
        // live table must have none either.
        HashSet foreignKeysSearchKeywords = new HashSet<>(0);
        HashSet indicesSearchKeywords = new HashSet<>(1);
        // Index takes its name, uniqueness, columns and their sort orders; a missing or non-unique
        // index in the file fails the table.
        indicesSearchKeywords.add(new Index("index_search_keywords_word", true, Arrays.asList("word"), Arrays.asList("ASC")));
        TableInfo infoSearchKeywords = new TableInfo("search_keywords", columnsSearchKeywords, foreignKeysSearchKeywords, indicesSearchKeywords);
        // TableInfo.read takes the live table's columns, keys and indices from the database; a
        // missing table comes back with no columns and fails the comparison.
        TableInfo existingSearchKeywords = TableInfo.read(db, "search_keywords");
        if (!infoSearchKeywords.equals(existingSearchKeywords)) {
            return new ValidationResult(false, "search_keywords(ltd.finelink.chat.data.entities.SearchKeyword).\n Expected:\n" + infoSearchKeywords + "\n Found:\n" + existingSearchKeywords);
        }

        HashMap columnsCache = new HashMap<>(3);
        columnsCache.put("key", new Column("key", "TEXT", true, 1, null, 1));
        columnsCache.put("value", new Column("value", "TEXT", false, 0, null, 1));
        columnsCache.put("deadline", new Column("deadline", "INTEGER", true, 0, null, 1));
        HashSet foreignKeysCache = new HashSet<>(0);
        HashSet indicesCache = new HashSet<>(1);
        indicesCache.add(new Index("index_caches_key", true, Arrays.asList("key"), Arrays.asList("ASC")));
        TableInfo infoCache = new TableInfo("caches", columnsCache, foreignKeysCache, indicesCache);
        TableInfo existingCache = TableInfo.read(db, "caches");
        if (!infoCache.equals(existingCache)) {
            return new ValidationResult(false, "caches(ltd.finelink.chat.data.entities.Cache).\n Expected:\n" + infoCache + "\n Found:\n" + existingCache);
        }

        HashMap columnsCookie = new HashMap<>(2);
        columnsCookie.put("url", new Column("url", "TEXT", true, 1, null, 1));
        columnsCookie.put("cookie", new Column("cookie", "TEXT", true, 0, null, 1));
        HashSet foreignKeysCookie = new HashSet<>(0);
        HashSet indicesCookie = new HashSet<>(1);
        indicesCookie.add(new Index("index_cookies_url", true, Arrays.asList("url"), Arrays.asList("ASC")));
        TableInfo infoCookie = new TableInfo("cookies", columnsCookie, foreignKeysCookie, indicesCookie);
        TableInfo existingCookie = TableInfo.read(db, "cookies");
        if (!infoCookie.equals(existingCookie)) {
            return new ValidationResult(false, "cookies(ltd.finelink.chat.data.entities.Cookie).\n Expected:\n" + infoCookie + "\n Found:\n" + existingCookie);
        }

        HashMap columnsKeyboardAssist = new HashMap<>(4);
        // Positions 1 and 2 record the composite primary key (type, key) in that order; swapping
        // them would fail against PRIMARY KEY(`type`, `key`).
        columnsKeyboardAssist.put("type", new Column("type", "INTEGER", true, 1, "0", 1));
        columnsKeyboardAssist.put("key", new Column("key", "TEXT", true, 2, "''", 1));
        columnsKeyboardAssist.put("value", new Column("value", "TEXT", true, 0, "''", 1));
        columnsKeyboardAssist.put("serialNo", new Column("serialNo", "INTEGER", true, 0, "0", 1));
        HashSet foreignKeysKeyboardAssist = new HashSet<>(0);
        HashSet indicesKeyboardAssist = new HashSet<>(0);
        TableInfo infoKeyboardAssist = new TableInfo("keyboardAssists", columnsKeyboardAssist, foreignKeysKeyboardAssist, indicesKeyboardAssist);
        TableInfo existingKeyboardAssist = TableInfo.read(db, "keyboardAssists");
        if (!infoKeyboardAssist.equals(existingKeyboardAssist)) {
            return new ValidationResult(false, "keyboardAssists(ltd.finelink.chat.data.entities.KeyboardAssist).\n Expected:\n" + infoKeyboardAssist + "\n Found:\n" + existingKeyboardAssist);
        }

        // localTTS carries 32 columns; a column added by a migration step must also be added here
        // and in createTables, or validation fails after that migration.
        HashMap columnsLocalTts = new HashMap<>(32);
        columnsLocalTts.put("id", new Column("id", "INTEGER", true, 1, null, 1));
        columnsLocalTts.put("name", new Column("name", "TEXT", false, 0, null, 1));
        columnsLocalTts.put("type", new Column("type", "INTEGER", true, 0, "0", 1));
        columnsLocalTts.put("cover", new Column("cover", "TEXT", false, 0, null, 1));
        columnsLocalTts.put("speaker", new Column("speaker", "TEXT", false, 0, null, 1));
        columnsLocalTts.put("speakerId", new Column("speakerId", "INTEGER", false, 0, null, 1));
        columnsLocalTts.put("speakerName", new Column("speakerName", "TEXT", false, 0, null, 1));
        columnsLocalTts.put("path", new Column("path", "TEXT", false, 0, null, 1));
        columnsLocalTts.put("local", new Column("local", "TEXT", false, 0, null, 1));
        columnsLocalTts.put("progress", new Column("progress", "INTEGER", true, 0, null, 1));
        columnsLocalTts.put("download", new Column("download", "INTEGER", true, 0, null, 1));
        columnsLocalTts.put("status", new Column("status", "INTEGER", true, 0, null, 1));
        columnsLocalTts.put("speed", new Column("speed", "REAL", false, 0, null, 1));
        columnsLocalTts.put("temperature", new Column("temperature", "REAL", false, 0, null, 1));
        columnsLocalTts.put("topK", new Column("topK", "INTEGER", false, 0, null, 1));
        columnsLocalTts.put("topP", new Column("topP", "REAL", false, 0, null, 1));
        columnsLocalTts.put("refId", new Column("refId", "INTEGER", false, 0, null, 1));
        columnsLocalTts.put("description", new Column("description", "TEXT", false, 0, null, 1));
        // supportLang is NOT NULL with no default, so every insert must supply it.
        columnsLocalTts.put("supportLang", new Column("supportLang", "TEXT", true, 0, null, 1));
        columnsLocalTts.put("mainLang", new Column("mainLang", "TEXT", false, 0, null, 1));
        columnsLocalTts.put("refineText", new Column("refineText", "INTEGER", true, 0, null, 1));
        columnsLocalTts.put("noiseW", new Column("noiseW", "REAL", false, 0, null, 1));
        columnsLocalTts.put("lastUpdateTime", new Column("lastUpdateTime", "INTEGER", true, 0, "0", 1));
        columnsLocalTts.put("method", new Column("method", "INTEGER", true, 0, "0", 1));
        columnsLocalTts.put("contentType", new Column("contentType", "INTEGER", true, 0, "0", 1));
        columnsLocalTts.put("headers", new Column("headers", "TEXT", false, 0, null, 1));
        columnsLocalTts.put("params", new Column("params", "TEXT", false, 0, null, 1));
        columnsLocalTts.put("appApi", new Column("appApi", "INTEGER", true, 0, null, 1));
        columnsLocalTts.put("silence", new Column("silence", "REAL", false, 0, null, 1));
        columnsLocalTts.put("lowPrecision", new Column("lowPrecision", "INTEGER", true, 0, null, 1));
        // cfmstep and cfmsolver expect defaults 10 and 1, the same values steps 9 and 11 add.
        columnsLocalTts.put("cfmstep", new Column("cfmstep", "INTEGER", true, 0, "10", 1));
        columnsLocalTts.put("cfmsolver", new Column("cfmsolver", "INTEGER", true, 0, "1", 1));
        HashSet foreignKeysLocalTts = new HashSet<>(0);
        HashSet indicesLocalTts = new HashSet<>(0);
        TableInfo infoLocalTts = new TableInfo("localTTS", columnsLocalTts, foreignKeysLocalTts, indicesLocalTts);
        TableInfo existingLocalTts = TableInfo.read(db, "localTTS");
        if (!infoLocalTts.equals(existingLocalTts)) {
            return new ValidationResult(false, "localTTS(ltd.finelink.chat.data.entities.LocalTTS).\n Expected:\n" + infoLocalTts + "\n Found:\n" + existingLocalTts);
        }

        HashMap columnsTtsSpeaker = new HashMap<>(14);
        columnsTtsSpeaker.put("id", new Column("id", "INTEGER", true, 1, null, 1));
        columnsTtsSpeaker.put("name", new Column("name", "TEXT", false, 0, null, 1));
        columnsTtsSpeaker.put("type", new Column("type", "INTEGER", true, 0, "0", 1));
        columnsTtsSpeaker.put("cover", new Column("cover", "TEXT", false, 0, null, 1));
        columnsTtsSpeaker.put("path", new Column("path", "TEXT", false, 0, null, 1));
        columnsTtsSpeaker.put("download", new Column("download", "INTEGER", true, 0, null, 1));
        columnsTtsSpeaker.put("description", new Column("description", "TEXT", false, 0, null, 1));
        columnsTtsSpeaker.put("progress", new Column("progress", "INTEGER", true, 0, null, 1));
        columnsTtsSpeaker.put("status", new Column("status", "INTEGER", true, 0, null, 1));
        // share expects default 0 while shareId expects none, matching createTables, where only
        // share has a DEFAULT clause.
        columnsTtsSpeaker.put("share", new Column("share", "INTEGER", true, 0, "0", 1));
        columnsTtsSpeaker.put("refer", new Column("refer", "TEXT", false, 0, null, 1));
        columnsTtsSpeaker.put("shareId", new Column("shareId", "INTEGER", true, 0, null, 1));
        columnsTtsSpeaker.put("shareHash", new Column("shareHash", "TEXT", false, 0, null, 1));
        columnsTtsSpeaker.put("lastUpdateTime", new Column("lastUpdateTime", "INTEGER", true, 0, "0", 1));
        HashSet foreignKeysTtsSpeaker = new HashSet<>(0);
        HashSet indicesTtsSpeaker = new HashSet<>(0);
        TableInfo infoTtsSpeaker = new TableInfo("ttsSpeaker", columnsTtsSpeaker, foreignKeysTtsSpeaker, indicesTtsSpeaker);
        TableInfo existingTtsSpeaker = TableInfo.read(db, "ttsSpeaker");
        if (!infoTtsSpeaker.equals(existingTtsSpeaker)) {
            return new ValidationResult(false, "ttsSpeaker(ltd.finelink.chat.data.entities.TTSSpeaker).\n Expected:\n" + infoTtsSpeaker + "\n Found:\n" + existingTtsSpeaker);
        }

        HashMap columnsAppAccount = new HashMap<>(7);
        columnsAppAccount.put("userId", new Column("userId", "INTEGER", true, 0, null, 1));
        columnsAppAccount.put("email", new Column("email", "TEXT", false, 0, null, 1));
        columnsAppAccount.put("password", new Column("password", "TEXT", false, 0, null, 1));
        columnsAppAccount.put("userName", new Column("userName", "TEXT", false, 0, null, 1));
        columnsAppAccount.put("token", new Column("token", "TEXT", false, 0, null, 1));
        // The primary key is deviceId at position 1; userId is an ordinary NOT NULL column.
        columnsAppAccount.put("deviceId", new Column("deviceId", "TEXT", true, 1, null, 1));
        columnsAppAccount.put("local", new Column("local", "INTEGER", true, 0, null, 1));
        HashSet foreignKeysAppAccount = new HashSet<>(0);
        HashSet indicesAppAccount = new HashSet<>(0);
        TableInfo infoAppAccount = new TableInfo("userAccount", columnsAppAccount, foreignKeysAppAccount, indicesAppAccount);
        TableInfo existingAppAccount = TableInfo.read(db, "userAccount");
        if (!infoAppAccount.equals(existingAppAccount)) {
            return new ValidationResult(false, "userAccount(ltd.finelink.chat.data.entities.UserAccount).\n Expected:\n" + infoAppAccount + "\n Found:\n" + existingAppAccount);
        }

        // 22 columns; modelType, prefillChunk and useOpencl, added by steps 0 and 13, expect
        // default 0.
        HashMap columnsLlm = new HashMap<>(22);
        columnsLlm.put("id", new Column("id", "INTEGER", true, 1, null, 1));
        columnsLlm.put("name", new Column("name", "TEXT", false, 0, null, 1));
        columnsLlm.put("type", new Column("type", "INTEGER", true, 0, null, 1));
        columnsLlm.put("cover", new Column("cover", "TEXT", false, 0, null, 1));
        columnsLlm.put("lib", new Column("lib", "TEXT", true, 0, null, 1));
        columnsLlm.put("path", new Column("path", "TEXT", true, 0, null, 1));
        columnsLlm.put("local", new Column("local", "TEXT", false, 0, null, 1));
        columnsLlm.put("apiType", new Column("apiType", "INTEGER", true, 0, null, 1));
        columnsLlm.put("progress", new Column("progress", "INTEGER", true, 0, null, 1));
        columnsLlm.put("status", new Column("status", "INTEGER", true, 0, null, 1));
        columnsLlm.put("download", new Column("download", "INTEGER", true, 0, null, 1));
        columnsLlm.put("description", new Column("description", "TEXT", false, 0, null, 1));
        columnsLlm.put("temperature", new Column("temperature", "REAL", true, 0, null, 1));
        columnsLlm.put("topK", new Column("topK", "INTEGER", true, 0, null, 1));
        columnsLlm.put("topP", new Column("topP", "REAL", true, 0, null, 1));
        columnsLlm.put("maxToken", new Column("maxToken", "INTEGER", true, 0, null, 1));
        columnsLlm.put("apiKey", new Column("apiKey", "TEXT", false, 0, null, 1));
        columnsLlm.put("presencePenalty", new Column("presencePenalty", "REAL", true, 0, null, 1));
        columnsLlm.put("frequencyPenalty", new Column("frequencyPenalty", "REAL", true, 0, null, 1));
        columnsLlm.put("modelType", new Column("modelType", "INTEGER", true, 0, "0", 1));
        columnsLlm.put("prefillChunk", new Column("prefillChunk", "INTEGER", true, 0, "0", 1));
        columnsLlm.put("useOpencl", new Column("useOpencl", "INTEGER", true, 0, "0", 1));
        HashSet foreignKeysLlm = new HashSet<>(0);
        HashSet indicesLlm = new HashSet<>(0);
        TableInfo infoLlm = new TableInfo("llm", columnsLlm, foreignKeysLlm, indicesLlm);
        TableInfo existingLlm = TableInfo.read(db, "llm");
        if (!infoLlm.equals(existingLlm)) {
            return new ValidationResult(false, "llm(ltd.finelink.chat.data.entities.LLM).\n Expected:\n" + infoLlm + "\n Found:\n" + existingLlm);
        }

        // chat has 24 columns; every flag added by migration steps expects default 0.
        HashMap columnsChat = new HashMap<>(24);
        columnsChat.put("id", new Column("id", "INTEGER", true, 1, null, 1));
        columnsChat.put("title", new Column("title", "TEXT", true, 0, null, 1));
        columnsChat.put("prompt", new Column("prompt", "TEXT", true, 0, null, 1));
        columnsChat.put("lastMessage", new Column("lastMessage", "TEXT", true, 0, null, 1));
        columnsChat.put("timestamp", new Column("timestamp", "INTEGER", true, 0, null, 1));
        // model, tts and character may be null; llm may not.
        columnsChat.put("model", new Column("model", "INTEGER", false, 0, null, 1));
        columnsChat.put("llm", new Column("llm", "INTEGER", true, 0, null, 1));
        columnsChat.put("tts", new Column("tts", "INTEGER", false, 0, null, 1));
        columnsChat.put("character", new Column("character", "INTEGER", false, 0, null, 1));
        columnsChat.put("characterName", new Column("characterName", "TEXT", true, 0, null, 1));
        columnsChat.put("userName", new Column("userName", "TEXT", true, 0, null, 1));
        columnsChat.put("maxMemory", new Column("maxMemory", "INTEGER", true, 0, null, 1));
        columnsChat.put("background", new Column("background", "TEXT", false, 0, null, 1));
        columnsChat.put("speechLang", new Column("speechLang", "TEXT", true, 0, null, 1));
        columnsChat.put("live2dChat", new Column("live2dChat", "INTEGER", true, 0, null, 1));
        columnsChat.put("dialogMode", new Column("dialogMode", "INTEGER", true, 0, null, 1));
        columnsChat.put("voiceMode", new Column("voiceMode", "INTEGER", true, 0, null, 1));
        columnsChat.put("motionMode", new Column("motionMode", "INTEGER", true, 0, "0", 1));
        columnsChat.put("voiceStop", new Column("voiceStop", "INTEGER", true, 0, "0", 1));
        columnsChat.put("charPrompt", new Column("charPrompt", "INTEGER", true, 0, "0", 1));
        columnsChat.put("nsfwPrompt", new Column("nsfwPrompt", "INTEGER", true, 0, "0", 1));
        columnsChat.put("wenetAsr", new Column("wenetAsr", "INTEGER", true, 0, "0", 1));
        columnsChat.put("speakerVerify", new Column("speakerVerify", "INTEGER", true, 0, "0", 1));
        // The only nullable column with a default: notNull false and default 0, like the DDL
        // without NOT NULL.
        columnsChat.put("speakerProfileId", new Column("speakerProfileId", "INTEGER", false, 0, "0", 1));
        HashSet foreignKeysChat = new HashSet<>(0);
        HashSet indicesChat = new HashSet<>(0);
        TableInfo infoChat = new TableInfo("chat", columnsChat, foreignKeysChat, indicesChat);
        TableInfo existingChat = TableInfo.read(db, "chat");
        if (!infoChat.equals(existingChat)) {
            return new ValidationResult(false, "chat(ltd.finelink.chat.data.entities.Chat).\n Expected:\n" + infoChat + "\n Found:\n" + existingChat);
        }

        // think, image and audio are nullable TEXT, added by the default step and step 0.
        HashMap columnsChatMessage = new HashMap<>(11);
        columnsChatMessage.put("id", new Column("id", "INTEGER", true, 1, null, 1));
        columnsChatMessage.put("cid", new Column("cid", "INTEGER", true, 0, null, 1));
        columnsChatMessage.put("content", new Column("content", "TEXT", true, 0, null, 1));
        columnsChatMessage.put("timestamp", new Column("timestamp", "INTEGER", true, 0, null, 1));
        columnsChatMessage.put("isStop", new Column("isStop", "INTEGER", true, 0, null, 1));
        columnsChatMessage.put("isAI", new Column("isAI", "INTEGER", true, 0, null, 1));
        columnsChatMessage.put("images", new Column("images", "TEXT", true, 0, null, 1));
        columnsChatMessage.put("voice", new Column("voice", "TEXT", false, 0, null, 1));
        columnsChatMessage.put("think", new Column("think", "TEXT", false, 0, null, 1));
        columnsChatMessage.put("image", new Column("image", "TEXT", false, 0, null, 1));
        columnsChatMessage.put("audio", new Column("audio", "TEXT", false, 0, null, 1));
        HashSet foreignKeysChatMessage = new HashSet<>(0);
        HashSet indicesChatMessage = new HashSet<>(0);
        TableInfo infoChatMessage = new TableInfo("message", columnsChatMessage, foreignKeysChatMessage, indicesChatMessage);
        TableInfo existingChatMessage = TableInfo.read(db, "message");
        if (!infoChatMessage.equals(existingChatMessage)) {
            return new ValidationResult(false, "message(ltd.finelink.chat.data.entities.Message).\n Expected:\n" + infoChatMessage + "\n Found:\n" + existingChatMessage);
        }

        HashMap columnsChatCharacter = new HashMap<>(5);
        columnsChatCharacter.put("id", new Column("id", "INTEGER", true, 1, null, 1));
        columnsChatCharacter.put("name", new Column("name", "TEXT", false, 0, null, 1));
        columnsChatCharacter.put("avatar", new Column("avatar", "TEXT", false, 0, null, 1));
        columnsChatCharacter.put("data", new Column("data", "TEXT", true, 0, null, 1));
        columnsChatCharacter.put("description", new Column("description", "TEXT", false, 0, null, 1));
        HashSet foreignKeysChatCharacter = new HashSet<>(0);
        HashSet indicesChatCharacter = new HashSet<>(0);
        TableInfo infoChatCharacter = new TableInfo("character", columnsChatCharacter, foreignKeysChatCharacter, indicesChatCharacter);
        TableInfo existingChatCharacter = TableInfo.read(db, "character");
        if (!infoChatCharacter.equals(existingChatCharacter)) {
            return new ValidationResult(false, "character(ltd.finelink.chat.data.entities.Character).\n Expected:\n" + infoChatCharacter + "\n Found:\n" + existingChatCharacter);
        }

        HashMap columnsLive2d = new HashMap<>(13);
        columnsLive2d.put("id", new Column("id", "INTEGER", true, 1, null, 1));
        columnsLive2d.put("type", new Column("type", "INTEGER", true, 0, "0", 1));
        columnsLive2d.put("name", new Column("name", "TEXT", false, 0, null, 1));
        columnsLive2d.put("cover", new Column("cover", "TEXT", false, 0, null, 1));
        columnsLive2d.put("path", new Column("path", "TEXT", false, 0, null, 1));
        columnsLive2d.put("local", new Column("local", "TEXT", false, 0, null, 1));
        columnsLive2d.put("progress", new Column("progress", "INTEGER", true, 0, null, 1));
        columnsLive2d.put("status", new Column("status", "INTEGER", true, 0, null, 1));
        columnsLive2d.put("download", new Column("download", "INTEGER", true, 0, null, 1));
        columnsLive2d.put("description", new Column("description", "TEXT", false, 0, null, 1));
        // scale and the position columns from step 10 are nullable REAL; type from step 17 expects
        // default 0.
        columnsLive2d.put("scale", new Column("scale", "REAL", false, 0, null, 1));
        columnsLive2d.put("positionX", new Column("positionX", "REAL", false, 0, null, 1));
        columnsLive2d.put("positionY", new Column("positionY", "REAL", false, 0, null, 1));
        HashSet foreignKeysLive2d = new HashSet<>(0);
        HashSet indicesLive2d = new HashSet<>(0);
        TableInfo infoLive2d = new TableInfo("live2dModel", columnsLive2d, foreignKeysLive2d, indicesLive2d);
        TableInfo existingLive2d = TableInfo.read(db, "live2dModel");
        if (!infoLive2d.equals(existingLive2d)) {
            return new ValidationResult(false, "live2dModel(ltd.finelink.chat.data.entities.Live2dModel).\n Expected:\n" + infoLive2d + "\n Found:\n" + existingLive2d);
        }

        HashMap columnsUserInfo = new HashMap<>(9);
        columnsUserInfo.put("id", new Column("id", "INTEGER", true, 1, null, 1));
        columnsUserInfo.put("email", new Column("email", "TEXT", false, 0, null, 1));
        columnsUserInfo.put("password", new Column("password", "TEXT", true, 0, null, 1));
        columnsUserInfo.put("userName", new Column("userName", "TEXT", true, 0, null, 1));
        columnsUserInfo.put("token", new Column("token", "TEXT", false, 0, null, 1));
        columnsUserInfo.put("avatar", new Column("avatar", "TEXT", false, 0, null, 1));
        columnsUserInfo.put("nickName", new Column("nickName", "TEXT", false, 0, null, 1));
        // point, added by step 1, is NOT NULL with no expected default.
        columnsUserInfo.put("point", new Column("point", "INTEGER", true, 0, null, 1));
        columnsUserInfo.put("lastLoginTime", new Column("lastLoginTime", "INTEGER", true, 0, null, 1));
        HashSet foreignKeysUserInfo = new HashSet<>(0);
        HashSet indicesUserInfo = new HashSet<>(0);
        TableInfo infoUserInfo = new TableInfo("userInfo", columnsUserInfo, foreignKeysUserInfo, indicesUserInfo);
        TableInfo existingUserInfo = TableInfo.read(db, "userInfo");
        if (!infoUserInfo.equals(existingUserInfo)) {
            return new ValidationResult(false, "userInfo(ltd.finelink.chat.data.entities.UserInfo).\n Expected:\n" + infoUserInfo + "\n Found:\n" + existingUserInfo);
        }

        HashMap columnsUserService = new HashMap<>(5);
        columnsUserService.put("id", new Column("id", "INTEGER", true, 1, null, 1));
        columnsUserService.put("userId", new Column("userId", "INTEGER", true, 0, null, 1));
        columnsUserService.put("type", new Column("type", "INTEGER", true, 0, "0", 1));
        columnsUserService.put("startTime", new Column("startTime", "INTEGER", true, 0, null, 1));
        columnsUserService.put("endTime", new Column("endTime", "INTEGER", true, 0, null, 1));
        HashSet foreignKeysUserService = new HashSet<>(0);
        HashSet indicesUserService = new HashSet<>(1);
        // Two-column unique index; the column list and the sort-order list run in parallel, one
        // ASC per column.
        indicesUserService.add(new Index("index_userService_userId_type", true, Arrays.asList("userId", "type"), Arrays.asList("ASC", "ASC")));
        TableInfo infoUserService = new TableInfo("userService", columnsUserService, foreignKeysUserService, indicesUserService);
        TableInfo existingUserService = TableInfo.read(db, "userService");
        if (!infoUserService.equals(existingUserService)) {
            return new ValidationResult(false, "userService(ltd.finelink.chat.data.entities.UserService).\n Expected:\n" + infoUserService + "\n Found:\n" + existingUserService);
        }

        HashMap columnsExtFeature = new HashMap<>(9);
        columnsExtFeature.put("id", new Column("id", "INTEGER", true, 1, null, 1));
        columnsExtFeature.put("name", new Column("name", "TEXT", false, 0, null, 1));
        columnsExtFeature.put("type", new Column("type", "INTEGER", true, 0, "0", 1));
        columnsExtFeature.put("path", new Column("path", "TEXT", false, 0, null, 1));
        columnsExtFeature.put("local", new Column("local", "TEXT", false, 0, null, 1));
        columnsExtFeature.put("progress", new Column("progress", "INTEGER", true, 0, "0", 1));
        columnsExtFeature.put("status", new Column("status", "INTEGER", true, 0, "0", 1));
        columnsExtFeature.put("download", new Column("download", "INTEGER", true, 0, "0", 1));
        columnsExtFeature.put("description", new Column("description", "TEXT", false, 0, null, 1));
        HashSet foreignKeysExtFeature = new HashSet<>(0);
        HashSet indicesExtFeature = new HashSet<>(0);
        TableInfo infoExtFeature = new TableInfo("extFeature", columnsExtFeature, foreignKeysExtFeature, indicesExtFeature);
        TableInfo existingExtFeature = TableInfo.read(db, "extFeature");
        if (!infoExtFeature.equals(existingExtFeature)) {
            return new ValidationResult(false, "extFeature(ltd.finelink.chat.data.entities.ExtFeature).\n Expected:\n" + infoExtFeature + "\n Found:\n" + existingExtFeature);
        }

        HashMap columnsReportChat = new HashMap<>(6);
        columnsReportChat.put("id", new Column("id", "INTEGER", true, 1, null, 1));
        // type and modelType expect no default, as in createTables.
        columnsReportChat.put("type", new Column("type", "INTEGER", true, 0, null, 1));
        columnsReportChat.put("content", new Column("content", "TEXT", true, 0, null, 1));
        columnsReportChat.put("modelName", new Column("modelName", "TEXT", true, 0, null, 1));
        columnsReportChat.put("modelType", new Column("modelType", "INTEGER", true, 0, null, 1));
        columnsReportChat.put("timestamp", new Column("timestamp", "INTEGER", true, 0, null, 1));
        HashSet foreignKeysReportChat = new HashSet<>(0);
        HashSet indicesReportChat = new HashSet<>(0);
        TableInfo infoReportChat = new TableInfo("reportChat", columnsReportChat, foreignKeysReportChat, indicesReportChat);
        TableInfo existingReportChat = TableInfo.read(db, "reportChat");
        if (!infoReportChat.equals(existingReportChat)) {
            return new ValidationResult(false, "reportChat(ltd.finelink.chat.data.entities.ReportChat).\n Expected:\n" + infoReportChat + "\n Found:\n" + existingReportChat);
        }

        HashMap columnsModelMotion = new HashMap<>(5);
        columnsModelMotion.put("id", new Column("id", "INTEGER", true, 1, null, 1));
        columnsModelMotion.put("modelId", new Column("modelId", "INTEGER", true, 0, null, 1));
        columnsModelMotion.put("content", new Column("content", "TEXT", true, 0, null, 1));
        columnsModelMotion.put("motion", new Column("motion", "TEXT", true, 0, null, 1));
        columnsModelMotion.put("timestamp", new Column("timestamp", "INTEGER", true, 0, null, 1));
        HashSet foreignKeysModelMotion = new HashSet<>(0);
        HashSet indicesModelMotion = new HashSet<>(0);
        TableInfo infoModelMotion = new TableInfo("modelMotion", columnsModelMotion, foreignKeysModelMotion, indicesModelMotion);
        TableInfo existingModelMotion = TableInfo.read(db, "modelMotion");
        if (!infoModelMotion.equals(existingModelMotion)) {
            return new ValidationResult(false, "modelMotion(ltd.finelink.chat.data.entities.ModelMotion).\n Expected:\n" + infoModelMotion + "\n Found:\n" + existingModelMotion);
        }

        HashMap columnsSpeakerProfile = new HashMap<>(6);
        // AUTOINCREMENT is not part of Column, so only the primary-key position is checked for id.
        columnsSpeakerProfile.put("id", new Column("id", "INTEGER", true, 1, null, 1));
        columnsSpeakerProfile.put("name", new Column("name", "TEXT", true, 0, null, 1));
        columnsSpeakerProfile.put("lang", new Column("lang", "TEXT", true, 0, null, 1));
        columnsSpeakerProfile.put("embedding", new Column("embedding", "TEXT", true, 0, null, 1));
        // The default is compared as the text 0.65 from the DDL.
        columnsSpeakerProfile.put("threshold", new Column("threshold", "REAL", true, 0, "0.65", 1));
        columnsSpeakerProfile.put("timestamp", new Column("timestamp", "INTEGER", true, 0, null, 1));
        HashSet foreignKeysSpeakerProfile = new HashSet<>(0);
        HashSet indicesSpeakerProfile = new HashSet<>(0);
        TableInfo infoSpeakerProfile = new TableInfo("speakerProfile", columnsSpeakerProfile, foreignKeysSpeakerProfile, indicesSpeakerProfile);
        TableInfo existingSpeakerProfile = TableInfo.read(db, "speakerProfile");
        if (!infoSpeakerProfile.equals(existingSpeakerProfile)) {
            return new ValidationResult(false, "speakerProfile(ltd.finelink.chat.data.entities.SpeakerProfile).\n Expected:\n" + infoSpeakerProfile + "\n Found:\n" + existingSpeakerProfile);
        }

        // Reached only after all 18 tables matched; room_master_table is never checked.
        return new ValidationResult(true, (String) null);
    }
}
