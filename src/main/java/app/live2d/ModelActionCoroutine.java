package app.live2d;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;


import app.coroutines.JobOwner;

import app.llm.ui.LlmEditDialog;

import app.llm.ui.StoreUpdateAction;

import app.support.ToastUtil;

import com.jeremyliao.liveeventbus.LiveEventBus;

import app.ui.BaseDialogFragment;

import app.ui.BaseViewModel;

import kotlinx.coroutines.CoroutineScope;





import ltd.finelink.chat.data.entities.LLM;

import ltd.finelink.chat.data.entities.Live2dModel;




import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Coroutine body run with a Boolean flag, serving two screens by kind: kind 0 saves a Live2dModel
 * from an AvatarModelEditFragment, and kind 1 saves an LLM from an LlmEditDialog. invoke passes
 * the flag and completion to execute, which builds a new instance with the flag set and runs its
 * body at once. When the flag is true the item is saved through the screen's view model; when
 * false a string-resource message is toasted and nothing is saved.
 */
public final class ModelActionCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {
   /**
    * Read by invokeSuspend; execute sets it on the new instance before running it.
    */
   public boolean granted;
   public final int kind;
   public final BaseDialogFragment owner;
   public final Parcelable item;

   public ModelActionCoroutine(BaseDialogFragment owner, Parcelable item, Continuation completion, int kind) {
      super(3, completion);
      this.kind = kind;
      this.owner = owner;
      this.item = item;
   }

   public final Object execute(boolean granted, Continuation completion) {
      Unit unit = Unit.INSTANCE;
      int mode = this.kind;
      Parcelable item = this.item;
      BaseDialogFragment owner = this.owner;
      switch(mode) {
      case 0:
         // owner and item are cast back to the types of this kind, so a kind that doesn't match
         // them throws ClassCastException.
         ModelActionCoroutine modelAction = new ModelActionCoroutine((AvatarModelEditFragment)owner, (Live2dModel)item, completion, 0);
         modelAction.granted = granted;
         modelAction.invokeSuspend(unit);
         return unit;
      default:
         ModelActionCoroutine llmAction = new ModelActionCoroutine((LlmEditDialog)owner, (LLM)item, completion, 1);
         llmAction.granted = granted;
         llmAction.invokeSuspend(unit);
         return unit;
      }
   }

   @Override
   public final Object invoke(Object scope, Object flag, Object completion) {
      switch(this.kind) {
      case 0:
         CoroutineScope modelScope = (CoroutineScope)scope;
         // The flag is unboxed from Boolean, so a null flag throws NullPointerException.
         return this.execute((Boolean)flag, (Continuation)completion);
      default:
         CoroutineScope llmScope = (CoroutineScope)scope;
         return this.execute((Boolean)flag, (Continuation)completion);
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Unit unit = Unit.INSTANCE;
      int mode = this.kind;
      Parcelable item = this.item;
      BaseDialogFragment owner = this.owner;
      switch(mode) {
      case 0:
         CoroutineSingletons modelState = CoroutineSingletons.COROUTINE_SUSPENDED;
         ResultKt.throwOnFailure(result);
         if(this.granted) {
            AvatarModelEditFragment fragment = (AvatarModelEditFragment)owner;
            AvatarModelEditViewModel viewModel = fragment.getViewModel();
            Live2dModel model = (Live2dModel)item;
            // Runs after the save succeeds: toasts a string resource, posts the view model's
            // modelId on the "upStoreLive2d" event bus channel, then dismisses the fragment.
            Runnable onSaved = () -> { ToastUtil.show(fragment, 2131886923); LiveEventBus.get("upStoreLive2d").post(fragment.getViewModel().modelId); fragment.dismiss(); };
            viewModel.getClass();
            Intrinsics.checkNotNullParameter(model, "model");
            // Set before the launch so the success callback posts this model's id.
            viewModel.modelId = model.getId();
            // The save runs as a SaveModelCoroutine launched in the view model; the onSuccess
            // handler ignores the saved value and runs onSaved.
            JobOwner.onSuccess(BaseViewModel.launchInViewModel(viewModel, null, new SaveModelCoroutine(model, null), 15), (scope, saved, continuation) -> { onSaved.run(); return Unit.INSTANCE; });
         } else {
            Fragment fragment = (AvatarModelEditFragment)owner;
            // Both kinds show the same message when the flag is false.
            String message = fragment.getString(2131886383);
            Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
            ToastUtil.show(fragment, message);
         }

         return unit;
      default:
         CoroutineSingletons llmState = CoroutineSingletons.COROUTINE_SUSPENDED;
         ResultKt.throwOnFailure(result);
         if(this.granted) {
            LlmEditDialog dialog = (LlmEditDialog)owner;
            KProperty[] bindingProperties = LlmEditDialog.bindingProperties;
            // The LLM is saved by the dialog's view model, with a kind-1 StoreUpdateAction passed
            // along with it.
            dialog.getViewModel().saveLlm((LLM)item, new StoreUpdateAction(dialog, 1));
         } else {
            Fragment dialogFragment = (LlmEditDialog)owner;
            String message = dialogFragment.getString(2131886383);
            Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
            ToastUtil.show(dialogFragment, message);
         }

         return unit;
      }
   }
}
