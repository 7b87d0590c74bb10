/*
 * Handles four buttons on the model detail screen, chosen by kind. Kind 0 opens a file picker for
 * audio and motion files, and kind 1 shows a multi-choice dialog for idle motions. Kind 2 either
 * alerts about an already downloaded model or starts its download, and any other kind opens the
 * motion or region editor that suits the model's mode. The idle dialog wires a MultiChoiceListener
 * and an IdleMotionConfirmListener to one shared checked array.
 */
package app.live2d2;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import android.app.AlertDialog;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;

import android.content.Intent;
import app.util.AppUtils;
import app.utils.Alerts;
import app.ui.SpinnerOption;
import kotlin.collections.MapsKt;
import ltd.finelink.chat.data.entities.Live2dModel;
import ltd.finelink.chat.ui.store.live2d.Live2dInfoActivity;

public final class OptionClickListener implements View.OnClickListener {
    public final int kind;
    public final Live2dInfoActivity activity;

    public OptionClickListener(Live2dInfoActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Live2dInfoActivity activity = this.activity;
        switch (kind) {
            case 0:
                int defaultIndex = Live2dInfoActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                String[] extensions = {"wav", "mp3", "ogg", "flac", "m4a", "vmd"};
                // The extension list is the launch input handed to the activity's result launcher.
                activity.resultLauncher.launch(extensions);
                return;
            case 1:
                int defaultIndex2 = Live2dInfoActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ArrayList names = new ArrayList();
                ArrayList ids = new ArrayList();
                ArrayList motionItems = activity.motionItems;
                for (SpinnerOption item : (ArrayList<SpinnerOption>) motionItems) {
                    names.add(item.label);
                }
                // Idle ids are collected as boxed longs so the set lookups below match the long
                // ids of motionItems.
                for (SpinnerOption item2 : (ArrayList<SpinnerOption>) activity.idleMotionItems) {
                    ids.add(Long.valueOf(item2.id));
                }
                // Nothing is shown when there are no motions.
                if (!names.isEmpty()) {
                    int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(ids, 12));
                    // The set gives fast membership tests while each motion is pre-checked.
                    HashSet selectedIds = new HashSet(capacity);
                    CollectionsKt.toCollection(ids, selectedIds);
                    int size = names.size();
                    // Pre-check the motions that are already idle motions
                    boolean[] checked = new boolean[size];
                    for (int i = 0; i < size; i++) {
                        // For example, motion ids {1, 2, 3} with idle ids {2} give checked {false,
                        // true, false}.
                        checked[i] = selectedIds.contains(((SpinnerOption) motionItems.get(i)).id);
                    }
                    // names, checked and motionItems share indexes. The same checked array goes to
                    // both listeners, so toggles made in the dialog reach the confirm handler. The
                    // negative button has no listener and only closes the dialog.
                    new AlertDialog.Builder(activity).setTitle(2131886809).setMultiChoiceItems((CharSequence[]) names.toArray(new String[0]), checked, new MultiChoiceListener(checked)).setPositiveButton(2131886674, new IdleMotionConfirmListener(activity, names, checked)).setNegativeButton(2131886200, null).show();
                }
                return;
            case 2:
                int defaultIndex3 = Live2dInfoActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Nothing happens when the view model holds no model.
                Live2dModel model = activity.getViewModel().requireModel();
                if (model != null) {
                    if (model.getDownload()) {
                        Alerts.alert(activity, 2131886372, 2131886928, new ActivityActionHandler(activity, 1));
                    } else {
                        // The store's download service, named so the screen does not wait for its class.
                        activity.runStoreAction(() -> {
                            Intent intent = new Intent().setClassName(activity, "ltd.finelink.chat.service.StoreDownloadService");
                            intent.setAction("start");
                            intent.putExtra("url", model.getPath());
                            // The archive name embeds the model id, so id 42 gives live2d42.zip;
                            // the same id is also passed as referId.
                            intent.putExtra("fileName", "live2d" + model.getId() + ".zip");
                            intent.putExtra("type", 4);
                            intent.putExtra("referId", model.getId());
                            activity.startService(intent);
                            return kotlin.Unit.INSTANCE;
                        });
                    }
                }
                return;
            default:
                int defaultIndex4 = Live2dInfoActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Non-legacy loading models edit activity.motionItems in MotionEditDialog2, and
                // other non-legacy models edit the view model's motions. Legacy models edit hit
                // regions instead. Both motion editors open with mode 1.
                if (!activity.getViewModel().isLegacy) {
                    if (activity.getViewModel().isLoading) {
                        ArrayList motions = activity.motionItems;
                        Intrinsics.checkNotNullParameter(motions, "motions");
                        MotionEditDialog2 dialog = new MotionEditDialog2();
                        dialog.motions = motions;
                        dialog.mode = 1;
                        AppUtils.showFragment(activity, dialog);
                    } else {
                        ArrayList motions2 = activity.getViewModel().motions;
                        Intrinsics.checkNotNullParameter(motions2, "motions");
                        MotionEditDialog dialog2 = new MotionEditDialog();
                        dialog2.motions = motions2;
                        dialog2.mode = 1;
                        AppUtils.showFragment(activity, dialog2);
                    }
                } else {
                    ArrayList hitRegions = activity.getViewModel().hitRegions;
                    Intrinsics.checkNotNullParameter(hitRegions, "motions");
                    RegionEditDialog dialog3 = new RegionEditDialog();
                    dialog3.motions = hitRegions;
                    AppUtils.showFragment(activity, dialog3);
                }
                return;
        }
    }
}
