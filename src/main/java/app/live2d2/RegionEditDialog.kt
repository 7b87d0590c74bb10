/*
 * Lets the user pick a Region by its position in the list and type a name, then sends both through
 * a LambdaDispatcher when the toolbar confirm item is tapped. The motions list must be set before
 * setupView runs, because the spinner gets one entry per element.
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
import ltd.finelink.chat.ui.store.live2d.Region

/**
 * Reuses the motion edit layout. It returns the chosen index and the typed text as a
 * DigitalMotion.
 */
class RegionEditDialog : BaseDialogFragment(R.layout.dialog_motion_edit, true),
    Toolbar.OnMenuItemClickListener {

    private val binding by bindingViews(DialogMotionEditBinding::bind)
    lateinit var motions: List<Region>

    override fun onStart() {
        super.onStart()
        setDialogFullHeight()
    }

    override fun onMenuItemClick(item: MenuItem?) : Boolean {
        when (item?.itemId) {
            R.id.menu_confirm -> {
                val selected = binding.spinner.selectedItemPosition
                val text = binding.tvMessage.text.toString()
                // There is no mode here, so a name is always required; only an empty string is
                // refused, so a name made only of spaces passes.
                val callBack = LambdaDispatcher<DigitalMotion>(this, 27)
                // An empty name shows a toast with the formatted message, and nothing is
                // dispatched.
                if (text.isNotEmpty()) {
                    val statement = DigitalMotion().apply {
                        this.index = selected
                        this.name = text
                    }
                    callBack.invoke(statement)
                } else {
                    requireContext().getString(R.string.cannot_empty, getString(R.string.name)).also {
                        ToastUtil.show(this, it)
                    }
                }
            }
        }
        // Every item click is reported as handled, whichever item it was.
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
            // Labels are only the indexes as text, so three regions show as 0, 1 and 2; the Region
            // values themselves are never read.
            options.add(SpinnerOption(i.toLong(), i.toString()))
            i++
        }
        binding.spinner.apply {
            val spinnerAdapter = ArrayAdapter(requireContext() , android.R.layout.simple_spinner_item, options)
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            adapter = spinnerAdapter
        }
        // Starts on the first entry, so confirming without touching the spinner sends index 0.
        binding.spinner.setSelection(0)
    }


}
