/*
 * Handles clicks on the model settings screen, with kind selecting one of seven actions on a
 * shared activity and its settings binding. Kind 0 opens a confirmation alert for the base motion,
 * and kind 1 toggles edit mode, saving position and motion settings when it leaves that mode.
 * Kinds 2 to 4 play the motion picked in a spinner, kind 5 plays an expression, and the default
 * branch removes the selected related motion. Most branches pick a playback path from the view
 * model's isLoading and isLegacy flags: the embedded model view, the shared model manager, or the
 * video manager's renderer.
 */
package app.live2d2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.live2d.sdk.cubism.framework.model.CubismUserModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.coroutines.JobOwner;
import app.database.AppContainer;
import app.render.Live2dManager;
import app.render.Live2dModelRegistry;
import app.render.Live2dModelView;
import app.ui.SpinnerOption;
import app.ui.BaseViewModel;
import app.utils.Alerts;
import app.video.VideoManager;
import app.coroutine.AppUtils;
import player.SpeechPlayer;
import app.coroutines.BlockHolder;
import ltd.finelink.chat.data.entities.Live2dModel;
import ltd.finelink.chat.ui.store.live2d.Live2dInfoActivity;
import ltd.finelink.chat.ui.store.live2d.Motion;
import ui.binding.SettingsBinding;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch of onClick; every value above 5 falls to the removal branch.
     */
    public final int kind;
    public final Live2dInfoActivity activity;
    public final SettingsBinding binding;

    public ActionClickListener(int kind, SettingsBinding binding, Live2dInfoActivity activity) {
        this.kind = kind;
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        SettingsBinding binding = this.binding;
        Live2dInfoActivity activity = this.activity;
        switch (kind) {
            case 0:
                int defaultIndex = Live2dInfoActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(binding, "$this_run");
                // The alert's builder is set up by MotionDialogFunction kind 1, whose OK button
                // stores the spMotions selection as the base motion.
                Alerts.alert(activity, 2131886372, 2131886816, new MotionDialogFunction(1, binding, activity));
                return;
            case 1:
                int defaultIndex2 = Live2dInfoActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(binding, "$this_run");
                // dragEnabled holds the current mode and this branch flips it: true means edit
                // mode is on and this click ends it.
                boolean dragEnabled = activity.dragEnabled;
                LinearLayout row3 = binding.llMotions;
                ImageView imageView = binding.bgBook;
                LinearLayout row7 = binding.llTitle;
                RelativeLayout container = binding.llCover;
                TextView accentText = binding.tvEdit;
                LinearLayout row8 = binding.llZoom;
                if (dragEnabled) {
                    // Leaving edit mode: save the model's position and motion settings
                    accentText.setText(activity.getString(2131886376));
                    Intrinsics.checkNotNullExpressionValue(container, "llCover");
                    AppUtils.makeVisible(container);
                    Intrinsics.checkNotNullExpressionValue(row8, "llZoom");
                    AppUtils.setGone(row8);
                    Intrinsics.checkNotNullExpressionValue(row7, "llTitle");
                    AppUtils.makeVisible(row7);
                    Intrinsics.checkNotNullExpressionValue(imageView, "bgBook");
                    AppUtils.makeVisible(imageView);
                    // The position is stored only when the model was dragged during this edit
                    // session; dragged is reset below either way.
                    if (activity.dragged) {
                        Live2dModel value = (Live2dModel) activity.getViewModel().model.getValue();
                        if (value != null) {
                            Iterator iterator;
                            float[] position;
                            // The translation comes from the first registered model view, and only
                            // when the manager holds a loaded model. Otherwise position stays null
                            // and the stored coordinates are left as they were.
                            if (Live2dManager.getInstance().model != null && (iterator = Live2dModelRegistry.getInstance().models.iterator()).hasNext()) {
                                CubismUserModel model = (Live2dModelView) iterator.next();
                                position = new float[]{model.getModelMatrix().getTranslateX(), model.getModelMatrix().getTranslateY()};
                            } else {
                                position = null;
                            }
                            if (position != null) {
                                value.setPositionX(position[0]);
                                value.setPositionY(position[1]);
                            }
                            // The database update runs even when position is null, leaving the
                            // entity's coordinates unchanged.
                            AppContainer.getDatabase().live2dModelDao().update(value);
                        }
                    }
                    activity.getLive2dController().show();
                    // With isLoading set, the config is saved to the model's local path and the
                    // related motions are saved under the model id, with handler kind 10 attached
                    // to the job's onFinally. Otherwise the view model's config save is launched
                    // with handler kind 2 attached the same way.
                    if (activity.getViewModel().isLoading) {
                        Live2dModel value2 = (Live2dModel) activity.getViewModel().model.getValue();
                        if (value2 != null) {
                            activity.getBinding().modelView.saveConfig(value2.getLocal());
                            Live2dInfoViewModel viewModel = activity.getViewModel();
                            long id = value2.getId();
                            ArrayList list = activity.relatedMotionItems;
                            ActivityActionHandler handler = new ActivityActionHandler(activity, 10);
                            viewModel.getClass();
                            Intrinsics.checkNotNullParameter(list, "motions");
                            JobOwner job = BaseViewModel.launchInViewModel(viewModel, null, new SaveMotionsCoroutine(id, list, null), 15);
                            ModelUpdatedCallbackCoroutine updateCallback = new ModelUpdatedCallbackCoroutine(handler, null);
                            job.onFinally = new BlockHolder(job, null, updateCallback);
                        }
                    } else {
                        Live2dInfoViewModel viewModel2 = activity.getViewModel();
                        ActivityActionHandler handler2 = new ActivityActionHandler(activity, 2);
                        viewModel2.getClass();
                        JobOwner job2 = BaseViewModel.launchInViewModel(viewModel2, null, new SaveLive2dConfigAction(viewModel2, null), 15);
                        ModelLoadedCallbackCoroutine loadedCallback = new ModelLoadedCallbackCoroutine(handler2, null);
                        job2.onFinally = new BlockHolder(job2, null, loadedCallback);
                    }
                    // Both flags are cleared only after the saves are launched, so the next drag
                    // starts a new session.
                    activity.dragEnabled = false;
                    activity.dragged = false;
                    Intrinsics.checkNotNullExpressionValue(row3, "llMotions");
                    AppUtils.setGone(row3);
                } else {
                    // Entering edit mode: show the motion controls and enable touch on the model
                    accentText.setText(activity.getString(2131886114));
                    Intrinsics.checkNotNullExpressionValue(container, "llCover");
                    AppUtils.setGone(container);
                    // The zoom row is shown for non-legacy models but hidden again when isLoading
                    // is set; in that case the setting and import buttons are shown instead.
                    if (!activity.getViewModel().isLegacy) {
                        Intrinsics.checkNotNullExpressionValue(row8, "llZoom");
                        AppUtils.makeVisible(row8);
                    }
                    if (activity.getViewModel().isLoading) {
                        Intrinsics.checkNotNullExpressionValue(row8, "llZoom");
                        AppUtils.setGone(row8);
                        AppCompatImageView viewSetting = binding.tvSetting;
                        Intrinsics.checkNotNullExpressionValue(viewSetting, "tvSetting");
                        AppUtils.makeVisible(viewSetting);
                        AppCompatImageView viewImport = binding.tvImport;
                        Intrinsics.checkNotNullExpressionValue(viewImport, "tvImport");
                        AppUtils.makeVisible(viewImport);
                    }
                    Intrinsics.checkNotNullExpressionValue(row7, "llTitle");
                    AppUtils.setGone(row7);
                    Intrinsics.checkNotNullExpressionValue(imageView, "bgBook");
                    AppUtils.setGone(imageView);
                    // Setting the flag here makes the next click on this button take the save
                    // branch.
                    activity.dragEnabled = true;
                    Intrinsics.checkNotNullExpressionValue(row3, "llMotions");
                    AppUtils.makeVisible(row3);
                }
                // This runs after either branch, so touch on the model view is enabled exactly
                // while edit mode is on.
                activity.getBinding().modelView.setEnableTouch(activity.dragEnabled);
                return;
            case 2:
                int defaultIndex3 = Live2dInfoActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(binding, "$this_run");
                boolean isLegacy = activity.getViewModel().isLegacy;
                AdapterView spinner3 = binding.spMotions;
                if (!isLegacy) {
                    // The spinner position indexes motionItems directly, so the spinner must list
                    // those items in the same order.
                    SpinnerOption option = (SpinnerOption) activity.motionItems.get(spinner3.getSelectedItemPosition());
                    if (option != null) {
                        if (activity.getViewModel().isLoading) {
                            // In loading mode the option id is the animation index for the
                            // embedded view; otherwise the label names the motion for the model
                            // manager.
                            int motionIndex = (int) option.id;
                            binding.modelView.setActiveAnimation(0, motionIndex);
                        } else {
                            Live2dManager.getInstance().playMotion(option.label);
                        }
                    }
                } else {
                    VideoManager videoManager = activity.getViewModel().videoManager;
                    if (videoManager != null) {
                        int selectedItemPosition = spinner3.getSelectedItemPosition();
                        // Legacy playback is skipped when there is no video manager, it is not
                        // ready, or it has no renderer. The spinner position itself serves as the
                        // task index.
                        if (videoManager.ready) {
                            SpeechPlayer renderer = videoManager.renderer;
                            if (renderer != null) {
                                renderer.submitTask(selectedItemPosition, 0);
                            }
                        }
                    }
                }
                return;
            case 3:
                int defaultIndex4 = Live2dInfoActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(binding, "$this_run");
                // Plays the related motion selected in spinner4. Every branch skips an empty
                // list.
                boolean isLoading = activity.getViewModel().isLoading;
                ArrayList list = activity.relatedMotionItems;
                AdapterView spinner4 = binding.spRelatedMotions;
                if (isLoading) {
                    if (list.isEmpty()) {
                        return;
                    }
                    SpinnerOption option2 = (SpinnerOption) list.get(spinner4.getSelectedItemPosition());
                    if (option2 != null) {
                        int motionIndex2 = (int) option2.id;
                        binding.modelView.setActiveAnimation(0, motionIndex2);
                    }
                } else if (!list.isEmpty()) {
                    if (!activity.getViewModel().isLegacy) {
                        HashMap motionGroups = activity.getViewModel().motionGroups;
                        if (motionGroups != null) {
                            ArrayList textMotions = (ArrayList) motionGroups.get("TextMap");
                            if (textMotions != null) {
                                // The TextMap group is indexed by the spRelatedMotions position,
                                // so its order must match relatedMotionItems.
                                Motion motion = (Motion) textMotions.get(spinner4.getSelectedItemPosition());
                                if (motion != null) {
                                    // The motion file path is cut down to its bare name before
                                    // playback; for example, motions/wave.motion3.json becomes
                                    // wave.
                                    Live2dManager.getInstance().playMotion(motion.getFile().replace("motions/", "").replace(".motion3.json", ""));
                                }
                            }
                        }
                    } else {
                        VideoManager videoManager2 = activity.getViewModel().videoManager;
                        if (videoManager2 != null) {
                            // Here the option's id, not the spinner position, is the renderer task
                            // index.
                            int motionIndex3 = (int) ((SpinnerOption) list.get(spinner4.getSelectedItemPosition())).id;
                            if (videoManager2.ready) {
                                SpeechPlayer renderer2 = videoManager2.renderer;
                                if (renderer2 != null) {
                                    renderer2.submitTask(motionIndex3, 0);
                                }
                            }
                        }
                    }
                }
                return;
            case 4:
                int defaultIndex5 = Live2dInfoActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(binding, "$this_run");
                // The "Idle" group is indexed by spIdleMotions' position, so its order must match
                // the list shown there.
                if (!activity.idleMotionItems.isEmpty()) {
                    HashMap motionGroups2 = activity.getViewModel().motionGroups;
                    if (motionGroups2 != null) {
                        ArrayList idleMotions = (ArrayList) motionGroups2.get("Idle");
                        if (idleMotions != null) {
                            Motion motion2 = (Motion) idleMotions.get(binding.spIdleMotions.getSelectedItemPosition());
                            if (motion2 != null) {
                                Live2dManager.getInstance().playMotion(motion2.getFile().replace("motions/", "").replace(".motion3.json", ""));
                            }
                        }
                    }
                }
                return;
            case 5:
                int defaultIndex6 = Live2dInfoActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(binding, "$this_run");
                // The expression is played by its label through the shared model manager, whatever
                // the loading or legacy flags say.
                SpinnerOption option3 = (SpinnerOption) activity.expressionItems.get(binding.spExpressions.getSelectedItemPosition());
                if (option3 != null) {
                    Live2dManager.getInstance().playExpression(option3.label);
                }
                return;
            default:
                int defaultIndex7 = Live2dInfoActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(binding, "$this_run");
                ArrayList list2 = activity.relatedMotionItems;
                AdapterView spinner5 = binding.spRelatedMotions;
                // The option leaves the shown list first. The same spinner position then locates
                // the matching entry in the backing store, and the spinners are rebuilt from the
                // shortened list at the end.
                SpinnerOption option4 = (SpinnerOption) list2.remove(spinner5.getSelectedItemPosition());
                if (!activity.getViewModel().isLegacy) {
                    if (activity.getViewModel().isLoading) {
                        // In loading mode the related motion is keyed by label in the view's
                        // config.
                        binding.modelView.getConfig().getRelateMotion().remove(option4.label);
                    } else {
                        HashMap motionGroups3 = activity.getViewModel().motionGroups;
                        if (motionGroups3 != null) {
                            ArrayList textMotions2 = (ArrayList) motionGroups3.get("TextMap");
                            if (textMotions2 != null) {
                                // Removal by position assumes TextMap and relatedMotionItems are
                                // in the same order.
                                Motion removedMotion = (Motion) textMotions2.remove(spinner5.getSelectedItemPosition());
                            }
                        }
                    }
                } else {
                    HashMap motionIndexes = activity.getViewModel().motionIndexes;
                    if (motionIndexes != null) {
                        // Legacy models map motion labels to indexes, so the entry is dropped by
                        // label.
                        Integer removedIndex = (Integer) motionIndexes.remove(option4.label);
                    }
                }
                // Rebuilds the motion spinners so they reflect the lists after removal.
                activity.updateMotionSpinners();
                return;
        }
    }
}
