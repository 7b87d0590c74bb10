/*
 * Handles clicks on the TTS parameter panel of LocalTtsEditDialog, reading and writing views
 * through the shared ParamLayoutBinding. The +/- branches step a bar by one and recompute its
 * label from the bar's new progress, using the conversions SeekBarListener uses. The test branch
 * cancels any earlier test job, stops and releases the dialog's player and checks the input before
 * launching SynthesizeToFileCoroutine. When that job completes, it plays the written file, and
 * TtsTestStopCoroutine restores the test button. The job is kept in the dialog's loadJob so the
 * next test click can cancel it.
 */
package app.tts.ui;

import androidx.media3.common.Player;

import app.coroutine.AppUtils;

import app.context.AppContextKt;

import app.coroutines.JobOwner;


import app.flow.HashUtils;

import app.coroutines.BlockHolder;

import app.support.ToastUtil;

import kotlin.jvm.functions.Function3;


import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import kotlin.reflect.KProperty;

import ltd.finelink.chat.R;
import ltd.finelink.chat.ui.widget.image.CoverImageView;

import ui.binding.ParamLayoutBinding;

/**
 * Click handler for the parameter +/- buttons, the TTS test button and the cover preview;
 * the action is selected by {@link #actionId}.
 */
public final class TtsClickListener implements View.OnClickListener {
    /**
     * Pairs 0/1, 2/3, 6/7, 8/9 and 10/11 step top-k, top-p, speed, temperature and
     * seekAltTemperature down and up. 12 steps length down, and any other unlisted value steps it
     * up. 4 is the test button and 5 the cover preview.
     */
    public final int actionId;
    public final LocalTtsEditDialog owner;
    public final ParamLayoutBinding binding;

    /**
     * The two-argument form fixes actionId at 4, so it always wires the test button.
     */
    public TtsClickListener(ParamLayoutBinding binding, LocalTtsEditDialog ttsEditDialog) {
        this.actionId = 4;
        this.owner = ttsEditDialog;
        this.binding = binding;
    }

    public TtsClickListener(ParamLayoutBinding binding, LocalTtsEditDialog ttsEditDialog, int i) {
        this.actionId = i;
        this.binding = binding;
        this.owner = ttsEditDialog;
    }

    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        LocalTtsEditDialog ttsEditDialog = this.owner;
        ParamLayoutBinding binding = this.binding;
        switch (actionId) {
            case 0:
                KProperty[] kPropertyArr = LocalTtsEditDialog.propertyDelegates;
                Intrinsics.checkNotNullParameter(binding, "$this_run");
                Intrinsics.checkNotNullParameter(ttsEditDialog, "this$0");
                ProgressBar progressBar = binding.seekTopK;
                // ProgressBar.setProgress clamps to the bar's range, so at the minimum this step
                // changes nothing. The label is computed from the re-read progress, so it always
                // matches the bar.
                progressBar.setProgress(progressBar.getProgress() - 1);
                int progress = progressBar.getProgress();
                ttsEditDialog.getBinding7().tvTopK.setText(String.valueOf(progress + 1));
                return;
            case 1:
                KProperty[] kPropertyArr2 = LocalTtsEditDialog.propertyDelegates;
                Intrinsics.checkNotNullParameter(binding, "$this_run");
                Intrinsics.checkNotNullParameter(ttsEditDialog, "this$0");
                ProgressBar progressBar2 = binding.seekTopK;
                // The top-k label is progress + 1. For example, progress 4 becomes 5 and shows
                // "6".
                progressBar2.setProgress(progressBar2.getProgress() + 1);
                int progress2 = progressBar2.getProgress();
                ttsEditDialog.getBinding7().tvTopK.setText(String.valueOf(progress2 + 1));
                return;
            case 2:
                KProperty[] kPropertyArr3 = LocalTtsEditDialog.propertyDelegates;
                Intrinsics.checkNotNullParameter(binding, "$this_run");
                Intrinsics.checkNotNullParameter(ttsEditDialog, "this$0");
                ProgressBar progressBar3 = binding.seekTopP;
                progressBar3.setProgress(progressBar3.getProgress() - 1);
                // The top-p text comes from the dialog's formatTopP, the same call SeekBarListener
                // makes for this bar.
                ttsEditDialog.formatTopP(progressBar3.getProgress());
                return;
            case 3:
                KProperty[] kPropertyArr4 = LocalTtsEditDialog.propertyDelegates;
                Intrinsics.checkNotNullParameter(binding, "$this_run");
                Intrinsics.checkNotNullParameter(ttsEditDialog, "this$0");
                ProgressBar progressBar4 = binding.seekTopP;
                progressBar4.setProgress(progressBar4.getProgress() + 1);
                ttsEditDialog.formatTopP(progressBar4.getProgress());
                return;
            case 4:
                KProperty[] kPropertyArr5 = LocalTtsEditDialog.propertyDelegates;
                Intrinsics.checkNotNullParameter(ttsEditDialog, "this$0");
                Intrinsics.checkNotNullParameter(binding, "$this_run");
                // Any earlier test job is cancelled before a new one is set up, because loadJob
                // holds only one job.
                JobOwner jobOwner = ttsEditDialog.loadJob;
                if (jobOwner != null) {
                    JobOwner.cancel(jobOwner);
                }
                ((Player) ttsEditDialog.getEngine()).stop();
                ((Player) ttsEditDialog.getEngine()).release();
                Ref.ObjectRef mutableRef = new Ref.ObjectRef();
                // Output always goes to text.wav under the app cache directory, so each test
                // overwrites the previous one.
                mutableRef.element = HashUtils.joinPath(AppContextKt.getAppContext().getCacheDir().getAbsolutePath(), File.separator, "text.wav");
                Ref.ObjectRef mutableRef2 = new Ref.ObjectRef();
                mutableRef2.element = String.valueOf(binding.etTestText.getText());
                // An empty test text and failed parameter checks share one toast, built from
                // input_error with data_content as its argument. In that case nothing is launched
                // and the loading state is left unchanged.
                if (((String) mutableRef2.element).length() <= 0 || !ttsEditDialog.verifyParams()) {
                    String string = ttsEditDialog.getString(R.string.input_error, ttsEditDialog.getString(R.string.data_content));
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    ToastUtil.show(ttsEditDialog, string);
                    return;
                } else {
                    // The loading indicator starts and the test icon is hidden before launch. The
                    // TtsTestStopCoroutine attached as the job's onFinally block reverses both.
                    binding.loadingTtsTest.start();
                    AppCompatImageView appCompatImageView = binding.ivTtsTest;
                    Intrinsics.checkNotNullExpressionValue(appCompatImageView, "ivTtsTest");
                    AppUtils.setGone(appCompatImageView);
                    // The argument order matches the coroutine's constructor, with the text holder
                    // first and the path holder second.
                    JobOwner jobOwnerLaunch = ttsEditDialog.launch(new SynthesizeToFileCoroutine(ttsEditDialog, mutableRef2, mutableRef, null));
                    // The completion listener reads the same path holder the coroutine writes to
                    // and hands that path to playTest.
                    jobOwnerLaunch.addOnCompleteListener((Function3<Object, Object, Object, Object>) (scope, result, cont) -> ttsEditDialog.playTest((String) mutableRef.element));
                    TtsTestStopCoroutine ttsTestStopCoroutine = new TtsTestStopCoroutine(binding, null);
                    jobOwnerLaunch.onFinally = new BlockHolder(jobOwnerLaunch, null, ttsTestStopCoroutine);
                    // Storing the job here lets the next test click cancel it before starting
                    // again.
                    ttsEditDialog.loadJob = jobOwnerLaunch;
                    return;
                }
            case 5:
                KProperty[] kPropertyArr6 = LocalTtsEditDialog.propertyDelegates;
                Intrinsics.checkNotNullParameter(binding, "$this_run");
                Intrinsics.checkNotNullParameter(ttsEditDialog, "this$0");
                CoverImageView coverImageView = binding.ivCover;
                Intrinsics.checkNotNullExpressionValue(coverImageView, "ivCover");
                // The URL is taken from etCoverUrl exactly as typed, with no trimming or checks,
                // and null is passed for the other two load arguments.
                coverImageView.load(null, String.valueOf(binding.etCoverUrl.getText()), null);
                AppCompatImageView appCompatImageView2 = ttsEditDialog.getBinding7().ivMenuDelete;
                Intrinsics.checkNotNullExpressionValue(appCompatImageView2, "ivMenuDelete");
                AppUtils.setViewVisible(appCompatImageView2, false);
                return;
            case 6:
                KProperty[] kPropertyArr7 = LocalTtsEditDialog.propertyDelegates;
                Intrinsics.checkNotNullParameter(binding, "$this_run");
                Intrinsics.checkNotNullParameter(ttsEditDialog, "this$0");
                ProgressBar progressBar5 = binding.seekSpeed;
                progressBar5.setProgress(progressBar5.getProgress() - 1);
                // Speed text comes from formatSpeed on the clamped progress, matching
                // SeekBarListener's speed branch.
                ttsEditDialog.formatSpeed(progressBar5.getProgress());
                return;
            case 7:
                KProperty[] kPropertyArr8 = LocalTtsEditDialog.propertyDelegates;
                Intrinsics.checkNotNullParameter(binding, "$this_run");
                Intrinsics.checkNotNullParameter(ttsEditDialog, "this$0");
                ProgressBar progressBar6 = binding.seekSpeed;
                progressBar6.setProgress(progressBar6.getProgress() + 1);
                ttsEditDialog.formatSpeed(progressBar6.getProgress());
                return;
            case 8:
                KProperty[] kPropertyArr9 = LocalTtsEditDialog.propertyDelegates;
                Intrinsics.checkNotNullParameter(binding, "$this_run");
                Intrinsics.checkNotNullParameter(ttsEditDialog, "this$0");
                ProgressBar progressBar7 = binding.seekTemperature;
                progressBar7.setProgress(progressBar7.getProgress() - 1);
                // Temperature text comes from formatTemperature on the clamped progress.
                ttsEditDialog.formatTemperature(progressBar7.getProgress());
                return;
            case 9:
                KProperty[] kPropertyArr10 = LocalTtsEditDialog.propertyDelegates;
                Intrinsics.checkNotNullParameter(binding, "$this_run");
                Intrinsics.checkNotNullParameter(ttsEditDialog, "this$0");
                ProgressBar progressBar8 = binding.seekTemperature;
                progressBar8.setProgress(progressBar8.getProgress() + 1);
                ttsEditDialog.formatTemperature(progressBar8.getProgress());
                return;
            case 10:
                KProperty[] kPropertyArr11 = LocalTtsEditDialog.propertyDelegates;
                Intrinsics.checkNotNullParameter(binding, "$this_run");
                Intrinsics.checkNotNullParameter(ttsEditDialog, "this$0");
                ProgressBar progressBar9 = binding.seekAltTemperature;
                progressBar9.setProgress(progressBar9.getProgress() - 1);
                // The ratio label divides by 10.0f, so each click moves it by 0.1. For example,
                // progress 12 shows "1.2".
                ttsEditDialog.getBinding7().tvRatio.setText(String.valueOf(progressBar9.getProgress() / 10.0f));
                return;
            case 11:
                KProperty[] kPropertyArr12 = LocalTtsEditDialog.propertyDelegates;
                Intrinsics.checkNotNullParameter(binding, "$this_run");
                Intrinsics.checkNotNullParameter(ttsEditDialog, "this$0");
                ProgressBar progressBar10 = binding.seekAltTemperature;
                progressBar10.setProgress(progressBar10.getProgress() + 1);
                ttsEditDialog.getBinding7().tvRatio.setText(String.valueOf(progressBar10.getProgress() / 10.0f));
                return;
            case 12:
                KProperty[] kPropertyArr13 = LocalTtsEditDialog.propertyDelegates;
                Intrinsics.checkNotNullParameter(binding, "$this_run");
                Intrinsics.checkNotNullParameter(ttsEditDialog, "this$0");
                ProgressBar progressBar11 = binding.seekLength;
                progressBar11.setProgress(progressBar11.getProgress() - 1);
                int progress3 = progressBar11.getProgress();
                // The length label is progress + 3. For example, stepping down from 1 to 0 shows
                // "3".
                ttsEditDialog.getBinding7().tvLength.setText(String.valueOf(progress3 + 3));
                return;
            // Any actionId not listed above lands here and steps length up by one.
            default:
                KProperty[] kPropertyArr14 = LocalTtsEditDialog.propertyDelegates;
                Intrinsics.checkNotNullParameter(binding, "$this_run");
                Intrinsics.checkNotNullParameter(ttsEditDialog, "this$0");
                ProgressBar progressBar12 = binding.seekLength;
                progressBar12.setProgress(progressBar12.getProgress() + 1);
                int progress4 = progressBar12.getProgress();
                ttsEditDialog.getBinding7().tvLength.setText(String.valueOf(progress4 + 3));
                return;
        }
    }
}
