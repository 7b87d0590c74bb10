/*
 * Shows a full-height dialog with a spinner of motion or expression files and a name field. When
 * the toolbar confirm item is tapped, it packs the chosen Motion, the mode and the typed name into
 * a MotionData and hands it to a LambdaDispatcher. The caller must set motions and mode before the
 * view is set up, because setupView reads both to build the spinner labels and to decide whether
 * the name field is shown.
 */
package app.live2d2

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.widget.Toolbar
import app.coroutine.AppUtils
import app.binding.bindingViews
import app.flow.LambdaDispatcher
import app.util.setDialogFullHeight
import app.util.tintMenu
import app.support.ToastUtil
import app.theme.primaryColor
import app.ui.BaseDialogFragment
import app.ui.SpinnerOption
import ltd.finelink.chat.R
import ltd.finelink.chat.databinding.DialogMotionEditBinding
import ltd.finelink.chat.ui.store.live2d.Motion

class MotionEditDialog : BaseDialogFragment(R.layout.dialog_motion_edit, true),
    Toolbar.OnMenuItemClickListener {

    private val binding by bindingViews(DialogMotionEditBinding::bind)
    lateinit var motions: List<Motion>
    /**
     * Mode 0 labels the options as expression files, and any other value labels them as motion
     * files; mode 2 also hides the name field and skips the name check.
     */
    @JvmField var mode: Int = 0

    override fun onStart() {
        super.onStart()
        setDialogFullHeight()
    }

    override fun onMenuItemClick(item: MenuItem?) : Boolean {
        when (item?.itemId) {
            R.id.menu_confirm -> {
                val selected = binding.spinner.selectedItemPosition
                val text = binding.tvMessage.text.toString()
                // The dispatcher is built on each confirm from this fragment and 29, and it is
                // invoked only when the input passes the check.
                val callBack = LambdaDispatcher<MotionData>(this, 29)
                // mode 2 needs no name, the others do
                if (mode == 2 || text.isNotBlank()) {
                    // The spinner position indexes motions directly, because the options were
                    // added in the same order as the list.
                    val m = motions[selected]
                    val motionData = MotionData().apply {
                        motion = m
                        type = mode
                        name = text
                    }
                    callBack.invoke(motionData)
                } else {
                     requireContext().getString(R.string.cannot_empty, getString(R.string.name)).also {
                         ToastUtil.show(this, it)
                     }
                }
            }
        }
        // Every item click, confirm or not, is reported as handled.
        return true
    }

    override fun setupView(
        view: View,
        savedInstanceState: Bundle?
    ) {
        binding.toolbar.setBackgroundColor(primaryColor)
        binding.toolbar.inflateMenu(R.menu.motion_confirm)
        binding.toolbar.menu.tintMenu(requireContext())
        binding.toolbar.setOnMenuItemClickListener(this)
        val options = ArrayList<SpinnerOption>()
        var i = 0
        motions.forEach {
            val option = when (mode) {
                // Strips the folder prefixes and the suffix, so expressions/smile.exp3.json shows
                // as smile; the option id is the list index.
                0 -> SpinnerOption(i.toLong(), it.file.replace("expressions/", "").replace("exp/", "").replace(".exp3.json", ""))
                else -> SpinnerOption(i.toLong(), it.file.replace("motions/", "").replace(".motion3.json", ""))
            }
            options.add(option)
            i++
        }
        binding.spinner.apply {
            val spinnerAdapter = ArrayAdapter(requireContext() , android.R.layout.simple_spinner_item, options)
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            adapter = spinnerAdapter
        }
        binding.spinner.setSelection(0)
        if (mode == 2) {
            AppUtils.gone(binding.tvMessage)
        }
    }


}
