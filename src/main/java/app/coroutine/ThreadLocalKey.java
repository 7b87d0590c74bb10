/*
 * A context key that identifies a ThreadLocalElement by the ThreadLocal it wraps. equals and
 * hashCode both defer to that ThreadLocal, so two keys built around the same ThreadLocal object
 * match in lookups, while keys for distinct ThreadLocals do not.
 */
package app.coroutine;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.CoroutineContext;

public final class ThreadLocalKey implements CoroutineContext.Key {
   public final ThreadLocal threadLocal;

   public ThreadLocalKey(ThreadLocal threadLocal) {
      this.threadLocal = threadLocal;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("ThreadLocalKey(threadLocal=");
      builder.append(this.threadLocal);
      builder.append(')');
      return builder.toString();
   }

   @Override
   public final int hashCode() {
      return this.threadLocal.hashCode();
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ThreadLocalKey)) {
         return false;
      } else {
         ThreadLocalKey key = (ThreadLocalKey) other;
         return Intrinsics.areEqual(this.threadLocal, key.threadLocal);
      }
   }
}
