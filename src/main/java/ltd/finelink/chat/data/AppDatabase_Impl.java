/*
 * Provides the concrete Room database: it builds the SQLite open helper around an
 * AppDatabaseOpenDelegate callback, reports no auto-migrations and no type converters, watches
 * eighteen tables for invalidation, and can empty all of them in one transaction. Each DAO
 * accessor creates its DAO lazily, once, and caches it in a volatile field, checking for null
 * outside and again inside synchronized(this), so concurrent callers share one instance. Most DAOs
 * take the database in their constructor. userAccountDao, cacheDao, chatDao and speakerProfileDao
 * instead wire an upsert adapter and two statement objects into fields before the DAO is
 * published.
 */
package ltd.finelink.chat.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import chat.data.room.AppDatabaseOpenDelegate;
import kotlin.jvm.internal.Intrinsics;

import app.data.dao.CacheDeleteStatement;
import dao.CacheDao;
import app.data.dao.CharacterDao;
import app.data.dao.ChatWriteStatement;
import app.data.dao.ComponentHolder;
import app.data.dao.EntityUpsertAdapter;
import app.data.dao.ExtFeatureDao;
import dao.KeyboardAssistDao;
import app.data.dao.Live2dModelDao;
import app.data.dao.LlmDao;
import app.data.dao.LocalTtsDao;
import app.data.dao.MessageDao;
import app.data.dao.ModelMotionDao;
import app.data.dao.ReportChatDao;
import app.data.dao.SpeakerProfileWriter;
import app.data.dao.TTSSpeakerDao;
import app.data.dao.TypeContext;
import app.data.dao.UserAccountDao;
import app.data.dao.UserAccountWriter;
import app.data.dao.UserInfoDao;
import dao.UserServiceDao;
import app.data.dao.ChatSessionDao;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO cache starts null and is set once, under synchronized(this), by its accessor;
  // volatile makes the unlocked first check see the finished object.
  public volatile CacheDao _cacheDao;

  public volatile CharacterDao _characterDao;

  // Holds the ComponentHolder that componentHolder() returns.
  public volatile ComponentHolder _cookieDao;

  public volatile ExtFeatureDao _extFeatureDao;

  // Holds the UserAccountDao that userAccountDao() returns.
  public volatile UserAccountDao _keywordDao;

  public volatile KeyboardAssistDao _keyboardAssistDao;

  public volatile Live2dModelDao _live2dModelDao;

  public volatile LlmDao _llmDao;

  public volatile LocalTtsDao _localTtsDao;

  public volatile MessageDao _messageDao;

  public volatile ModelMotionDao _modelMotionDao;

  public volatile ReportChatDao _reportChatDao;

  // Holds the TypeContext that speakerProfileDao() returns.
  public volatile TypeContext _speakerProfileDao;

  public volatile TTSSpeakerDao _tTSSpeakerDao;

  public volatile UserInfoDao _userInfoDao;

  public volatile UserServiceDao _userServiceDao;

  // Filled by chatDao().
  public volatile ChatSessionDao chatSessionDao;

  // Builds the open helper from the configuration's context, name and factory.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate gets both the configuration and this database, and becomes the helper's open
    // callback.
    final AppDatabaseOpenDelegate _openCallback = new AppDatabaseOpenDelegate(config, this);
    final Context _context = config.context;
    // Throws if the configuration's context is null, so the builder below always receives a
    // context.
    Intrinsics.checkNotNullParameter(_context, "context");
    // Fails fast when no open-helper factory is configured.
    config.sqliteOpenHelperFactory.getClass();
    // The builder chain sets only the context, name and callback; the factory decides which helper
    // class is returned.
    return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(_context).name(config.name).callback(_openCallback).build());
  }

  // No automatic migrations.
  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // The spec map argument is not read; each call returns a new empty list.
    List _autoMigrations = new ArrayList<>();
    return _autoMigrations;
  }

  // No auto-migration specs required.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Returns a new empty set, so no spec classes are required.
    Set _autoMigrationSpecs = new HashSet<>();
    return _autoMigrationSpecs;
  }

  // Each DAO class mapped to the type converters it needs (none).
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Seventeen entries, one for each DAO type the accessors below return, and every list is
    // empty.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ReportChatDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ComponentHolder.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(LocalTtsDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(TTSSpeakerDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(UserAccountDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CacheDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(LlmDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ChatSessionDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MessageDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CharacterDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(Live2dModelDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(UserInfoDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(UserServiceDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ExtFeatureDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(KeyboardAssistDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ModelMotionDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(TypeContext.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  // Invalidation tracker over all tables of the database.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views exist here, so both maps are created empty with capacity 0.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Eighteen table names, in the same order as the array that clearAllTables empties.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "search_keywords","caches","cookies","keyboardAssists","localTTS","ttsSpeaker","userAccount","llm","chat","message","character","live2dModel","userInfo","userService","extFeature","reportChat","modelMotion","speakerProfile");
  }

  // Deletes every row of every table in one transaction.
  @Override
  public void clearAllTables() {
    // The main-thread check runs first, before the writable database is opened.
    super.assertNotMainThread();
    // Opened outside the try, so if this fails no transaction has begun and endTransaction is not
    // called.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      for (String _table : new String[]{"search_keywords","caches","cookies","keyboardAssists","localTTS","ttsSpeaker","userAccount","llm","chat","message","character","live2dModel","userInfo","userService","extFeature","reportChat","modelMotion","speakerProfile"}) {
        // Backticks quote each name as an identifier; the names come only from the fixed array
        // above.
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      // Reached only when every DELETE succeeded; if one throws, endTransaction in finally ends
      // the transaction without this mark, so none of the deletes are kept.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public UserAccountDao userAccountDao() {
    // Fast path without a lock; once the field is non-null it is never reassigned.
    if (_keywordDao != null) {
      return _keywordDao;
    } else {
      // Every accessor locks on this database, so the first use of one DAO briefly blocks the
      // first use of any other.
      synchronized(this) {
        // Rechecked under the lock so that two threads passing the first check together build only
        // one DAO.
        if(_keywordDao == null) {
          // The DAO is wired in a local variable and stored in the field last, so the unlocked
          // check never returns one whose adapter or statements are still null. The integer 13 is
          // this DAO's own value for the shared EntityUpsertAdapter class; cacheDao, chatDao and
          // speakerProfileDao pass 0, 2 and 11.
          final UserAccountDao _dao = new UserAccountDao();
          _dao.database = this;
          _dao.insertionAdapter = new EntityUpsertAdapter(_dao, this, 13);
          // Variants 0 and 1 of UserAccountWriter fill firstStatement and secondStatement, each
          // bound to this database.
          _dao.firstStatement = new UserAccountWriter(this, 0);
          _dao.secondStatement = new UserAccountWriter(this, 1);
          _keywordDao = _dao;
        }
        return _keywordDao;
      }
    }
  }

  @Override
  public UserInfoDao userInfoDao() {
    if (_userInfoDao != null) {
      return _userInfoDao;
    } else {
      synchronized(this) {
        if(_userInfoDao == null) {
          // DAOs that take the database in their constructor are assigned directly; the same
          // double check applies.
          _userInfoDao = new UserInfoDao(this);
        }
        return _userInfoDao;
      }
    }
  }

  @Override
  public UserServiceDao userServiceDao() {
    if (_userServiceDao != null) {
      return _userServiceDao;
    } else {
      synchronized(this) {
        if(_userServiceDao == null) {
          _userServiceDao = new UserServiceDao(this);
        }
        return _userServiceDao;
      }
    }
  }

  @Override
  public CacheDao cacheDao() {
    if (_cacheDao != null) {
      return _cacheDao;
    } else {
      synchronized(this) {
        if(_cacheDao == null) {
          // Same wire-then-publish order as userAccountDao. The upsert integer 0 and
          // CacheDeleteStatement variants 0 and 1 belong to this DAO.
          final CacheDao _dao = new CacheDao();
          _dao.database = this;
          _dao.insertionAdapter = new EntityUpsertAdapter(_dao, this, 0);
          _dao.firstStatement = new CacheDeleteStatement(this, 0);
          _dao.secondStatement = new CacheDeleteStatement(this, 1);
          _cacheDao = _dao;
        }
        return _cacheDao;
      }
    }
  }

  @Override
  public CharacterDao characterDao() {
    if (_characterDao != null) {
      return _characterDao;
    } else {
      synchronized(this) {
        if(_characterDao == null) {
          _characterDao = new CharacterDao(this);
        }
        return _characterDao;
      }
    }
  }

  @Override
  public ChatSessionDao chatDao() {
    if (chatSessionDao != null) {
      return chatSessionDao;
    } else {
      synchronized(this) {
        if(chatSessionDao == null) {
          // Same wire-then-publish order, but here the database goes into storage, and the adapter
          // (integer 2) and ChatWriteStatement variants 0 and 1 go into pendingRegion,
          // zoomCallback and cropRegion.
          final ChatSessionDao _dao = new ChatSessionDao();
          _dao.storage = this;
          _dao.pendingRegion = new EntityUpsertAdapter(_dao, this, 2);
          _dao.zoomCallback = new ChatWriteStatement(this, 0);
          _dao.cropRegion = new ChatWriteStatement(this, 1);
          chatSessionDao = _dao;
        }
        return chatSessionDao;
      }
    }
  }

  @Override
  public ComponentHolder componentHolder() {
    if (_cookieDao != null) {
      return _cookieDao;
    } else {
      synchronized(this) {
        if(_cookieDao == null) {
          // Like the other constructor-injected DAOs, ComponentHolder receives this database
          // directly.
          _cookieDao = new ComponentHolder(this);
        }
        return _cookieDao;
      }
    }
  }

  @Override
  public ExtFeatureDao extFeatureDao() {
    if (_extFeatureDao != null) {
      return _extFeatureDao;
    } else {
      synchronized(this) {
        if(_extFeatureDao == null) {
          _extFeatureDao = new ExtFeatureDao(this);
        }
        return _extFeatureDao;
      }
    }
  }

  @Override
  public Live2dModelDao live2dModelDao() {
    if (_live2dModelDao != null) {
      return _live2dModelDao;
    } else {
      synchronized(this) {
        if(_live2dModelDao == null) {
          _live2dModelDao = new Live2dModelDao(this);
        }
        return _live2dModelDao;
      }
    }
  }

  @Override
  public LlmDao llmDao() {
    if (_llmDao != null) {
      return _llmDao;
    } else {
      synchronized(this) {
        if(_llmDao == null) {
          _llmDao = new LlmDao(this);
        }
        return _llmDao;
      }
    }
  }

  @Override
  public LocalTtsDao localTtsDao() {
    if (_localTtsDao != null) {
      return _localTtsDao;
    } else {
      synchronized(this) {
        if(_localTtsDao == null) {
          _localTtsDao = new LocalTtsDao(this);
        }
        return _localTtsDao;
      }
    }
  }

  @Override
  public MessageDao messageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao(this);
        }
        return _messageDao;
      }
    }
  }

  @Override
  public ModelMotionDao modelMotionDao() {
    if (_modelMotionDao != null) {
      return _modelMotionDao;
    } else {
      synchronized(this) {
        if(_modelMotionDao == null) {
          _modelMotionDao = new ModelMotionDao(this);
        }
        return _modelMotionDao;
      }
    }
  }

  @Override
  public KeyboardAssistDao keyboardAssistDao() {
    if (_keyboardAssistDao != null) {
      return _keyboardAssistDao;
    } else {
      synchronized(this) {
        if(_keyboardAssistDao == null) {
          _keyboardAssistDao = new KeyboardAssistDao(this);
        }
        return _keyboardAssistDao;
      }
    }
  }

  @Override
  public TypeContext speakerProfileDao() {
    if (_speakerProfileDao != null) {
      return _speakerProfileDao;
    } else {
      synchronized(this) {
        if(_speakerProfileDao == null) {
          // Wired like userAccountDao, with upsert integer 11 and SpeakerProfileWriter variants 0
          // and 1, before the field is set.
          final TypeContext _dao = new TypeContext();
          _dao.database = this;
          _dao.insertionAdapter = new EntityUpsertAdapter(_dao, this, 11);
          _dao.firstStatement = new SpeakerProfileWriter(this, 0);
          _dao.secondStatement = new SpeakerProfileWriter(this, 1);
          _speakerProfileDao = _dao;
        }
        return _speakerProfileDao;
      }
    }
  }

  @Override
  public TTSSpeakerDao ttsSpeakerDao() {
    if (_tTSSpeakerDao != null) {
      return _tTSSpeakerDao;
    } else {
      synchronized(this) {
        if(_tTSSpeakerDao == null) {
          _tTSSpeakerDao = new TTSSpeakerDao(this);
        }
        return _tTSSpeakerDao;
      }
    }
  }

  @Override
  public ReportChatDao reportChatDao() {
    if (_reportChatDao != null) {
      return _reportChatDao;
    } else {
      synchronized(this) {
        if(_reportChatDao == null) {
          // As with every accessor, only the first call per database instance constructs the DAO;
          // later calls return the cached one.
          _reportChatDao = new ReportChatDao(this);
        }
        return _reportChatDao;
      }
    }
  }
}
