/*
 * Coroutine body that, once run, refreshes the refresh view held by an AvatarModelEditFragment's
 * getBinding4() binding and completes with Unit. Each invoke builds a fresh instance for the same
 * fragment through create and runs its body at once.
 */
package app.live2d;

import app.util.CoroutineScope;

import core.Unit;

import coroutine.Continuation;

import coroutine2.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import reflect.KProperty;

import result.ResultKt;

import suspend.SuspendLambda3;

public final class MenuRefreshCoroutine extends SuspendLambda3 implements Function2 {
   public final AvatarModelEditFragment fragment;

   public MenuRefreshCoroutine(AvatarModelEditFragment fragment, Continuation completion) {
      super(2, completion);
      this.fragment = fragment;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new MenuRefreshCoroutine(this.fragment, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // The new instance shares only the fragment reference; the value of invokeSuspend is dropped
      // and Unit is returned to the caller.
      MenuRefreshCoroutine coroutine = (MenuRefreshCoroutine)this.create((CoroutineScope)scope, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed result is rethrown here, so the refresh below is skipped.
      ResultKt.throwOnFailure(result);
      KProperty[] properties = AvatarModelEditFragment.delegatedProperties;
      AvatarModelEditFragment owner = this.fragment;
      owner.getBinding4().refreshView.refresh();
      return Unit.INSTANCE;
   }
}
