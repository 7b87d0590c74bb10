/*
 * Kotlin function object that takes an AlertBuilder and sets two of its buttons from two stored
 * callbacks. The confirm callback is wrapped in an ActionWrapper and passed to okButton. The
 * onDelete callback is wrapped, put in a DialogClickListener and set as the underlying builder's
 * negative button. mode only changes the integer tags given to the two ActionWrappers.
 */
package app.chat.ui2;

import action.ActionWrapper;
import dialogs.AlertBuilder;
import dialogs.AlertDialogBuilder;
import alert.DialogClickListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AlertHandler extends Lambda<Unit> implements Function1<AlertBuilder, Unit> {
  /**
   * 0 selects wrapper tags 1 and 2; any other value selects tags 3 and 4.
   */
  public final int mode;
  public final Function0 $confirmCallback;
  public final Function0 $onDelete;

  public AlertHandler(
      Function0 function0, SharedResourceFactory sharedResourceFactory, int i) {
    super(1);
    this.mode = i;
    this.$confirmCallback = function0;
    // The factory argument is stored as the Function0 that the negative button runs.
    this.$onDelete = sharedResourceFactory;
  }

  @Override
  public final Unit invoke(AlertBuilder obj) {
    Unit unit = Unit.INSTANCE;
    // Both branches delegate to showAlert, which switches on mode itself, so the result is always
    // Unit.INSTANCE.
    switch (this.mode) {
      case 0:
        showAlert(obj);
        return unit;
      default:
        showAlert(obj);
        return unit;
    }
  }

  public final void showAlert(AlertBuilder alertBuilder) {
    int i = this.mode;
    Function0 onDelete = this.$onDelete;
    Function0 confirmCallback = this.$confirmCallback;
    switch (i) {
      case 0: {
        ActionWrapper negativeAction = new ActionWrapper(1, confirmCallback);
        // The builder must be an AlertDialogBuilder, otherwise this cast throws
        // ClassCastException.
        AlertDialogBuilder androidAlertBuilder = (AlertDialogBuilder) alertBuilder;
        androidAlertBuilder.okButton(negativeAction);
        ActionWrapper positiveAction = new ActionWrapper(2, onDelete);
        DialogClickListener listener = new DialogClickListener(0, positiveAction);
        // The label is a string resource id, and the listener's first argument is 0 in both modes.
        androidAlertBuilder.builder.setNegativeButton(2131886661, listener);
        return;
      }
      default: {
        ActionWrapper negativeAction = new ActionWrapper(3, confirmCallback);
        AlertDialogBuilder androidAlertBuilder = (AlertDialogBuilder) alertBuilder;
        androidAlertBuilder.okButton(negativeAction);
        ActionWrapper positiveAction = new ActionWrapper(4, onDelete);
        DialogClickListener listener = new DialogClickListener(0, positiveAction);
        androidAlertBuilder.builder.setNegativeButton(2131886661, listener);
        return;
      }
    }
  }
}
