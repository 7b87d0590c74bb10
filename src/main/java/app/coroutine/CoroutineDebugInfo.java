/*
 * Runs once, when the class is loaded. It builds a stack trace element named after
 * _COROUTINE.ArtificialStackFrames, using the file and line of this initializer, and it resolves
 * the canonical names of BaseContinuationImpl and of this class. MODE is fixed at 0.
 */
package app.coroutine;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

public abstract class CoroutineDebugInfo {
   public static final int MODE;

   static {
      MODE = 0;
      Throwable exception = new Exception();
      String simpleName = _COROUTINE.ArtificialStackFrames.class.getSimpleName();
      // Index 0 is the frame that created the Exception, which is this static initializer, so the
      // element points at this file and line.
      StackTraceElement element = exception.getStackTrace()[0];
      new StackTraceElement("_COROUTINE.".concat(simpleName), "_", element.getFileName(), element.getLineNumber());
      // Class names fall back to their unshrunk names when they cannot be resolved
      Object baseContinuationName;
      try {
         baseContinuationName = BaseContinuationImpl.class.getCanonicalName();
      } catch (Throwable error) {
         baseContinuationName = ResultKt.createFailure(error);
      }
      // A Result.Failure from the catch block selects the fixed name; otherwise the resolved name
      // is cast back to String.
      String baseContinuationClass = (String) (baseContinuationName instanceof kotlin.Result.Failure
            ? "kotlin.coroutines.jvm.internal.BaseContinuationImpl"
            : baseContinuationName);
      Object recoveryName;
      try {
         recoveryName = CoroutineDebugInfo.class.getCanonicalName();
      } catch (Throwable error) {
         recoveryName = ResultKt.createFailure(error);
      }
      String recoveryClass = (String) (recoveryName instanceof kotlin.Result.Failure
            ? "kotlinx.coroutines.internal.StackTraceRecoveryKt"
            : recoveryName);
   }
}
