package ltd.finelink.chat.data;

import A2.B_2;
import A2.i_2;
import A2.p_2;
import A2.t_2;

import E2.e_2;

import F2.g_2;

import n3.c_2;

import app.data.dao.AppUtils;
import app.data.dao.CacheDeleteStatement;
import dao.CacheDao;
import app.data.dao.CharacterDao;
import app.data.dao.ChatWriteStatement;
import app.data.dao.ComponentHolder;
import app.data.dao.EntityUpsertAdapter;
import app.data.dao.ExtFeatureDao;
import app.data.dao.FragmentStore;
import app.data.dao.KanaConverter;
import dao.KeyboardAssistDao;
import app.data.dao.Live2dModelDao;
import app.data.dao.LlmDao;
import app.data.dao.LocalTtsDao;
import app.data.dao.MessageDao;
import app.data.dao.ModelMotionDao;
import app.data.dao.SpeakerProfileWriter;
import app.data.dao.TTSSpeakerDao;
import app.data.dao.TypeContext;
import app.data.dao.UserAccountWriter;
import app.data.dao.UserInfoDao;
import dao.UserServiceDao;
import app.data.dao.ZoomChatRepository;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database implementation. Every DAO getter builds its DAO at most once per database
 * instance, and all getters lock on this same instance, so a slow first build in one getter also
 * blocks the others.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field is volatile so the unlocked null check in its getter reads a fully built
  // object. Without it, another thread could see the reference before the constructor's writes.
  public volatile CacheDao _cacheDao;

  public volatile CharacterDao _characterDao;

  public volatile ComponentHolder _cookieDao;

  public volatile ExtFeatureDao _extFeatureDao;

  public volatile FragmentStore _keywordDao;

  public volatile KeyboardAssistDao _keyboardAssistDao;

  public volatile Live2dModelDao _live2dModelDao;

  public volatile LlmDao _llmDao;

  public volatile LocalTtsDao _localTtsDao;

  public volatile MessageDao _messageDao;

  public volatile ModelMotionDao _modelMotionDao;

  public volatile TypeContext _speakerProfileDao;

  public volatile TTSSpeakerDao _tTSSpeakerDao;

  public volatile UserInfoDao _userInfoDao;

  public volatile UserServiceDao _userServiceDao;

  public volatile ZoomChatRepository zoomChatRepository;

  // Builds the open helper directly from the configuration's context and name.
  @Override
  public e_2 e(i_2 config) {
    final B_2 _openCallback = new B_2(config, new androidx.appcompat.app.i_2(this));
    final Context _context = config.a;
    c_2.l(_context, "context");
    // Fails fast when no open-helper factory is configured.
    ((p_2) config.c).getClass();
    return new g_2(_context, config.b, _openCallback, false, false);
  }

  // No automatic migrations.
  @Override
  public List f(LinkedHashMap autoMigrationSpecs) {
    List _autoMigrations = new ArrayList<>();
    return _autoMigrations;
  }

  // No auto-migration specs required.
  @Override
  public Set h() {
    Set _autoMigrationSpecs = new HashSet<>();
    return _autoMigrationSpecs;
  }

  // Each DAO class mapped to the type converters it needs (none).
  @Override
  public Map i() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(KanaConverter.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ComponentHolder.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(AppUtils.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(LocalTtsDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(TTSSpeakerDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(FragmentStore.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CacheDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(LlmDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ZoomChatRepository.class, Collections.<Class<?>>emptyList());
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
  public t_2 d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Exactly these 18 table names are passed, and any table left out is not tracked. Both maps
    // are empty, so no table is mapped to a shadow table and no view to its tables.
    return new t_2(this, _shadowTablesMap, _viewTables, "search_keywords","caches","cookies","keyboardAssists","localTTS","ttsSpeaker","userAccount","llm","chat","message","character","live2dModel","userInfo","userService","extFeature","reportChat","modelMotion","speakerProfile");
  }

  // Wiring happens on the local _dao and the field is assigned last. A thread that passes the
  // unlocked null check therefore never gets a store whose adapter or statements are still null.
  @Override
  public FragmentStore getFragmentStore() {
    if (_keywordDao != null) {
      return _keywordDao;
    } else {
      synchronized(this) {
        if(_keywordDao == null) {
          final FragmentStore _dao = new FragmentStore();
          _dao.database = this;
          // Each wired DAO gives EntityUpsertAdapter its own integer: 13 here, and 0, 2 and 11 in
          // the other getters. Keep the value paired with this DAO.
          _dao.insertionAdapter = new EntityUpsertAdapter(_dao, this, 13);
          // The arguments 0 and 1 give two distinct UserAccountWriter statements. Swapping them
          // swaps which statement each slot runs.
          _dao.firstStatement = new UserAccountWriter(this, 0);
          _dao.secondStatement = new UserAccountWriter(this, 1);
          _keywordDao = _dao;
        }
        return _keywordDao;
      }
    }
  }

  // Plain DAOs take the database in their constructor and need no further wiring, so building and
  // publishing are one step.
  @Override
  public UserInfoDao getUserInfoDao() {
    if (_userInfoDao != null) {
      return _userInfoDao;
    } else {
      synchronized(this) {
        if(_userInfoDao == null) {
          _userInfoDao = new UserInfoDao(this);
        }
        return _userInfoDao;
      }
    }
  }

  @Override
  public UserServiceDao getUserServiceDao() {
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
  public CacheDao getCacheDao() {
    if (_cacheDao != null) {
      return _cacheDao;
    } else {
      synchronized(this) {
        if(_cacheDao == null) {
          // Same wire-then-publish order as getFragmentStore. The upsert integer 0 and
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
  public CharacterDao getCharacterDao() {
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
  public ZoomChatRepository getZoomChatRepository() {
    if (zoomChatRepository != null) {
      return zoomChatRepository;
    } else {
      synchronized(this) {
        if(zoomChatRepository == null) {
          // Same wire-then-publish order, with upsert integer 2 and ChatWriteStatement variants 0
          // and 1.
          final ZoomChatRepository _dao = new ZoomChatRepository();
          _dao.database = this;
          _dao.insertionAdapter = new EntityUpsertAdapter(_dao, this, 2);
          _dao.firstStatement = new ChatWriteStatement(this, 0);
          _dao.secondStatement = new ChatWriteStatement(this, 1);
          zoomChatRepository = _dao;
        }
        return zoomChatRepository;
      }
    }
  }

  @Override
  public ComponentHolder getComponentHolder() {
    if (_cookieDao != null) {
      return _cookieDao;
    } else {
      synchronized(this) {
        if(_cookieDao == null) {
          _cookieDao = new ComponentHolder(this);
        }
        return _cookieDao;
      }
    }
  }

  @Override
  public ExtFeatureDao getExtFeatureDao() {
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
  public Live2dModelDao getLive2dModelDao() {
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
  public LlmDao getLlmDao() {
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
  public LocalTtsDao getLocalTtsDao() {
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
  public MessageDao getMessageDao() {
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
  public ModelMotionDao getModelMotionDao() {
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
  public KeyboardAssistDao getKeyboardAssistDao() {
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
  public TypeContext getTypeContext() {
    if (_speakerProfileDao != null) {
      return _speakerProfileDao;
    } else {
      synchronized(this) {
        if(_speakerProfileDao == null) {
          // Same wire-then-publish order, with upsert integer 11 and SpeakerProfileWriter variants
          // 0 and 1.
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
  public TTSSpeakerDao getTTSSpeakerDao() {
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
}
