package action;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** A dialog button's action: runs the wrapped function. The tag tells the dialogs' buttons apart. */
public final class ActionWrapper implements Function1<DialogInterface, Unit> {
    public final int tag;
    public final Function0 action;

    public ActionWrapper(int tag, Function0 action) {
        this.tag = tag;
        this.action = action;
    }

    @Override
    public Unit invoke(DialogInterface dialog) {
        action.invoke();
        return Unit.INSTANCE;
    }
}
