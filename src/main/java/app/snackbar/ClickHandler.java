package app.snackbar;

import app.llm.ui.LlmListFragment;
import app.llm.ui.LlmStoreAdapter;

import app.tts.ui.LocalTTSBinder;
import app.tts.ui.ModelListHost;

import speaker.SpeakerTestBinder;

import ui.binding.CharacterEditBinding;
import ui.binding.CoverEditBinding;
import ui.binding.SessionDialogBinding;

import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import json.Gson;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.support.ToastUtil;
import app.support.JsonHolder;

import app.context.AppContext;

import ltd.finelink.chat.base.BaseActivity;
import ltd.finelink.chat.data.entities.ExtFeature;
import ltd.finelink.chat.data.entities.LLM;
import ltd.finelink.chat.data.entities.Live2dModel;
import ltd.finelink.chat.data.entities.LocalTTS;
import ltd.finelink.chat.data.entities.SpeakerProfile;
import ltd.finelink.chat.data.entities.TTSSpeaker;
import ltd.finelink.chat.help.config.ThemeConfig;
import ltd.finelink.chat.lib.prefs.IconListPreference;
import ltd.finelink.chat.ui.file.FileManageActivity;
import ltd.finelink.chat.ui.main.store.character.CharacterEditDialog;
import ltd.finelink.chat.ui.member.MemberActivity;
import ltd.finelink.chat.ui.speaker.SpeakerManageActivity;
import ltd.finelink.chat.ui.speaker.SpeakerTestActivity;
import ltd.finelink.chat.ui.store.character.CharacterInfoActivity;
import ltd.finelink.chat.ui.store.live2d.Live2dInfoActivity;
import ltd.finelink.chat.ui.store.llm.LLMInfoActivity;
import ltd.finelink.chat.ui.store.model.ModelInfoActivity;
import ltd.finelink.chat.ui.store.voice.VoiceInfoActivity;
import ltd.finelink.chat.ui.widget.image.CoverImageView;
import ltd.finelink.chat.ui.widget.text.AccentTextView;

import app.tts4.Live2dListFragment;
import app.tts4.TtsLambda;
import app.tts4.StoreActionLambda;
import app.tts4.TtsPickerDialog;
import app.tts4.ModelDownloadFragment;
import app.tts4.LlmSettingsFragment;
import app.tts4.ThemeListFragment;

import app.chat.ui2.CharacterSelectAdapter;

import filebrowser.FileListAdapter;
import app.filebrowser.FileListFragment;
import filebrowser.FileManageAdapter;

import app.theme.ThemeAdapter;

import app.ui.BaseViewModel;
import app.ui.holder.ItemViewHolder;

import app.live2d.AvatarModelEditFragment;
import ui.character.CharacterAdapter;
import app.store.character.CharacterListFragment;
import app.store.live2d.Live2dStoreAdapter;
import app.store.live2d.Live2dStoreFragment;
import app.store.voice.VoiceStoreAdapter;
import app.store.voice.VoiceStoreFragment;

import app.member.AccountDialog;
import app.member.AccountErrorTask;
import app.member.AccountTask;
import app.member.AccountViewModel;
import app.login.FeatureAdapter;

import app.common.FragmentCallback;

import app.help.coroutine.Coroutine;
import app.coroutine.CoroutineCallback;

import app.speaker2.SpeakerTestSession;

import app.ui.tts.EnginePickerDialog;
import app.model.EngineItem;

import app.ui.edit.JsonEditDialog;
import app.ext.DialogExtensions;
import app.utils.ViewExtensions;

/**
 * Routes the clicks of many unrelated views through one listener. kind picks the branch, and
 * target and extra are cast to the types that branch expects. A kind paired with the wrong objects
 * fails with ClassCastException on the first click, not at construction. Any kind without its own
 * case, including 1, 2 and anything above 23, falls to the engine-picker default.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    public ClickHandler(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                BaseSnackbar snackbar = (CustomSnackbar) target;
                View.OnClickListener listener = (View.OnClickListener) extra;
                listener.onClick(view);
                // The caller's listener runs first, so its action still happens when the snackbar
                // is dismissed right after.
                snackbar.dispatchDismiss(1);
                break;
            }
            case 3: {
                IconListPreference.IconDialog dialog = (IconListPreference.IconDialog) target;
                CharSequence item = (CharSequence) extra;
                Function1<? super String, Unit> function1 = dialog.onItemSelected;
                // The callback is optional. Without it the item is only dropped and the dialog
                // still closes.
                if (function1 != null) function1.invoke(item.toString());
                dialog.l0();
                break;
            }
            case 4: {
                LlmSettingsFragment fragment = (LlmSettingsFragment) target;
                ItemViewHolder holder = (ItemViewHolder) extra;
                // Cases 4 to 8 share one pattern. The item at index holder.c() is serialised to
                // JSON for the edit dialog, and the same index goes along as text so the edited
                // JSON can be matched back to its row. These cases read items directly, with no
                // null check.
                LLM llm = (LLM) fragment.getAdapter().items.get(holder.c());
                String json = JsonHolder.getGson().toJson(llm);
                String position = String.valueOf(holder.c());
                DialogExtensions.showDialogFragment(fragment, new JsonEditDialog(json, position));
                break;
            }
            case 5: {
                Live2dListFragment fragment = (Live2dListFragment) target;
                ItemViewHolder holder = (ItemViewHolder) extra;
                Live2dModel model = (Live2dModel) fragment.getAdapter().items.get(holder.c());
                String json = JsonHolder.getGson().toJson(model);
                String position = String.valueOf(holder.c());
                DialogExtensions.showDialogFragment(fragment, new JsonEditDialog(json, position));
                break;
            }
            case 6: {
                TtsPickerDialog fragment = (TtsPickerDialog) target;
                ItemViewHolder holder = (ItemViewHolder) extra;
                LocalTTS tts = (LocalTTS) fragment.getAdapter().items.get(holder.c());
                String json = JsonHolder.getGson().toJson(tts);
                String position = String.valueOf(holder.c());
                DialogExtensions.showDialogFragment(fragment, new JsonEditDialog(json, position));
                break;
            }
            case 7: {
                ModelDownloadFragment fragment = (ModelDownloadFragment) target;
                ItemViewHolder holder = (ItemViewHolder) extra;
                TTSSpeaker speaker = (TTSSpeaker) fragment.getAdapter().items.get(holder.c());
                String json = JsonHolder.getGson().toJson(speaker);
                String position = String.valueOf(holder.c());
                DialogExtensions.showDialogFragment(fragment, new JsonEditDialog(json, position));
                break;
            }
            case 8: {
                ThemeListFragment fragment = (ThemeListFragment) target;
                ItemViewHolder holder = (ItemViewHolder) extra;
                ThemeConfig.Config config = (ThemeConfig.Config) fragment.getAdapter().items.get(holder.c());
                String json = JsonHolder.getGson().toJson(config);
                String position = String.valueOf(holder.c());
                DialogExtensions.showDialogFragment(fragment, new JsonEditDialog(json, position));
                break;
            }
            case 9: {
                CharacterSelectAdapter adapter = (CharacterSelectAdapter) target;
                ItemViewHolder holder = (ItemViewHolder) extra;
                ltd.finelink.chat.data.entities.Character character =
                        (ltd.finelink.chat.data.entities.Character) adapter.getItemOrNull(holder.c());
                // getItemOrNull can yield null for an index with no item. The click is then
                // ignored instead of passing null to the callback.
                if (character != null) {
                    Function1 onItemClick = adapter.onItemClick;
                    if (onItemClick != null) {
                        onItemClick.invoke(character);
                    }
                }
                break;
            }
            case 10: {
                ThemeAdapter adapter = (ThemeAdapter) target;
                ItemViewHolder holder = (ItemViewHolder) extra;
                ThemeConfig themeConfig = ThemeConfig.INSTANCE;
                // The index comes from the holder but is looked up in ThemeConfig's own list, not
                // the adapter's. The adapter must list configs in the same order as getConfigList,
                // or a different theme is applied.
                ThemeConfig.Config config = (ThemeConfig.Config) themeConfig.getConfigList().get(holder.c());
                themeConfig.applyConfig(adapter.context, config);
                break;
            }
            case 11: {
                FileManageActivity activity = (FileManageActivity) target;
                FileManageAdapter adapter = (FileManageAdapter) extra;
                // empty the list, show it empty, then reload the current directory
                activity.getViewModel().fileList.clear();
                adapter.setItems(activity.getViewModel().fileList);
                activity.getViewModel().loadFiles(activity.getViewModel().currentPath);
                break;
            }
            case 12: {
                FileListFragment fragment = (FileListFragment) target;
                FileListAdapter adapter = (FileListAdapter) extra;
                // Same reset as the file manager case. The shared fileList is emptied in place and
                // handed to the adapter before currentPath is reloaded into it.
                fragment.getViewModel().fileList.clear();
                adapter.setItems(fragment.getViewModel().fileList);
                fragment.getViewModel().loadFiles(fragment.getViewModel().currentPath);
                break;
            }
            case 13: {
                CoverEditBinding binding = (CoverEditBinding) target;
                AvatarModelEditFragment fragment = (AvatarModelEditFragment) extra;
                CoverImageView ivCover = binding.ivCover;
                // Removes the chosen cover. The image view is reloaded with no source, the pending
                // selection is dropped, and the delete icon is hidden because nothing is left to
                // delete.
                CoverImageView.load(ivCover, null, null, null, 62);
                fragment.selectedCover = null;
                AppCompatImageView ivMenuDelete = binding.ivMenuDelete;
                ViewExtensions.gone(ivMenuDelete);
                break;
            }
            case 14: {
                CharacterAdapter adapter = (CharacterAdapter) target;
                ItemViewHolder holder = (ItemViewHolder) extra;
                ltd.finelink.chat.data.entities.Character character =
                        (ltd.finelink.chat.data.entities.Character) adapter.getItemOrNull(holder.c());
                // Cases 14 and 16 to 19 open a detail screen keyed only by the item's id. An index
                // with no item opens nothing.
                if (character != null) {
                    CharacterListFragment host = (CharacterListFragment) adapter.host;
                    Context context = host.c0();
                    Intent intent = new Intent(context, CharacterInfoActivity.class);
                    intent.putExtra("id", character.getId());
                    host.startActivity(intent);
                }
                break;
            }
            case 15: {
                CharacterEditBinding binding = (CharacterEditBinding) target;
                CharacterEditDialog dialog = (CharacterEditDialog) extra;
                CoverImageView ivCover = binding.ivCover;
                // Same cover reset as case 13, applied to the character edit dialog.
                CoverImageView.load(ivCover, null, null, null, 62);
                dialog.selectedCover = null;
                AppCompatImageView ivMenuDelete = binding.ivMenuDelete;
                ViewExtensions.gone(ivMenuDelete);
                break;
            }
            case 16: {
                Live2dStoreAdapter adapter = (Live2dStoreAdapter) target;
                ItemViewHolder holder = (ItemViewHolder) extra;
                Live2dModel model = (Live2dModel) adapter.getItemOrNull(holder.c());
                if (model != null) {
                    Live2dStoreFragment host = (Live2dStoreFragment) adapter.host;
                    Context context = host.c0();
                    Intent intent = new Intent(context, Live2dInfoActivity.class);
                    intent.putExtra("id", model.getId());
                    host.startActivity(intent);
                }
                break;
            }
            case 17: {
                LlmStoreAdapter adapter = (LlmStoreAdapter) target;
                ItemViewHolder holder = (ItemViewHolder) extra;
                LLM llm = (LLM) adapter.getItemOrNull(holder.c());
                if (llm != null) {
                    LlmListFragment host = (LlmListFragment) adapter.host;
                    Context context = host.c0();
                    Intent intent = new Intent(context, LLMInfoActivity.class);
                    intent.putExtra("id", llm.getId());
                    host.startActivity(intent);
                }
                break;
            }
            case 18: {
                LocalTTSBinder adapter = (LocalTTSBinder) target;
                ItemViewHolder holder = (ItemViewHolder) extra;
                LocalTTS tts = (LocalTTS) adapter.getItemOrNull(holder.c());
                if (tts != null) {
                    ModelListHost host = (ModelListHost) adapter.host;
                    Context context = host.c0();
                    Intent intent = new Intent(context, ModelInfoActivity.class);
                    intent.putExtra("id", tts.getId());
                    host.startActivity(intent);
                }
                break;
            }
            case 19: {
                VoiceStoreAdapter adapter = (VoiceStoreAdapter) target;
                ItemViewHolder holder = (ItemViewHolder) extra;
                TTSSpeaker speaker = (TTSSpeaker) adapter.getItemOrNull(holder.c());
                if (speaker != null) {
                    VoiceStoreFragment host = (VoiceStoreFragment) adapter.host;
                    Context context = host.c0();
                    Intent intent = new Intent(context, VoiceInfoActivity.class);
                    intent.putExtra("id", speaker.getId());
                    host.startActivity(intent);
                }
                break;
            }
            case 20: {
                FeatureAdapter adapter = (FeatureAdapter) target;
                ExtFeature feature = (ExtFeature) extra;
                // The adapter's host must be a MemberActivity for this cast to succeed.
                BaseActivity activity = (MemberActivity) adapter.host;
                activity.runAction(new StoreActionLambda(9, activity, feature));
                break;
            }
            case 21: {
                SessionDialogBinding binding = (SessionDialogBinding) target;
                AccountDialog dialog = (AccountDialog) extra;
                AppCompatEditText etAccount = binding.etAccount;
                // Checks run in order: account, password, agreement. The first failure shows one
                // toast and stops, so at most one message appears per click. TextUtils.isEmpty
                // treats null text as empty, so both fields hold text by the time they are read
                // below.
                if (TextUtils.isEmpty(etAccount.getText())) {
                    ToastUtil.toast(AppContext.get(), dialog.getString(2131886390, dialog.getString(2131886501)));
                } else {
                    AppCompatEditText etPassword = binding.etPassword;
                    if (TextUtils.isEmpty(etPassword.getText())) {
                        ToastUtil.toast(AppContext.get(), dialog.getString(2131886390, dialog.getString(2131886691)));
                    } else if (!binding.cbAgreement.isChecked()) {
                        ToastUtil.toast(AppContext.get(), dialog.getString(2131886390, dialog.getString(2131886126)));
                    } else {
                        // Both buttons are hidden while the progress indicator shows, so the
                        // request cannot be submitted twice from this dialog.
                        TextView tvCancel = binding.tvCancel;
                        ViewExtensions.gone(tvCancel);
                        AccentTextView tvOk = binding.tvOk;
                        ViewExtensions.gone(tvOk);
                        binding.progress.show();
                        AccountViewModel viewModel = (AccountViewModel) dialog.viewModelLazy.getValue();
                        String title = dialog.getString(2131886814);
                        String account = String.valueOf(etAccount.getText());
                        String password = String.valueOf(etPassword.getText());
                        FragmentCallback onSuccess = new FragmentCallback(dialog, 25);
                        TtsLambda onFailure = new TtsLambda(binding, 17);
                        // The account task runs in the view model's scope. Success goes to the
                        // dialog callback, and failures reach onFailure through AccountErrorTask.
                        Coroutine coroutine = BaseViewModel.execute(viewModel, null,
                                new AccountTask(password, account, title, viewModel, onSuccess, null), 15);
                        AccountErrorTask errorTask = new AccountErrorTask(onFailure, null);
                        coroutine.callback = new CoroutineCallback(coroutine, null, errorTask);
                    }
                }
                break;
            }
            case 22: {
                SpeakerManageActivity activity = (SpeakerManageActivity) target;
                androidx.appcompat.app.j_2 dialog = (androidx.appcompat.app.j_2) extra;
                // The activity handles the confirmation before dialog.f() is called.
                activity.onDialogConfirm();
                dialog.f();
                break;
            }
            case 23: {
                SpeakerTestActivity activity = (SpeakerTestActivity) target;
                SpeakerProfile profile = (SpeakerProfile) extra;
                SpeakerProfile current = activity.selectedProfile;
                // Clicking the profile that is already selected does nothing. A change updates the
                // view and state first, and only touches the session if one is active.
                if (current == null || profile.getId() != current.getId()) {
                    activity.selectedProfile = profile;
                    activity.updateProfileView();
                    activity.refreshState();
                    SpeakerTestSession session = activity.session;
                    if (session != null && session.active) {
                        // When the languages match, the running session can switch profile in
                        // place. A different language needs a new session.
                        if (Objects.equals(session.lang, profile.getLang())) {
                            if (!Objects.equals(profile.getLang(), session.lang)) {
                                Log.i("SpeakerTestSession",
                                        "\u76ee\u6807\u8bed\u8a00\u4e0d\u4e00\u81f4(" + profile.getLang() + " != "
                                                + session.lang + ")\uff0c\u9700\u91cd\u5efa\u4f1a\u8bdd");
                                ToastUtil.toast(activity, 2131886882);
                            } else if (!session.switchProfile(profile)) {
                                ToastUtil.toast(activity, 2131886882);
                            }
                            // The test restarts whether or not the in-place switch succeeded.
                            activity.restartTest();
                        } else {
                            ToastUtil.toast(activity, 2131886904);
                            activity.recreateSession(new SpeakerTestBinder(activity, 1));
                        }
                    }
                }
                break;
            }
            default: {
                // Only the engine's label and name are kept. They are wrapped in an EngineItem and
                // passed on as JSON.
                EnginePickerDialog dialog = (EnginePickerDialog) target;
                TextToSpeech.EngineInfo engine = (TextToSpeech.EngineInfo) extra;
                Gson gson = JsonHolder.getGson();
                String label = engine.label;
                String name = engine.name;
                String json = gson.toJson(new EngineItem(label, name));
                EnginePickerDialog.onEngineSelected(dialog, json);
                break;
            }
        }
    }
}
