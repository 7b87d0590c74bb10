/*
 * Records each toggle of a multi-choice dialog item in a shared boolean array, one flag per listed
 * item, so the dialog's confirm handler can read the final choices.
 */
package app.live2d2;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;

import ltd.finelink.chat.ui.store.live2d.Live2dInfoActivity;


public final class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final boolean[] checkedItems;

    public MultiChoiceListener(boolean[] checkedItems) {
        this.checkedItems = checkedItems;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        int defaultIndex = Live2dInfoActivity.DEFAULT_INDEX;
        boolean[] checked = this.checkedItems;
        Intrinsics.checkNotNullParameter(checked, "$checkedItems");
        Intrinsics.checkNotNullParameter(dialog, "<anonymous parameter 0>");
        // which is the toggled item's position and must lie inside the array, which is sized to
        // the item count.
        checked[which] = isChecked;
    }
}
