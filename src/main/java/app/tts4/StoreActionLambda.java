/*
 * Packs many small no-argument callbacks into one class. The kind field picks the branch in
 * invoke, and target and payload are cast to whatever that branch expects, so a mismatched pairing
 * fails with a ClassCastException only when the callback runs. Kinds 0 to 2 close a loading dialog
 * and then a second dialog. Kind 3 posts an LLM to a chat view model, and kind 4 resolves
 * view-model creation extras. Kinds 5 to 14 start StoreDownloadService for a store item, and any
 * other kind does nothing and returns Unit.
 */
package app.tts4;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.chat.ui2.TtsChatViewModel;
import app.inference.prompt.LlmEngine;
import app.live2d.list.Live2dListFragment;
import app.llm.ui.LlmListFragment;
import app.speaker.SpeakerListFragment;
import app.tts.ui.ModelListHost;
import dialogs.LoadingDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ltd.finelink.chat.data.entities.ExtFeature;
import ltd.finelink.chat.data.entities.LLM;
import ltd.finelink.chat.data.entities.Live2dModel;
import ltd.finelink.chat.data.entities.LocalTTS;
import ltd.finelink.chat.data.entities.TTSSpeaker;
import ltd.finelink.chat.service.StoreDownloadService;
import ltd.finelink.chat.ui.member.MemberActivity;
import ltd.finelink.chat.ui.member.point.UserPointActivity;
import ltd.finelink.chat.ui.store.live2d.Live2dInfoActivity;
import ltd.finelink.chat.ui.store.llm.LLMInfoActivity;
import android.app.Activity;
import ltd.finelink.chat.ui.store.voice.VoiceInfoActivity;

/**
 * Each instance serves one kind, and its three fields are fixed at construction and read only by
 * invoke.
 */
public final class StoreActionLambda extends Lambda implements Function0 {
    /**
     * Callers must pair this value with a target and payload of the types the matching branch
     * casts to.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public StoreActionLambda(int kind, Object target, Object payload) {
        super(0);
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public Object invoke() {
        // Every branch except kind 4 returns Unit, so only callers of kind 4 use the return value.
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                LoadingDialog loading = (LoadingDialog) this.target;
                TtsPickerDialog ttsPickerDialog = (TtsPickerDialog) this.payload;
                // The loading dialog is dismissed first, then the picker it was shown over; kinds
                // 1 and 2 keep the same order.
                loading.dismiss();
                ttsPickerDialog.dismiss();
                return unit;
            }
            case 1: {
                LoadingDialog loading = (LoadingDialog) this.target;
                ModelDownloadFragment dialog = (ModelDownloadFragment) this.payload;
                loading.dismiss();
                dialog.dismiss();
                return unit;
            }
            case 2: {
                LoadingDialog loading = (LoadingDialog) this.target;
                androidx.fragment.app.DialogFragment themeDialog = (androidx.fragment.app.DialogFragment) this.payload;
                loading.dismiss();
                themeDialog.dismiss();
                return unit;
            }
            case 3: {
                TtsChatViewModel viewModel = (TtsChatViewModel) this.target;
                LlmEngine llmEngine = viewModel.llmEngine;
                // Throws if the view model has no engine, so this kind must only run after an
                // engine has been set.
                Intrinsics.checkNotNull(llmEngine);
                LLM llm = (LLM) this.payload;
                llmEngine.getVisualSupported();
                // postValue hands the LLM to errorState observers on the main thread, even when
                // invoke runs on another thread.
                viewModel.errorState.postValue(llm);
                return unit;
            }
            case 4: {
                // Extras from the producer if it gives any, else the activity's defaults
                Function0 function0 = (Function0) this.target;
                Fragment fragment = (Fragment) this.payload;
                CreationExtras creationExtras = function0 == null ? null : (CreationExtras) function0.invoke();
                if (creationExtras != null) {
                    return creationExtras;
                }
                // requireActivity throws if the fragment is not attached, so the fallback needs an
                // attached fragment.
                CreationExtras defaultViewModelCreationExtras = fragment.requireActivity().getDefaultViewModelCreationExtras();
                return defaultViewModelCreationExtras;
            }
            case 5: {
                // The "type" extra tells the download service which kind of store item it fetches
                Live2dListFragment live2dListFragment = (Live2dListFragment) this.target;
                Live2dModel live2d = (Live2dModel) this.payload;
                // requireContext throws for a detached fragment, so the download can only start
                // while the list fragment is attached.
                Context requireContext = live2dListFragment.requireContext();
                // The service is addressed by class and told to "start"; every download branch
                // supplies the same four extras: url, fileName, type and referId.
                Intent intent = new Intent(requireContext, (Class<?>) StoreDownloadService.class);
                intent.setAction("start");
                intent.putExtra("url", live2d.getPath());
                StringBuilder sb = new StringBuilder();
                sb.append("live2d");
                sb.append(live2d.getId());
                sb.append(".zip");
                // For a model whose id is 7, the file name is "live2d7.zip".
                intent.putExtra("fileName", sb.toString());
                intent.putExtra("type", 4);
                intent.putExtra("referId", live2d.getId());
                requireContext.startService(intent);
                return unit;
            }
            case 6: {
                LlmListFragment llmListFragment = (LlmListFragment) this.target;
                LLM llm2 = (LLM) this.payload;
                Context requireContext2 = llmListFragment.requireContext();
                Intent intent2 = new Intent(requireContext2, (Class<?>) StoreDownloadService.class);
                intent2.setAction("start");
                intent2.putExtra("url", llm2.getPath());
                StringBuilder sb2 = new StringBuilder();
                sb2.append("llm");
                sb2.append(llm2.getId());
                sb2.append(".zip");
                intent2.putExtra("fileName", sb2.toString());
                // Across the branches, type 1 goes with speakers, 2 with local TTS models, 3 with
                // LLMs, 4 with Live2D models and 6 with extension features.
                intent2.putExtra("type", 3);
                intent2.putExtra("referId", llm2.getId());
                requireContext2.startService(intent2);
                return unit;
            }
            case 8: {
                SpeakerListFragment speakerListFragment = (SpeakerListFragment) this.target;
                TTSSpeaker speaker = (TTSSpeaker) this.payload;
                Context requireContext3 = speakerListFragment.requireContext();
                Intent intent3 = new Intent(requireContext3, (Class<?>) StoreDownloadService.class);
                intent3.setAction("start");
                intent3.putExtra("url", speaker.getPath());
                // The speaker's own speakerFile gives the file name, instead of the prefix, id and
                // ".zip" pattern the other branches build.
                intent3.putExtra("fileName", speaker.speakerFile());
                intent3.putExtra("type", 1);
                intent3.putExtra("referId", speaker.getId());
                requireContext3.startService(intent3);
                return unit;
            }
            case 12: {
                LLMInfoActivity llmInfoActivity = (LLMInfoActivity) this.target;
                LLM llm3 = (LLM) this.payload;
                // An activity is itself a Context, so it builds the intent and starts the service
                // directly, unlike the fragment branches.
                Intent intent4 = new Intent(llmInfoActivity, (Class<?>) StoreDownloadService.class);
                intent4.setAction("start");
                intent4.putExtra("url", llm3.getPath());
                StringBuilder sb3 = new StringBuilder();
                sb3.append("llm");
                sb3.append(llm3.getId());
                sb3.append(".zip");
                intent4.putExtra("fileName", sb3.toString());
                intent4.putExtra("type", 3);
                intent4.putExtra("referId", llm3.getId());
                llmInfoActivity.startService(intent4);
                return unit;
            }
            // Kind 11 repeats kind 5 for the Live2D info screen, so a given model gets the same
            // fileName and referId from either screen.
            case 11: {
                Live2dInfoActivity live2dInfoActivity = (Live2dInfoActivity) this.target;
                Live2dModel live2d2 = (Live2dModel) this.payload;
                Intent intent5 = new Intent(live2dInfoActivity, (Class<?>) StoreDownloadService.class);
                intent5.setAction("start");
                intent5.putExtra("url", live2d2.getPath());
                StringBuilder sb4 = new StringBuilder();
                sb4.append("live2d");
                sb4.append(live2d2.getId());
                sb4.append(".zip");
                intent5.putExtra("fileName", sb4.toString());
                intent5.putExtra("type", 4);
                intent5.putExtra("referId", live2d2.getId());
                live2dInfoActivity.startService(intent5);
                return unit;
            }
            case 13: {
                // Any Activity is accepted here, while the other activity branches cast to one
                // specific screen.
                Activity modelInfoActivity = (Activity) this.target;
                LocalTTS model = (LocalTTS) this.payload;
                Intent intent6 = new Intent(modelInfoActivity, (Class<?>) StoreDownloadService.class);
                intent6.setAction("start");
                intent6.putExtra("url", model.getPath());
                StringBuilder sb5 = new StringBuilder();
                // Local TTS archives have no prefix, so id 5 gives "5.zip", the same name that
                // kind 7 builds by string concatenation.
                sb5.append(model.getId());
                sb5.append(".zip");
                intent6.putExtra("fileName", sb5.toString());
                intent6.putExtra("type", 2);
                intent6.putExtra("referId", model.getId());
                modelInfoActivity.startService(intent6);
                return unit;
            }
            case 7: {
                ModelListHost modelListHost = (ModelListHost) this.target;
                LocalTTS model2 = (LocalTTS) this.payload;
                Context requireContext5 = modelListHost.requireContext();
                Intent intent7 = new Intent(requireContext5, (Class<?>) StoreDownloadService.class);
                intent7.setAction("start");
                intent7.putExtra("url", model2.getPath());
                intent7.putExtra("fileName", model2.getId() + ".zip");
                intent7.putExtra("type", 2);
                intent7.putExtra("referId", model2.getId());
                requireContext5.startService(intent7);
                return unit;
            }
            case 14: {
                VoiceInfoActivity voiceInfoActivity = (VoiceInfoActivity) this.target;
                TTSSpeaker speaker2 = (TTSSpeaker) this.payload;
                Intent intent8 = new Intent(voiceInfoActivity, (Class<?>) StoreDownloadService.class);
                intent8.setAction("start");
                intent8.putExtra("url", speaker2.getPath());
                intent8.putExtra("fileName", speaker2.speakerFile());
                intent8.putExtra("type", 1);
                intent8.putExtra("referId", speaker2.getId());
                voiceInfoActivity.startService(intent8);
                return unit;
            }
            case 9: {
                MemberActivity memberActivity = (MemberActivity) this.target;
                ExtFeature extFeature = (ExtFeature) this.payload;
                Intent intent9 = new Intent(memberActivity, (Class<?>) StoreDownloadService.class);
                intent9.setAction("start");
                intent9.putExtra("url", extFeature.getPath());
                StringBuilder sb6 = new StringBuilder();
                // Kinds 9 and 10 both use the "ext" prefix and type 6, so a feature downloads
                // under the same name from either screen; id 3 gives "ext3.zip".
                sb6.append("ext");
                sb6.append(extFeature.getId());
                sb6.append(".zip");
                intent9.putExtra("fileName", sb6.toString());
                intent9.putExtra("type", 6);
                intent9.putExtra("referId", extFeature.getId());
                memberActivity.startService(intent9);
                return unit;
            }
            case 10: {
                UserPointActivity userPointActivity = (UserPointActivity) this.target;
                ExtFeature extFeature2 = (ExtFeature) this.payload;
                Intent intent10 = new Intent(userPointActivity, (Class<?>) StoreDownloadService.class);
                intent10.setAction("start");
                intent10.putExtra("url", extFeature2.getPath());
                StringBuilder sb7 = new StringBuilder();
                sb7.append("ext");
                sb7.append(extFeature2.getId());
                sb7.append(".zip");
                intent10.putExtra("fileName", sb7.toString());
                intent10.putExtra("type", 6);
                intent10.putExtra("referId", extFeature2.getId());
                userPointActivity.startService(intent10);
                return unit;
            }
            default:
                return unit;
        }
    }
}
