/*
 * One click handler for three controls of ModelDownloadFragment, chosen by type. Type 0 dismisses
 * the selection. Type 1 saves the selection in the view model behind a loading dialog and closes
 * the fragment afterwards. Any other value flips select-all on the check list. All state lives in
 * the fragment's SpeakerSelection and adapter.
 */
package app.tts4;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import android.app.Dialog;
import android.view.View;

import java.util.Iterator;

import app.coroutines.BlockHolder;
import app.coroutines.JobOwner;
import app.ui.BaseViewModel;
import dialogs.LoadingDialog;

// 处理TTS声音包选择的点击事件
public final  class SpeakerPanelClickListener  implements View.OnClickListener {
    public final ModelDownloadFragment owner;
    public final int type;

    public SpeakerPanelClickListener(ModelDownloadFragment modelDownloadFragment, int i) {
        type = i;
        owner = modelDownloadFragment;
    }

    @Override
    public final void onClick(View view) {
        ModelDownloadFragment modelDownloadFragment = owner;
        switch (type) {
            case 0:
                KProperty[] kPropertyArr = ModelDownloadFragment.$$delegatedProperties;
                Intrinsics.checkNotNullParameter(modelDownloadFragment, "this$0");
                modelDownloadFragment.dismissSelection();
                return;
            case 1:
                KProperty[] kPropertyArr2 = ModelDownloadFragment.$$delegatedProperties;
                Intrinsics.checkNotNullParameter(modelDownloadFragment, "this$0");
                // The dialog stays shown until the onFinally block runs; nothing here waits for
                // the job.
                Dialog loadingDialog = new LoadingDialog(modelDownloadFragment.getActivityContext());
                loadingDialog.show();
                // 启动后台任务，完成后执行回调
                SpeakerSelection speakerSelection = modelDownloadFragment.getSelection();
                speakerSelection.getClass();
                JobOwner launch$default = BaseViewModel.launch(speakerSelection, null, new SpeakerSelectionSaver(speakerSelection, null), 15);
                ActionInvokeCoroutine actionInvoker = new ActionInvokeCoroutine(() -> { loadingDialog.dismiss(); modelDownloadFragment.dismiss(); return kotlin.Unit.INSTANCE; }, null);
                // onFinally is set after launch returns, and it holds the callback that dismisses
                // both the loading dialog and the fragment.
                launch$default.onFinally = new BlockHolder(launch$default, null, actionInvoker);
                return;
            default:
                KProperty[] kPropertyArr3 = ModelDownloadFragment.$$delegatedProperties;
                Intrinsics.checkNotNullParameter(modelDownloadFragment, "this$0");
                Iterator it = modelDownloadFragment.getSelection().checkedStates.iterator();
                boolean allChecked;
                // allChecked is true only when no entry is false, so an empty list also counts as
                // all checked.
                while (true) {
                    if (!it.hasNext()) {
                        allChecked = true;
                        break;
                    } else if (!((Boolean) it.next()).booleanValue()) {
                        allChecked = false;
                        break;
                    }
                }
                // 全部已选时取消全选，否则全选
                int i = 0;
                // Every entry is set to the opposite of allChecked. For example, [true, false]
                // becomes [true, true], and [true, true] becomes [false, false]. Entries already
                // at the target value are skipped.
                for (Object obj : modelDownloadFragment.getSelection().checkedStates) {
                    int nextIndex = i + 1;
                    // The index only goes negative after int overflow, in which case this throws.
                    if (i < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    } else if (((Boolean) obj).booleanValue() != (!allChecked)) {
                        modelDownloadFragment.getSelection().checkedStates.set(i, Boolean.valueOf(!allChecked));
                        i = nextIndex;
                    } else {
                        i = nextIndex;
                    }
                }
                ((SpeakerAdapter) modelDownloadFragment.adapterLazy.getValue()).notifyDataSetChanged();
                modelDownloadFragment.updateUi();
                return;
        }
    }
}
