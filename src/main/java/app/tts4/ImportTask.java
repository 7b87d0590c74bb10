package app.tts4;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import android.net.Uri;

import java.io.File;

import app.backup.UpdateFragment;
import app.browser.SuspendRunner;
import app.chat.ui2.TtsChatViewModel;
import app.character.detail.CharacterInfoViewModel;
import app.config.UpdateInfo;
import app.coroutines.JobOwner;
import app.download.SaveSpeakerCoroutine;
import app.download.SpeakerEditFragment;
import app.download.SpeakerViewModel;
import app.download.TtsFragmentAction;
import app.live2d2.Live2dInfoViewModel;
import app.login.AuthViewModel;
import app.login2.ConversationEntity;
import app.login2.LoginFlow;
import app.login2.SpeakerAddDialog;
import app.login2.SpeakerSaveAction;
import app.login2.UserViewModel;
import app.support.ToastUtil;
import app.tts.ui.LocalTtsEditDialog;
import app.tts2.TtsViewModel;
import app.ui.BaseViewModel;
import app.util.AppUtils;
import app.voice.login.VoiceInfoViewModel;
import common.Logger2;
import ltd.finelink.chat.data.entities.Chat;
import ltd.finelink.chat.data.entities.LLM;
import ltd.finelink.chat.data.entities.Live2dModel;
import ltd.finelink.chat.data.entities.LocalTTS;
import ltd.finelink.chat.data.entities.Message;
import ltd.finelink.chat.data.entities.TTSSpeaker;
import ltd.finelink.chat.ui.main.MainActivity;
import session.TtsSessionViewModel;
import text.StringUtils;

/** Shared body of several coroutine lambdas; {@code label} selects which one runs. */
public final class ImportTask extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Fixed per instance. It picks the branch in every switch below and fixes which types payload
    * and host must have, so a mismatched pair fails with ClassCastException on first use.
    */
   public final int label;
    /**
     * Holds a Throwable for error labels, a callback for 6 and 8, a fragment or dialog for 10 and
     * 14, a p7.u_2 for 11 and an UpdateInfo for 9. It may be null for 6 and 8, where the callback
     * is then skipped.
     */
    public Object payload;
    public final Object host;

    /**
     * Used where payload is filled in after construction: handleError and case 9 assign it right
     * after building the task.
     */
    public ImportTask(Object host, Continuation continuation, int label) {
        super(3, continuation);
        this.label = label;
        this.host = host;
    }

    /**
     * Used by runTask and runSpeaker, which copy this instance's payload and host into the new
     * task.
     */
    public ImportTask(Object payload, Object host, Continuation continuation, int label) {
        super(3, continuation);
        this.label = label;
        this.payload = payload;
        this.host = host;
    }

    /**
     * p1 is never read. p2 is the thrown error for error labels and the UpdateInfo for label 9,
     * and p3 is the continuation. Labels 6, 8, 10, 11 and 14 ignore p2 and reuse the stored
     * payload.
     */
    @Override
    public final Object f(Object p1, Object p2, Object p3) {
        // Any label not listed, including 24, is treated as an error handler.
        switch (label) {
            case 0:
                return handleError((Throwable) p2, (Continuation) p3);
            case 1:
                return handleError((Throwable) p2, (Continuation) p3);
            case 2:
                return handleError((Throwable) p2, (Continuation) p3);
            case 3:
                return handleError((Throwable) p2, (Continuation) p3);
            case 4:
                return handleError((Throwable) p2, (Continuation) p3);
            case 5:
                return handleError((Throwable) p2, (Continuation) p3);
            case 6:
                return runTask((Continuation) p3);
            case 7:
                return handleError((Throwable) p2, (Continuation) p3);
            case 8:
                return runTask((Continuation) p3);
            case 9: {
                UpdateInfo info = (UpdateInfo) p2;
                // A fresh task runs the body, so this instance's payload stays unchanged. The body
                // finishes synchronously and the unit value is returned.
                ImportTask task = new ImportTask((MainActivity) host, (Continuation) p3, 9);
                task.payload = info;
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }
            case 10:
                return runSpeaker((Continuation) p3);
            case 11:
                return runTask((Continuation) p3);
            case 12:
                return handleError((Throwable) p2, (Continuation) p3);
            case 13:
                return handleError((Throwable) p2, (Continuation) p3);
            case 14:
                return runSpeaker((Continuation) p3);
            case 15:
                return handleError((Throwable) p2, (Continuation) p3);
            case 16:
                return handleError((Throwable) p2, (Continuation) p3);
            case 17:
                return handleError((Throwable) p2, (Continuation) p3);
            case 18:
                return handleError((Throwable) p2, (Continuation) p3);
            case 19:
                return handleError((Throwable) p2, (Continuation) p3);
            case 20:
                return handleError((Throwable) p2, (Continuation) p3);
            case 21:
                return handleError((Throwable) p2, (Continuation) p3);
            case 22:
                return handleError((Throwable) p2, (Continuation) p3);
            case 23:
                return handleError((Throwable) p2, (Continuation) p3);
            default:
                return handleError((Throwable) p2, (Continuation) p3);
        }
    }

    /**
     * Any label other than 10 builds a label-14 task, so only 10 and 14 should reach here. The
     * host must be a TTSSpeaker for both.
     */
    public final Unit runSpeaker(Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        ImportTask task;
        switch (label) {
            case 10: {
                task = new ImportTask((SpeakerEditFragment) payload, (TTSSpeaker) host, continuation, 10);
                task.invokeSuspend(unit);
                break;
            }
            default: {
                task = new ImportTask((SpeakerAddDialog) payload, (TTSSpeaker) host, continuation, 14);
                task.invokeSuspend(unit);
                break;
            }
        }
        return unit;
    }

    /**
     * Label 6 expects a Chat host and 8 a Message host. Every other label is built as label 11,
     * with a LocalTtsEditDialog host and a p7.u_2 payload.
     */
    public final Object runTask(Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        ImportTask task;
        switch (label) {
            case 8: {
                task = new ImportTask((Function1) payload, (Message) host, continuation, 8);
                task.invokeSuspend(unit);
                break;
            }
            case 6: {
                task = new ImportTask((Function1) payload, (Chat) host, continuation, 6);
                task.invokeSuspend(unit);
                break;
            }
            default: {
                task = new ImportTask((p7.u_2) payload, (LocalTtsEditDialog) host, continuation, 11);
                task.invokeSuspend(unit);
                break;
            }
        }
        return unit;
    }

    /**
     * Each branch runs to completion with no suspension point, so the unit value is always
     * returned and COROUTINE_SUSPENDED never is. Error branches differ only in where the error
     * goes: 1, 2, 4 and 5 post an "ImportError:" text to a LiveData. 7, 12, 13, 15, 17, 19, 21 and
     * 23 log and toast. 16, 18, 20, 22 and 24 only log, naming the item.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        switch (label) {
            case 0:
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                Throwable throwable = (Throwable) payload;
                Intrinsics.checkNotNullParameter(throwable, "<this>");
                // The localized message goes on its own line after the fixed prefix. The same text
                // is both posted and logged.
                String message = StringUtils.concat("无法打开文件\n", throwable.getLocalizedMessage());
                ((ImportViewModel) host).errorData.postValue(message);
                Logger2.log(message, throwable, 4);
                break;
            case 1:
                CoroutineSingletons suspended1 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                Throwable throwable1 = (Throwable) payload;
                ((ChatAdapter) host).importError.postValue("ImportError:" + throwable1.getLocalizedMessage());
                Logger2.log("ImportError:" + throwable1.getLocalizedMessage(), throwable1, 4);
                break;
            case 2:
                CoroutineSingletons suspended2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                Throwable throwable2 = (Throwable) payload;
                ((ImportOptionsViewModel) host).importError.postValue("ImportError:" + throwable2.getLocalizedMessage());
                Logger2.log("ImportError:" + throwable2.getLocalizedMessage(), throwable2, 4);
                break;
            case 3:
                CoroutineSingletons suspended3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                Throwable throwable3 = (Throwable) payload;
                ((TtsPickerViewModel) host).successEvent.postValue("ImportError:" + throwable3.getLocalizedMessage());
                Logger2.log("ImportError:" + throwable3.getLocalizedMessage(), throwable3, 4);
                break;
            case 4:
                CoroutineSingletons suspended4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                Throwable throwable4 = (Throwable) payload;
                ((SpeakerSelection) host).importError.postValue("ImportError:" + throwable4.getLocalizedMessage());
                Logger2.log("ImportError:" + throwable4.getLocalizedMessage(), throwable4, 4);
                break;
            case 5:
                CoroutineSingletons suspended5 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                Throwable throwable5 = (Throwable) payload;
                ((ImportSettingsViewModel) host).importError.postValue("ImportError:" + throwable5.getLocalizedMessage());
                Logger2.log("ImportError:" + throwable5.getLocalizedMessage(), throwable5, 4);
                break;
            case 6:
                CoroutineSingletons suspended6 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                Function1 chatCallback = (Function1) payload;
                // A null callback makes this branch a no-op.
                if (chatCallback != null) {
                    chatCallback.invoke((Chat) host);
                }
                break;
            case 7:
                CoroutineSingletons suspended7 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                Throwable throwable6 = (Throwable) payload;
                Logger2.log(throwable6.getLocalizedMessage(), throwable6, 4);
                ToastUtil.show(((TtsChatViewModel) host).getAppContext(), throwable6.getLocalizedMessage());
                break;
            case 8:
                CoroutineSingletons suspended8 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                Function1 messageCallback = (Function1) payload;
                if (messageCallback != null) {
                    messageCallback.invoke((Message) host);
                }
                break;
            case 9:
                CoroutineSingletons suspended9 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                UpdateInfo updateInfo = (UpdateInfo) payload;
                AppUtils.showFragment((MainActivity) host, new UpdateFragment(updateInfo));
                break;
            case 10:
                CoroutineSingletons suspended10 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                SpeakerEditFragment fragment = (SpeakerEditFragment) payload;
                KProperty[] fragmentProperties = SpeakerEditFragment.delegatedProperties;
                SpeakerViewModel viewModel = fragment.getViewModel();
                TTSSpeaker speaker = (TTSSpeaker) host;
                TtsFragmentAction action = new TtsFragmentAction((SpeakerEditFragment) payload, 1);
                viewModel.getClass();
                Intrinsics.checkNotNullParameter(speaker, "speaker");
                // speakerId is set before the launch, so the view model already holds the id when
                // SaveSpeakerCoroutine starts.
                viewModel.speakerId = speaker.getId();
                JobOwner launch = BaseViewModel.launch(viewModel, null, new SaveSpeakerCoroutine(speaker, viewModel, null), 15);
                // The follow-up action is attached to the save job rather than run here, so it
                // cannot run before the save is launched.
                JobOwner.onCompletion(launch, new SuspendRunner(action, null, 1));
                break;
            case 11:
                CoroutineSingletons suspended11 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                y1.z_2 item = y1.z_2.a(Uri.fromFile(new File((String) ((p7.u_2) payload).a)));
                LocalTtsEditDialog dialog1 = (LocalTtsEditDialog) host;
                KProperty[] dialogProperties = LocalTtsEditDialog.propertyDelegates;
                ((y1.h_2) dialog1.getEngine()).a(item);
                ((I1.G_2) dialog1.getEngine()).y();
                ((I1.G_2) dialog1.getEngine()).C();
                break;
            case 12:
                CoroutineSingletons suspended12 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                Throwable throwable7 = (Throwable) payload;
                Logger2.log(throwable7.getLocalizedMessage(), throwable7, 4);
                ToastUtil.show(((AuthViewModel) host).getAppContext(), throwable7.getLocalizedMessage());
                break;
            case 13:
                CoroutineSingletons suspended13 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                Throwable throwable8 = (Throwable) payload;
                Logger2.log(throwable8.getLocalizedMessage(), throwable8, 4);
                ToastUtil.show(((UserViewModel) host).getAppContext(), throwable8.getLocalizedMessage());
                break;
            case 14:
                CoroutineSingletons suspended14 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                SpeakerAddDialog dialog = (SpeakerAddDialog) payload;
                KProperty[] addDialogProperties = SpeakerAddDialog.delegatedProperties;
                ConversationEntity viewModel3 = dialog.getViewModel();
                // Read from the dialog here, before the launch, and passed to LoginFlow together
                // with the speaker's categroy() as the remark.
                String resourceText = dialog.getString(2131886814);
                Intrinsics.checkNotNullExpressionValue(resourceText, "getString(...)");
                TTSSpeaker speaker2 = (TTSSpeaker) host;
                String remark = speaker2.categroy();
                SpeakerSaveAction action2 = new SpeakerSaveAction(dialog, speaker2, 1);
                viewModel3.getClass();
                Intrinsics.checkNotNullParameter(remark, "remark");
                // The job is not kept. SpeakerSaveAction is handed to LoginFlow instead of being
                // attached as a completion handler.
                BaseViewModel.launch(viewModel3, null, new LoginFlow(remark, resourceText, viewModel3, action2, null), 15);
                break;
            case 15:
                CoroutineSingletons suspended15 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                Throwable throwable9 = (Throwable) payload;
                Logger2.log(throwable9.getLocalizedMessage(), throwable9, 4);
                ToastUtil.show(((CharacterInfoViewModel) host).getAppContext(), throwable9.getLocalizedMessage());
                break;
            case 16:
                CoroutineSingletons suspended16 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                Throwable throwable10 = (Throwable) payload;
                // A host named "A" logs 下载模型<A>失败. No toast is shown for these download labels.
                Logger2.log("下载模型<" + ((ltd.finelink.chat.data.entities.Character) host).getName() + ">失败", throwable10, 4);
                break;
            case 17:
                CoroutineSingletons suspended17 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                Throwable throwable11 = (Throwable) payload;
                Logger2.log(throwable11.getLocalizedMessage(), throwable11, 4);
                ToastUtil.show(((Live2dInfoViewModel) host).getAppContext(), throwable11.getLocalizedMessage());
                break;
            case 18:
                CoroutineSingletons suspended18 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                Throwable throwable12 = (Throwable) payload;
                Logger2.log("下载模型<" + ((Live2dModel) host).getName() + ">失败", throwable12, 4);
                break;
            case 19:
                CoroutineSingletons suspended19 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                Throwable throwable13 = (Throwable) payload;
                Logger2.log(throwable13.getLocalizedMessage(), throwable13, 4);
                ToastUtil.show(((TtsSessionViewModel) host).getAppContext(), throwable13.getLocalizedMessage());
                break;
            case 20:
                CoroutineSingletons suspended20 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                Throwable throwable14 = (Throwable) payload;
                Logger2.log("下载模型<" + ((LLM) host).getName() + ">失败", throwable14, 4);
                break;
            case 21:
                CoroutineSingletons suspended21 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                Throwable throwable15 = (Throwable) payload;
                Logger2.log(throwable15.getLocalizedMessage(), throwable15, 4);
                ToastUtil.show(((TtsViewModel) host).getAppContext(), throwable15.getLocalizedMessage());
                break;
            case 22:
                CoroutineSingletons suspended22 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                Throwable throwable16 = (Throwable) payload;
                Logger2.log("下载模型<" + ((LocalTTS) host).getName() + ">失败", throwable16, 4);
                break;
            case 23:
                CoroutineSingletons suspended23 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                Throwable throwable17 = (Throwable) payload;
                Logger2.log(throwable17.getLocalizedMessage(), throwable17, 4);
                ToastUtil.show(((VoiceInfoViewModel) host).getAppContext(), throwable17.getLocalizedMessage());
                break;
            default:
                CoroutineSingletons suspended24 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                Throwable throwable18 = (Throwable) payload;
                Logger2.log("下载模型<" + ((TTSSpeaker) host).getName() + ">失败", throwable18, 4);
                break;
        }
        return unit;
    }

    /**
     * Builds a fresh task holding the throwable, so this instance's payload is never overwritten.
     * Labels without a case here (6, 8, 9, 10, 11, 14) fall to the default and are built as label
     * 24 with a TTSSpeaker host.
     */
    public final Object handleError(Throwable throwable, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        ImportTask task;
        switch (label) {
            case 0:
                task = new ImportTask((ImportViewModel) host, continuation, 0);
                task.payload = throwable;
                task.invokeSuspend(unit);
                break;
            case 1:
                task = new ImportTask((ChatAdapter) host, continuation, 1);
                task.payload = throwable;
                task.invokeSuspend(unit);
                break;
            case 2:
                task = new ImportTask((ImportOptionsViewModel) host, continuation, 2);
                task.payload = throwable;
                task.invokeSuspend(unit);
                break;
            case 3:
                task = new ImportTask((TtsPickerViewModel) host, continuation, 3);
                task.payload = throwable;
                task.invokeSuspend(unit);
                break;
            case 4:
                task = new ImportTask((SpeakerSelection) host, continuation, 4);
                task.payload = throwable;
                task.invokeSuspend(unit);
                break;
            case 5:
                task = new ImportTask((ImportSettingsViewModel) host, continuation, 5);
                task.payload = throwable;
                task.invokeSuspend(unit);
                break;
            case 7:
                task = new ImportTask((TtsChatViewModel) host, continuation, 7);
                task.payload = throwable;
                task.invokeSuspend(unit);
                break;
            case 12:
                task = new ImportTask((AuthViewModel) host, continuation, 12);
                task.payload = throwable;
                task.invokeSuspend(unit);
                break;
            case 13:
                task = new ImportTask((UserViewModel) host, continuation, 13);
                task.payload = throwable;
                task.invokeSuspend(unit);
                break;
            case 15:
                task = new ImportTask((CharacterInfoViewModel) host, continuation, 15);
                task.payload = throwable;
                task.invokeSuspend(unit);
                break;
            case 16:
                task = new ImportTask((ltd.finelink.chat.data.entities.Character) host, continuation, 16);
                task.payload = throwable;
                task.invokeSuspend(unit);
                break;
            case 17:
                task = new ImportTask((Live2dInfoViewModel) host, continuation, 17);
                task.payload = throwable;
                task.invokeSuspend(unit);
                break;
            case 18:
                task = new ImportTask((Live2dModel) host, continuation, 18);
                task.payload = throwable;
                task.invokeSuspend(unit);
                break;
            case 19:
                task = new ImportTask((TtsSessionViewModel) host, continuation, 19);
                task.payload = throwable;
                task.invokeSuspend(unit);
                break;
            case 20:
                task = new ImportTask((LLM) host, continuation, 20);
                task.payload = throwable;
                task.invokeSuspend(unit);
                break;
            case 21:
                task = new ImportTask((TtsViewModel) host, continuation, 21);
                task.payload = throwable;
                task.invokeSuspend(unit);
                break;
            case 22:
                task = new ImportTask((LocalTTS) host, continuation, 22);
                task.payload = throwable;
                task.invokeSuspend(unit);
                break;
            case 23:
                task = new ImportTask((VoiceInfoViewModel) host, continuation, 23);
                task.payload = throwable;
                task.invokeSuspend(unit);
                break;
            // The default covers label 24, and its host must be a TTSSpeaker.
            default:
                task = new ImportTask((TTSSpeaker) host, continuation, 24);
                task.payload = throwable;
                task.invokeSuspend(unit);
                break;
        }
        return unit;
    }
}
