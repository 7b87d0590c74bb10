/*
 * Drives a two-step delete confirmation for one Live2D model. An instance with a non-zero actionId
 * receives the AlertBuilder, attaches a new actionId-0 instance as the OK button and shows the
 * dialog through LogUtils.showErrorMessage. Pressing OK invokes that instance with the
 * DialogInterface, and it calls deleteModel on the fragment. Both branches return Unit to meet the
 * Function1 contract.
 */
package app.live2d.list;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

import android.content.DialogInterface;


import ltd.finelink.chat.data.entities.Live2dModel;

import app.tokenizer.LogUtils;

import dialogs.AlertBuilder;

import dialogs.AlertDialogBuilder;





/**
 * Delete confirmation: action 0 deletes the model, any other action builds the alert.
 */
public final class ConfirmDialogHandler extends Lambda implements Function1 {

    public final int actionId;
    public final Live2dListFragment conversationsDialog;
    public final Live2dModel character;

    public ConfirmDialogHandler(Live2dListFragment conversationsDialog, Live2dModel character, int actionId) {
        // Arity 1 matches the single argument that invoke receives.
        super(1);
        this.actionId = actionId;
        this.conversationsDialog = conversationsDialog;
        this.character = character;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        final int actionId = this.actionId;
        final Live2dListFragment conversationsDialog = this.conversationsDialog;
        final Live2dModel character = this.character;
        switch (actionId) {
            case 0:
                DialogInterface it = (DialogInterface) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                conversationsDialog.deleteModel(character);
                return unit;
            default:
                final AlertBuilder alert = (AlertBuilder) obj;
                Intrinsics.checkNotNullParameter(alert, "$this$alert");
                // Keeps the same fragment and model but uses action 0, so pressing OK runs the
                // delete branch instead of building another dialog.
                ConfirmDialogHandler confirm = new ConfirmDialogHandler(conversationsDialog, character, 0);
                ((AlertDialogBuilder) alert).okButton(confirm);
                LogUtils.showErrorMessage(alert);
                return unit;
        }
    }
}
