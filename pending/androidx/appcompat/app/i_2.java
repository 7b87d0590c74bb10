/*
 * Packs several unrelated roles into one final class, chosen by the int kind and sharing just two
 * slots: index and value. The roles are an alert dialog builder, static table creation and schema
 * checks for a database, growable long, char and entry buffers, a bundle holding one camera image,
 * a lazily loaded codec list, JSON and collection helpers, and a reader for variable-length
 * integers. Each constructor sets kind and fills index and value in the shape its role's methods
 * cast them to. Calling a method on an instance built for another role fails with a
 * ClassCastException or reads unrelated state. The dialog role needs its setters called before
 * buildDialog or show. The schema role needs validateSchema to describe the same tables that
 * createTables writes.
 */
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ltd.finelink.chat.data.AppDatabase_Impl;
import ltd.finelink.chat.ui.widget.video.render.VideoTextureView;

import state.ActiveStateController;
import app.media.codec.MediaCodecSelector;

public final class i_2 implements callback.DialogShowListener, capture.CaptureProvider, MediaCodecSelector, bundle.CaptureResultSource, gesture.TapListener, gl.GlContextFactory {

    // Selects which of the merged roles this instance plays; most methods only apply to one kind.
    public int kind;

    /**
     * Role-specific integer. It is the element count for the long and entry buffers, the last
     * written position for the char buffer, the theme for the dialog, the capture id for the image
     * bundle, the MediaCodecList kind for the codec role, the bytes consumed for the integer
     * reader, and the argument passed to the bottom sheet call.
     */
    public int index;

    /**
     * Role-specific payload that each method casts to the type it expects. Examples are long[],
     * char[], a BlockHolder[], the dialog parameter holder, a CameraImage, MediaCodecInfo[] or a
     * ByteBuf. Its type must match the role, or the cast in the calling method throws
     * ClassCastException.
     */
    public Object value;

    /**
     * Builds the default state for a role from the kind alone. Only kinds 7, 11, 13, 18 and 19 get
     * dedicated setups, and every other kind ends up in the long-buffer branch.
     */
    public i_2(int kind) {
        this.kind = kind;
        if (kind != 7) {
            if (kind != 11) {
                if (kind != 13) {
                    if (kind != 18) {
                        if (kind != 19) {
                            // Any kind not matched above is rewritten to 5, so for example new
                            // i_2(4) yields a kind-5 instance holding a 32-slot long array rather
                            // than keeping kind 4.
                            this.kind = 5;
                            // Starts the long buffer empty: index stays 0 as the element count,
                            // and addLong doubles this 32-slot array once it is full.
                            this.value = new long[32];
                            return;
                        } else {
                            // Six slots match the step of six by which addUniqueEntry grows the
                            // entry array, and index 0 means no entries stored yet.
                            this.value = new block.BlockHolder[6];
                            return;
                        }
                    } else {
                        // An empty StringBuilder with index 0 as its starting position.
                        this.index = 0;
                        this.value = new StringBuilder();
                        return;
                    }
                }
                // Index -1 plus the default producer taken from the JSON reader, the same shape
                // the Producer constructor sets with a caller-supplied producer.
                this.index = -1;
                this.value = json.JsonValues.defaultReader.defaultProducer;
                return;
            }
            // Starts at position 0 with the NUMERIC encoding mode as the initial mode.
            this.index = 0;
            this.value = encoding.EncodingMode.NUMERIC;
            return;
        }
        // Kind 7 keeps its kind and gets an 8-byte scratch buffer for readVarint: one leading byte
        // plus at most seven extra bytes, the most that byte's zero-bit count allows.
        this.value = new buffer.ByteBuf(8);
    }

    /**
     * Wraps a tree node with an int; the node is checked for null up front so a bad argument fails
     * here rather than at a later cast.
     */
    public i_2(tree.Node node, int index) {
        this.kind = 3;
        checks.NullChecks.checkNotNull(node, "node");
        this.value = node;
        this.index = index;
    }

    /**
     * Stores an array of values with its count in index; the caller chooses the kind, so nothing
     * here checks that count fits the array.
     */
    public i_2(int count, int kind, Object[] values) {
        this.kind = kind;
        this.index = count;
        this.value = values;
    }

    /**
     * Delegates to the single-argument VideoTextureView constructor and keeps its value and index;
     * the second argument is not used.
     */
    public i_2(VideoTextureView videoTextureView, int ignored) {
        this(videoTextureView);
        this.kind = 16;
    }

    /**
     * Same shape as the kind-13 default constructor but with a caller-supplied producer in place
     * of the default one.
     */
    public i_2(mapper.Producer producer) {
        this.kind = 13;
        this.index = -1;
        this.value = producer;
    }

    /**
     * Holds the database implementation with a fixed index of 21 under kind 15.
     */
    public i_2(AppDatabase_Impl appDatabase) {
        this.kind = 15;
        this.value = appDatabase;
        this.index = 21;
    }

    /**
     * Resolves the dialog theme for id 0 first and hands the result to the two-argument
     * constructor, which resolves it again while wrapping the context.
     */
    public i_2(Context context) {
        this(context, j_2.resolveDialogTheme(context, 0));
        this.kind = 0;
    }

    /**
     * Delegates to the three-argument component constructor, so index becomes 62 and value a
     * two-element array.
     */
    public i_2(parts.Component component, parts.Component other) {
        this(component, other, 0);
        this.kind = 10;
    }

    /**
     * Binds one camera image to the capture id stored in its tag bundle under tagKey. The image
     * info and the tag must both be present, or construction throws IllegalArgumentException.
     */
    public i_2(camera.CameraImage image, String tagKey) {
        this.kind = 2;
        camera.CameraImageInfo imageInfo = image.getImageInfo();
        if (imageInfo == null) {
            throw new IllegalArgumentException("ImageProxy has no associated ImageInfo");
        }
        // The tag map entry is cast to Integer, so a tag stored under this key with another type
        // throws ClassCastException instead of the missing-tag error.
        Integer tag = (Integer) imageInfo.getTagBundle().tagMap.get(tagKey);
        if (tag == null) {
            throw new IllegalArgumentException("ImageProxy has no associated tag");
        }
        this.index = tag.intValue();
        this.value = image;
    }

    /**
     * General constructor that stores the three fields as given, with no checks on kind.
     */
    public i_2(Object value, int index, int kind) {
        this.kind = kind;
        this.value = value;
        this.index = index;
    }

    /**
     * Collapses two flags into index: 1 if either is true, 0 only when both are false.
     */
    public i_2(boolean first, boolean second) {
        this.kind = 6;
        this.index = (first || second) ? 1 : 0;
    }

    /**
     * Preallocates a buffer with the given capacity. Kind 17 gets a char array read through
     * appendChar and toString, and any other kind gets a long array read through addLong and
     * getLongAt.
     */
    public i_2(int capacity, int kind) {
        this.kind = kind;
        if (kind != 17) {
            this.value = new long[capacity];
            return;
        }
        this.value = new char[capacity];
        // Index -1 marks the char buffer empty, because appendChar increments before writing; the
        // first character lands at position 0, and toString reads index + 1 characters.
        this.index = -1;
    }

    /**
     * Holds the texture view under kind 16 with a fixed index of 12440.
     */
    public i_2(VideoTextureView videoTextureView) {
        this.kind = 16;
        this.value = videoTextureView;
        this.index = 12440;
    }

    /**
     * Wraps the context in a ContextThemeWrapper using the resolved dialog theme. The parameter
     * holder built from it is kept in value, and the raw theme argument is kept in index for
     * buildDialog.
     */
    public i_2(Context context, int theme) {
        this.kind = 0;
        this.value = new e_2(new ContextThemeWrapper(context, j_2.resolveDialogTheme(context, theme)));
        this.index = theme;
    }

    /**
     * Holds a single component in a one-element array with a caller-chosen index.
     */
    public i_2(int index, parts.Component component) {
        this.kind = 10;
        this.index = index;
        this.value = new parts.Component[]{component};
    }

    /**
     * Same as the two-argument constructor; the trailing int is not used.
     */
    public i_2(int index, parts.Component component, int ignored) {
        this(index, component);
    }

    /**
     * Holds two components in a two-element array with a fixed index of 62; the trailing int is
     * not used.
     */
    public i_2(parts.Component component, parts.Component other, int ignored) {
        this.kind = 10;
        this.index = 62;
        this.value = new parts.Component[]{component, other};
    }

    /**
     * Only valid when value holds an LlmEngine; the result is whatever that engine's resolve call
     * returns.
     */
    public final Object getWrappedValue() {
        return ((engine.LlmEngine) this.value).resolve();
    }

    /**
     * Creates every table and index with IF NOT EXISTS, so running it on a database that already
     * has them leaves existing tables and data untouched. The column lists here must match the
     * expected schema built in validateSchema, or validation fails after a fresh create.
     */
    public static void createTables(database.DatabaseConnection databaseConnection) {
        // Primary keys that are TEXT columns also get a separate unique index, as here for word;
        // validateSchema expects exactly these indexes.
        databaseConnection.execSQL("CREATE TABLE IF NOT EXISTS `search_keywords` (`word` TEXT NOT NULL, `usage` INTEGER NOT NULL, `lastUseTime` INTEGER NOT NULL, PRIMARY KEY(`word`))");
        databaseConnection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_search_keywords_word` ON `search_keywords` (`word`)");
        databaseConnection.execSQL("CREATE TABLE IF NOT EXISTS `caches` (`key` TEXT NOT NULL, `value` TEXT, `deadline` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        databaseConnection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_caches_key` ON `caches` (`key`)");
        databaseConnection.execSQL("CREATE TABLE IF NOT EXISTS `cookies` (`url` TEXT NOT NULL, `cookie` TEXT NOT NULL, PRIMARY KEY(`url`))");
        databaseConnection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cookies_url` ON `cookies` (`url`)");
        // The primary key spans two columns, type then key, and there is no separate index;
        // validateSchema encodes this as key positions 1 and 2.
        databaseConnection.execSQL("CREATE TABLE IF NOT EXISTS `keyboardAssists` (`type` INTEGER NOT NULL DEFAULT 0, `key` TEXT NOT NULL DEFAULT '', `value` TEXT NOT NULL DEFAULT '', `serialNo` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`type`, `key`))");
        databaseConnection.execSQL("CREATE TABLE IF NOT EXISTS `localTTS` (`id` INTEGER NOT NULL, `name` TEXT, `type` INTEGER NOT NULL DEFAULT 0, `cover` TEXT, `speaker` TEXT, `speakerId` INTEGER, `speakerName` TEXT, `path` TEXT, `local` TEXT, `progress` INTEGER NOT NULL, `download` INTEGER NOT NULL, `status` INTEGER NOT NULL, `speed` REAL, `temperature` REAL, `topK` INTEGER, `topP` REAL, `refId` INTEGER, `description` TEXT, `supportLang` TEXT NOT NULL, `mainLang` TEXT, `refineText` INTEGER NOT NULL, `noiseW` REAL, `lastUpdateTime` INTEGER NOT NULL DEFAULT 0, `method` INTEGER NOT NULL DEFAULT 0, `contentType` INTEGER NOT NULL DEFAULT 0, `headers` TEXT, `params` TEXT, `appApi` INTEGER NOT NULL, `silence` REAL, `lowPrecision` INTEGER NOT NULL, `cfmstep` INTEGER NOT NULL DEFAULT 10, `cfmsolver` INTEGER NOT NULL DEFAULT 1, PRIMARY KEY(`id`))");
        databaseConnection.execSQL("CREATE TABLE IF NOT EXISTS `ttsSpeaker` (`id` INTEGER NOT NULL, `name` TEXT, `type` INTEGER NOT NULL DEFAULT 0, `cover` TEXT, `path` TEXT, `download` INTEGER NOT NULL, `description` TEXT, `progress` INTEGER NOT NULL, `status` INTEGER NOT NULL, `share` INTEGER NOT NULL DEFAULT 0, `refer` TEXT, `shareId` INTEGER NOT NULL, `shareHash` TEXT, `lastUpdateTime` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
        databaseConnection.execSQL("CREATE TABLE IF NOT EXISTS `userAccount` (`userId` INTEGER NOT NULL, `email` TEXT, `password` TEXT, `userName` TEXT, `token` TEXT, `deviceId` TEXT NOT NULL, `local` INTEGER NOT NULL, PRIMARY KEY(`deviceId`))");
        databaseConnection.execSQL("CREATE TABLE IF NOT EXISTS `llm` (`id` INTEGER NOT NULL, `name` TEXT, `type` INTEGER NOT NULL, `cover` TEXT, `lib` TEXT NOT NULL, `path` TEXT NOT NULL, `local` TEXT, `apiType` INTEGER NOT NULL, `progress` INTEGER NOT NULL, `status` INTEGER NOT NULL, `download` INTEGER NOT NULL, `description` TEXT, `temperature` REAL NOT NULL, `topK` INTEGER NOT NULL, `topP` REAL NOT NULL, `maxToken` INTEGER NOT NULL, `apiKey` TEXT, `presencePenalty` REAL NOT NULL, `frequencyPenalty` REAL NOT NULL, `modelType` INTEGER NOT NULL DEFAULT 0, `prefillChunk` INTEGER NOT NULL DEFAULT 0, `useOpencl` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
        databaseConnection.execSQL("CREATE TABLE IF NOT EXISTS `chat` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `prompt` TEXT NOT NULL, `lastMessage` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `model` INTEGER, `llm` INTEGER NOT NULL, `tts` INTEGER, `character` INTEGER, `characterName` TEXT NOT NULL, `userName` TEXT NOT NULL, `maxMemory` INTEGER NOT NULL, `background` TEXT, `speechLang` TEXT NOT NULL, `live2dChat` INTEGER NOT NULL, `dialogMode` INTEGER NOT NULL, `voiceMode` INTEGER NOT NULL, `motionMode` INTEGER NOT NULL DEFAULT 0, `voiceStop` INTEGER NOT NULL DEFAULT 0, `charPrompt` INTEGER NOT NULL DEFAULT 0, `nsfwPrompt` INTEGER NOT NULL DEFAULT 0, `wenetAsr` INTEGER NOT NULL DEFAULT 0, `speakerVerify` INTEGER NOT NULL DEFAULT 0, `speakerProfileId` INTEGER DEFAULT 0, PRIMARY KEY(`id`))");
        databaseConnection.execSQL("CREATE TABLE IF NOT EXISTS `message` (`id` INTEGER NOT NULL, `cid` INTEGER NOT NULL, `content` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `isStop` INTEGER NOT NULL, `isAI` INTEGER NOT NULL, `images` TEXT NOT NULL, `voice` TEXT, `think` TEXT, `image` TEXT, `audio` TEXT, PRIMARY KEY(`id`))");
        databaseConnection.execSQL("CREATE TABLE IF NOT EXISTS `character` (`id` INTEGER NOT NULL, `name` TEXT, `avatar` TEXT, `data` TEXT NOT NULL, `description` TEXT, PRIMARY KEY(`id`))");
        databaseConnection.execSQL("CREATE TABLE IF NOT EXISTS `live2dModel` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL DEFAULT 0, `name` TEXT, `cover` TEXT, `path` TEXT, `local` TEXT, `progress` INTEGER NOT NULL, `status` INTEGER NOT NULL, `download` INTEGER NOT NULL, `description` TEXT, `scale` REAL, `positionX` REAL, `positionY` REAL, PRIMARY KEY(`id`))");
        databaseConnection.execSQL("CREATE TABLE IF NOT EXISTS `userInfo` (`id` INTEGER NOT NULL, `email` TEXT, `password` TEXT NOT NULL, `userName` TEXT NOT NULL, `token` TEXT, `avatar` TEXT, `nickName` TEXT, `point` INTEGER NOT NULL, `lastLoginTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        databaseConnection.execSQL("CREATE TABLE IF NOT EXISTS `userService` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `type` INTEGER NOT NULL DEFAULT 0, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Makes each userId and type pair unique, so a second row with the same pair fails on
        // insert.
        databaseConnection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_userService_userId_type` ON `userService` (`userId`, `type`)");
        databaseConnection.execSQL("CREATE TABLE IF NOT EXISTS `extFeature` (`id` INTEGER NOT NULL, `name` TEXT, `type` INTEGER NOT NULL DEFAULT 0, `path` TEXT, `local` TEXT, `progress` INTEGER NOT NULL DEFAULT 0, `status` INTEGER NOT NULL DEFAULT 0, `download` INTEGER NOT NULL DEFAULT 0, `description` TEXT, PRIMARY KEY(`id`))");
        databaseConnection.execSQL("CREATE TABLE IF NOT EXISTS `reportChat` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `content` TEXT NOT NULL, `modelName` TEXT NOT NULL, `modelType` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        databaseConnection.execSQL("CREATE TABLE IF NOT EXISTS `modelMotion` (`id` INTEGER NOT NULL, `modelId` INTEGER NOT NULL, `content` TEXT NOT NULL, `motion` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The only table whose id is AUTOINCREMENT; the others declare an INTEGER id with a
        // separate PRIMARY KEY clause.
        databaseConnection.execSQL("CREATE TABLE IF NOT EXISTS `speakerProfile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `lang` TEXT NOT NULL, `embedding` TEXT NOT NULL, `threshold` REAL NOT NULL DEFAULT 0.65, `timestamp` INTEGER NOT NULL)");
        // Holds a single row with id 42 recording the schema identity hash. INSERT OR REPLACE
        // overwrites that row on every run, so repeated calls do not add rows.
        databaseConnection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        databaseConnection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e443cbb74c73d74d5c5e1b1f51ae8391')");
    }

    /**
     * Checks the live database against the expected shape of each table, one table at a time, in a
     * fixed order. At the first table that differs, it returns a failed result whose message holds
     * the table, the entity and both descriptions, so later mismatches stay unreported. It returns
     * a passing result only when all tables match.
     */
    public static O_2 validateSchema(database.DatabaseConnection db) {
        HashMap columnsSearchKeywords = new HashMap<>(3);
        // Going by the create statements, the first argument is the column's position in the
        // primary key (0 if not part of it), then come name and type, the default value as SQL
        // text or null, and whether the column is NOT NULL.
        columnsSearchKeywords.put("word", new schema.ColumnInfo(1, 1, "word", "TEXT", null, true));
        columnsSearchKeywords.put("usage", new schema.ColumnInfo(0, 1, "usage", "INTEGER", null, true));
        columnsSearchKeywords.put("lastUseTime", new schema.ColumnInfo(0, 1, "lastUseTime", "INTEGER", null, true));
        HashSet foreignKeysSearchKeywords = new HashSet<>(0);
        HashSet indicesSearchKeywords = new HashSet<>(1);
        indicesSearchKeywords.add(new schema.IndexInfo("index_search_keywords_word", true, Arrays.asList("word"), Arrays.asList("ASC")));
        schema.TableSchema infoSearchKeywords = new schema.TableSchema("search_keywords", columnsSearchKeywords, foreignKeysSearchKeywords, indicesSearchKeywords);
        // Reads the current description of the table from the connection so it can be compared
        // with the expected one built above.
        schema.TableSchema existingSearchKeywords = schema.TableSchema.read(db, "search_keywords");
        // The comparison covers columns, foreign keys and indexes together, so an extra index or a
        // changed default fails it just as a missing column does.
        if (!infoSearchKeywords.equals(existingSearchKeywords)) {
            return new O_2("search_keywords(ltd.finelink.chat.data.entities.SearchKeyword).\n Expected:\n" + infoSearchKeywords + "\n Found:\n" + existingSearchKeywords, false);
        }

        HashMap columnsCache = new HashMap<>(3);
        columnsCache.put("key", new schema.ColumnInfo(1, 1, "key", "TEXT", null, true));
        columnsCache.put("value", new schema.ColumnInfo(0, 1, "value", "TEXT", null, false));
        columnsCache.put("deadline", new schema.ColumnInfo(0, 1, "deadline", "INTEGER", null, true));
        HashSet foreignKeysCache = new HashSet<>(0);
        HashSet indicesCache = new HashSet<>(1);
        indicesCache.add(new schema.IndexInfo("index_caches_key", true, Arrays.asList("key"), Arrays.asList("ASC")));
        schema.TableSchema infoCache = new schema.TableSchema("caches", columnsCache, foreignKeysCache, indicesCache);
        schema.TableSchema existingCache = schema.TableSchema.read(db, "caches");
        if (!infoCache.equals(existingCache)) {
            return new O_2("caches(ltd.finelink.chat.data.entities.Cache).\n Expected:\n" + infoCache + "\n Found:\n" + existingCache, false);
        }

        HashMap columnsCookie = new HashMap<>(2);
        columnsCookie.put("url", new schema.ColumnInfo(1, 1, "url", "TEXT", null, true));
        columnsCookie.put("cookie", new schema.ColumnInfo(0, 1, "cookie", "TEXT", null, true));
        HashSet foreignKeysCookie = new HashSet<>(0);
        HashSet indicesCookie = new HashSet<>(1);
        indicesCookie.add(new schema.IndexInfo("index_cookies_url", true, Arrays.asList("url"), Arrays.asList("ASC")));
        schema.TableSchema infoCookie = new schema.TableSchema("cookies", columnsCookie, foreignKeysCookie, indicesCookie);
        schema.TableSchema existingCookie = schema.TableSchema.read(db, "cookies");
        if (!infoCookie.equals(existingCookie)) {
            return new O_2("cookies(ltd.finelink.chat.data.entities.Cookie).\n Expected:\n" + infoCookie + "\n Found:\n" + existingCookie, false);
        }

        HashMap columnsKeyboardAssist = new HashMap<>(4);
        // Positions 1 and 2 mirror PRIMARY KEY(type, key), and the default texts 0 and two single
        // quotes mirror the DEFAULT clauses exactly.
        columnsKeyboardAssist.put("type", new schema.ColumnInfo(1, 1, "type", "INTEGER", "0", true));
        columnsKeyboardAssist.put("key", new schema.ColumnInfo(2, 1, "key", "TEXT", "''", true));
        columnsKeyboardAssist.put("value", new schema.ColumnInfo(0, 1, "value", "TEXT", "''", true));
        columnsKeyboardAssist.put("serialNo", new schema.ColumnInfo(0, 1, "serialNo", "INTEGER", "0", true));
        HashSet foreignKeysKeyboardAssist = new HashSet<>(0);
        HashSet indicesKeyboardAssist = new HashSet<>(0);
        schema.TableSchema infoKeyboardAssist = new schema.TableSchema("keyboardAssists", columnsKeyboardAssist, foreignKeysKeyboardAssist, indicesKeyboardAssist);
        schema.TableSchema existingKeyboardAssist = schema.TableSchema.read(db, "keyboardAssists");
        if (!infoKeyboardAssist.equals(existingKeyboardAssist)) {
            return new O_2("keyboardAssists(ltd.finelink.chat.data.entities.KeyboardAssist).\n Expected:\n" + infoKeyboardAssist + "\n Found:\n" + existingKeyboardAssist, false);
        }

        HashMap columnsLocalTts = new HashMap<>(32);
        columnsLocalTts.put("id", new schema.ColumnInfo(1, 1, "id", "INTEGER", null, true));
        columnsLocalTts.put("name", new schema.ColumnInfo(0, 1, "name", "TEXT", null, false));
        columnsLocalTts.put("type", new schema.ColumnInfo(0, 1, "type", "INTEGER", "0", true));
        columnsLocalTts.put("cover", new schema.ColumnInfo(0, 1, "cover", "TEXT", null, false));
        columnsLocalTts.put("speaker", new schema.ColumnInfo(0, 1, "speaker", "TEXT", null, false));
        columnsLocalTts.put("speakerId", new schema.ColumnInfo(0, 1, "speakerId", "INTEGER", null, false));
        columnsLocalTts.put("speakerName", new schema.ColumnInfo(0, 1, "speakerName", "TEXT", null, false));
        columnsLocalTts.put("path", new schema.ColumnInfo(0, 1, "path", "TEXT", null, false));
        columnsLocalTts.put("local", new schema.ColumnInfo(0, 1, "local", "TEXT", null, false));
        columnsLocalTts.put("progress", new schema.ColumnInfo(0, 1, "progress", "INTEGER", null, true));
        columnsLocalTts.put("download", new schema.ColumnInfo(0, 1, "download", "INTEGER", null, true));
        columnsLocalTts.put("status", new schema.ColumnInfo(0, 1, "status", "INTEGER", null, true));
        columnsLocalTts.put("speed", new schema.ColumnInfo(0, 1, "speed", "REAL", null, false));
        columnsLocalTts.put("temperature", new schema.ColumnInfo(0, 1, "temperature", "REAL", null, false));
        columnsLocalTts.put("topK", new schema.ColumnInfo(0, 1, "topK", "INTEGER", null, false));
        columnsLocalTts.put("topP", new schema.ColumnInfo(0, 1, "topP", "REAL", null, false));
        columnsLocalTts.put("refId", new schema.ColumnInfo(0, 1, "refId", "INTEGER", null, false));
        columnsLocalTts.put("description", new schema.ColumnInfo(0, 1, "description", "TEXT", null, false));
        columnsLocalTts.put("supportLang", new schema.ColumnInfo(0, 1, "supportLang", "TEXT", null, true));
        columnsLocalTts.put("mainLang", new schema.ColumnInfo(0, 1, "mainLang", "TEXT", null, false));
        columnsLocalTts.put("refineText", new schema.ColumnInfo(0, 1, "refineText", "INTEGER", null, true));
        columnsLocalTts.put("noiseW", new schema.ColumnInfo(0, 1, "noiseW", "REAL", null, false));
        columnsLocalTts.put("lastUpdateTime", new schema.ColumnInfo(0, 1, "lastUpdateTime", "INTEGER", "0", true));
        columnsLocalTts.put("method", new schema.ColumnInfo(0, 1, "method", "INTEGER", "0", true));
        columnsLocalTts.put("contentType", new schema.ColumnInfo(0, 1, "contentType", "INTEGER", "0", true));
        columnsLocalTts.put("headers", new schema.ColumnInfo(0, 1, "headers", "TEXT", null, false));
        columnsLocalTts.put("params", new schema.ColumnInfo(0, 1, "params", "TEXT", null, false));
        columnsLocalTts.put("appApi", new schema.ColumnInfo(0, 1, "appApi", "INTEGER", null, true));
        columnsLocalTts.put("silence", new schema.ColumnInfo(0, 1, "silence", "REAL", null, false));
        columnsLocalTts.put("lowPrecision", new schema.ColumnInfo(0, 1, "lowPrecision", "INTEGER", null, true));
        columnsLocalTts.put("cfmstep", new schema.ColumnInfo(0, 1, "cfmstep", "INTEGER", "10", true));
        columnsLocalTts.put("cfmsolver", new schema.ColumnInfo(0, 1, "cfmsolver", "INTEGER", "1", true));
        HashSet foreignKeysLocalTts = new HashSet<>(0);
        HashSet indicesLocalTts = new HashSet<>(0);
        schema.TableSchema infoLocalTts = new schema.TableSchema("localTTS", columnsLocalTts, foreignKeysLocalTts, indicesLocalTts);
        schema.TableSchema existingLocalTts = schema.TableSchema.read(db, "localTTS");
        if (!infoLocalTts.equals(existingLocalTts)) {
            return new O_2("localTTS(ltd.finelink.chat.data.entities.LocalTTS).\n Expected:\n" + infoLocalTts + "\n Found:\n" + existingLocalTts, false);
        }

        HashMap columnsTtsSpeaker = new HashMap<>(14);
        columnsTtsSpeaker.put("id", new schema.ColumnInfo(1, 1, "id", "INTEGER", null, true));
        columnsTtsSpeaker.put("name", new schema.ColumnInfo(0, 1, "name", "TEXT", null, false));
        columnsTtsSpeaker.put("type", new schema.ColumnInfo(0, 1, "type", "INTEGER", "0", true));
        columnsTtsSpeaker.put("cover", new schema.ColumnInfo(0, 1, "cover", "TEXT", null, false));
        columnsTtsSpeaker.put("path", new schema.ColumnInfo(0, 1, "path", "TEXT", null, false));
        columnsTtsSpeaker.put("download", new schema.ColumnInfo(0, 1, "download", "INTEGER", null, true));
        columnsTtsSpeaker.put("description", new schema.ColumnInfo(0, 1, "description", "TEXT", null, false));
        columnsTtsSpeaker.put("progress", new schema.ColumnInfo(0, 1, "progress", "INTEGER", null, true));
        columnsTtsSpeaker.put("status", new schema.ColumnInfo(0, 1, "status", "INTEGER", null, true));
        columnsTtsSpeaker.put("share", new schema.ColumnInfo(0, 1, "share", "INTEGER", "0", true));
        columnsTtsSpeaker.put("refer", new schema.ColumnInfo(0, 1, "refer", "TEXT", null, false));
        columnsTtsSpeaker.put("shareId", new schema.ColumnInfo(0, 1, "shareId", "INTEGER", null, true));
        columnsTtsSpeaker.put("shareHash", new schema.ColumnInfo(0, 1, "shareHash", "TEXT", null, false));
        columnsTtsSpeaker.put("lastUpdateTime", new schema.ColumnInfo(0, 1, "lastUpdateTime", "INTEGER", "0", true));
        HashSet foreignKeysTtsSpeaker = new HashSet<>(0);
        HashSet indicesTtsSpeaker = new HashSet<>(0);
        schema.TableSchema infoTtsSpeaker = new schema.TableSchema("ttsSpeaker", columnsTtsSpeaker, foreignKeysTtsSpeaker, indicesTtsSpeaker);
        schema.TableSchema existingTtsSpeaker = schema.TableSchema.read(db, "ttsSpeaker");
        if (!infoTtsSpeaker.equals(existingTtsSpeaker)) {
            return new O_2("ttsSpeaker(ltd.finelink.chat.data.entities.TTSSpeaker).\n Expected:\n" + infoTtsSpeaker + "\n Found:\n" + existingTtsSpeaker, false);
        }

        HashMap columnsAppAccount = new HashMap<>(7);
        // userId is not part of the key here; deviceId below holds position 1, matching PRIMARY
        // KEY(deviceId).
        columnsAppAccount.put("userId", new schema.ColumnInfo(0, 1, "userId", "INTEGER", null, true));
        columnsAppAccount.put("email", new schema.ColumnInfo(0, 1, "email", "TEXT", null, false));
        columnsAppAccount.put("password", new schema.ColumnInfo(0, 1, "password", "TEXT", null, false));
        columnsAppAccount.put("userName", new schema.ColumnInfo(0, 1, "userName", "TEXT", null, false));
        columnsAppAccount.put("token", new schema.ColumnInfo(0, 1, "token", "TEXT", null, false));
        columnsAppAccount.put("deviceId", new schema.ColumnInfo(1, 1, "deviceId", "TEXT", null, true));
        columnsAppAccount.put("local", new schema.ColumnInfo(0, 1, "local", "INTEGER", null, true));
        HashSet foreignKeysAppAccount = new HashSet<>(0);
        HashSet indicesAppAccount = new HashSet<>(0);
        schema.TableSchema infoAppAccount = new schema.TableSchema("userAccount", columnsAppAccount, foreignKeysAppAccount, indicesAppAccount);
        schema.TableSchema existingAppAccount = schema.TableSchema.read(db, "userAccount");
        if (!infoAppAccount.equals(existingAppAccount)) {
            return new O_2("userAccount(ltd.finelink.chat.data.entities.UserAccount).\n Expected:\n" + infoAppAccount + "\n Found:\n" + existingAppAccount, false);
        }

        HashMap columnsLlm = new HashMap<>(22);
        columnsLlm.put("id", new schema.ColumnInfo(1, 1, "id", "INTEGER", null, true));
        columnsLlm.put("name", new schema.ColumnInfo(0, 1, "name", "TEXT", null, false));
        columnsLlm.put("type", new schema.ColumnInfo(0, 1, "type", "INTEGER", null, true));
        columnsLlm.put("cover", new schema.ColumnInfo(0, 1, "cover", "TEXT", null, false));
        columnsLlm.put("lib", new schema.ColumnInfo(0, 1, "lib", "TEXT", null, true));
        columnsLlm.put("path", new schema.ColumnInfo(0, 1, "path", "TEXT", null, true));
        columnsLlm.put("local", new schema.ColumnInfo(0, 1, "local", "TEXT", null, false));
        columnsLlm.put("apiType", new schema.ColumnInfo(0, 1, "apiType", "INTEGER", null, true));
        columnsLlm.put("progress", new schema.ColumnInfo(0, 1, "progress", "INTEGER", null, true));
        columnsLlm.put("status", new schema.ColumnInfo(0, 1, "status", "INTEGER", null, true));
        columnsLlm.put("download", new schema.ColumnInfo(0, 1, "download", "INTEGER", null, true));
        columnsLlm.put("description", new schema.ColumnInfo(0, 1, "description", "TEXT", null, false));
        columnsLlm.put("temperature", new schema.ColumnInfo(0, 1, "temperature", "REAL", null, true));
        columnsLlm.put("topK", new schema.ColumnInfo(0, 1, "topK", "INTEGER", null, true));
        columnsLlm.put("topP", new schema.ColumnInfo(0, 1, "topP", "REAL", null, true));
        columnsLlm.put("maxToken", new schema.ColumnInfo(0, 1, "maxToken", "INTEGER", null, true));
        columnsLlm.put("apiKey", new schema.ColumnInfo(0, 1, "apiKey", "TEXT", null, false));
        columnsLlm.put("presencePenalty", new schema.ColumnInfo(0, 1, "presencePenalty", "REAL", null, true));
        columnsLlm.put("frequencyPenalty", new schema.ColumnInfo(0, 1, "frequencyPenalty", "REAL", null, true));
        columnsLlm.put("modelType", new schema.ColumnInfo(0, 1, "modelType", "INTEGER", "0", true));
        columnsLlm.put("prefillChunk", new schema.ColumnInfo(0, 1, "prefillChunk", "INTEGER", "0", true));
        columnsLlm.put("useOpencl", new schema.ColumnInfo(0, 1, "useOpencl", "INTEGER", "0", true));
        HashSet foreignKeysLlm = new HashSet<>(0);
        HashSet indicesLlm = new HashSet<>(0);
        schema.TableSchema infoLlm = new schema.TableSchema("llm", columnsLlm, foreignKeysLlm, indicesLlm);
        schema.TableSchema existingLlm = schema.TableSchema.read(db, "llm");
        if (!infoLlm.equals(existingLlm)) {
            return new O_2("llm(ltd.finelink.chat.data.entities.LLM).\n Expected:\n" + infoLlm + "\n Found:\n" + existingLlm, false);
        }

        HashMap columnsChat = new HashMap<>(24);
        columnsChat.put("id", new schema.ColumnInfo(1, 1, "id", "INTEGER", null, true));
        columnsChat.put("title", new schema.ColumnInfo(0, 1, "title", "TEXT", null, true));
        columnsChat.put("prompt", new schema.ColumnInfo(0, 1, "prompt", "TEXT", null, true));
        columnsChat.put("lastMessage", new schema.ColumnInfo(0, 1, "lastMessage", "TEXT", null, true));
        columnsChat.put("timestamp", new schema.ColumnInfo(0, 1, "timestamp", "INTEGER", null, true));
        columnsChat.put("model", new schema.ColumnInfo(0, 1, "model", "INTEGER", null, false));
        columnsChat.put("llm", new schema.ColumnInfo(0, 1, "llm", "INTEGER", null, true));
        columnsChat.put("tts", new schema.ColumnInfo(0, 1, "tts", "INTEGER", null, false));
        columnsChat.put("character", new schema.ColumnInfo(0, 1, "character", "INTEGER", null, false));
        columnsChat.put("characterName", new schema.ColumnInfo(0, 1, "characterName", "TEXT", null, true));
        columnsChat.put("userName", new schema.ColumnInfo(0, 1, "userName", "TEXT", null, true));
        columnsChat.put("maxMemory", new schema.ColumnInfo(0, 1, "maxMemory", "INTEGER", null, true));
        columnsChat.put("background", new schema.ColumnInfo(0, 1, "background", "TEXT", null, false));
        columnsChat.put("speechLang", new schema.ColumnInfo(0, 1, "speechLang", "TEXT", null, true));
        columnsChat.put("live2dChat", new schema.ColumnInfo(0, 1, "live2dChat", "INTEGER", null, true));
        columnsChat.put("dialogMode", new schema.ColumnInfo(0, 1, "dialogMode", "INTEGER", null, true));
        columnsChat.put("voiceMode", new schema.ColumnInfo(0, 1, "voiceMode", "INTEGER", null, true));
        columnsChat.put("motionMode", new schema.ColumnInfo(0, 1, "motionMode", "INTEGER", "0", true));
        columnsChat.put("voiceStop", new schema.ColumnInfo(0, 1, "voiceStop", "INTEGER", "0", true));
        columnsChat.put("charPrompt", new schema.ColumnInfo(0, 1, "charPrompt", "INTEGER", "0", true));
        columnsChat.put("nsfwPrompt", new schema.ColumnInfo(0, 1, "nsfwPrompt", "INTEGER", "0", true));
        columnsChat.put("wenetAsr", new schema.ColumnInfo(0, 1, "wenetAsr", "INTEGER", "0", true));
        columnsChat.put("speakerVerify", new schema.ColumnInfo(0, 1, "speakerVerify", "INTEGER", "0", true));
        // Nullable yet with a default of 0, mirroring DEFAULT 0 without NOT NULL in the create
        // statement.
        columnsChat.put("speakerProfileId", new schema.ColumnInfo(0, 1, "speakerProfileId", "INTEGER", "0", false));
        HashSet foreignKeysChat = new HashSet<>(0);
        HashSet indicesChat = new HashSet<>(0);
        schema.TableSchema infoChat = new schema.TableSchema("chat", columnsChat, foreignKeysChat, indicesChat);
        schema.TableSchema existingChat = schema.TableSchema.read(db, "chat");
        if (!infoChat.equals(existingChat)) {
            return new O_2("chat(ltd.finelink.chat.data.entities.Chat).\n Expected:\n" + infoChat + "\n Found:\n" + existingChat, false);
        }

        HashMap columnsChatMessage = new HashMap<>(11);
        columnsChatMessage.put("id", new schema.ColumnInfo(1, 1, "id", "INTEGER", null, true));
        columnsChatMessage.put("cid", new schema.ColumnInfo(0, 1, "cid", "INTEGER", null, true));
        columnsChatMessage.put("content", new schema.ColumnInfo(0, 1, "content", "TEXT", null, true));
        columnsChatMessage.put("timestamp", new schema.ColumnInfo(0, 1, "timestamp", "INTEGER", null, true));
        columnsChatMessage.put("isStop", new schema.ColumnInfo(0, 1, "isStop", "INTEGER", null, true));
        columnsChatMessage.put("isAI", new schema.ColumnInfo(0, 1, "isAI", "INTEGER", null, true));
        columnsChatMessage.put("images", new schema.ColumnInfo(0, 1, "images", "TEXT", null, true));
        columnsChatMessage.put("voice", new schema.ColumnInfo(0, 1, "voice", "TEXT", null, false));
        columnsChatMessage.put("think", new schema.ColumnInfo(0, 1, "think", "TEXT", null, false));
        columnsChatMessage.put("image", new schema.ColumnInfo(0, 1, "image", "TEXT", null, false));
        columnsChatMessage.put("audio", new schema.ColumnInfo(0, 1, "audio", "TEXT", null, false));
        HashSet foreignKeysChatMessage = new HashSet<>(0);
        HashSet indicesChatMessage = new HashSet<>(0);
        schema.TableSchema infoChatMessage = new schema.TableSchema("message", columnsChatMessage, foreignKeysChatMessage, indicesChatMessage);
        schema.TableSchema existingChatMessage = schema.TableSchema.read(db, "message");
        if (!infoChatMessage.equals(existingChatMessage)) {
            return new O_2("message(ltd.finelink.chat.data.entities.Message).\n Expected:\n" + infoChatMessage + "\n Found:\n" + existingChatMessage, false);
        }

        HashMap columnsChatCharacter = new HashMap<>(5);
        columnsChatCharacter.put("id", new schema.ColumnInfo(1, 1, "id", "INTEGER", null, true));
        columnsChatCharacter.put("name", new schema.ColumnInfo(0, 1, "name", "TEXT", null, false));
        columnsChatCharacter.put("avatar", new schema.ColumnInfo(0, 1, "avatar", "TEXT", null, false));
        columnsChatCharacter.put("data", new schema.ColumnInfo(0, 1, "data", "TEXT", null, true));
        columnsChatCharacter.put("description", new schema.ColumnInfo(0, 1, "description", "TEXT", null, false));
        HashSet foreignKeysChatCharacter = new HashSet<>(0);
        HashSet indicesChatCharacter = new HashSet<>(0);
        schema.TableSchema infoChatCharacter = new schema.TableSchema("character", columnsChatCharacter, foreignKeysChatCharacter, indicesChatCharacter);
        schema.TableSchema existingChatCharacter = schema.TableSchema.read(db, "character");
        if (!infoChatCharacter.equals(existingChatCharacter)) {
            return new O_2("character(ltd.finelink.chat.data.entities.Character).\n Expected:\n" + infoChatCharacter + "\n Found:\n" + existingChatCharacter, false);
        }

        HashMap columnsLive2d = new HashMap<>(13);
        columnsLive2d.put("id", new schema.ColumnInfo(1, 1, "id", "INTEGER", null, true));
        columnsLive2d.put("type", new schema.ColumnInfo(0, 1, "type", "INTEGER", "0", true));
        columnsLive2d.put("name", new schema.ColumnInfo(0, 1, "name", "TEXT", null, false));
        columnsLive2d.put("cover", new schema.ColumnInfo(0, 1, "cover", "TEXT", null, false));
        columnsLive2d.put("path", new schema.ColumnInfo(0, 1, "path", "TEXT", null, false));
        columnsLive2d.put("local", new schema.ColumnInfo(0, 1, "local", "TEXT", null, false));
        columnsLive2d.put("progress", new schema.ColumnInfo(0, 1, "progress", "INTEGER", null, true));
        columnsLive2d.put("status", new schema.ColumnInfo(0, 1, "status", "INTEGER", null, true));
        columnsLive2d.put("download", new schema.ColumnInfo(0, 1, "download", "INTEGER", null, true));
        columnsLive2d.put("description", new schema.ColumnInfo(0, 1, "description", "TEXT", null, false));
        columnsLive2d.put("scale", new schema.ColumnInfo(0, 1, "scale", "REAL", null, false));
        columnsLive2d.put("positionX", new schema.ColumnInfo(0, 1, "positionX", "REAL", null, false));
        columnsLive2d.put("positionY", new schema.ColumnInfo(0, 1, "positionY", "REAL", null, false));
        HashSet foreignKeysLive2d = new HashSet<>(0);
        HashSet indicesLive2d = new HashSet<>(0);
        schema.TableSchema infoLive2d = new schema.TableSchema("live2dModel", columnsLive2d, foreignKeysLive2d, indicesLive2d);
        schema.TableSchema existingLive2d = schema.TableSchema.read(db, "live2dModel");
        if (!infoLive2d.equals(existingLive2d)) {
            return new O_2("live2dModel(ltd.finelink.chat.data.entities.Live2dModel).\n Expected:\n" + infoLive2d + "\n Found:\n" + existingLive2d, false);
        }

        HashMap columnsUserInfo = new HashMap<>(9);
        columnsUserInfo.put("id", new schema.ColumnInfo(1, 1, "id", "INTEGER", null, true));
        columnsUserInfo.put("email", new schema.ColumnInfo(0, 1, "email", "TEXT", null, false));
        columnsUserInfo.put("password", new schema.ColumnInfo(0, 1, "password", "TEXT", null, true));
        columnsUserInfo.put("userName", new schema.ColumnInfo(0, 1, "userName", "TEXT", null, true));
        columnsUserInfo.put("token", new schema.ColumnInfo(0, 1, "token", "TEXT", null, false));
        columnsUserInfo.put("avatar", new schema.ColumnInfo(0, 1, "avatar", "TEXT", null, false));
        columnsUserInfo.put("nickName", new schema.ColumnInfo(0, 1, "nickName", "TEXT", null, false));
        columnsUserInfo.put("point", new schema.ColumnInfo(0, 1, "point", "INTEGER", null, true));
        columnsUserInfo.put("lastLoginTime", new schema.ColumnInfo(0, 1, "lastLoginTime", "INTEGER", null, true));
        HashSet foreignKeysUserInfo = new HashSet<>(0);
        HashSet indicesUserInfo = new HashSet<>(0);
        schema.TableSchema infoUserInfo = new schema.TableSchema("userInfo", columnsUserInfo, foreignKeysUserInfo, indicesUserInfo);
        schema.TableSchema existingUserInfo = schema.TableSchema.read(db, "userInfo");
        if (!infoUserInfo.equals(existingUserInfo)) {
            return new O_2("userInfo(ltd.finelink.chat.data.entities.UserInfo).\n Expected:\n" + infoUserInfo + "\n Found:\n" + existingUserInfo, false);
        }

        HashMap columnsUserService = new HashMap<>(5);
        columnsUserService.put("id", new schema.ColumnInfo(1, 1, "id", "INTEGER", null, true));
        columnsUserService.put("userId", new schema.ColumnInfo(0, 1, "userId", "INTEGER", null, true));
        columnsUserService.put("type", new schema.ColumnInfo(0, 1, "type", "INTEGER", "0", true));
        columnsUserService.put("startTime", new schema.ColumnInfo(0, 1, "startTime", "INTEGER", null, true));
        columnsUserService.put("endTime", new schema.ColumnInfo(0, 1, "endTime", "INTEGER", null, true));
        HashSet foreignKeysUserService = new HashSet<>(0);
        HashSet indicesUserService = new HashSet<>(1);
        indicesUserService.add(new schema.IndexInfo("index_userService_userId_type", true, Arrays.asList("userId", "type"), Arrays.asList("ASC", "ASC")));
        schema.TableSchema infoUserService = new schema.TableSchema("userService", columnsUserService, foreignKeysUserService, indicesUserService);
        schema.TableSchema existingUserService = schema.TableSchema.read(db, "userService");
        if (!infoUserService.equals(existingUserService)) {
            return new O_2("userService(ltd.finelink.chat.data.entities.UserService).\n Expected:\n" + infoUserService + "\n Found:\n" + existingUserService, false);
        }

        HashMap columnsExtFeature = new HashMap<>(9);
        columnsExtFeature.put("id", new schema.ColumnInfo(1, 1, "id", "INTEGER", null, true));
        columnsExtFeature.put("name", new schema.ColumnInfo(0, 1, "name", "TEXT", null, false));
        columnsExtFeature.put("type", new schema.ColumnInfo(0, 1, "type", "INTEGER", "0", true));
        columnsExtFeature.put("path", new schema.ColumnInfo(0, 1, "path", "TEXT", null, false));
        columnsExtFeature.put("local", new schema.ColumnInfo(0, 1, "local", "TEXT", null, false));
        columnsExtFeature.put("progress", new schema.ColumnInfo(0, 1, "progress", "INTEGER", "0", true));
        columnsExtFeature.put("status", new schema.ColumnInfo(0, 1, "status", "INTEGER", "0", true));
        columnsExtFeature.put("download", new schema.ColumnInfo(0, 1, "download", "INTEGER", "0", true));
        columnsExtFeature.put("description", new schema.ColumnInfo(0, 1, "description", "TEXT", null, false));
        HashSet foreignKeysExtFeature = new HashSet<>(0);
        HashSet indicesExtFeature = new HashSet<>(0);
        schema.TableSchema infoExtFeature = new schema.TableSchema("extFeature", columnsExtFeature, foreignKeysExtFeature, indicesExtFeature);
        schema.TableSchema existingExtFeature = schema.TableSchema.read(db, "extFeature");
        if (!infoExtFeature.equals(existingExtFeature)) {
            return new O_2("extFeature(ltd.finelink.chat.data.entities.ExtFeature).\n Expected:\n" + infoExtFeature + "\n Found:\n" + existingExtFeature, false);
        }

        HashMap columnsReportChat = new HashMap<>(6);
        columnsReportChat.put("id", new schema.ColumnInfo(1, 1, "id", "INTEGER", null, true));
        columnsReportChat.put("type", new schema.ColumnInfo(0, 1, "type", "INTEGER", null, true));
        columnsReportChat.put("content", new schema.ColumnInfo(0, 1, "content", "TEXT", null, true));
        columnsReportChat.put("modelName", new schema.ColumnInfo(0, 1, "modelName", "TEXT", null, true));
        columnsReportChat.put("modelType", new schema.ColumnInfo(0, 1, "modelType", "INTEGER", null, true));
        columnsReportChat.put("timestamp", new schema.ColumnInfo(0, 1, "timestamp", "INTEGER", null, true));
        HashSet foreignKeysReportChat = new HashSet<>(0);
        HashSet indicesReportChat = new HashSet<>(0);
        schema.TableSchema infoReportChat = new schema.TableSchema("reportChat", columnsReportChat, foreignKeysReportChat, indicesReportChat);
        schema.TableSchema existingReportChat = schema.TableSchema.read(db, "reportChat");
        if (!infoReportChat.equals(existingReportChat)) {
            return new O_2("reportChat(ltd.finelink.chat.data.entities.ReportChat).\n Expected:\n" + infoReportChat + "\n Found:\n" + existingReportChat, false);
        }

        HashMap columnsModelMotion = new HashMap<>(5);
        columnsModelMotion.put("id", new schema.ColumnInfo(1, 1, "id", "INTEGER", null, true));
        columnsModelMotion.put("modelId", new schema.ColumnInfo(0, 1, "modelId", "INTEGER", null, true));
        columnsModelMotion.put("content", new schema.ColumnInfo(0, 1, "content", "TEXT", null, true));
        columnsModelMotion.put("motion", new schema.ColumnInfo(0, 1, "motion", "TEXT", null, true));
        columnsModelMotion.put("timestamp", new schema.ColumnInfo(0, 1, "timestamp", "INTEGER", null, true));
        HashSet foreignKeysModelMotion = new HashSet<>(0);
        HashSet indicesModelMotion = new HashSet<>(0);
        schema.TableSchema infoModelMotion = new schema.TableSchema("modelMotion", columnsModelMotion, foreignKeysModelMotion, indicesModelMotion);
        schema.TableSchema existingModelMotion = schema.TableSchema.read(db, "modelMotion");
        if (!infoModelMotion.equals(existingModelMotion)) {
            return new O_2("modelMotion(ltd.finelink.chat.data.entities.ModelMotion).\n Expected:\n" + infoModelMotion + "\n Found:\n" + existingModelMotion, false);
        }

        HashMap columnsSpeakerProfile = new HashMap<>(6);
        columnsSpeakerProfile.put("id", new schema.ColumnInfo(1, 1, "id", "INTEGER", null, true));
        columnsSpeakerProfile.put("name", new schema.ColumnInfo(0, 1, "name", "TEXT", null, true));
        columnsSpeakerProfile.put("lang", new schema.ColumnInfo(0, 1, "lang", "TEXT", null, true));
        columnsSpeakerProfile.put("embedding", new schema.ColumnInfo(0, 1, "embedding", "TEXT", null, true));
        // The default is compared as the text 0.65, the same spelling as in the create statement.
        columnsSpeakerProfile.put("threshold", new schema.ColumnInfo(0, 1, "threshold", "REAL", "0.65", true));
        columnsSpeakerProfile.put("timestamp", new schema.ColumnInfo(0, 1, "timestamp", "INTEGER", null, true));
        HashSet foreignKeysSpeakerProfile = new HashSet<>(0);
        HashSet indicesSpeakerProfile = new HashSet<>(0);
        schema.TableSchema infoSpeakerProfile = new schema.TableSchema("speakerProfile", columnsSpeakerProfile, foreignKeysSpeakerProfile, indicesSpeakerProfile);
        schema.TableSchema existingSpeakerProfile = schema.TableSchema.read(db, "speakerProfile");
        if (!infoSpeakerProfile.equals(existingSpeakerProfile)) {
            return new O_2("speakerProfile(ltd.finelink.chat.data.entities.SpeakerProfile).\n Expected:\n" + infoSpeakerProfile + "\n Found:\n" + existingSpeakerProfile, false);
        }

        // Reached only after every table matched; the message is null because there is nothing to
        // report.
        return new O_2((String) null, true);
    }

    /**
     * Stores the callback in the shared SparseArray under this instance's index and returns a
     * label such as getImageProxy(id: 3) for index 3. The lock is held only around the put, so
     * other code touching the callbacks must use the same lock.
     */
    @Override
    public final String getImageProxy2(callback.ResultCallback resultCallback) {
        synchronized (((ActiveStateController) this.value).lock) {
            ((SparseArray) ((ActiveStateController) this.value).callbacks).put(this.index, resultCallback);
        }
        return text.StringUtils.appendInt(new StringBuilder("getImageProxy(id: "), this.index, ")");
    }

    /**
     * Text is loaded through the holder's themed context, so a resource id missing from that
     * context throws there. The listener is stored next to it for buildDialog.
     */
    public final void setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        e_2 params = (e_2) this.value;
        params.neutralButtonText = params.context.getText(textId);
        ((e_2) this.value).neutralButtonListener = listener;
    }

    /**
     * Same as the neutral button but for the positive slot; buildDialog adds the button only when
     * this text is non-null.
     */
    public final void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        e_2 params = (e_2) this.value;
        params.positiveButtonText = params.context.getText(textId);
        ((e_2) this.value).positiveButtonListener = listener;
    }

    /**
     * The title only reaches the dialog when no custom title view is set, because buildDialog
     * checks the custom view first.
     */
    public final void setTitle(int titleId) {
        e_2 params = (e_2) this.value;
        params.title = params.context.getText(titleId);
    }

    /**
     * Clearing the layout id makes the view object win in buildDialog even if a layout id was set
     * earlier.
     */
    public final void setView(View view) {
        e_2 params = (e_2) this.value;
        params.view = view;
        params.viewLayoutResId = 0;
    }

    /**
     * Creates a dialog with the stored context and theme, then copies each non-null parameter into
     * the dialog's controller. Unset fields keep the controller's own values. It can be called
     * more than once, and each call yields a new dialog built from the same parameters.
     */
    public final j_2 buildDialog() {
        Context context = ((e_2) this.value).context;
        int theme = this.index;
        j_2 dialog = new j_2(context, theme);
        e_2 params = (e_2) this.value;
        View customTitleView = params.customTitleView;
        h_2 controller = dialog.controller;
        // A custom title view takes precedence, so the title text and icon are ignored when it is
        // present.
        if (customTitleView != null) {
            controller.customTitleView = customTitleView;
        } else {
            CharSequence title = params.title;
            if (title != null) {
                controller.title = title;
                TextView titleView = controller.titleView;
                // The controller's views may not exist yet, so each view is updated only when
                // present; the stored value is applied when the views are created.
                if (titleView != null) {
                    titleView.setText(title);
                }
            }
            Drawable icon = params.icon;
            if (icon != null) {
                controller.icon = icon;
                // Setting a drawable clears the icon resource id, so the drawable wins over an id
                // set earlier.
                controller.iconId = 0;
                ImageView iconView = controller.iconView;
                if (iconView != null) {
                    iconView.setVisibility(View.VISIBLE);
                    controller.iconView.setImageDrawable(icon);
                }
            }
        }
        CharSequence message = params.message;
        if (message != null) {
            controller.message = message;
            TextView messageView = controller.messageView;
            if (messageView != null) {
                messageView.setText(message);
            }
        }
        // Buttons are added only for slots with text; a listener without text is ignored.
        CharSequence positiveText = params.positiveButtonText;
        if (positiveText != null) {
            controller.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, params.positiveButtonListener);
        }
        CharSequence negativeText = params.negativeButtonText;
        if (negativeText != null) {
            controller.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, params.negativeButtonListener);
        }
        CharSequence neutralText = params.neutralButtonText;
        if (neutralText != null) {
            controller.setButton(DialogInterface.BUTTON_NEUTRAL, neutralText, params.neutralButtonListener);
        }
        // A list is built only when items or an adapter were set, using the list layout from the
        // controller.
        if (params.items != null || params.adapter != null) {
            int listLayout = controller.listLayout;
            AlertController$RecycleListView listView = (AlertController$RecycleListView) params.inflater.inflate(listLayout, null);
            ListAdapter adapter;
            // Multiple choice always builds its adapter from items and ignores any supplied
            // adapter.
            if (params.isMultiChoice) {
                CharSequence[] items = params.items;
                int itemLayout = controller.multiChoiceItemLayout;
                Context itemContext = params.context;
                adapter = new b_2(params, itemContext, itemLayout, items, listView);
            } else {
                // Single-choice lists use the single-choice row layout, and plain lists use the
                // normal row layout.
                int itemLayout = params.isSingleChoice ? controller.singleChoiceItemLayout : controller.listItemLayout;
                adapter = params.adapter;
                // Without a supplied adapter, rows are built from items and bound to
                // android.R.id.text1 in the chosen layout.
                if (adapter == null) {
                    CharSequence[] items = params.items;
                    Context itemContext = params.context;
                    adapter = new g_2(itemContext, itemLayout, android.R.id.text1, items);
                }
            }
            controller.adapter = adapter;
            // The preselected row is passed on as is; buildDialog does not check it against the
            // row count.
            controller.checkedItem = params.checkedItem;
            // A plain item click listener takes precedence; the multi-choice listener is attached
            // only when no item listener exists.
            if (params.itemsClickListener != null) {
                listView.setOnItemClickListener(new c_2(0, params, controller));
            } else if (params.multiChoiceClickListener != null) {
                listView.setOnItemClickListener(new d_2(params, listView, controller));
            }
            // Single choice takes precedence over multiple choice if both flags are set.
            if (params.isSingleChoice) {
                listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            } else if (params.isMultiChoice) {
                listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
            }
            controller.listView = listView;
        }
        // A view object beats a layout id; both paths switch off the controller's custom view
        // spacing.
        View view = params.view;
        if (view != null) {
            controller.view = view;
            controller.viewLayoutResId = 0;
            controller.customViewSpacing = false;
        } else {
            int viewLayoutResId = params.viewLayoutResId;
            if (viewLayoutResId != 0) {
                controller.view = null;
                controller.viewLayoutResId = viewLayoutResId;
                controller.customViewSpacing = false;
            }
        }
        // Cancelable dialogs are also made to cancel on an outside touch; non-cancelable ones
        // leave that setting untouched.
        dialog.setCancelable(((e_2) this.value).cancelable);
        if (((e_2) this.value).cancelable) {
            dialog.setCanceledOnTouchOutside(true);
        }
        dialog.setOnCancelListener(((e_2) this.value).onCancelListener);
        // Always clears the dismiss listener, so no dismiss callback is carried over from the
        // parameters.
        dialog.setOnDismissListener(null);
        DialogInterface.OnKeyListener onKeyListener = ((e_2) this.value).onKeyListener;
        if (onKeyListener != null) {
            dialog.setOnKeyListener(onKeyListener);
        }
        return dialog;
    }

    /**
     * Builds a new dialog each time and shows it at once, returning it so the caller can dismiss
     * it later.
     */
    public final j_2 show() {
        j_2 dialog = buildDialog();
        dialog.show();
        return dialog;
    }

    /**
     * Maps and Lists go through their writers in the standard style. Numbers and Booleans are
     * written as single values. Anything else, including a String, throws
     * UnsupportedOperationException. A null argument reaches getClass and throws
     * NullPointerException.
     */
    public final String toJson(Object object) {
        if (object instanceof Map) {
            return json.JsonMapWriter.toJsonString((Map) object, json.JsonStyle.standard);
        }
        if (object instanceof List) {
            return json.JsonListWriter.toJsonString((List) object, json.JsonStyle.standard);
        }
        if (!(object instanceof Number) && !(object instanceof Boolean)) {
            throw new UnsupportedOperationException(object.getClass().getName() + " can not be converted to JSON");
        }
        json.JsonStyle jsonStyle = json.JsonValues.defaultStyle;
        StringBuilder sb = new StringBuilder();
        // An IOException from the writer is swallowed, so whatever was appended before it is
        // returned.
        try {
            json.JsonValues.write(object, sb, jsonStyle);
        } catch (IOException ignored) {
        }
        return sb.toString();
    }

    /**
     * Only the kind-17 char buffer has its own text form; every other kind uses Object's default.
     */
    @Override
    public final String toString() {
        switch (this.kind) {
            case 17:
                // Reads positions 0 through index: after appending a and b, index is 1 and the
                // result is ab. For an empty buffer, index is -1, so the length is 0.
                return new String((char[]) this.value, 0, this.index + 1);
            default:
                return super.toString();
        }
    }

    /**
     * The bundle holds one image, so only the stored capture id is valid. Any other id returns a
     * failed future instead of throwing.
     */
    @Override
    public final future.CaptureFuture getCaptureResult(int captureId) {
        if (captureId != this.index) {
            return new outcome.CaptureFailure(new IllegalArgumentException("Capture id does not exist in the bundle"));
        }
        return outcome.CaptureResults.success((camera.CameraImage) this.value);
    }

    @Override
    public final List getCaptureIds() {
        // Always a one-element list holding the stored capture id.
        return Collections.singletonList(Integer.valueOf(this.index));
    }

    /**
     * Index is the element count. When the array is full it is doubled before the write, so 32
     * slots become 64 on the 33rd add.
     */
    public final void addLong(long item) {
        int size = this.index;
        if (size == ((long[]) this.value).length) {
            this.value = Arrays.copyOf((long[]) this.value, size * 2);
        }
        long[] items = (long[]) this.value;
        int position = this.index;
        this.index = position + 1;
        items[position] = item;
    }

    // Appends each entry of the linked chain whose key is not stored yet.
    public final void addUniqueEntry(block.BlockHolder blockHolder) {
        // The label lets a duplicate key skip straight to the next entry in the chain without
        // being stored.
        nextEntry:
        while (blockHolder != null) {
            // Linear scan over the stored entries; the keys are cast to String and compared with
            // equals, so a null key in the chain throws.
            for (int i = 0; i < this.index; i++) {
                if (((String) ((block.BlockHolder[]) this.value)[i].key).equals((String) blockHolder.key)) {
                    blockHolder = (block.BlockHolder) blockHolder.next;
                    continue nextEntry;
                }
            }
            block.BlockHolder[] entries = (block.BlockHolder[]) this.value;
            int count = this.index;
            // When full, the array grows by six slots rather than doubling, for example 6, then
            // 12, then 18.
            if (count >= entries.length) {
                block.BlockHolder[] grown = new block.BlockHolder[6 + entries.length];
                System.arraycopy(entries, 0, grown, 0, count);
                this.value = grown;
            }
            ((block.BlockHolder[]) this.value)[this.index] = blockHolder;
            this.index++;
            blockHolder = (block.BlockHolder) blockHolder.next;
        }
    }

    /**
     * Pre-increments index, grows the array if needed, then writes, so index always points at the
     * last character written.
     */
    public final void appendChar(char ch) {
        int position = this.index + 1;
        this.index = position;
        char[] chars = (char[]) this.value;
        if (chars.length <= position) {
            // The new size is twice the old plus one, so a 4-slot array grows to 9 when position 4
            // is reached.
            char[] grown = new char[(chars.length * 2) + 1];
            System.arraycopy(chars, 0, grown, 0, chars.length);
            this.value = grown;
        }
        ((char[]) this.value)[this.index] = ch;
    }

    /**
     * Loads the codec list on first use and caches it in value. Index is passed as the
     * MediaCodecList kind, so value must start as null for this role.
     */
    @Override
    public final int getCodecCount() {
        if (((MediaCodecInfo[]) this.value) == null) {
            this.value = new MediaCodecList(this.index).getCodecInfos();
        }
        return ((MediaCodecInfo[]) this.value).length;
    }

    @Override
    public final boolean hasFallbackListener() {
        return true;
    }

    /**
     * Shares the lazy load with getCodecCount; a position outside the list throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public final MediaCodecInfo getCodecInfo(int position) {
        if (((MediaCodecInfo[]) this.value) == null) {
            this.value = new MediaCodecList(this.index).getCodecInfos();
        }
        return ((MediaCodecInfo[]) this.value)[position];
    }

    /**
     * Answers with the capability's feature-supported check only; the codec type argument is not
     * used.
     */
    @Override
    public final boolean isFormatSupported(String feature, String codecType, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return codecCapabilities.isFeatureSupported(feature);
    }

    /**
     * Answers with the capability's feature-required check for the given feature.
     */
    @Override
    public final boolean isSecureSupported(String feature, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return codecCapabilities.isFeatureRequired(feature);
    }

    /**
     * Calls J on the held BottomSheetBehavior with index and always returns true, reporting the
     * tap as handled.
     */
    @Override
    public final boolean onBottomSheetTap(View view) {
        ((BottomSheetBehavior) this.value).J(this.index);
        return true;
    }

    /**
     * Bounds are checked against the element count, not the array length, so spare capacity slots
     * cannot be read.
     */
    public final long getLongAt(int position) {
        if (position < 0 || position >= this.index) {
            throw new IndexOutOfBoundsException(text.StringUtils.concatWithInt("Invalid index ", position, ", size is ").append(this.index).toString());
        }
        return ((long[]) this.value)[position];
    }

    /**
     * Only Lists are accepted. Anything else, including null, throws a FlowException with code 15
     * that names the class or the word null.
     */
    public final Iterable toIterable(Object target) {
        if (target instanceof List) {
            return (Iterable) target;
        }
        throw new flow.FlowException("Cannot iterate over ".concat(target != null ? target.getClass().getName() : "null"), 15);
    }

    /**
     * Lists are rejected outright. Anything that is not a Map throws ClassCastException, and null
     * throws NullPointerException.
     */
    public final Set keysOf(Object target) {
        if (target instanceof List) {
            throw new UnsupportedOperationException();
        }
        return (Set) ((Map) target).keySet();
    }

    /**
     * Lists give their size, Maps their key count and Strings their length; for example, abc gives
     * 3. Any other type, or null, throws a FlowException with code 15.
     */
    public final int sizeOf(Object target) {
        int size;
        if (target instanceof List) {
            size = ((List) target).size();
        } else if (target instanceof Map) {
            size = keysOf(target).size();
        } else {
            if (!(target instanceof String)) {
                throw new flow.FlowException("length operation cannot be applied to ".concat(target != null ? target.getClass().getName() : "null"), 15);
            }
            size = ((String) target).length();
        }
        return size;
    }

    /**
     * Only Lists can be written. A position equal to the size appends, and any other position
     * replaces in place: on a 3-item list, position 3 appends and position 1 overwrites the second
     * item.
     */
    public final void setOrAddItem(int position, Object target, Object item) {
        if (!(target instanceof List)) {
            throw new UnsupportedOperationException();
        }
        List list = (List) target;
        if (position == list.size()) {
            list.add(item);
        } else {
            list.set(position, item);
        }
    }

    // The leading zero bits of the first byte give the count of extra bytes; a zero first byte yields Long.MIN_VALUE.
    public final long readVarint(input.ByteReader byteReader) throws IOException {
        // Reads the leading byte into slot 0 of the scratch buffer; the extra bytes follow it in
        // slots 1 onward.
        byteReader.readFully(0, 1, ((buffer.ByteBuf) this.value).bytes);
        int firstByte = ((buffer.ByteBuf) this.value).bytes[0] & 255;
        int read = 0;
        // The stored count is not advanced in this case, even though one byte was read.
        if (firstByte == 0) {
            return Long.MIN_VALUE;
        }
        int mask = 128;
        int extraBytes = 0;
        // Counts the zero bits from the top of the leading byte until the first set bit. Since the
        // byte is non-zero, this stops within eight steps and gives 0 to 7 extra bytes.
        while ((firstByte & mask) == 0) {
            mask >>= 1;
            extraBytes++;
        }
        // Clears the marker bit so only the value bits below it remain in the result.
        long result = firstByte & (~mask);
        // Reads the extra bytes into slots 1 through extraBytes, which the 8-byte buffer always
        // has room for.
        byteReader.readFully(1, extraBytes, ((buffer.ByteBuf) this.value).bytes);
        while (read < extraBytes) {
            read++;
            // Shifts in each extra byte as the next lower 8 bits: a leading 0x41 then 0x02 gives
            // 1, then (1 << 8) + 2 = 258.
            result = (result << 8) + (((buffer.ByteBuf) this.value).bytes[read] & 255);
        }
        // Adds the bytes consumed, the leading byte plus the extras, to the running count; in the
        // example above that adds 2.
        this.index = (extraBytes + 1) + this.index;
        return result;
    }
}
