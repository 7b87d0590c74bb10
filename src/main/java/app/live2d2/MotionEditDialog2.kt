/*
 * Shows a full-height dialog for choosing one motion from a spinner and typing a name. On confirm,
 * it sends the choice to the caller as MmdMotionData through a LambdaDispatcher. The caller must
 * set motions, and may set mode, before the view is set up, because setupView reads both.
 */
package app.live2d2

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.widget.Toolbar
import app.binding.bindingViews
import app.coroutine.AppUtils
import app.flow.LambdaDispatcher
import app.support.ToastUtil
import app.theme.primaryColor
import app.ui.BaseDialogFragment
import app.ui.SpinnerOption
import app.util.setDialogFullHeight
import app.util.tintMenu
import ltd.finelink.chat.R
import ltd.finelink.chat.databinding.DialogMotionEditBinding

class MotionEditDialog2 : BaseDialogFragment(R.layout.dialog_motion_edit, true),
        Toolbar.OnMenuItemClickListener {

    private val binding by bindingViews(DialogMotionEditBinding::bind)
    /**
     * Copied into the result's type; mode 2 hides the name field and skips the name check.
     */
    @JvmField var mode = 0
    /**
     * Must be set before the view is created, because the spinner adapter reads it in setupView.
     */
    lateinit var motions: List<SpinnerOption>

    override fun onStart() {
        super.onStart()
        setDialogFullHeight()
    }

    override fun setupView(view: View, savedInstanceState: Bundle?) {
        // setup view
        binding.toolbar.setBackgroundColor(primaryColor)
        binding.toolbar.inflateMenu(R.menu.dialog_confirm)
        binding.toolbar.menu.tintMenu(requireContext())
        binding.toolbar.setOnMenuItemClickListener(this)
        // spinner
        binding.spinner.let {
            val adapter = ArrayAdapter(
                requireContext(), android.R.layout.simple_spinner_item, motions)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            it.adapter = adapter
        }
        // Starts on the first motion, so a choice is always set when confirm is pressed.
        binding.spinner.setSelection(0)
        if (mode == 2) {
            AppUtils.gone(binding.tvMessage)
        }
    }

    /**
     * Returns true for every item, so all menu clicks count as handled; only the ok item does
     * anything.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.ok -> {
                val motionIndex = binding.spinner.selectedItemPosition
                val name = binding.tvMessage.text.toString()
                val callback = LambdaDispatcher<MmdMotionData>(this, 28)
                // mode 2 does not require a name
                if (mode != 2 && name.isBlank()) {
                    val message = getString(R.string.cannot_empty, getString(R.string.name))
                    ToastUtil.show(this, message)
                } else {
                    val data = MmdMotionData()
                    // The spinner position indexes the same list given to the adapter, so it picks
                    // the matching option.
                    data.motion = motions[motionIndex]
                    data.type = mode
                    data.name = name
                    callback(data)
                }
            }
        }
        return true
    }
}
