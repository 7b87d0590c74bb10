package app.coroutine;

import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import xa.G_2;

public class StackFrameContinuation extends E8.a_2 implements CoroutineStackFrame {
   public final Continuation continuation;

   public StackFrameContinuation(Continuation continuation, CoroutineContext context) {
      super(context, true);
      this.continuation = continuation;
   }

   @Override
   public final boolean M() {
      return true;
   }

   @Override
   public final CoroutineStackFrame getCallerFrame() {
      // Only a wrapped continuation that implements the same interface can be returned as the
      // caller frame; any other kind gives null.
      Continuation continuation = this.continuation;
      return continuation instanceof CoroutineStackFrame ? (CoroutineStackFrame) continuation : null;
   }

   @Override
   public void l(Object state) {
      // Resumes through the cancellable helper with the unwrapped continuation, where q below
      // calls resumeWith on the continuation directly.
      AppUtils.resumeCancellableWith(C3.g_2.F(this.continuation), G_2.I(state), null);
   }

   @Override
   public void q(Object state) {
      this.continuation.resumeWith(G_2.I(state));
   }
}
