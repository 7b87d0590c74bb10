/*
 * Handles three kinds of click in TtsPickerDialog by action code: 0 closes the dialog, 1 runs
 * TtsFilterCoroutine on the view model behind a loading dialog, and any other value flips
 * select-all over the view model's checked list. For action 1, the job's onFinally is set to a
 * BlockHolder around an ActionInvokeCoroutine, whose callback dismisses the loading dialog and
 * then the picker.
 */
package app.tts4;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import android.app.Dialog;
import android.view.View;

import app.coroutines.JobOwner;
import app.ui.BaseViewModel;
import app.coroutines.BlockHolder;
import dialogs.LoadingDialog;

public final class TtsPickerClickListener implements View.OnClickListener {
    public final int action;
    public final TtsPickerDialog fragment;

    public TtsPickerClickListener(TtsPickerDialog ttsPickerDialog, int action) {
        this.action = action;
        this.fragment = ttsPickerDialog;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        TtsPickerDialog ttsPickerDialog = this.fragment;
        switch (action) {
            case 0:
                Intrinsics.checkNotNullParameter(ttsPickerDialog, "this$0");
                ttsPickerDialog.dismissDialog();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(ttsPickerDialog, "this$0");
                Dialog loadingDialog = new LoadingDialog(ttsPickerDialog.getDialogContext());
                loadingDialog.show();
                TtsPickerViewModel viewModel = ttsPickerDialog.getViewModel();
                kotlin.jvm.functions.Function0 storeAction = () -> { loadingDialog.dismiss(); ttsPickerDialog.dismiss(); return kotlin.Unit.INSTANCE; };
                JobOwner job = BaseViewModel.launchDefault(viewModel, null, new TtsFilterCoroutine(viewModel, null), 15);
                ActionInvokeCoroutine callbackCoroutine = new ActionInvokeCoroutine(storeAction, null);
                job.onFinally = new BlockHolder(job, null, callbackCoroutine);
                return;
            default:
                Intrinsics.checkNotNullParameter(ttsPickerDialog, "this$0");
                // newValue becomes true as soon as one box is unchecked, so the click checks all
                // boxes when any is off and clears them all when every box is on. Example: [true,
                // false] sets index 1 to true, and [true, true] sets both to false. An empty list
                // leaves newValue false and sets nothing.
                boolean newValue = false;
                for (Object checked : ttsPickerDialog.getViewModel().checked) {
                    if (!(Boolean) checked) {
                        newValue = true;
                    }
                }
                int index = 0;
                for (Object selected : ttsPickerDialog.getViewModel().checked) {
                    int nextIndex = index + 1;
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    } else if ((Boolean) selected != newValue) {
                        ttsPickerDialog.getViewModel().checked.set(index, Boolean.valueOf(newValue));
                        index = nextIndex;
                    } else {
                        index = nextIndex;
                    }
                }
                ((LocalTtsAdapter) ttsPickerDialog.adapter.getValue()).notifyDataSetChanged();
                // Rebinding all rows makes each checkbox show the new value before the footer is
                // updated.
                ttsPickerDialog.updateFooter();
                return;
        }
    }
}
