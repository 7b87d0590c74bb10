package app.util;

import coroutine.BaseContextKey;

import coroutine.Key;

/**
 * Key derived from baseKey. safeCast keeps matching elements and gives null for all others.
 */
public final class JsonUtils extends BaseContextKey {
   public JsonUtils(Key baseKey, ElementCast safeCast) {
      super(baseKey, safeCast);
   }
}
