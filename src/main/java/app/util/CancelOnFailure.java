package app.util;

import kotlin.coroutines.CoroutineContext;


public class CancelOnFailure extends CharacterInsertStatement {

   @Override
   public boolean handleJobException(Throwable exception) {
      // Every failure goes to AppUtils with this coroutine's context, and true is always returned.
      AppUtils.handleUncaughtException(this.context, exception);
      return true;
   }

   public CancelOnFailure(CoroutineContext coroutineContext, boolean active) {
      super(coroutineContext, active);
   }
}
