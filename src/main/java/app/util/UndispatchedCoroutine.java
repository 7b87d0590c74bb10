package app.util;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import app.coroutine.StackFrameContinuation;

import core.MnnInput;



import coroutine.Element;

import coroutine.InterceptorKey;

import text.CharUtils;

public final class UndispatchedCoroutine extends StackFrameContinuation {

   private volatile boolean threadLocalIsSet;
   public final ThreadLocal threadLocal = new ThreadLocal();


   public UndispatchedCoroutine(Continuation continuation, CoroutineContext context) {
      // The marker is added only when it is absent, so the context holds it at most once.
      super(continuation, context.get(ContextMarker.INSTANCE) == null?context.plus(ContextMarker.INSTANCE):context);
      Element interceptor = continuation.getContext().get(InterceptorKey.INSTANCE);
      // Without a dispatcher interceptor, the context is entered and restored right away. This
      // captures the previous value, which is saved for afterResume.
      if(!(interceptor instanceof ContinuationDispatcher)) {
         Object oldValue = app.coroutine.AppUtils.updateThreadContext(context, (Object)null);
         app.coroutine.AppUtils.restoreThreadContext(context, oldValue);
         this.setThreadLocal(context, oldValue);
      }
   }

   // Drops the saved context; returns true when the caller still has to restore its own
   public final boolean clearThreadContext() {
      boolean cleared = this.threadLocalIsSet && this.threadLocal.get() == null;
      // The entry is removed on both paths, so no saved context outlives this call on the current
      // thread.
      this.threadLocal.remove();
      return !cleared;
   }

   public final void setThreadLocal(CoroutineContext context, Object oldValue) {
      this.threadLocalIsSet = true;
      this.threadLocal.set(new MnnInput(context, oldValue));
   }

   @Override
   public void afterResume(Object state) {
      boolean isSet;
      MnnInput saved;
      if(this.threadLocalIsSet) {
         isSet = true;
      } else {
         isSet = false;
      }

      // Restores the context saved by setThreadLocal and then drops it. A later resume on this
      // thread therefore cannot restore it a second time.
      if(isSet) {
         saved = (MnnInput)this.threadLocal.get();
         if(saved != null) {
            app.coroutine.AppUtils.restoreThreadContext((CoroutineContext)saved.first, saved.second);
         }

         this.threadLocal.remove();
      }

      Object result = CharUtils.recoverResult(state);
      Continuation continuation = this.continuation;
      CoroutineContext context = continuation.getContext();
      // Enters the continuation's context. NO_THREAD_ELEMENTS means nothing changed, so there is
      // no caller to look up.
      Object oldValue = app.coroutine.AppUtils.updateThreadContext(context, (Object)null);
      UndispatchedCoroutine undispatched;
      if(oldValue != app.coroutine.AppUtils.NO_THREAD_ELEMENTS) {
         undispatched = AppUtils.findCallerContinuation(continuation, context, oldValue);
      } else {
         undispatched = null;
      }

      try {
         this.continuation.resumeWith(result);
      } catch(Throwable error) {
         boolean restore = false;
         // On failure the context is still restored, unless the caller coroutine found above keeps
         // that job for itself.
         if(undispatched == null || undispatched.clearThreadContext()) {
            restore = true;
         }

         if(restore) {
            app.coroutine.AppUtils.restoreThreadContext(context, oldValue);
         }

         throw error;
      }

      boolean restoreAfter = false;
      // Same rule on a normal return: restore only when no undispatched caller takes it over.
      if(undispatched == null || undispatched.clearThreadContext()) {
         restoreAfter = true;
      }

      if(restoreAfter) {
         app.coroutine.AppUtils.restoreThreadContext(context, oldValue);
      }

   }
}
