/*
 * Forwards a switch's checked state to one physics group of the model view: kind 0 controls hair,
 * kind 1 skirt, and any other kind accessories. Each listener instance controls one group and
 * applies the new state on every change.
 */
package app.live2d2;

import kotlin.jvm.internal.Intrinsics;

import android.widget.CompoundButton;

import ltd.finelink.chat.ui.store.live2d.Live2dInfoActivity;


import ui.binding.SettingsBinding;

public final class PhysicsToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final SettingsBinding binding;

    public PhysicsToggleListener(SettingsBinding binding, int kind) {
        this.kind = kind;
        this.binding = binding;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        int kind = this.kind;
        SettingsBinding binding = this.binding;
        switch (kind) {
            case 0:
                int defaultIndex = Live2dInfoActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(binding, "$this_run");
                // The checked value passes straight through, so turning the switch off disables
                // physics for that group.
                binding.modelView.setHairPhysicsEnabled(checked);
                return;
            case 1:
                int defaultIndex2 = Live2dInfoActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(binding, "$this_run");
                binding.modelView.setSkirtPhysicsEnabled(checked);
                return;
            default:
                int defaultIndex3 = Live2dInfoActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(binding, "$this_run");
                binding.modelView.setAccessoriesPhysicsEnabled(checked);
                return;
        }
    }
}
