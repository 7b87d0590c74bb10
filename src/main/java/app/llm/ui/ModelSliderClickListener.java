/*
 * Handles the step buttons beside the edit dialog's seek bars, plus the button that clears the
 * chosen cover, by the action code given at construction. Codes come in pairs per bar, minus then
 * plus: max tokens 1 and 2, top-P 3 and 4, prefill chunk 6 and 7, presence penalty 8 and 9,
 * frequency penalty 10 and 11, temperature 12 and 13. Top-K uses 0 for plus and any other code for
 * minus, and code 5 clears the cover. Each step moves its bar by one and then redraws the label
 * the same way ModelSeekBarListener does.
 */
package app.llm.ui;

import ltd.finelink.chat.databinding.DialogLlmEditBinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import ltd.finelink.chat.ui.widget.image.CoverImageView;

import app.coroutine.AppUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ModelSliderClickListener implements View.OnClickListener {
    public final int action;
    /**
     * The binding the buttons belong to: the seek bars are read from it, while the top-K and max
     * tokens labels are written through dialog.getBinding().
     */
    public final DialogLlmEditBinding binding;
    public final LlmEditDialog dialog;

    public ModelSliderClickListener(DialogLlmEditBinding fragmentLlmEditBinding, LlmEditDialog dialog, int action) {
        this.action = action;
        this.binding = fragmentLlmEditBinding;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        DialogLlmEditBinding item = this.binding;
        LlmEditDialog dialog = this.dialog;

        // each step re-reads the progress, since the bar clamps it to its range
        switch (action) {
            // Example: top-K at progress 4 moves to 5, and its label reads 6.
            case 0:
                Intrinsics.checkNotNullParameter(item, "$this_run");
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                int newVal = item.seekTopK.getProgress() + 1;
                item.seekTopK.setProgress(newVal);
                dialog.getBinding().numTopK.setText(String.valueOf(item.seekTopK.getProgress() + 1));
                return;
            // Max tokens down: at the bar's minimum the progress stays put, so with a minimum of 0
            // the label keeps reading 10.
            case 1:
                Intrinsics.checkNotNullParameter(item, "$this_run");
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                int newVal2 = item.seekMaxToken.getProgress() - 1;
                item.seekMaxToken.setProgress(newVal2);
                dialog.getBinding().numMaxToken.setText(String.valueOf(item.seekMaxToken.getProgress() + 10));
                return;
            // Max tokens up: progress 246 becomes 247, and the label reads 257.
            case 2:
                Intrinsics.checkNotNullParameter(item, "$this_run");
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                int newVal3 = item.seekMaxToken.getProgress() + 1;
                item.seekMaxToken.setProgress(newVal3);
                dialog.getBinding().numMaxToken.setText(String.valueOf(item.seekMaxToken.getProgress() + 10));
                return;
            // Top-P steps pass only the raw progress and leave the scaling to updateTopPLabel.
            case 3:
                Intrinsics.checkNotNullParameter(item, "$this_run");
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                int newVal4 = item.seekTopP.getProgress() - 1;
                item.seekTopP.setProgress(newVal4);
                dialog.updateTopPLabel(item.seekTopP.getProgress());
                return;
            case 4:
                Intrinsics.checkNotNullParameter(item, "$this_run");
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                int newVal5 = item.seekTopP.getProgress() + 1;
                item.seekTopP.setProgress(newVal5);
                dialog.updateTopPLabel(item.seekTopP.getProgress());
                return;
            // Clears the cover: a blank image, a null cover field and a hidden delete icon,
            // undoing what a file pick in ModelFileResultListener sets.
            case 5:
                Intrinsics.checkNotNullParameter(item, "$this_run");
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                CoverImageView coverImageView = item.ivCover;
                Intrinsics.checkNotNullExpressionValue(coverImageView, "ivCover");
                coverImageView.load(null, null, null);
                dialog.cover = null;
                AppCompatImageView appCompatImageView = item.ivMenuDelete;
                Intrinsics.checkNotNullExpressionValue(appCompatImageView, "ivMenuDelete");
                // The icon stays hidden until ModelFileResultListener makes it visible again on
                // the next file pick.
                AppUtils.setGone(appCompatImageView);
                return;
            // Prefill chunk, presence penalty, frequency penalty and temperature below follow the
            // same minus-then-plus pattern, each relabelled through its dialog update method.
            case 6:
                Intrinsics.checkNotNullParameter(item, "$this_run");
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                int newVal6 = item.seekPrefillChunk.getProgress() - 1;
                item.seekPrefillChunk.setProgress(newVal6);
                dialog.updatePrefillLabel(item.seekPrefillChunk.getProgress());
                return;
            case 7:
                Intrinsics.checkNotNullParameter(item, "$this_run");
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                int newVal7 = item.seekPrefillChunk.getProgress() + 1;
                item.seekPrefillChunk.setProgress(newVal7);
                dialog.updatePrefillLabel(item.seekPrefillChunk.getProgress());
                return;
            case 8:
                Intrinsics.checkNotNullParameter(item, "$this_run");
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                int newVal8 = item.seekPresencePenalty.getProgress() - 1;
                item.seekPresencePenalty.setProgress(newVal8);
                dialog.updatePresencePenaltyLabel(item.seekPresencePenalty.getProgress());
                return;
            case 9:
                Intrinsics.checkNotNullParameter(item, "$this_run");
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                int newVal9 = item.seekPresencePenalty.getProgress() + 1;
                item.seekPresencePenalty.setProgress(newVal9);
                dialog.updatePresencePenaltyLabel(item.seekPresencePenalty.getProgress());
                return;
            case 10:
                Intrinsics.checkNotNullParameter(item, "$this_run");
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                int newVal10 = item.seekFrequencyPenalty.getProgress() - 1;
                item.seekFrequencyPenalty.setProgress(newVal10);
                dialog.updateFrequencyPenaltyLabel(item.seekFrequencyPenalty.getProgress());
                return;
            case 11:
                Intrinsics.checkNotNullParameter(item, "$this_run");
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                int newVal11 = item.seekFrequencyPenalty.getProgress() + 1;
                item.seekFrequencyPenalty.setProgress(newVal11);
                dialog.updateFrequencyPenaltyLabel(item.seekFrequencyPenalty.getProgress());
                return;
            case 12:
                Intrinsics.checkNotNullParameter(item, "$this_run");
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                int newVal12 = item.seekTemperature.getProgress() - 1;
                item.seekTemperature.setProgress(newVal12);
                dialog.updateTemperatureLabel(item.seekTemperature.getProgress());
                return;
            case 13:
                Intrinsics.checkNotNullParameter(item, "$this_run");
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                int newVal13 = item.seekTemperature.getProgress() + 1;
                item.seekTemperature.setProgress(newVal13);
                dialog.updateTemperatureLabel(item.seekTemperature.getProgress());
                return;
            // Any code not matched above steps top-K down, the counterpart of case 0; at progress
            // 0, if that is the bar's minimum, it stays and reads 1.
            default:
                Intrinsics.checkNotNullParameter(item, "$this_run");
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                int newVal14 = item.seekTopK.getProgress() - 1;
                item.seekTopK.setProgress(newVal14);
                dialog.getBinding().numTopK.setText(String.valueOf(item.seekTopK.getProgress() + 1));
                return;
        }
    }

}
