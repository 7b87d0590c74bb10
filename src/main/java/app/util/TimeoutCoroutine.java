package app.util;

import kotlin.coroutines.Continuation;

import app.coroutine.StackFrameContinuation;


import timing.Delays;

public final class TimeoutCoroutine extends StackFrameContinuation implements Runnable {

   public final long timeMillis;


   public TimeoutCoroutine(long timeMillis, Continuation continuation) {
      super(continuation, continuation.getContext());
      this.timeMillis = timeMillis;
   }


   /**
    * Adds the limit to the inherited name, e.g. "(timeMillis=500)".
    */
   @Override
   public String nameString() {
      StringBuilder builder = new StringBuilder();
      builder.append(super.nameString());
      builder.append("(timeMillis=");
      builder.append(this.timeMillis);
      builder.append(')');
      return builder.toString();
   }


   @Override
   public void run() {
      Delays.getDelay(this.context);
      StringBuilder builder = new StringBuilder();
      builder.append("Timed out waiting for ");
      builder.append(this.timeMillis);
      builder.append(" ms");
      String message = builder.toString();
      this.cancelCoroutine(new JobCancellationException(message, this));
   }
}
