/*
 * Coroutine body that loads a chat from the database for a ChatSettingViewModel, using the "id"
 * argument from a bundle. invoke builds a fresh copy bound to the given continuation through
 * create, then runs invokeSuspend. The body has no suspension point and returns its result
 * directly. Once chatId is set, later runs return null.
 */
package app.chat.ui2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import android.os.Bundle;

import app.database.AppContainer;
import app.util.CoroutineScope;




import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;


public final class LoadMessageIdSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
   public final ChatSettingViewModel host;
   public final Bundle bundle;

   public LoadMessageIdSuspend(ChatSettingViewModel host, Bundle bundle, Continuation continuation) {
      super(2, continuation);
      this.host = host;
      this.bundle = bundle;
   }

   public final Continuation create(Object value, Continuation continuation) {
      return new LoadMessageIdSuspend(this.host, this.bundle, continuation);
   }

   public final Object invoke(Object scope, Object continuation) {
      return ((LoadMessageIdSuspend)this.create(scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   // Loads the chat once, using the non-zero "id" from the arguments.
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows any failure carried in the resumed result before the body runs.
      ResultKt.throwOnFailure(result);
      ChatSettingViewModel host = this.host;
      if(host.chatId == null) {
         Bundle bundle = this.bundle;
         Long id;
         if(bundle != null) {
            // Bundle.getLong returns 0 for a missing key, so a missing id and an id of 0 are both
            // treated as having no chat.
            id = Long.valueOf(bundle.getLong("id"));
         } else {
            id = null;
         }

         if(id != null && id.longValue() != 0L) {
            // chatId is stored before the query, so a later run skips the load even if this lookup
            // finds nothing.
            host.chatId = id;
            return AppContainer.getDatabase().chatDao().getChatById(id);
         }
      }

      return null;
   }
}
