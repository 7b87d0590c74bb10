package app.util;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

public class CancelOnFailure extends AbstractCoroutine<Unit> {

   @Override
   public boolean handleJobException(Throwable exception) {
      // Every failure goes to the context's exception handler, and true is always returned.
      CoroutineExceptionHandlerKt.handleCoroutineException(getContext(), exception);
      return true;
   }

   public CancelOnFailure(CoroutineContext coroutineContext, boolean active) {
      super(coroutineContext, true, active);
   }
}
