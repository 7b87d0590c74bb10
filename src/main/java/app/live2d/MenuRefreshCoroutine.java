package app.live2d;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.reflect.KProperty;

import kotlinx.coroutines.CoroutineScope;




import kotlin.jvm.functions.Function2;



import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Triggers a refresh of the fragment's refreshView without suspending.
 */
public final class MenuRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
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
      MenuRefreshCoroutine coroutine = (MenuRefreshCoroutine)this.create((CoroutineScope)scope, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      // The body's result is dropped, so invoke always returns Unit.
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      AvatarModelEditFragment owner = this.fragment;
      // getBinding must be usable when this runs, because there is no check before refreshing.
      owner.getBinding().refreshView.refresh();
      return Unit.INSTANCE;
   }
}
