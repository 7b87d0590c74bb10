/*
 * A coroutine context element that carries one value for one ThreadLocal. While a coroutine runs,
 * updateThreadContext installs the value and returns the thread's previous one, and
 * restoreThreadContext must later be given that returned value to put it back. Its key wraps the
 * same ThreadLocal, so get, minusKey and plus treat every element for one ThreadLocal as the same
 * entry.
 */
package app.coroutine;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.ThreadContextElement;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ThreadLocalElement implements ThreadContextElement {
   public final Object value;
   public final ThreadLocal threadLocal;
   public final ThreadLocalKey threadLocalKey;

   public ThreadLocalElement(Object value, ThreadLocal threadLocal) {
      this.value = value;
      this.threadLocal = threadLocal;
      // Equality of this key follows the ThreadLocal, so a second element for the same ThreadLocal
      // replaces this one when contexts are combined.
      this.threadLocalKey = new ThreadLocalKey(threadLocal);
   }

   public final void restoreThreadContext(CoroutineContext context, Object value) {
      this.threadLocal.set(value);
   }

   @Override
   public final Object fold(Object initial, Function2 operation) {
      // As a single element, it applies the operation exactly once, with itself.
      return operation.invoke(initial, this);
   }

   @Override
   public final CoroutineContext.Element get(CoroutineContext.Key key) {
      return Intrinsics.areEqual(this.threadLocalKey, key) ? this : null;
   }

   @Override
   public final CoroutineContext.Key getKey() {
      return this.threadLocalKey;
   }

   @Override
   public final CoroutineContext minusKey(CoroutineContext.Key key) {
      return Intrinsics.areEqual(this.threadLocalKey, key) ? EmptyCoroutineContext.INSTANCE : this;
   }

   // Installs this element's value and returns the previous one
   @Override
   public final Object updateThreadContext(CoroutineContext context) {
      ThreadLocal threadLocal = this.threadLocal;
      Object oldValue = threadLocal.get();
      threadLocal.set(this.value);
      return oldValue;
   }

   @Override
   public final CoroutineContext plus(CoroutineContext context) {
      return ThreadContextElement.DefaultImpls.plus(this, context);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("ThreadLocal(value=");
      builder.append(this.value);
      builder.append(", threadLocal = ");
      builder.append(this.threadLocal);
      builder.append(')');
      return builder.toString();
   }
}
