package androidx.appcompat.app;

import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;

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

/**
 * One object plays several unrelated roles picked by kind, and index and value are reinterpreted
 * for each one. Calling a method meant for another kind fails when value is cast. Examples: kind 0
 * builds dialogs from an e_2 and a theme, kind 2 wraps one camera image under its tag, and kind 5
 * is a growable long list. Kind 7 reads length-prefixed integers, kind 17 is a char buffer, and
 * kind 19 collects entries with unique keys.
 */
public final class i_2 implements callback.DialogShowListener, capture.CaptureProvider, MediaCodecSelector, bundle.CaptureResultSource, gesture.TapListener, gl.GlContextFactory {

    // Selects which of the merged roles this instance plays; most methods only apply to one kind.
    public int kind;

    /**
     * Meaning depends on kind. It is the item count for the long and entry lists and the last
     * written position for the char buffer. For kind 0 it is the dialog theme, for kind 2 the
     * capture id, and for kind 7 the bytes consumed so far.
     */
    public int index;

    /**
     * Its runtime type depends on kind, and each method casts it to the type its role expects.
     */
    public Object value;

    public i_2(int kind) {
        this.kind = kind;
        // Kinds 7, 11, 13, 18 and 19 get their own initial state. Any other kind is rewritten to 5
        // and gets a 32-slot long list.
        if (kind != 7) {
            if (kind != 11) {
                if (kind != 13) {
                    if (kind != 18) {
                        if (kind != 19) {
                            this.kind = 5;
                            this.value = new long[32];
                            return;
                        } else {
                            // Six slots, the same step addUniqueEntry grows by.
                            this.value = new block.BlockHolder[6];
                            return;
                        }
                    } else {
                        this.index = 0;
                        this.value = new StringBuilder();
                        return;
                    }
                }
                // Kind 13 starts the same way as the producer constructor, with index -1.
                this.index = -1;
                this.value = json.JsonValues.defaultReader.defaultProducer;
                return;
            }
            this.index = 0;
            this.value = encoding.EncodingMode.NUMERIC;
            return;
        }
        // Kind 7 needs an 8-byte buffer because readVarint reads one marker byte plus at most
        // seven more into it.
        this.value = new buffer.ByteBuf(8);
    }

    public i_2(tree.Node node, int index) {
        this.kind = 3;
        // A null node is rejected before anything is stored.
        checks.NullChecks.checkNotNull(node, "node");
        this.value = node;
        this.index = index;
    }

    /**
     * count goes into index and the array into value as given.
     */
    public i_2(int count, int kind, Object[] values) {
        this.kind = kind;
        this.index = count;
        this.value = values;
    }

    /**
     * The int only picks this overload, since the delegate already sets kind 16.
     */
    public i_2(VideoTextureView videoTextureView, int ignored) {
        this(videoTextureView);
        this.kind = 16;
    }

    public i_2(mapper.Producer producer) {
        this.kind = 13;
        this.index = -1;
        this.value = producer;
    }

    public i_2(AppDatabase_Impl appDatabase) {
        this.kind = 15;
        this.value = appDatabase;
        this.index = 21;
    }

    /**
     * index ends up holding the theme resolved here, and the two-argument constructor resolves it
     * once more for the wrapper context.
     */
    public i_2(Context context) {
        this(context, j_2.resolveDialogTheme(context, 0));
        this.kind = 0;
    }

    public i_2(parts.Component component, parts.Component other) {
        this(component, other, 0);
        this.kind = 10;
    }

    public i_2(camera.CameraImage image, String tagKey) {
        this.kind = 2;
        // The image must carry image info and a tag under tagKey. If either is missing it throws
        // before index or value is set.
        camera.CameraImageInfo imageInfo = image.getImageInfo();
        if (imageInfo == null) {
            throw new IllegalArgumentException("ImageProxy has no associated ImageInfo");
        }
        Integer tag = (Integer) imageInfo.getTagBundle().tagMap.get(tagKey);
        if (tag == null) {
            throw new IllegalArgumentException("ImageProxy has no associated tag");
        }
        // The tag becomes the only capture id reported by getCaptureIds and accepted by
        // getCaptureResult.
        this.index = tag.intValue();
        this.value = image;
    }

    public i_2(Object value, int index, int kind) {
        this.kind = kind;
        this.value = value;
        this.index = index;
    }

    /**
     * index is 1 when either flag is set, else 0.
     */
    public i_2(boolean first, boolean second) {
        this.kind = 6;
        this.index = (first || second) ? 1 : 0;
    }

    /**
     * Kind 17 gets a char buffer whose index starts at -1, meaning nothing is written yet. Every
     * other kind gets a long array whose index, the item count, starts at 0.
     */
    public i_2(int capacity, int kind) {
        this.kind = kind;
        if (kind != 17) {
            this.value = new long[capacity];
            return;
        }
        this.value = new char[capacity];
        this.index = -1;
    }

    public i_2(VideoTextureView videoTextureView) {
        this.kind = 16;
        this.value = videoTextureView;
        this.index = 12440;
    }

    public i_2(Context context, int theme) {
        this.kind = 0;
        // The params context is wrapped with the resolved theme. index keeps the theme as passed
        // in so buildDialog can hand it to j_2.
        this.value = new e_2(new ContextThemeWrapper(context, j_2.resolveDialogTheme(context, theme)));
        this.index = theme;
    }

    public i_2(int index, parts.Component component) {
        this.kind = 10;
        this.index = index;
        this.value = new parts.Component[]{component};
    }

    /**
     * The int only picks this overload.
     */
    public i_2(int index, parts.Component component, int ignored) {
        this(index, component);
    }

    /**
     * index is fixed at 62 for this pair, and the int is not used.
     */
    public i_2(parts.Component component, parts.Component other, int ignored) {
        this.kind = 10;
        this.index = 62;
        this.value = new parts.Component[]{component, other};
    }

    /**
     * Only valid when value holds an engine.LlmEngine, to which resolution is delegated.
     */
    public final Object getWrappedValue() {
        return ((engine.LlmEngine) this.value).resolve();
    }

    public static void createTables(SupportSQLiteDatabase databaseConnection) {
        // Every statement uses IF NOT EXISTS, so on a database that already has some of these
        // tables only the missing ones are created. Existing columns are never altered.
        databaseConnection.execSQL("CREATE TABLE IF NOT EXISTS `search_keywords` (`word` TEXT NOT NULL, `usage` INTEGER NOT NULL, `lastUseTime` INTEGER NOT NULL, PRIMARY KEY(`word`))");
        databaseConnection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_search_keywords_word` ON `search_keywords` (`word`)");
        databaseConnection.execSQL("CREATE TABLE IF NOT EXISTS `caches` (`key` TEXT NOT NULL, `value` TEXT, `deadline` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        databaseConnection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_caches_key` ON `caches` (`key`)");
        databaseConnection.execSQL("CREATE TABLE IF NOT EXISTS `cookies` (`url` TEXT NOT NULL, `cookie` TEXT NOT NULL, PRIMARY KEY(`url`))");
        databaseConnection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cookies_url` ON `cookies` (`url`)");
        // Composite primary key on (type, key). validateSchema gives these the key positions 1 and
        // 2.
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
        databaseConnection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_userService_userId_type` ON `userService` (`userId`, `type`)");
        databaseConnection.execSQL("CREATE TABLE IF NOT EXISTS `extFeature` (`id` INTEGER NOT NULL, `name` TEXT, `type` INTEGER NOT NULL DEFAULT 0, `path` TEXT, `local` TEXT, `progress` INTEGER NOT NULL DEFAULT 0, `status` INTEGER NOT NULL DEFAULT 0, `download` INTEGER NOT NULL DEFAULT 0, `description` TEXT, PRIMARY KEY(`id`))");
        databaseConnection.execSQL("CREATE TABLE IF NOT EXISTS `reportChat` (`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `content` TEXT NOT NULL, `modelName` TEXT NOT NULL, `modelType` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        databaseConnection.execSQL("CREATE TABLE IF NOT EXISTS `modelMotion` (`id` INTEGER NOT NULL, `modelId` INTEGER NOT NULL, `content` TEXT NOT NULL, `motion` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        databaseConnection.execSQL("CREATE TABLE IF NOT EXISTS `speakerProfile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `lang` TEXT NOT NULL, `embedding` TEXT NOT NULL, `threshold` REAL NOT NULL DEFAULT 0.65, `timestamp` INTEGER NOT NULL)");
        // The fixed id 42 with INSERT OR REPLACE keeps exactly one identity row. Any change to the
        // statements above has to be mirrored in validateSchema and in this hash.
        databaseConnection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        databaseConnection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e443cbb74c73d74d5c5e1b1f51ae8391')");
    }

    /**
     * Each expected table is compared with the one read from the database, stopping at the first
     * mismatch. The failure carries both descriptions, and tables after it are not checked.
     * Success is an O_2 with a null message and true.
     */
    public static O_2 validateSchema(SupportSQLiteDatabase db) {
        HashMap columnsSearchKeywords = new HashMap<>(3);
        // Column takes the name, the type, NOT NULL, the position in the primary key (0 when it is
        // not part of it) and the default value as written in the DDL.
        columnsSearchKeywords.put("word", new Column("word", "TEXT", true, 1, null, 1));
        columnsSearchKeywords.put("usage", new Column("usage", "INTEGER", true, 0, null, 1));
        columnsSearchKeywords.put("lastUseTime", new Column("lastUseTime", "INTEGER", true, 0, null, 1));
        HashSet foreignKeysSearchKeywords = new HashSet<>(0);
        HashSet indicesSearchKeywords = new HashSet<>(1);
        // Unique ascending index on word, matching the CREATE UNIQUE INDEX in createTables.
        indicesSearchKeywords.add(new Index("index_search_keywords_word", true, Arrays.asList("word"), Arrays.asList("ASC")));
        TableInfo infoSearchKeywords = new TableInfo("search_keywords", columnsSearchKeywords, foreignKeysSearchKeywords, indicesSearchKeywords);
        TableInfo existingSearchKeywords = TableInfo.read(db, "search_keywords");
        if (!infoSearchKeywords.equals(existingSearchKeywords)) {
            return new O_2("search_keywords(ltd.finelink.chat.data.entities.SearchKeyword).\n Expected:\n" + infoSearchKeywords + "\n Found:\n" + existingSearchKeywords, false);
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
            return new O_2("caches(ltd.finelink.chat.data.entities.Cache).\n Expected:\n" + infoCache + "\n Found:\n" + existingCache, false);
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
            return new O_2("cookies(ltd.finelink.chat.data.entities.Cookie).\n Expected:\n" + infoCookie + "\n Found:\n" + existingCookie, false);
        }

        HashMap columnsKeyboardAssist = new HashMap<>(4);
        columnsKeyboardAssist.put("type", new Column("type", "INTEGER", true, 1, "0", 1));
        // Defaults are compared as SQL text, so the empty-string default is written as two quote
        // characters.
        columnsKeyboardAssist.put("key", new Column("key", "TEXT", true, 2, "''", 1));
        columnsKeyboardAssist.put("value", new Column("value", "TEXT", true, 0, "''", 1));
        columnsKeyboardAssist.put("serialNo", new Column("serialNo", "INTEGER", true, 0, "0", 1));
        HashSet foreignKeysKeyboardAssist = new HashSet<>(0);
        HashSet indicesKeyboardAssist = new HashSet<>(0);
        TableInfo infoKeyboardAssist = new TableInfo("keyboardAssists", columnsKeyboardAssist, foreignKeysKeyboardAssist, indicesKeyboardAssist);
        TableInfo existingKeyboardAssist = TableInfo.read(db, "keyboardAssists");
        if (!infoKeyboardAssist.equals(existingKeyboardAssist)) {
            return new O_2("keyboardAssists(ltd.finelink.chat.data.entities.KeyboardAssist).\n Expected:\n" + infoKeyboardAssist + "\n Found:\n" + existingKeyboardAssist, false);
        }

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
        columnsLocalTts.put("cfmstep", new Column("cfmstep", "INTEGER", true, 0, "10", 1));
        columnsLocalTts.put("cfmsolver", new Column("cfmsolver", "INTEGER", true, 0, "1", 1));
        HashSet foreignKeysLocalTts = new HashSet<>(0);
        HashSet indicesLocalTts = new HashSet<>(0);
        TableInfo infoLocalTts = new TableInfo("localTTS", columnsLocalTts, foreignKeysLocalTts, indicesLocalTts);
        TableInfo existingLocalTts = TableInfo.read(db, "localTTS");
        if (!infoLocalTts.equals(existingLocalTts)) {
            return new O_2("localTTS(ltd.finelink.chat.data.entities.LocalTTS).\n Expected:\n" + infoLocalTts + "\n Found:\n" + existingLocalTts, false);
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
            return new O_2("ttsSpeaker(ltd.finelink.chat.data.entities.TTSSpeaker).\n Expected:\n" + infoTtsSpeaker + "\n Found:\n" + existingTtsSpeaker, false);
        }

        HashMap columnsAppAccount = new HashMap<>(7);
        columnsAppAccount.put("userId", new Column("userId", "INTEGER", true, 0, null, 1));
        columnsAppAccount.put("email", new Column("email", "TEXT", false, 0, null, 1));
        columnsAppAccount.put("password", new Column("password", "TEXT", false, 0, null, 1));
        columnsAppAccount.put("userName", new Column("userName", "TEXT", false, 0, null, 1));
        columnsAppAccount.put("token", new Column("token", "TEXT", false, 0, null, 1));
        columnsAppAccount.put("deviceId", new Column("deviceId", "TEXT", true, 1, null, 1));
        columnsAppAccount.put("local", new Column("local", "INTEGER", true, 0, null, 1));
        HashSet foreignKeysAppAccount = new HashSet<>(0);
        HashSet indicesAppAccount = new HashSet<>(0);
        TableInfo infoAppAccount = new TableInfo("userAccount", columnsAppAccount, foreignKeysAppAccount, indicesAppAccount);
        TableInfo existingAppAccount = TableInfo.read(db, "userAccount");
        if (!infoAppAccount.equals(existingAppAccount)) {
            return new O_2("userAccount(ltd.finelink.chat.data.entities.UserAccount).\n Expected:\n" + infoAppAccount + "\n Found:\n" + existingAppAccount, false);
        }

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
            return new O_2("llm(ltd.finelink.chat.data.entities.LLM).\n Expected:\n" + infoLlm + "\n Found:\n" + existingLlm, false);
        }

        HashMap columnsChat = new HashMap<>(24);
        columnsChat.put("id", new Column("id", "INTEGER", true, 1, null, 1));
        columnsChat.put("title", new Column("title", "TEXT", true, 0, null, 1));
        columnsChat.put("prompt", new Column("prompt", "TEXT", true, 0, null, 1));
        columnsChat.put("lastMessage", new Column("lastMessage", "TEXT", true, 0, null, 1));
        columnsChat.put("timestamp", new Column("timestamp", "INTEGER", true, 0, null, 1));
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
        // This is the one column with a default that is still nullable, matching DEFAULT 0 without
        // NOT NULL in the DDL.
        columnsChat.put("speakerProfileId", new Column("speakerProfileId", "INTEGER", false, 0, "0", 1));
        HashSet foreignKeysChat = new HashSet<>(0);
        HashSet indicesChat = new HashSet<>(0);
        TableInfo infoChat = new TableInfo("chat", columnsChat, foreignKeysChat, indicesChat);
        TableInfo existingChat = TableInfo.read(db, "chat");
        if (!infoChat.equals(existingChat)) {
            return new O_2("chat(ltd.finelink.chat.data.entities.Chat).\n Expected:\n" + infoChat + "\n Found:\n" + existingChat, false);
        }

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
            return new O_2("message(ltd.finelink.chat.data.entities.Message).\n Expected:\n" + infoChatMessage + "\n Found:\n" + existingChatMessage, false);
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
            return new O_2("character(ltd.finelink.chat.data.entities.Character).\n Expected:\n" + infoChatCharacter + "\n Found:\n" + existingChatCharacter, false);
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
        columnsLive2d.put("scale", new Column("scale", "REAL", false, 0, null, 1));
        columnsLive2d.put("positionX", new Column("positionX", "REAL", false, 0, null, 1));
        columnsLive2d.put("positionY", new Column("positionY", "REAL", false, 0, null, 1));
        HashSet foreignKeysLive2d = new HashSet<>(0);
        HashSet indicesLive2d = new HashSet<>(0);
        TableInfo infoLive2d = new TableInfo("live2dModel", columnsLive2d, foreignKeysLive2d, indicesLive2d);
        TableInfo existingLive2d = TableInfo.read(db, "live2dModel");
        if (!infoLive2d.equals(existingLive2d)) {
            return new O_2("live2dModel(ltd.finelink.chat.data.entities.Live2dModel).\n Expected:\n" + infoLive2d + "\n Found:\n" + existingLive2d, false);
        }

        HashMap columnsUserInfo = new HashMap<>(9);
        columnsUserInfo.put("id", new Column("id", "INTEGER", true, 1, null, 1));
        columnsUserInfo.put("email", new Column("email", "TEXT", false, 0, null, 1));
        columnsUserInfo.put("password", new Column("password", "TEXT", true, 0, null, 1));
        columnsUserInfo.put("userName", new Column("userName", "TEXT", true, 0, null, 1));
        columnsUserInfo.put("token", new Column("token", "TEXT", false, 0, null, 1));
        columnsUserInfo.put("avatar", new Column("avatar", "TEXT", false, 0, null, 1));
        columnsUserInfo.put("nickName", new Column("nickName", "TEXT", false, 0, null, 1));
        columnsUserInfo.put("point", new Column("point", "INTEGER", true, 0, null, 1));
        columnsUserInfo.put("lastLoginTime", new Column("lastLoginTime", "INTEGER", true, 0, null, 1));
        HashSet foreignKeysUserInfo = new HashSet<>(0);
        HashSet indicesUserInfo = new HashSet<>(0);
        TableInfo infoUserInfo = new TableInfo("userInfo", columnsUserInfo, foreignKeysUserInfo, indicesUserInfo);
        TableInfo existingUserInfo = TableInfo.read(db, "userInfo");
        if (!infoUserInfo.equals(existingUserInfo)) {
            return new O_2("userInfo(ltd.finelink.chat.data.entities.UserInfo).\n Expected:\n" + infoUserInfo + "\n Found:\n" + existingUserInfo, false);
        }

        HashMap columnsUserService = new HashMap<>(5);
        columnsUserService.put("id", new Column("id", "INTEGER", true, 1, null, 1));
        columnsUserService.put("userId", new Column("userId", "INTEGER", true, 0, null, 1));
        columnsUserService.put("type", new Column("type", "INTEGER", true, 0, "0", 1));
        columnsUserService.put("startTime", new Column("startTime", "INTEGER", true, 0, null, 1));
        columnsUserService.put("endTime", new Column("endTime", "INTEGER", true, 0, null, 1));
        HashSet foreignKeysUserService = new HashSet<>(0);
        HashSet indicesUserService = new HashSet<>(1);
        // The index is unique over the pair (userId, type), both ascending, so there is at most
        // one row per user and type.
        indicesUserService.add(new Index("index_userService_userId_type", true, Arrays.asList("userId", "type"), Arrays.asList("ASC", "ASC")));
        TableInfo infoUserService = new TableInfo("userService", columnsUserService, foreignKeysUserService, indicesUserService);
        TableInfo existingUserService = TableInfo.read(db, "userService");
        if (!infoUserService.equals(existingUserService)) {
            return new O_2("userService(ltd.finelink.chat.data.entities.UserService).\n Expected:\n" + infoUserService + "\n Found:\n" + existingUserService, false);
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
            return new O_2("extFeature(ltd.finelink.chat.data.entities.ExtFeature).\n Expected:\n" + infoExtFeature + "\n Found:\n" + existingExtFeature, false);
        }

        HashMap columnsReportChat = new HashMap<>(6);
        columnsReportChat.put("id", new Column("id", "INTEGER", true, 1, null, 1));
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
            return new O_2("reportChat(ltd.finelink.chat.data.entities.ReportChat).\n Expected:\n" + infoReportChat + "\n Found:\n" + existingReportChat, false);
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
            return new O_2("modelMotion(ltd.finelink.chat.data.entities.ModelMotion).\n Expected:\n" + infoModelMotion + "\n Found:\n" + existingModelMotion, false);
        }

        HashMap columnsSpeakerProfile = new HashMap<>(6);
        columnsSpeakerProfile.put("id", new Column("id", "INTEGER", true, 1, null, 1));
        columnsSpeakerProfile.put("name", new Column("name", "TEXT", true, 0, null, 1));
        columnsSpeakerProfile.put("lang", new Column("lang", "TEXT", true, 0, null, 1));
        columnsSpeakerProfile.put("embedding", new Column("embedding", "TEXT", true, 0, null, 1));
        // The default is compared as the text 0.65, so the DDL must keep writing it exactly that
        // way.
        columnsSpeakerProfile.put("threshold", new Column("threshold", "REAL", true, 0, "0.65", 1));
        columnsSpeakerProfile.put("timestamp", new Column("timestamp", "INTEGER", true, 0, null, 1));
        HashSet foreignKeysSpeakerProfile = new HashSet<>(0);
        HashSet indicesSpeakerProfile = new HashSet<>(0);
        TableInfo infoSpeakerProfile = new TableInfo("speakerProfile", columnsSpeakerProfile, foreignKeysSpeakerProfile, indicesSpeakerProfile);
        TableInfo existingSpeakerProfile = TableInfo.read(db, "speakerProfile");
        if (!infoSpeakerProfile.equals(existingSpeakerProfile)) {
            return new O_2("speakerProfile(ltd.finelink.chat.data.entities.SpeakerProfile).\n Expected:\n" + infoSpeakerProfile + "\n Found:\n" + existingSpeakerProfile, false);
        }

        return new O_2((String) null, true);
    }

    @Override
    public final String getImageProxy2(callback.ResultCallback resultCallback) {
        // The callback is stored under the controller's lock, keyed by index. Registering again
        // for the same index replaces the earlier callback.
        synchronized (((ActiveStateController) this.value).lock) {
            ((SparseArray) ((ActiveStateController) this.value).callbacks).put(this.index, resultCallback);
        }
        // The returned text only describes the registration; it carries no result.
        return text.StringUtils.appendInt(new StringBuilder("getImageProxy(id: "), this.index, ")");
    }

    public final void setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        e_2 params = (e_2) this.value;
        params.negativeButtonText = params.context.getText(textId);
        ((e_2) this.value).negativeButtonListener = listener;
    }

    public final void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        e_2 params = (e_2) this.value;
        params.positiveButtonText = params.context.getText(textId);
        ((e_2) this.value).positiveButtonListener = listener;
    }

    public final void setTitle(int titleId) {
        e_2 params = (e_2) this.value;
        params.title = params.context.getText(titleId);
    }

    public final void setView(View view) {
        e_2 params = (e_2) this.value;
        params.view = view;
        // Clearing the resource id makes this view the one buildDialog uses.
        params.viewLayoutResId = 0;
    }

    public final j_2 buildDialog() {
        Context context = ((e_2) this.value).context;
        // The dialog is created with the same theme id kept at construction.
        int theme = this.index;
        j_2 dialog = new j_2(context, theme);
        e_2 params = (e_2) this.value;
        View customTitleView = params.customTitleView;
        h_2 controller = dialog.controller;
        // A custom title view replaces both title and icon, and those two are ignored while it is
        // set.
        if (customTitleView != null) {
            controller.customTitleView = customTitleView;
        } else {
            CharSequence title = params.title;
            if (title != null) {
                controller.title = title;
                TextView titleView = controller.titleView;
                // The value is stored on the controller either way; the view is only updated when
                // it already exists.
                if (titleView != null) {
                    titleView.setText(title);
                }
            }
            Drawable icon = params.icon;
            if (icon != null) {
                controller.icon = icon;
                // Clearing iconId makes the drawable the icon source.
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
        // A list is built only when items or an adapter is given.
        if (params.items != null || params.adapter != null) {
            int listLayout = controller.listLayout;
            AlertController$RecycleListView listView = (AlertController$RecycleListView) params.inflater.inflate(listLayout, null);
            ListAdapter adapter;
            // Multi-choice always builds its own adapter from items, so params.adapter is not used
            // on this path.
            if (params.isMultiChoice) {
                CharSequence[] items = params.items;
                int itemLayout = controller.multiChoiceItemLayout;
                Context itemContext = params.context;
                adapter = new b_2(params, itemContext, itemLayout, items, listView);
            } else {
                // A supplied adapter takes precedence over items, and the layout only matters when
                // the adapter is built from items.
                int itemLayout = params.isSingleChoice ? controller.singleChoiceItemLayout : controller.listItemLayout;
                adapter = params.adapter;
                if (adapter == null) {
                    CharSequence[] items = params.items;
                    Context itemContext = params.context;
                    adapter = new g_2(itemContext, itemLayout, android.R.id.text1, items);
                }
            }
            controller.adapter = adapter;
            controller.checkedItem = params.checkedItem;
            // A plain item click listener takes precedence; the multi-choice listener is attached
            // only when there is none.
            if (params.itemsClickListener != null) {
                listView.setOnItemClickListener(new c_2(0, params, controller));
            } else if (params.multiChoiceClickListener != null) {
                listView.setOnItemClickListener(new d_2(params, listView, controller));
            }
            // A list that is neither single nor multi choice keeps its default choice mode.
            if (params.isSingleChoice) {
                listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            } else if (params.isMultiChoice) {
                listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
            }
            controller.listView = listView;
        }
        View view = params.view;
        // A view object wins over a layout resource id, and each branch clears the other source on
        // the controller.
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
        dialog.setCancelable(((e_2) this.value).cancelable);
        // Touch-outside cancel is enabled only for cancelable dialogs and is never turned off
        // here.
        if (((e_2) this.value).cancelable) {
            dialog.setCanceledOnTouchOutside(true);
        }
        dialog.setOnCancelListener(((e_2) this.value).onCancelListener);
        // Any dismiss listener on the dialog is cleared; only the cancel listener comes from
        // params.
        dialog.setOnDismissListener(null);
        DialogInterface.OnKeyListener onKeyListener = ((e_2) this.value).onKeyListener;
        // The key listener is set only when one was given.
        if (onKeyListener != null) {
            dialog.setOnKeyListener(onKeyListener);
        }
        return dialog;
    }

    public final j_2 show() {
        j_2 dialog = buildDialog();
        dialog.show();
        return dialog;
    }

    /**
     * Maps and lists go through their own writers, and numbers and booleans through the value
     * writer. Anything else, strings included, is rejected.
     */
    public final String toJson(Object object) {
        if (object instanceof Map) {
            return json.JsonMapWriter.toJsonString((Map) object, json.JsonStyle.standard);
        }
        if (object instanceof List) {
            return json.JsonListWriter.toJsonString((List) object, json.JsonStyle.standard);
        }
        if (!(object instanceof Number) && !(object instanceof Boolean)) {
            // A null object reaches getClass here and throws NullPointerException instead of this
            // exception.
            throw new UnsupportedOperationException(object.getClass().getName() + " can not be converted to JSON");
        }
        json.JsonStyle jsonStyle = json.JsonValues.defaultStyle;
        StringBuilder sb = new StringBuilder();
        // The writer declares IOException, which is ignored here. Whatever reached the builder is
        // returned.
        try {
            json.JsonValues.write(object, sb, jsonStyle);
        } catch (IOException ignored) {
        }
        return sb.toString();
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 17:
                // index is the last written position, so the length is index + 1. A fresh buffer
                // with index -1 yields an empty string.
                return new String((char[]) this.value, 0, this.index + 1);
            default:
                return super.toString();
        }
    }

    @Override
    public final future.CaptureFuture getCaptureResult(int captureId) {
        // This bundle holds exactly one capture, so any other id gives a failed future rather than
        // a thrown exception.
        if (captureId != this.index) {
            return new outcome.CaptureFailure(new IllegalArgumentException("Capture id does not exist in the bundle"));
        }
        return outcome.CaptureResults.success((camera.CameraImage) this.value);
    }

    @Override
    public final List getCaptureIds() {
        return Collections.singletonList(Integer.valueOf(this.index));
    }

    public final void addLong(long item) {
        int size = this.index;
        // When full, the array doubles: the default 32 slots become 64, then 128.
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
        nextEntry:
        while (blockHolder != null) {
            // This is a linear scan of the stored keys, and an entry whose key is already present
            // is skipped. So the first entry with a given key wins, including duplicates within
            // the same chain.
            for (int i = 0; i < this.index; i++) {
                if (((String) ((block.BlockHolder[]) this.value)[i].key).equals((String) blockHolder.key)) {
                    blockHolder = (block.BlockHolder) blockHolder.next;
                    continue nextEntry;
                }
            }
            block.BlockHolder[] entries = (block.BlockHolder[]) this.value;
            int count = this.index;
            // The array grows by 6 slots at a time, and only the first count entries are copied
            // over.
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

    public final void appendChar(char ch) {
        // For the char buffer, index is the position of the last written char. It starts at -1 and
        // is bumped before the write.
        int position = this.index + 1;
        this.index = position;
        char[] chars = (char[]) this.value;
        // Growth to length * 2 + 1 also works for a zero-length array, giving capacities 0, 1, 3,
        // 7.
        if (chars.length <= position) {
            char[] grown = new char[(chars.length * 2) + 1];
            System.arraycopy(chars, 0, grown, 0, chars.length);
            this.value = grown;
        }
        ((char[]) this.value)[this.index] = ch;
    }

    @Override
    public final int getCodecCount() {
        // The codec list is built on first use, with index passed as the MediaCodecList kind, and
        // cached in value.
        if (((MediaCodecInfo[]) this.value) == null) {
            this.value = new MediaCodecList(this.index).getCodecInfos();
        }
        return ((MediaCodecInfo[]) this.value).length;
    }

    @Override
    public final boolean hasFallbackListener() {
        return true;
    }

    @Override
    public final MediaCodecInfo getCodecInfo(int position) {
        // Same lazy load as getCodecCount. An out-of-range position fails on the array access
        // itself.
        if (((MediaCodecInfo[]) this.value) == null) {
            this.value = new MediaCodecList(this.index).getCodecInfos();
        }
        return ((MediaCodecInfo[]) this.value)[position];
    }

    @Override
    public final boolean isFormatSupported(String feature, String codecType, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        // codecType is not consulted; only the feature flag decides.
        return codecCapabilities.isFeatureSupported(feature);
    }

    @Override
    public final boolean isSecureSupported(String feature, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        // Uses isFeatureRequired, so this is true only when the codec requires the feature, not
        // when it merely supports it.
        return codecCapabilities.isFeatureRequired(feature);
    }

    /**
     * Passes index to J and returns true so the tap counts as handled.
     */
    @Override
    public final boolean onBottomSheetTap(View view) {
        ((BottomSheetBehavior) this.value).J(this.index);
        return true;
    }

    public final long getLongAt(int position) {
        // Bounds are checked against the stored count, not the array length, so spare slots past
        // the last added item are rejected.
        if (position < 0 || position >= this.index) {
            throw new IndexOutOfBoundsException(text.StringUtils.concatWithInt("Invalid index ", position, ", size is ").append(this.index).toString());
        }
        return ((long[]) this.value)[position];
    }

    public final Iterable toIterable(Object target) {
        // Only lists are iterable here; maps, strings and null all throw FlowException with code
        // 15.
        if (target instanceof List) {
            return (Iterable) target;
        }
        throw new flow.FlowException("Cannot iterate over ".concat(target != null ? target.getClass().getName() : "null"), 15);
    }

    public final Set keysOf(Object target) {
        // Lists have no keys and throw, and anything that is neither a list nor a map fails the
        // cast.
        if (target instanceof List) {
            throw new UnsupportedOperationException();
        }
        return (Set) ((Map) target).keySet();
    }

    public final int sizeOf(Object target) {
        int size;
        // Returns the list size, the map key count or the string length. Any other type, null
        // included, throws FlowException.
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

    public final void setOrAddItem(int position, Object target, Object item) {
        if (!(target instanceof List)) {
            throw new UnsupportedOperationException();
        }
        List list = (List) target;
        // A position equal to the size appends and a smaller one overwrites. A larger one is
        // rejected by List.set.
        if (position == list.size()) {
            list.add(item);
        } else {
            list.set(position, item);
        }
    }

    // The leading zero bits of the first byte give the count of extra bytes; a zero first byte yields Long.MIN_VALUE.
    public final long readVarint(input.ByteReader byteReader) throws IOException {
        byteReader.readFully(0, 1, ((buffer.ByteBuf) this.value).bytes);
        int firstByte = ((buffer.ByteBuf) this.value).bytes[0] & 255;
        int read = 0;
        // A zero first byte has no marker bit, so no length can be derived from it.
        if (firstByte == 0) {
            return Long.MIN_VALUE;
        }
        // Scan from the top bit down for the first set bit. Each zero bit above it adds one extra
        // byte. Example: 0x21 is 0010 0001, so the marker is 0x20 and two extra bytes follow.
        int mask = 128;
        int extraBytes = 0;
        while ((firstByte & mask) == 0) {
            mask >>= 1;
            extraBytes++;
        }
        // Clearing the marker leaves the low bits of the first byte as the most significant part
        // of the value. Example: 0x21 with marker 0x20 leaves 1.
        int result = firstByte & (~mask);
        // Extra bytes go to offsets 1 onward of the 8-byte buffer. The first byte is nonzero, so
        // extraBytes is at most 7 and always fits.
        byteReader.readFully(1, extraBytes, ((buffer.ByteBuf) this.value).bytes);
        // Bytes are folded in big-endian order, and read is bumped before indexing so offsets
        // 1..extraBytes are used. Example: 0x21, 0x02, 0x03 gives ((1 << 8) + 2) << 8 + 3 = 66051.
        while (read < extraBytes) {
            read++;
            result = (result << 8) + (((buffer.ByteBuf) this.value).bytes[read] & 255);
        }
        // index keeps a running total of bytes consumed across calls, marker byte included. The
        // example above adds 3.
        this.index = (extraBytes + 1) + this.index;
        return result;
    }
}
