package app.live2d.list;

import android.content.DialogInterface;

import c7.p_2;

import ltd.finelink.chat.data.entities.Live2dModel;

import app.tokenizer.LogUtils;

import dialogs.AlertBuilder;

import dialogs.AlertDialogBuilder;

import n3.c_2;

import o7.k_2;

import p7.l_2;

import v7.q_2;

/**
 * Delete confirmation: action 0 deletes the model, any other action builds the alert.
 */
public final class ConfirmDialogHandler extends l_2 implements k_2 {

    public final int actionId;
    public final DialogShowListener conversationsDialog;
    public final Live2dModel character;

    /**
     * Action 0 is the OK-button action and receives a DialogInterface. Any other action builds the
     * alert and receives an AlertBuilder.
     */
    public ConfirmDialogHandler(DialogShowListener conversationsDialog, Live2dModel character, int actionId) {
        super(1);
        this.actionId = actionId;
        this.conversationsDialog = conversationsDialog;
        this.character = character;
    }

    @Override
    public final Object invoke(Object obj) {
        p_2 unit = p_2.a;
        final int actionId = this.actionId;
        final DialogShowListener conversationsDialog = this.conversationsDialog;
        final Live2dModel character = this.character;
        switch (actionId) {
            case 0:
                DialogInterface it = (DialogInterface) obj;
                c_2.l(it, "it");
                q_2[] properties = DialogShowListener.$$delegatedProperties;
                // Runs only from the OK button, so the model is deleted only after confirmation.
                conversationsDialog.deleteModel(character);
                return unit;
            default:
                final AlertBuilder alert = (AlertBuilder) obj;
                c_2.l(alert, "$this$alert");
                // A second handler with the same dialog and model but action 0 becomes the OK
                // action. Dismissing the alert any other way deletes nothing.
                ConfirmDialogHandler confirm = new ConfirmDialogHandler(conversationsDialog, character, 0);
                ((AlertDialogBuilder) alert).okButton(confirm);
                LogUtils.showErrorMessage(alert);
                return unit;
        }
    }
}
