/*
 * Click handler for two LlmEditDialog buttons that both launch the dialog's folderPicker, chosen
 * by the action code given at construction.
 */
package app.llm.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Action 0 launches folderPicker with the file-pick options of LlmEditSetupLambda mode 0; any
 * other value launches it plainly.
 */
public final class ModelSettingsClickListener implements View.OnClickListener {
    public final int action;
    public final LlmEditDialog dialog;

    public ModelSettingsClickListener(LlmEditDialog llmEditDialog, int action) {
        this.action = action;
        this.dialog = llmEditDialog;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        LlmEditDialog dialog = this.dialog;

        switch (action) {
            case 0:
                Intrinsics.checkNotNullParameter(dialog, "this$0");

                // While the dialog's coverPicked flag is set, a click with action 0 returns
                // without launching anything.
                if (dialog.coverPicked) return;

                LlmEditSetupLambda setupLambda = new LlmEditSetupLambda(dialog, 0);
                dialog.folderPicker.launch(setupLambda);
                break;
            default:
                Intrinsics.checkNotNullParameter(dialog, "this$0");

                // The picker is launched with the plain input 0 rather than a setup lambda.
                dialog.folderPicker.launch(0);
                break;
        }
    }
}
