/*
 * Handles three kinds of click in Live2dListFragment, chosen by the action code given at
 * construction: 0 closes the dialog, 1 saves the selected models, and any other value flips
 * select-all. A save shows a loading dialog, launches SaveSelectedModelsCoroutine on the view
 * model, and sets the job's onFinally to an InvokeCallbackCoroutine whose callback dismisses the
 * loading dialog and then the fragment. Select-all changes the view model's checked list in place,
 * then refreshes the adapter and the footer.
 */
package app.tts4;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import android.app.Dialog;
import android.view.View;

import java.util.Iterator;

import app.coroutines.JobOwner;
import app.ui.BaseViewModel;
import app.coroutines.BlockHolder;
import dialogs.LoadingDialog;

public final class ModelListClickListener implements View.OnClickListener {
    public final int action;
    public final Live2dListFragment fragment;

    public ModelListClickListener(Live2dListFragment live2dListFragment, int action) {
        this.action = action;
        this.fragment = live2dListFragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Live2dListFragment live2dListFragment = this.fragment;
        switch (action) {
            case 0:
                KProperty[] kPropertyArr = Live2dListFragment.$$delegatedProperties;
                Intrinsics.checkNotNullParameter(live2dListFragment, "this$0");
                live2dListFragment.dismissDialog();
                return;
            case 1:
                KProperty[] kPropertyArr2 = Live2dListFragment.$$delegatedProperties;
                Intrinsics.checkNotNullParameter(live2dListFragment, "this$0");
                Dialog loadingDialog = new LoadingDialog(live2dListFragment.getDialogContext());
                loadingDialog.show();
                Live2dModelViewModel viewModel = live2dListFragment.getViewModel();
                kotlin.jvm.functions.Function0 dismissCallback = () -> { loadingDialog.dismiss(); live2dListFragment.dismiss(); return kotlin.Unit.INSTANCE; };
                // Nothing here dismisses the loading dialog except that callback, so it stays up
                // until the onFinally block runs it.
                JobOwner job = BaseViewModel.launchDefault(viewModel, null, new SaveSelectedModelsCoroutine(viewModel, null), 15);
                InvokeCallbackCoroutine callbackCoroutine = new InvokeCallbackCoroutine(dismissCallback, null);
                job.onFinally = new BlockHolder(job, null, callbackCoroutine);
                return;
            default:
                KProperty[] kPropertyArr3 = Live2dListFragment.$$delegatedProperties;
                Intrinsics.checkNotNullParameter(live2dListFragment, "this$0");
                // If every box is checked the click clears them all; if one or more is unchecked
                // it checks them all. Example: [true, false, true] gives allChecked false and
                // newValue true, so only index 1 changes; [true, true] gives newValue false. An
                // empty list counts as all checked, and nothing is set.
                boolean allChecked = true;
                for (Object isSelected : live2dListFragment.getViewModel().checked) {
                    if (!(Boolean) isSelected) {
                        allChecked = false;
                    }
                }
                boolean newValue = !allChecked;
                Iterator iterator = live2dListFragment.getViewModel().checked.iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    int nextIndex = index + 1;
                    // The index counts up with the iterator; this branch is reached only if the
                    // int counter overflows past Integer.MAX_VALUE.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    } else if ((Boolean) iterator.next() != newValue) {
                        live2dListFragment.getViewModel().checked.set(index, Boolean.valueOf(newValue));
                        index = nextIndex;
                    } else {
                        index = nextIndex;
                    }
                }
                ((Live2dModelAdapter) live2dListFragment.adapter$delegate.getValue()).notifyDataSetChanged();
                // notifyDataSetChanged rebinds the visible rows from the updated checked list
                // before the footer is refreshed.
                live2dListFragment.updateFooter();
                return;
        }
    }
}
