/*
 * Handles taps on the chat settings screen's controls, chosen by action. Actions 0 and 1 step the
 * memory bar down or up and rewrite the memory text as progress plus 100, and 2 resets the cover
 * image. Action 3 hides the download button and asks a service to fetch a speech archive, while 4
 * checks for Wenet models when that switch is tapped. Any other action runs the speaker
 * verification switch, which either clears the chosen profile or, after checking the model files
 * and stored profiles, offers a single-choice dialog of profiles.
 */
package app.chat.ui2;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import app.context.AppContextKt;
import app.database.AppContainer;
import app.dialog.ButtonListener;
import app.dialog.DialogListener;
import app.dialog.ItemClickListener;
import app.speaker2.SpeakerManager;
import speech.WenetModelList;
import app.support.ToastUtil;
import app.tts4.ConfirmAction;
import app.util.AppUtils;
import app.utils.Alerts;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import ltd.finelink.chat.data.entities.SpeakerProfile;
import ltd.finelink.chat.lib.theme.view.ThemeSwitch;
import ltd.finelink.chat.ui.chat.ChatSettingActivity;
import ltd.finelink.chat.ui.widget.image.CoverImageView;
import ui.binding.ChatSettingBinding;

public final class ChatSettingViewClickListener implements View.OnClickListener {
    public final int action;
    public final ChatSettingBinding binding;
    public final ChatSettingActivity activity;

    /**
     * Binds the fixed action 4, the Wenet switch branch.
     */
    public ChatSettingViewClickListener(ChatSettingActivity chatSettingActivity, ChatSettingBinding chatSettingBinding) {
        this.action = 4;
        this.activity = chatSettingActivity;
        this.binding = chatSettingBinding;
    }

    public ChatSettingViewClickListener(ChatSettingBinding chatSettingBinding, ChatSettingActivity chatSettingActivity, int i) {
        this.action = i;
        this.binding = chatSettingBinding;
        this.activity = chatSettingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        ChatSettingActivity chatSettingActivity = this.activity;
        ChatSettingBinding chatSettingBinding = this.binding;
        switch (i) {
            case 0:
                int i2 = ChatSettingActivity.INITIAL_ZERO;
                Intrinsics.checkNotNullParameter(chatSettingBinding, "$this_run");
                Intrinsics.checkNotNullParameter(chatSettingActivity, "this$0");
                ProgressBar progressBar = chatSettingBinding.progressBar;
                // ProgressBar clamps setProgress to its range, so a tap at the bar's minimum
                // leaves progress unchanged. With a minimum of 0 the text then stays "100".
                progressBar.setProgress(progressBar.getProgress() - 1);
                // Progress is read back after the set, so the text shows the clamped value: 20
                // becomes 19 and the text reads "119".
                int progress = progressBar.getProgress() + 100;
                chatSettingActivity.getBinding().maxMemory.setText(String.valueOf(progress));
                return;
            case 1:
                int i3 = ChatSettingActivity.INITIAL_ZERO;
                Intrinsics.checkNotNullParameter(chatSettingBinding, "$this_run");
                Intrinsics.checkNotNullParameter(chatSettingActivity, "this$0");
                ProgressBar progressBar2 = chatSettingBinding.progressBar;
                // The same clamping holds at the maximum: below it, 20 becomes 21 and the text
                // reads "121".
                progressBar2.setProgress(progressBar2.getProgress() + 1);
                int progress2 = progressBar2.getProgress() + 100;
                chatSettingActivity.getBinding().maxMemory.setText(String.valueOf(progress2));
                return;
            case 2:
                int i4 = ChatSettingActivity.INITIAL_ZERO;
                Intrinsics.checkNotNullParameter(chatSettingBinding, "$this_run");
                Intrinsics.checkNotNullParameter(chatSettingActivity, "this$0");
                Drawable defaultLanguages = AppContextKt.getAppContext().getResources().getDrawable(2131231144, null);
                Intrinsics.checkNotNullExpressionValue(defaultLanguages, "getDrawable(...)");
                CoverImageView coverImage = chatSettingBinding.coverImage;
                coverImage.getClass();
                Context context = coverImage.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                // Disk caching is turned off for this load, so nothing from it is written to
                // Glide's disk cache.
                com.bumptech.glide.RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(context).load(defaultLanguages)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
                Intrinsics.checkNotNullExpressionValue(request, "load(...)");
                request.centerCrop().into(coverImage);
                // Clearing selectedLang means the next save stores a null background, and the
                // delete button is hidden to match.
                chatSettingActivity.selectedLang = null;
                ImageButton menuDelete = chatSettingBinding.menuDelete;
                Intrinsics.checkNotNullExpressionValue(menuDelete, "ivMenuDelete");
                app.coroutine.AppUtils.setGone(menuDelete);
                return;
            case 3:
                int i5 = ChatSettingActivity.INITIAL_ZERO;
                Intrinsics.checkNotNullParameter(chatSettingBinding, "$this_run");
                Intrinsics.checkNotNullParameter(chatSettingActivity, "this$0");
                ImageButton downloadButton = chatSettingBinding.downloadButton;
                Intrinsics.checkNotNullExpressionValue(downloadButton, "ivDownload");
                // The button is hidden before the service starts, so it cannot be tapped again
                // from this screen to send a second request.
                app.coroutine.AppUtils.setGone(downloadButton);
                // The store's download service, named so the settings do not wait for its class.
                Intent intent = new Intent().setClassName(chatSettingActivity, "ltd.finelink.chat.service.StoreDownloadService");
                // The whole request travels in the intent: action "start", a url from a string
                // resource, the name "stt.zip" and type 5.
                intent.setAction("start");
                intent.putExtra("url", chatSettingActivity.getString(2131886922));
                intent.putExtra("fileName", "stt.zip");
                intent.putExtra("type", 5);
                chatSettingActivity.startService(intent);
                return;
            case 4:
                int i6 = ChatSettingActivity.INITIAL_ZERO;
                Intrinsics.checkNotNullParameter(chatSettingActivity, "this$0");
                Intrinsics.checkNotNullParameter(chatSettingBinding, "$this_run");
                // WeNet recognition needs at least one Wenet model. With none, its switch is turned back
                // off and a dialog is built instead.
                if (!WenetModelList.listWenetModels().isEmpty()) {
                    // With models present, the switch keeps its state and the language list is
                    // rebuilt.
                    chatSettingActivity.updateLanguageList();
                } else {
                    chatSettingBinding.wenetAsrSwitch.setChecked(false);
                    ConfirmAction confirmAction = new ConfirmAction(chatSettingActivity, 4);
                    SharedResourceFactory empty = SharedResourceFactory.EMPTY_FIRST;
                    // AlertHandler gets the ConfirmAction and EMPTY_FIRST, a SharedResourceFactory
                    // whose call does nothing and returns Unit.
                    AlertDialog alertDialogByResId = Alerts.alert(chatSettingActivity, 2131886372, 2131886931, new AlertHandler(confirmAction, empty, 0));
                    Window window = alertDialogByResId.getWindow();
                    if (window != null) {
                        window.setBackgroundDrawableResource(2131231129);
                    }
                    Window window2 = alertDialogByResId.getWindow();
                    if (window2 != null) {
                        View decorView = window2.getDecorView();
                        if (decorView != null) {
                            // Button recolouring is posted to the decor view so that it runs later
                            // on the UI thread rather than during this click. Action 1 recolours
                            // both buttons it fetches.
                            decorView.post(new DialogButtonColorRunnable(alertDialogByResId, 1));
                        }
                    }
                }
                return;
            default:
                int i7 = ChatSettingActivity.INITIAL_ZERO;
                Intrinsics.checkNotNullParameter(chatSettingBinding, "$this_run");
                Intrinsics.checkNotNullParameter(chatSettingActivity, "this$0");
                ThemeSwitch themeSwitch = chatSettingBinding.speakerVerifySwitch;
                if (!themeSwitch.isChecked()) {
                    // Turning the switch off drops the chosen profile and refreshes the submit
                    // state, with no model or database checks.
                    chatSettingActivity.selectedSpeakerId = null;
                    chatSettingActivity.updateSubmitState();
                    return;
                }
                kotlin.Lazy modelDirLazy = SpeakerManager.modelDir;
                // The profiles are copied into one list, so the labels, the index search and the
                // item listener all see the same order.
                ArrayList all = new ArrayList(AppContainer.getDatabase().speakerProfileDao().getAll());
                File modelDir = new File((String) SpeakerManager.modelDir.getValue());
                // The speaker model needs at least one of the language model files
                if (!modelDir.exists() || (!new File(modelDir, "cn.mnn").exists() && !new File(modelDir, "en.mnn").exists())) {
                    themeSwitch.setChecked(false);
                    Window window3 = Alerts.alert(chatSettingActivity, 2131886864, null, ReportFunction.ON_ALERT_BUILD).getWindow();
                    if (window3 != null) {
                        window3.setBackgroundDrawableResource(2131231129);
                    }
                    return;
                }
                // The model check comes first, so with missing files the alert shows even when no
                // profiles exist.
                if (all.isEmpty()) {
                    themeSwitch.setChecked(false);
                    ToastUtil.show(chatSettingActivity, 2131886865);
                    return;
                }
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(all, 10));
                for (SpeakerProfile speakerProfile : (ArrayList<SpeakerProfile>) all) {
                    // Labels mark the profile language. A lang starting with lowercase "en" gets
                    // "(EN)", while anything else, such as "EN-us", gets the Chinese label,
                    // because the match is case-sensitive.
                    arrayList.add(speakerProfile.getName() + " (" + (StringsKt.startsWith(speakerProfile.getLang(), "en", false) ? "EN" : "中文") + ")");
                }
                Iterator it2 = all.iterator();
                // Finds the list position of the profile whose id matches selectedSpeakerId. With
                // profile ids 3 and 7 and 7 selected, the index is 1, and a null or unmatched id
                // gives -1.
                int i8 = 0;
                while (true) {
                    if (!it2.hasNext()) {
                        i8 = -1;
                        break;
                    }
                    long id = ((SpeakerProfile) it2.next()).getId();
                    Long selectedId = chatSettingActivity.selectedSpeakerId;
                    if (selectedId != null && id == selectedId.longValue()) {
                        break;
                    }
                    i8++;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(chatSettingActivity);
                builder.setTitle(2131886876);
                CharSequence[] charSequenceArr = (CharSequence[]) arrayList.toArray(new String[0]);
                ItemClickListener itemClickListener = new ItemClickListener(2, chatSettingActivity, all);
                // An index of -1 leaves every item unchecked. ItemClickListener receives the same
                // profile list the labels were built from, in the same order.
                builder.setSingleChoiceItems(charSequenceArr, i8, itemClickListener);
                // Both the cancel button and cancelling the dialog report back to the activity,
                // through DialogListener and ButtonListener.
                builder.setNegativeButton(android.R.string.cancel, new DialogListener(chatSettingActivity, 2));
                ButtonListener buttonListener = new ButtonListener(chatSettingActivity, 1);
                builder.setOnCancelListener(buttonListener);
                AlertDialog alertDialogBuildDialog = builder.create();
                Window window4 = alertDialogBuildDialog.getWindow();
                if (window4 != null) {
                    window4.setBackgroundDrawableResource(2131231129);
                }
                Window window5 = alertDialogBuildDialog.getWindow();
                if (window5 != null) {
                    View decorView2 = window5.getDecorView();
                    if (decorView2 != null) {
                        // Action 0 recolours one button instead of two, and this dialog adds only
                        // a cancel button.
                        decorView2.post(new DialogButtonColorRunnable(alertDialogBuildDialog, 0));
                    }
                }
                // This dialog is built, then shown here; Alerts.alert shows the ones above itself.
                alertDialogBuildDialog.show();
                return;
        }
    }
}
