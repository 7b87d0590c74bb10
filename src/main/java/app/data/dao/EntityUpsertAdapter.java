/*
 * Writes sixteen different entity types with one Room insertion adapter class, where the variant
 * fixed at construction picks both the SQL text in createQuery and the matching binding branch in
 * bind. Every statement is INSERT OR REPLACE, so a row that collides on a key constraint is
 * replaced rather than rejected. The bind branches fill placeholders by 1-based position in the
 * same column order as the query text, so the two switches must change together. Nullable fields
 * become SQL NULL and booleans become 1 or 0.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import ltd.finelink.chat.data.entities.Cache;
import ltd.finelink.chat.data.entities.Chat;
import ltd.finelink.chat.data.entities.Cookie;
import ltd.finelink.chat.data.entities.ExtFeature;
import ltd.finelink.chat.data.entities.LLM;
import ltd.finelink.chat.data.entities.Live2dModel;
import ltd.finelink.chat.data.entities.LocalTTS;
import ltd.finelink.chat.data.entities.Message;
import ltd.finelink.chat.data.entities.ModelMotion;
import ltd.finelink.chat.data.entities.ReportChat;
import ltd.finelink.chat.data.entities.SpeakerProfile;
import ltd.finelink.chat.data.entities.TTSSpeaker;
import ltd.finelink.chat.data.entities.UserAccount;
import ltd.finelink.chat.data.entities.UserInfo;
import ltd.finelink.chat.data.entities.UserService;

/**
 * Room's EntityInsertionAdapter takes the SQL from createQuery when it prepares its statement,
 * then calls bind once for each entity before executing the insert, so one instance can insert
 * many rows of the same table.
 */
public final class EntityUpsertAdapter extends EntityInsertionAdapter {
    /**
     * Selects the target table: 0 through 14 each name one table, and any other value, negative
     * ones included, falls to the userService default in both switches. Because createQuery and
     * bind switch on the same field, an instance always pairs a query with its own binding order.
     */
    public final int variant;
    public final Object holder;

    /**
     * The variant is final, so an instance is tied to one table for its whole life; inserting a
     * second table needs a second instance built with another variant.
     */
    public EntityUpsertAdapter(Object obj, RoomDatabase roomDatabaseBase, int i) {
        super(roomDatabaseBase);
        this.variant = i;
        this.holder = obj;
    }

    @Override
    public final String createQuery() {
        // The case numbers here must match the case numbers in bind. If a table moves to another
        // case number in only one switch, bind casts the entity to the wrong type, or fills the
        // wrong columns when the parameter counts happen to match.
        switch (this.variant) {
            case 0:
                // The caches row is keyed by key, so storing an existing key overwrites its value
                // and deadline instead of adding a second row.
                return "INSERT OR REPLACE INTO `caches` (`key`,`value`,`deadline`) VALUES (?,?,?)";
            case 1:
                return "INSERT OR REPLACE INTO `character` (`id`,`name`,`avatar`,`data`,`description`) VALUES (?,?,?,?,?)";
            case 2:
                // The chat query has 24 columns and 24 placeholders, and the chat branch of bind
                // fills exactly positions 1 to 24. Adding a column means adding a placeholder here
                // and a bind call at the new position.
                return "INSERT OR REPLACE INTO `chat` (`id`,`title`,`prompt`,`lastMessage`,`timestamp`,`model`,`llm`,`tts`,`character`,`characterName`,`userName`,`maxMemory`,`background`,`speechLang`,`live2dChat`,`dialogMode`,`voiceMode`,`motionMode`,`voiceStop`,`charPrompt`,`nsfwPrompt`,`wenetAsr`,`speakerVerify`,`speakerProfileId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 3:
                return "INSERT OR REPLACE INTO `cookies` (`url`,`cookie`) VALUES (?,?)";
            case 4:
                return "INSERT OR REPLACE INTO `extFeature` (`id`,`name`,`type`,`path`,`local`,`progress`,`status`,`download`,`description`) VALUES (?,?,?,?,?,?,?,?,?)";
            case 5:
                return "INSERT OR REPLACE INTO `llm` (`id`,`name`,`type`,`cover`,`lib`,`path`,`local`,`apiType`,`progress`,`status`,`download`,`description`,`temperature`,`topK`,`topP`,`maxToken`,`apiKey`,`presencePenalty`,`frequencyPenalty`,`modelType`,`prefillChunk`,`useOpencl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 6:
                return "INSERT OR REPLACE INTO `live2dModel` (`id`,`type`,`name`,`cover`,`path`,`local`,`progress`,`status`,`download`,`description`,`scale`,`positionX`,`positionY`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 7:
                // The localTTS column order puts download before status, unlike most other tables
                // in this adapter, and its bind branch follows that order at positions 11 and 12.
                return "INSERT OR REPLACE INTO `localTTS` (`id`,`name`,`type`,`cover`,`speaker`,`speakerId`,`speakerName`,`path`,`local`,`progress`,`download`,`status`,`speed`,`temperature`,`topK`,`topP`,`refId`,`description`,`supportLang`,`mainLang`,`refineText`,`noiseW`,`lastUpdateTime`,`method`,`contentType`,`headers`,`params`,`appApi`,`silence`,`lowPrecision`,`cfmstep`,`cfmsolver`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 8:
                return "INSERT OR REPLACE INTO `message` (`id`,`cid`,`content`,`timestamp`,`isStop`,`isAI`,`images`,`voice`,`think`,`image`,`audio`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            case 9:
                return "INSERT OR REPLACE INTO `modelMotion` (`id`,`modelId`,`content`,`motion`,`timestamp`) VALUES (?,?,?,?,?)";
            case 10:
                return "INSERT OR REPLACE INTO `reportChat` (`id`,`type`,`content`,`modelName`,`modelType`,`timestamp`) VALUES (?,?,?,?,?,?)";
            case 11:
                // nullif(?, 0) turns a bound id of 0 into NULL, so a speaker profile with id 0 is
                // stored without a fixed id and SQLite can assign one for an integer primary key.
                // An id of 7, by contrast, is stored as 7 and replaces any existing row 7.
                return "INSERT OR REPLACE INTO `speakerProfile` (`id`,`name`,`lang`,`embedding`,`threshold`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?)";
            case 12:
                return "INSERT OR REPLACE INTO `ttsSpeaker` (`id`,`name`,`type`,`cover`,`path`,`download`,`description`,`progress`,`status`,`share`,`refer`,`shareId`,`shareHash`,`lastUpdateTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 13:
                return "INSERT OR REPLACE INTO `userAccount` (`userId`,`email`,`password`,`userName`,`token`,`deviceId`,`local`) VALUES (?,?,?,?,?,?,?)";
            case 14:
                return "INSERT OR REPLACE INTO `userInfo` (`id`,`email`,`password`,`userName`,`token`,`avatar`,`nickName`,`point`,`lastLoginTime`) VALUES (?,?,?,?,?,?,?,?,?)";
            default:
                // Reached for every variant other than 0 to 14, so the userService insert is also
                // the result for any out-of-range variant.
                return "INSERT OR REPLACE INTO `userService` (`id`,`userId`,`type`,`startTime`,`endTime`) VALUES (?,?,?,?,?)";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (this.variant) {
            case 0:
                Cache cache = (Cache) entity;
                statement.bindString(1, cache.getKey());
                // A null value is stored as SQL NULL. The key, by contrast, is bound
                // unconditionally because it identifies the row.
                if (cache.getValue() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, cache.getValue());
                }
                // CacheDeleteStatement's second query removes only rows with deadline > 0 and
                // deadline < bound. A deadline of 0 therefore never expires that way, and a
                // deadline of 1000 is removed when the bound is 2000.
                statement.bindLong(3, cache.getDeadline());
                break;
            case 1:
                // The fully qualified name keeps this entity from clashing with
                // java.lang.Character, which is imported implicitly.
                ltd.finelink.chat.data.entities.Character character = (ltd.finelink.chat.data.entities.Character) entity;
                statement.bindLong(1, character.getId());
                if (character.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, character.getName());
                }
                if (character.getAvatar() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, character.getAvatar());
                }
                // Unlike the other text columns of this row, data is bound without a null branch.
                statement.bindString(4, character.getData());
                if (character.getDescription() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, character.getDescription());
                }
                break;
            case 2:
                Chat chat = (Chat) entity;
                statement.bindLong(1, chat.getId());
                statement.bindString(2, chat.getTitle());
                statement.bindString(3, chat.getPrompt());
                statement.bindString(4, chat.getLastMessage());
                statement.bindLong(5, chat.getTimestamp());
                if (chat.getModel() == null) {
                    statement.bindNull(6);
                } else {
                    // model is a boxed number here, so it is unboxed with longValue only after the
                    // null check. Calling longValue on a null would throw.
                    statement.bindLong(6, chat.getModel().longValue());
                }
                statement.bindLong(7, chat.getLlm());
                if (chat.getTts() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, chat.getTts().longValue());
                }
                if (chat.getCharacter() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, chat.getCharacter().longValue());
                }
                statement.bindString(10, chat.getCharacterName());
                statement.bindString(11, chat.getUserName());
                statement.bindLong(12, chat.getMaxMemory());
                if (chat.getBackground() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, chat.getBackground());
                }
                statement.bindString(14, chat.getSpeechLang());
                // SQLite has no boolean column type, so each flag is stored as the integer 1 for
                // true and 0 for false, positions 15 to 23 in query order.
                statement.bindLong(15, chat.getLive2dChat() ? 1L : 0L);
                statement.bindLong(16, chat.getDialogMode() ? 1L : 0L);
                statement.bindLong(17, chat.getVoiceMode() ? 1L : 0L);
                statement.bindLong(18, chat.getMotionMode() ? 1L : 0L);
                statement.bindLong(19, chat.getVoiceStop() ? 1L : 0L);
                statement.bindLong(20, chat.getCharPrompt() ? 1L : 0L);
                statement.bindLong(21, chat.getNsfwPrompt() ? 1L : 0L);
                statement.bindLong(22, chat.getWenetAsr() ? 1L : 0L);
                statement.bindLong(23, chat.getSpeakerVerify() ? 1L : 0L);
                // A null speakerProfileId is stored as NULL instead of 0, so a chat without a
                // profile can be told apart from one that points at id 0.
                if (chat.getSpeakerProfileId() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindLong(24, chat.getSpeakerProfileId().longValue());
                }
                break;
            case 3:
                Cookie cookie = (Cookie) entity;
                // Both cookie columns are bound without null branches, and url is the first
                // column, matching the query's column order.
                statement.bindString(1, cookie.getUrl());
                statement.bindString(2, cookie.getCookie());
                break;
            case 4:
                ExtFeature extFeature = (ExtFeature) entity;
                statement.bindLong(1, extFeature.getId());
                if (extFeature.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, extFeature.getName());
                }
                statement.bindLong(3, extFeature.getType());
                if (extFeature.getPath() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, extFeature.getPath());
                }
                if (extFeature.getLocal() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, extFeature.getLocal());
                }
                statement.bindLong(6, extFeature.getProgress());
                statement.bindLong(7, extFeature.getStatus());
                // download is stored as 1 or 0. Position 8 sits between status and description, as
                // in the extFeature column list.
                statement.bindLong(8, extFeature.getDownload() ? 1L : 0L);
                if (extFeature.getDescription() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, extFeature.getDescription());
                }
                break;
            case 5:
                LLM llm = (LLM) entity;
                statement.bindLong(1, llm.getId());
                if (llm.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, llm.getName());
                }
                statement.bindLong(3, llm.getType());
                if (llm.getCover() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, llm.getCover());
                }
                statement.bindString(5, llm.getLib());
                statement.bindString(6, llm.getPath());
                if (llm.getLocal() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, llm.getLocal());
                }
                statement.bindLong(8, llm.getApiType());
                statement.bindLong(9, llm.getProgress());
                statement.bindLong(10, llm.getStatus());
                statement.bindLong(11, llm.getDownload() ? 1L : 0L);
                if (llm.getDescription() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, llm.getDescription());
                }
                // Floating values go through bindDouble because SupportSQLiteStatement offers no
                // float binding. temperature, topP and both penalties fill positions 13, 15, 18
                // and 19.
                statement.bindDouble(13, llm.getTemperature());
                statement.bindLong(14, llm.getTopK());
                statement.bindDouble(15, llm.getTopP());
                statement.bindLong(16, llm.getMaxToken());
                if (llm.getApiKey() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, llm.getApiKey());
                }
                statement.bindDouble(18, llm.getPresencePenalty());
                statement.bindDouble(19, llm.getFrequencyPenalty());
                statement.bindLong(20, llm.getModelType());
                statement.bindLong(21, llm.getPrefillChunk());
                // useOpencl is the last of the 22 llm placeholders, so any column added to the llm
                // query needs a bind at position 23 or later.
                statement.bindLong(22, llm.getUseOpencl() ? 1L : 0L);
                break;
            case 6:
                Live2dModel live2dModel = (Live2dModel) entity;
                statement.bindLong(1, live2dModel.getId());
                statement.bindLong(2, live2dModel.getType());
                if (live2dModel.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, live2dModel.getName());
                }
                if (live2dModel.getCover() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, live2dModel.getCover());
                }
                if (live2dModel.getPath() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, live2dModel.getPath());
                }
                if (live2dModel.getLocal() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, live2dModel.getLocal());
                }
                statement.bindLong(7, live2dModel.getProgress());
                statement.bindLong(8, live2dModel.getStatus());
                statement.bindLong(9, live2dModel.getDownload() ? 1L : 0L);
                if (live2dModel.getDescription() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, live2dModel.getDescription());
                }
                if (live2dModel.getScale() == null) {
                    statement.bindNull(11);
                } else {
                    // The boxed scale is unboxed with floatValue and widened to double for
                    // binding. A scale of 1.5f is stored as exactly 1.5, while 0.1f is stored as
                    // 0.10000000149011612 because the float value itself is not exactly 0.1.
                    statement.bindDouble(11, live2dModel.getScale().floatValue());
                }
                if (live2dModel.getPositionX() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindDouble(12, live2dModel.getPositionX().floatValue());
                }
                if (live2dModel.getPositionY() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindDouble(13, live2dModel.getPositionY().floatValue());
                }
                break;
            case 7:
                LocalTTS localTTS = (LocalTTS) entity;
                // localTTS has 32 placeholders. The getters mix primitive and boxed types, so only
                // the boxed or reference ones get a null branch.
                statement.bindLong(1, localTTS.getId());
                if (localTTS.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, localTTS.getName());
                }
                statement.bindLong(3, localTTS.getType());
                if (localTTS.getCover() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, localTTS.getCover());
                }
                if (localTTS.getSpeaker() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, localTTS.getSpeaker());
                }
                if (localTTS.getSpeakerId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, localTTS.getSpeakerId().longValue());
                }
                if (localTTS.getSpeakerName() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, localTTS.getSpeakerName());
                }
                if (localTTS.getPath() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, localTTS.getPath());
                }
                if (localTTS.getLocal() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, localTTS.getLocal());
                }
                statement.bindLong(10, localTTS.getProgress());
                // Position 11 is download and position 12 is status, following the localTTS column
                // list rather than the status-then-download order of other tables.
                statement.bindLong(11, localTTS.getDownload() ? 1L : 0L);
                statement.bindLong(12, localTTS.getStatus());
                if (localTTS.getSpeed() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindDouble(13, localTTS.getSpeed().floatValue());
                }
                if (localTTS.getTemperature() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindDouble(14, localTTS.getTemperature().floatValue());
                }
                if (localTTS.getTopK() == null) {
                    statement.bindNull(15);
                } else {
                    // topK is boxed, so intValue unboxes it after the null check and the int is
                    // widened to long for bindLong. A topK of 40 is stored as 40.
                    statement.bindLong(15, localTTS.getTopK().intValue());
                }
                if (localTTS.getTopP() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindDouble(16, localTTS.getTopP().floatValue());
                }
                if (localTTS.getRefId() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, localTTS.getRefId().longValue());
                }
                if (localTTS.getDescription() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, localTTS.getDescription());
                }
                // supportLang is bound with no null branch, while mainLang right after it may be
                // stored as NULL.
                statement.bindString(19, localTTS.getSupportLang());
                if (localTTS.getMainLang() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, localTTS.getMainLang());
                }
                statement.bindLong(21, localTTS.getRefineText() ? 1L : 0L);
                if (localTTS.getNoiseW() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindDouble(22, localTTS.getNoiseW().floatValue());
                }
                statement.bindLong(23, localTTS.getLastUpdateTime());
                statement.bindLong(24, localTTS.getMethod());
                statement.bindLong(25, localTTS.getContentType());
                if (localTTS.getHeaders() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, localTTS.getHeaders());
                }
                if (localTTS.getParams() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, localTTS.getParams());
                }
                statement.bindLong(28, localTTS.getAppApi() ? 1L : 0L);
                if (localTTS.getSilence() == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindDouble(29, localTTS.getSilence().floatValue());
                }
                statement.bindLong(30, localTTS.getLowPrecision() ? 1L : 0L);
                // cfmstep and cfmsolver close the 32 positions and are bound as integers.
                statement.bindLong(31, localTTS.getCfmstep());
                statement.bindLong(32, localTTS.getCfmsolver());
                break;
            case 8:
                Message message = (Message) entity;
                statement.bindLong(1, message.getId());
                statement.bindLong(2, message.getCid());
                // content and images are bound without a null branch. The voice, think, image and
                // audio columns below may be stored as NULL.
                statement.bindString(3, message.getContent());
                statement.bindLong(4, message.getTimestamp());
                // isStop and isAI are stored as 1 or 0 at positions 5 and 6.
                statement.bindLong(5, message.isStop() ? 1L : 0L);
                statement.bindLong(6, message.isAI() ? 1L : 0L);
                statement.bindString(7, message.getImages());
                if (message.getVoice() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, message.getVoice());
                }
                if (message.getThink() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, message.getThink());
                }
                if (message.getImage() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, message.getImage());
                }
                if (message.getAudio() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, message.getAudio());
                }
                break;
            case 9:
                ModelMotion modelMotion = (ModelMotion) entity;
                statement.bindLong(1, modelMotion.getId());
                // modelId is bound as a plain long, so a motion row always carries a model id.
                statement.bindLong(2, modelMotion.getModelId());
                statement.bindString(3, modelMotion.getContent());
                statement.bindString(4, modelMotion.getMotion());
                statement.bindLong(5, modelMotion.getTimestamp());
                break;
            case 10:
                ReportChat reportChat = (ReportChat) entity;
                statement.bindLong(1, reportChat.getId());
                statement.bindLong(2, reportChat.getType());
                statement.bindString(3, reportChat.getContent());
                statement.bindString(4, reportChat.getModelName());
                statement.bindLong(5, reportChat.getModelType());
                statement.bindLong(6, reportChat.getTimestamp());
                break;
            case 11:
                SpeakerProfile speakerProfile = (SpeakerProfile) entity;
                // The id is bound as a long here and the query's nullif turns 0 into NULL. The
                // branch itself never binds NULL for this column.
                statement.bindLong(1, speakerProfile.getId());
                statement.bindString(2, speakerProfile.getName());
                statement.bindString(3, speakerProfile.getLang());
                statement.bindString(4, speakerProfile.getEmbedding());
                // threshold is bound with bindDouble at position 5, after the embedding text at
                // position 4.
                statement.bindDouble(5, speakerProfile.getThreshold());
                statement.bindLong(6, speakerProfile.getTimestamp());
                break;
            case 12:
                TTSSpeaker ttsSpeaker = (TTSSpeaker) entity;
                statement.bindLong(1, ttsSpeaker.getId());
                if (ttsSpeaker.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, ttsSpeaker.getName());
                }
                statement.bindLong(3, ttsSpeaker.getType());
                if (ttsSpeaker.getCover() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, ttsSpeaker.getCover());
                }
                if (ttsSpeaker.getPath() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, ttsSpeaker.getPath());
                }
                statement.bindLong(6, ttsSpeaker.getDownload() ? 1L : 0L);
                if (ttsSpeaker.getDescription() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, ttsSpeaker.getDescription());
                }
                statement.bindLong(8, ttsSpeaker.getProgress());
                statement.bindLong(9, ttsSpeaker.getStatus());
                // share and shareId are bound as longs, while refer and shareHash between and
                // after them may be NULL.
                statement.bindLong(10, ttsSpeaker.getShare());
                if (ttsSpeaker.getRefer() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, ttsSpeaker.getRefer());
                }
                statement.bindLong(12, ttsSpeaker.getShareId());
                if (ttsSpeaker.getShareHash() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, ttsSpeaker.getShareHash());
                }
                statement.bindLong(14, ttsSpeaker.getLastUpdateTime());
                break;
            case 13:
                UserAccount userAccount = (UserAccount) entity;
                // userId is the first column of userAccount, and deviceId at position 6 is bound
                // without a null branch.
                statement.bindLong(1, userAccount.getUserId());
                if (userAccount.getEmail() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, userAccount.getEmail());
                }
                if (userAccount.getPassword() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, userAccount.getPassword());
                }
                if (userAccount.getUserName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, userAccount.getUserName());
                }
                if (userAccount.getToken() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, userAccount.getToken());
                }
                statement.bindString(6, userAccount.getDeviceId());
                // local is stored as 1 or 0 in the last of the seven positions.
                statement.bindLong(7, userAccount.getLocal() ? 1L : 0L);
                break;
            case 14:
                UserInfo userInfo = (UserInfo) entity;
                statement.bindLong(1, userInfo.getId());
                if (userInfo.getEmail() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, userInfo.getEmail());
                }
                // In userInfo, password and userName are bound without null branches. In
                // userAccount the same fields may be NULL.
                statement.bindString(3, userInfo.getPassword());
                statement.bindString(4, userInfo.getUserName());
                if (userInfo.getToken() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, userInfo.getToken());
                }
                if (userInfo.getAvatar() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, userInfo.getAvatar());
                }
                if (userInfo.getNickName() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, userInfo.getNickName());
                }
                // point and lastLoginTime fill the last two of the nine userInfo positions as
                // integers.
                statement.bindLong(8, userInfo.getPoint());
                statement.bindLong(9, userInfo.getLastLoginTime());
                break;
            default:
                // The cast to UserService runs for every variant outside 0 to 14, matching the
                // default query. All five columns are bound as integers with no NULL branches.
                UserService userService = (UserService) entity;
                statement.bindLong(1, userService.getId());
                statement.bindLong(2, userService.getUserId());
                statement.bindLong(3, userService.getType());
                statement.bindLong(4, userService.getStartTime());
                statement.bindLong(5, userService.getEndTime());
                break;
        }
    }
}
