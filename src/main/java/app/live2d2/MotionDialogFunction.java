/*
 * Builds and answers the base-motion confirmation alert. Kind 1 receives the alert builder and
 * adds an OK button backed by a kind 0 copy of this function that shares the same binding and
 * activity. Kind 0 runs when that button is pressed and makes the motion chosen in spMotions the
 * model's base animation. Both kinds return Unit.
 */
package app.live2d2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.content.DialogInterface;

import ltd.finelink.chat.ui.store.live2d.Live2dInfoActivity;
import ltd.finelink.mmd.MMDGLSurfaceView;


import dialogs.AlertBuilder;
import dialogs.AlertDialogBuilder;

import app.tokenizer.LogUtils;
import app.ui.SpinnerOption;




import ui.binding.SettingsBinding;

public final class MotionDialogFunction extends Lambda implements Function1 {
    public final int kind;
    public final Live2dInfoActivity activity;
    public final SettingsBinding binding;

    public MotionDialogFunction(int kind, SettingsBinding binding, Live2dInfoActivity activity) {
        super(1);
        this.kind = kind;
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o) {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        Live2dInfoActivity activity = this.activity;
        SettingsBinding binding = this.binding;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter((DialogInterface) o, "it");
                // The selected option's id, narrowed to int, becomes the stored base motion; the
                // spinner position indexes motionItems.
                binding.modelView.getConfig().setBaseMotion((int) ((SpinnerOption) activity.motionItems.get(binding.spMotions.getSelectedItemPosition())).id);
                MMDGLSurfaceView modelView = binding.modelView;
                // The value is read back from the config so the playing animation matches the
                // saved setting.
                modelView.setBaseAnimation(0, modelView.getConfig().getBaseMotion());
                return unit;
            default:
                AlertBuilder alert = (AlertBuilder) o;
                Intrinsics.checkNotNullParameter(alert, "$this$alert");
                // A new kind 0 instance is made for each alert, carrying the same binding and
                // activity into the button handler.
                MotionDialogFunction inner = new MotionDialogFunction(0, binding, activity);
                ((AlertDialogBuilder) alert).okButton(inner);
                LogUtils.showErrorMessage(alert);
                return unit;
        }
    }
}
