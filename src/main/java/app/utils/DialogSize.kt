package app.utils

import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/** The dialog's window: full width, the given height. */
fun DialogFragment.setDialogHeight(height: Int) {
    dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height)
}
