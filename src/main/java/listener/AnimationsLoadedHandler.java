/*
 * Runs after the MMD view reports its animations loaded, rebuilding the activity's three motion
 * lists from the view's animation names and config, then asking the activity to refresh its
 * spinners. Each list is cleared first, so every call replaces rather than appends. The switches
 * swBlink, swBreath and swPhysics take the hair, skirt and accessory physics flags, in that
 * pairing.
 */
package listener;

import java.util.List;
import java.util.Map;

import app.ui.SpinnerOption;
import ltd.finelink.chat.ui.store.live2d.Live2dInfoActivity;
import ltd.finelink.mmd.MMDConfig;
import ltd.finelink.mmd.MMDGLSurfaceView;
import ui.binding.SettingsBinding;

/**
 * Kind 24: once the MMD view has loaded a model's animations, the Live2D model screen lists them
 * (motions, idle motions and related motions from the model's config.json) and shows the physics
 * switches as the config has them.
 */
public final class AnimationsLoadedHandler implements MMDGLSurfaceView.OnAnimationsLoadedListener {
    public final int kind;
    public final SettingsBinding binding;
    public final Live2dInfoActivity activity;

    public AnimationsLoadedHandler(int kind, SettingsBinding binding, Live2dInfoActivity activity) {
        this.kind = kind;
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void onAnimationsLoaded(int modelAnimCount) {
        // Names of animation set 0; a name's list position is its motion index.
        List<String> names = binding.modelView.getAnimationNameList(0);
        MMDConfig config = binding.modelView.getConfig();
        activity.motionItems.clear();
        for (int i = 0; i < names.size(); i++) {
            activity.motionItems.add(new SpinnerOption(i, names.get(i)));
        }
        activity.idleMotionItems.clear();
        for (int index : config.getIdleMotion()) {
            // Idle indexes past the end of names are skipped, e.g. with 3 names index 5 is
            // dropped.
            if (index < names.size()) {
                activity.idleMotionItems.add(new SpinnerOption(index, names.get(index)));
            }
        }
        activity.relatedMotionItems.clear();
        for (Map.Entry<String, Integer> entry : config.getRelateMotion().entrySet()) {
            // Related motions take index and label straight from the config's map, not from names.
            activity.relatedMotionItems.add(new SpinnerOption(entry.getValue(), entry.getKey()));
        }
        binding.swBlink.setChecked(config.isHairPhysics());
        binding.swBreath.setChecked(config.isSkirtPhysics());
        binding.swPhysics.setChecked(config.isAccPhysics());
        // Called last, once all three lists are filled.
        activity.updateMotionSpinners();
    }
}
