/*
 * Zero-argument callback tied to a CharacterHostFragment, with its behaviour chosen by kind. Kinds
 * 0 to 3 dismiss the fragment's loading dialog and return Unit. Any other kind builds and returns
 * a new LoadingDialog. FilePickCallback uses kinds 0, 1 and 2 as the completion action of its
 * imports, so each import path ends by hiding the dialog it showed.
 */
package app.download;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import androidx.fragment.app.Fragment;


import dialogs.LoadingDialog;

import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.JobKt;



public final class DialogAction extends Lambda implements Function0 {
    public final CharacterHostFragment fragment;
    /**
     * Fixed at construction and read on every invoke to pick the branch.
     */
    public final int kind;

    public DialogAction(CharacterHostFragment characterHostFragment, int i) {
        super(0);
        this.kind = i;
        this.fragment = characterHostFragment;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                dismissLoadingDialog();
                return unit;
            case 1:
                dismissLoadingDialog();
                return unit;
            case 2:
                dismissLoadingDialog();
                return unit;
            case 3:
                dismissLoadingDialog();
                return unit;
            default:
                // requireContext throws IllegalStateException when the fragment is not attached,
                // so this kind has to be invoked while the fragment has a context.
                Fragment fragment = this.fragment;
                LoadingDialog dialog = new LoadingDialog(fragment.requireContext());
                // Cancelling the dialog cancels the import jobs of the fragment's view model.
                dialog.setOnCancelListener(d -> JobKt.cancelChildren(ViewModelKt.getViewModelScope(this.fragment.getViewModel()).getCoroutineContext(), (java.util.concurrent.CancellationException) null));
                return dialog;
        }
    }

    /**
     * Every branch dismisses the same dialog from getLoadingDialog, so the outcome does not depend
     * on kind. cancelChildren above cancels only the scope's child jobs, which leaves the view
     * model scope usable for later launches.
     */
    public final void dismissLoadingDialog() {
        int i = this.kind;
        CharacterHostFragment characterHostFragment = this.fragment;
        switch (i) {
            case 0:
                characterHostFragment.getLoadingDialog().dismiss();
                return;
            case 1:
                characterHostFragment.getLoadingDialog().dismiss();
                return;
            case 2:
                characterHostFragment.getLoadingDialog().dismiss();
                return;
            default:
                characterHostFragment.getLoadingDialog().dismiss();
                return;
        }
    }
}
