package alert;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;

/** A dialog button listener that hands the dialog to its handler, if it has one. */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Function1<DialogInterface, ?> handler;

    public DialogClickListener(int kind, Function1<DialogInterface, ?> handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (handler != null) {
            handler.invoke(dialog);
        }
    }
}
