/*
 * Two follow-up actions of the save flow, selected by $id. A non-zero id launches
 * SaveSpeakerCoroutine in the view model and registers an id-0 instance as its completion
 * listener. Id 0 then shows a toast, posts the speaker id on the upStoreModel bus and closes the
 * dialog.
 */
package app.login2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

import com.jeremyliao.liveeventbus.LiveEventBus;

import app.browser.SuspendRunner;
import app.coroutines.JobOwner;
import app.support.ToastUtil;
import app.ui.BaseViewModel;
import app.download.SaveSpeakerCoroutine;
import app.download.SpeakerViewModel;

import ltd.finelink.chat.data.entities.TTSSpeaker;

public final class SpeakerSaveAction extends Lambda implements Function0 {
    public final int $id;
    public final SpeakerAddDialog f$0;
    public final TTSSpeaker f$1;

    @Override
    public final Object invoke() {
        // Both ids run invoke_2 and return Unit.
        Unit unit = Unit.INSTANCE;
        switch (this.$id) {
            case 0:
                invoke_2();
                return unit;
            default:
                invoke_2();
                return unit;
        }
    }

    public final void invoke_2() {
        switch (this.$id) {
            case 0: {
                ToastUtil.show(this.f$0, "\u4fdd\u5b58\u6210\u529f");
                Long id = this.f$1.getId();
                // Subscribers receive the saved speaker's id as a Long.
                LiveEventBus.get("upStoreModel").post(id);
                this.f$0.closeDialog();
                return;
            }
            default: {
                SpeakerViewModel viewModel = this.f$0.getViewModel();
                // The id-0 instance built here is the step that runs after the save job completes.
                SpeakerSaveAction onSaved = new SpeakerSaveAction(this.f$0, this.f$1, 0);
                viewModel.getClass();
                TTSSpeaker speaker = this.f$1;
                Intrinsics.checkNotNullParameter(speaker, "speaker");
                BaseViewModel.launchInViewModel(viewModel, null, new SaveSpeakerCoroutine(speaker, viewModel, null), 15).addOnCompleteListener(new SuspendRunner(onSaved, null, 6));
                // upPoint is posted as soon as the launch call returns, not from the completion
                // listener.
                LiveEventBus.get("upPoint").post("");
                return;
            }
        }
    }

    public SpeakerSaveAction(SpeakerAddDialog speakerAddDialog, TTSSpeaker tTSSpeaker, int i) {
        super(0);
        this.$id = i;
        this.f$0 = speakerAddDialog;
        this.f$1 = tTSSpeaker;
    }
}
