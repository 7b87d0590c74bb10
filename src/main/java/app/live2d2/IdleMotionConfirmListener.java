/*
 * Handles the positive button of the idle-motion picker. It rebuilds the activity's idle motion
 * list from the checked flags, then writes that selection into whichever store the view model's
 * mode uses, and finally refreshes the idle spinner. The checked array is shared with the dialog's
 * multi-choice listener, which updates it as boxes are toggled. names must be index-aligned with
 * the activity's motionItems.
 */
package app.live2d2;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui.SpinnerOption;

import ltd.finelink.chat.ui.store.live2d.Live2dInfoActivity;


public final class IdleMotionConfirmListener implements DialogInterface.OnClickListener {
    public final Live2dInfoActivity activity;
    /**
     * This is the same array instance the multi-choice listener writes, so it holds the final
     * ticks when OK is pressed.
     */
    public final boolean[] checkedItems;
    public final List names;

    public IdleMotionConfirmListener(Live2dInfoActivity activity, ArrayList names, boolean[] checkedItems) {
        this.activity = activity;
        this.names = names;
        this.checkedItems = checkedItems;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int defaultIndex = Live2dInfoActivity.DEFAULT_INDEX;
        Live2dInfoActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        List names = this.names;
        Intrinsics.checkNotNullParameter(names, "$names");
        boolean[] checkedItems = this.checkedItems;
        Intrinsics.checkNotNullParameter(checkedItems, "$checkedItems");
        Intrinsics.checkNotNullParameter(dialog, "<anonymous parameter 0>");
        // Stores the checked motions as the idle motions
        ArrayList selected = activity.idleMotionItems;
        // The list is cleared and refilled in place, so every other holder of idleMotionItems sees
        // the new selection.
        selected.clear();
        int size = names.size();
        int index = 0;
        ArrayList motionItems;
        while (true) {
            motionItems = activity.motionItems;
            if (index >= size) {
                break;
            }
            // Index i of the checked flags maps to motionItems at index i; for example, flags
            // {false, true, true} select the second and third motion items.
            if (checkedItems[index]) {
                selected.add(motionItems.get(index));
            }
            index++;
        }
        // In loading mode the idle motions are stored as integer ids in the view config, narrowed
        // from long to int.
        if (activity.getViewModel().isLoading) {
            activity.getBinding().modelView.getConfig().getIdleMotion().clear();
            for (SpinnerOption item2 : (ArrayList<SpinnerOption>) selected) {
                activity.getBinding().modelView.getConfig().getIdleMotion().add(Integer.valueOf((int) item2.id));
            }
        } else if (!activity.getViewModel().isLegacy) {
            HashMap motionGroups = activity.getViewModel().motionGroups;
            if (motionGroups != null) {
                ArrayList idleMotions = (ArrayList) motionGroups.get("Idle");
                // A missing Idle group is created and put into the map, so later reads of Idle
                // find it.
                if (idleMotions == null) {
                    idleMotions = new ArrayList();
                    motionGroups.put("Idle", idleMotions);
                } else {
                    idleMotions.clear();
                }
                for (SpinnerOption item : (ArrayList<SpinnerOption>) selected) {
                    int motionCount = motionItems.size();
                    // Finds the item's position in motionItems by id and takes the view model
                    // motion at that same position, so motions must be parallel to motionItems. An
                    // item with no match is skipped.
                    for (int j = 0; j < motionCount; j++) {
                        if (((SpinnerOption) motionItems.get(j)).id == item.id) {
                            idleMotions.add(activity.getViewModel().motions.get(j));
                            break;
                        }
                    }
                }
            }
        }
        // Runs in every mode, including legacy, where no store is written.
        activity.updateIdleMotionSpinner();
    }
}
