/*
 * Polymorphic context key built from a base key and an ElementCast that casts elements found under
 * it.
 */
package app.util;

import kotlin.coroutines.AbstractCoroutineContextKey;

import kotlin.coroutines.CoroutineContext.Key;

public final class JsonUtils extends AbstractCoroutineContextKey {
   public JsonUtils(Key baseKey, ElementCast safeCast) {
      super(baseKey, safeCast);
   }
}
