/*
 * Implements one Kotlin Function1 whose kind field picks among the event callbacks of the Live2D
 * info activity. These callbacks delete a downloaded model, wire an alert's OK button, track
 * download progress and reload events, add motions, expressions and related MMD motions, toggle
 * the loading dialog and finish a dialog result. invoke dispatches on kind, and kinds 2, 5 and 6
 * forward to onDialogResult or applyMotion, which switch on the same kind again. All shared state
 * lives on the activity and its view model: the model LiveData, motionGroups, expressions,
 * motionIndexes, isLegacy and the bound views.
 */
package app.live2d2;

import android.content.DialogInterface;
import android.opengl.GLSurfaceView;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import dialogs.AlertBuilder;
import dialogs.AlertDialogBuilder;
import app.coroutine.AppUtils;
import app.database.AppContainer;
import app.tokenizer.LogUtils;
import app.render.Live2dManager;
import app.ui.SpinnerOption;
import app.support.ToastUtil;
import dialogs.LoadingDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ltd.finelink.chat.R;
import ltd.finelink.chat.data.entities.Live2dModel;
import ltd.finelink.chat.ui.store.live2d.Live2dInfoActivity;
import ltd.finelink.chat.ui.store.live2d.Motion;
import ltd.finelink.chat.ui.widget.text.AccentBgTextView;

public final class ActivityActionHandler extends Lambda implements Function1 {
    /**
     * Picks the branch in invoke and again in applyMotion and onDialogResult. Because the same
     * value steers all three, kind 5 lands in the group arm of applyMotion and kind 6 lands in its
     * expression arm.
     */
    public final int kind;
    public final Live2dInfoActivity activity;

    public ActivityActionHandler(Live2dInfoActivity activity, int i) {
        // An arity of 1 tells Lambda that this function takes a single argument.
        super(1);
        this.kind = i;
        this.activity = activity;
    }

    /**
     * Casts event to the type the current kind expects, so an event of another type throws
     * ClassCastException. Every branch returns Unit.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object event) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                // The dialog interface from the OK button is only checked for null and is not used
                // afterwards.
                Intrinsics.checkNotNullParameter((DialogInterface) event, "it");
                int i = Live2dInfoActivity.DEFAULT_INDEX;
                Live2dModel model = this.activity.getViewModel().requireModel();
                if (model != null) {
                    long id = model.getId();
                    // The model's files sit under the directory from lazyHelper plus "/" plus the
                    // model id. For example, id 42 gives "<dir>/42".
                    File fileClearDirectory = new File(this.activity.lazyHelper.getValue() + "/" + id);
                    if (fileClearDirectory.exists()) {
                        File[] files = fileClearDirectory.listFiles();
                        // If listFiles returns null, this check throws before anything is deleted.
                        Intrinsics.checkNotNullExpressionValue(files, "listFiles(...)");
                        // Each listed entry is deleted first, and the directory itself is deleted
                        // after the loop.
                        for (File file : files) {
                            file.delete();
                        }
                        fileClearDirectory.delete();
                    }
                    // Resets the row to not downloaded, with progress 0 and status 0, and writes
                    // it back through update so the database matches the deleted files.
                    model.setDownload(false);
                    model.setProgress(0);
                    model.setStatus(0);
                    AppContainer.getDatabase().live2dModelDao().update(model);
                    this.activity.reloadModel();
                    // After the reload, the UI returns to its pre-download layout: the surface is
                    // hidden, llSp is shown and the edit button is hidden.
                    GLSurfaceView live2dSurfaceView = this.activity.getBinding().live2dSurfaceView;
                    Intrinsics.checkNotNullExpressionValue(live2dSurfaceView, "live2dSurfaceView");
                    AppUtils.setGone(live2dSurfaceView);
                    LinearLayout llSp = this.activity.getBinding().llSp;
                    Intrinsics.checkNotNullExpressionValue(llSp, "llSp");
                    AppUtils.makeVisible(llSp);
                    AccentBgTextView tvEdit = this.activity.getBinding().tvEdit;
                    Intrinsics.checkNotNullExpressionValue(tvEdit, "tvEdit");
                    AppUtils.setGone(tvEdit);
                }
                return unit;
            case 1:
                final AlertBuilder alertBuilder = (AlertBuilder) event;
                Intrinsics.checkNotNullParameter(alertBuilder, "$this$alert");
                // The OK button of the alert gets a kind 0 handler for the same activity, so
                // confirming the alert runs the file deletion above.
                ActivityActionHandler activityActionHandler = new ActivityActionHandler(this.activity, 0);
                AlertDialogBuilder androidAlertBuilder = (AlertDialogBuilder) alertBuilder;
                androidAlertBuilder.okButton(activityActionHandler);
                LogUtils.showErrorMessage(alertBuilder);
                return unit;
            case 2:
                // The Boolean dialog result goes to onDialogResult, which for kind 2 rebuilds the
                // renderer before dismissing the dialog.
                onDialogResult(((Boolean) event).booleanValue());
                return unit;
            case 3:
                Live2dModel model2 = (Live2dModel) event;
                Intrinsics.checkNotNullParameter(model2, "it");
                Live2dModel live2dModel = (Live2dModel) this.activity.getViewModel().model.getValue();
                // Updates only for the model currently shown; events for other ids are ignored.
                if (live2dModel != null && model2.getId() == live2dModel.getId()) {
                    // Status 1 updates just the progress bar and the downloading label. Any other
                    // status posts the whole model so observers rebind.
                    if (model2.getStatus() == 1) {
                        this.activity.getBinding().downloadProgress.setProgress(model2.getProgress());
                        this.activity.getBinding().textView4.setText(this.activity.getString(R.string.downloading));
                    } else {
                        this.activity.getViewModel().model.postValue(model2);
                    }
                }
                return unit;
            case 4:
                long modelId = ((Number) event).longValue();
                Live2dModel live2dModel2 = (Live2dModel) this.activity.getViewModel().model.getValue();
                // A reload is triggered only when the event id equals the shown model's id, and a
                // null current model skips it.
                if (live2dModel2 != null && modelId == live2dModel2.getId()) {
                    this.activity.reloadModel();
                }
                return unit;
            case 5:
                applyMotion((MotionData) event);
                return unit;
            case 6:
                applyMotion((MotionData) event);
                return unit;
            case 7:
                DigitalMotion digitalMotion = (DigitalMotion) event;
                Intrinsics.checkNotNullParameter(digitalMotion, "it");
                // The name-to-index map is created lazily on first use.
                if (this.activity.getViewModel().motionIndexes == null) {
                    this.activity.getViewModel().motionIndexes = new HashMap();
                }
                HashMap map = this.activity.getViewModel().motionIndexes;
                if (map != null) {
                    Integer num = digitalMotion.index;
                    // HashMap.put replaces any earlier index stored under the same name.
                    map.put(digitalMotion.name, num);
                }
                this.activity.refreshMotionLists();
                return unit;
            case 8:
                MmdMotionData mmdMotionData = (MmdMotionData) event;
                Intrinsics.checkNotNullParameter(mmdMotionData, "it");
                // The relation is registered on the model view's config with the id narrowed to
                // int. The spinner entry keeps the id as it is.
                this.activity.getBinding().modelView.getConfig().addRelateMotion(mmdMotionData.name, (int) mmdMotionData.motion.id);
                // A null name throws here, after the config has already received the relation.
                Intrinsics.checkNotNull(mmdMotionData.name);
                this.activity.relatedMotionItems.add(new SpinnerOption(mmdMotionData.motion.id, mmdMotionData.name));
                this.activity.updateMotionSpinners();
                return unit;
            case 9:
                Boolean loading = (Boolean) event;
                Intrinsics.checkNotNull(loading);
                boolean isLoading = loading.booleanValue();
                int i2 = Live2dInfoActivity.DEFAULT_INDEX;
                // true shows the loading dialog with a fixed message, and false dismisses it.
                if (isLoading) {
                    LoadingDialog live2dController = this.activity.getLive2dController();
                    live2dController.setMessage("Loading.....");
                    live2dController.show();
                } else {
                    this.activity.getLive2dController().dismiss();
                }
                return unit;
            default:
                // A kind outside 0 to 9 reaches onDialogResult's default arm, which only dismisses
                // the loading dialog.
                onDialogResult(((Boolean) event).booleanValue());
                return unit;
        }
    }

    /**
     * Kind 5 adds a motion to a named group in motionGroups. Every other kind, which from invoke
     * means kind 6, adds to the expressions list. In both arms, a duplicate shows a toast and
     * changes nothing.
     */
    public final void applyMotion(MotionData motionData) {
        final int i = this.kind;
        final Live2dInfoActivity live2dInfoActivity = this.activity;
        switch (i) {
            case 5:
                Intrinsics.checkNotNullParameter(motionData, "it");
                Motion motion = motionData.motion;
                // The name is copied onto the motion before the duplicate check, so a rejected
                // motion still carries the new name.
                motion.setName(motionData.name);
                if (live2dInfoActivity.getViewModel().motionGroups == null) {
                    live2dInfoActivity.getViewModel().motionGroups = new HashMap();
                }
                HashMap map = live2dInfoActivity.getViewModel().motionGroups;
                if (map != null) {
                    int i2 = motionData.type;
                    // Type 2 goes to the "Idle" group and every other type goes to "TextMap". For
                    // example, type 1 and type 3 both share "TextMap".
                    ArrayList list = i2 == 2 ? (ArrayList) map.get("Idle") : (ArrayList) map.get("TextMap");
                    if (list != null) {
                        Iterator it = list.iterator();
                        // Types other than 1 and 2 match neither test, so they are never rejected
                        // as duplicates.
                        while (it.hasNext()) {
                            Motion motion2 = (Motion) it.next();
                            // type 2 motions are unique by file, type 1 motions by name
                            if ((i2 == 2 && Intrinsics.areEqual(motion2.getFile(), motion.getFile()))
                                    || (i2 == 1 && Intrinsics.areEqual(motion2.getName(), motion.getName()))) {
                                // Returning here also skips refreshMotionLists, because the lists
                                // did not change.
                                ToastUtil.show(live2dInfoActivity, R.string.action_exists);
                                return;
                            }
                        }
                        list.add(motion);
                        live2dInfoActivity.refreshMotionLists();
                        return;
                    }
                    // When the looked-up group is missing, a new list is stored under that group.
                    ArrayList arrayList = new ArrayList();
                    map.put(i2 == 2 ? "Idle" : "TextMap", arrayList);
                    arrayList.add(motion);
                }
                live2dInfoActivity.refreshMotionLists();
                return;
            default:
                Intrinsics.checkNotNullParameter(motionData, "it");
                Motion motion3 = motionData.motion;
                motion3.setName(motionData.name);
                if (live2dInfoActivity.getViewModel().expressions == null) {
                    live2dInfoActivity.getViewModel().expressions = new ArrayList();
                }
                ArrayList list2 = live2dInfoActivity.getViewModel().expressions;
                if (list2 != null) {
                    Iterator it2 = list2.iterator();
                    while (it2.hasNext()) {
                        Motion motion4 = (Motion) it2.next();
                        // Expressions are treated as duplicates by name alone, whatever their type
                        // or file.
                        if (Intrinsics.areEqual(motion4.getName(), motion3.getName())) {
                            ToastUtil.show(live2dInfoActivity, R.string.action_exists);
                            return;
                        }
                    }
                    list2.add(motion3);
                    live2dInfoActivity.refreshMotionLists();
                    return;
                }
                live2dInfoActivity.refreshMotionLists();
                return;
        }
    }

    /**
     * Kind 2 applies a confirmed edit when z is true. Every kind then dismisses the loading
     * dialog, whether the result was true or false.
     */
    public final void onDialogResult(boolean z) {
        final int i = this.kind;
        final Live2dInfoActivity live2dInfoActivity = this.activity;
        switch (i) {
            case 2:
                if (z) {
                    int i2 = Live2dInfoActivity.DEFAULT_INDEX;
                    // Motion lists are refreshed before the model is reapplied, whether the model
                    // is legacy or not.
                    live2dInfoActivity.refreshMotionLists();
                    boolean z2 = live2dInfoActivity.getViewModel().isLegacy;
                    if (z2) {
                        Live2dModel live2dModel = (Live2dModel) live2dInfoActivity.getViewModel().model.getValue();
                        if (live2dModel != null) {
                            // Legacy models are reapplied by posting the current value again,
                            // which makes the LiveData observers run once more.
                            live2dInfoActivity.getViewModel().model.postValue(live2dModel);
                        }
                    } else {
                        Live2dModel live2dModel2 = (Live2dModel) live2dInfoActivity.getViewModel().model.getValue();
                        if (live2dModel2 != null) {
                            // The GL surface is paused while the manager is released and its
                            // static instance cleared, and it is resumed only after the new
                            // instance has been configured.
                            live2dInfoActivity.getBinding().live2dSurfaceView.onPause();
                            Live2dManager.getInstance().release();
                            Live2dManager.instance = null;
                            Live2dManager liveDManager = Live2dManager.getInstance();
                            liveDManager.attachActivity(live2dInfoActivity);
                            // The new instance loads from the model's local path.
                            Live2dManager.getInstance().modelPath = live2dModel2.getLocal();
                            Number scale = live2dModel2.getScale();
                            if (scale != null) {
                                float scaleValue = scale.floatValue();
                                Live2dManager.getInstance().setScale(scaleValue);
                                live2dInfoActivity.getBinding().textView3.setText(String.valueOf(scaleValue));
                                // Scale maps to the seek bar as scale times ten minus one. For
                                // example, scale 1.5 gives progress 14.
                                live2dInfoActivity.getBinding().seekBar.setProgress(((int) (scaleValue * 10)) - 1);
                            }
                            Number positionX = live2dModel2.getPositionX();
                            // A position is applied only when both X and Y are set. If either is
                            // null, the manager keeps its own position.
                            if (positionX != null) {
                                float x = positionX.floatValue();
                                Number positionY = live2dModel2.getPositionY();
                                if (positionY != null) {
                                    float y = positionY.floatValue();
                                    Live2dManager.getInstance().setPosition(x, y);
                                }
                            }
                            live2dInfoActivity.getBinding().live2dSurfaceView.onResume();
                        }
                    }
                }
                int i4 = Live2dInfoActivity.DEFAULT_INDEX;
                // The dismissal runs after the true branch too, so the dialog closes on every
                // outcome.
                live2dInfoActivity.getLive2dController().dismiss();
                return;
            default:
                int i3 = Live2dInfoActivity.DEFAULT_INDEX;
                live2dInfoActivity.getLive2dController().dismiss();
                return;
        }
    }
}
