/*
 * Shows a dialog of LocalTTS entries imported from a source string held in its arguments.
 * setupView attaches a lazily built LocalTtsAdapter and gives the cancel, ok and footer buttons a
 * TtsPickerClickListener each, told apart by index. It also observes the view model's success and
 * error events, then starts the import, or dismisses at once when the source is null or empty.
 * onEditResult keeps viewModel.items and the adapter in step.
 */
package app.tts4

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.BaseDialogFragment
import databinding.DialogRecyclerViewBinding
import app.binding.viewBinding
import editor.EditCallback
import ltd.finelink.chat.data.entities.LocalTTS
import theme.applyTint
import theme.primaryColor
import utils.AppUtils

class TtsPickerDialog() : BaseDialogFragment(2131492960, false), EditCallback {
    constructor(source: String) : this() {
        // With the no-argument constructor there are no arguments, so onDismiss reads null and
        // leaves the activity running.
        arguments = Bundle().apply { putString("source", source); putBoolean("finishOnDismiss", false) }
    }

    val binding by viewBinding { DialogRecyclerViewBinding.bind(it) }

    val viewModel: TtsPickerViewModel by viewModels()

    @JvmField
    val adapter = lazy { LocalTtsAdapter(this, requireContext()) }

    override fun onStart() {
        super.onStart()
        AppUtils.setDialogHeight(this, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onEditResult(text: String, index: String?) {
        if (index != null) {
            // index is the position as text: "2" replaces the third item in both list and adapter.
            // Non-numeric text throws NumberFormatException, and unparsable JSON leaves the item
            // unchanged.
            val position = index.toInt()
            val tts = LocalTTS.fromJson(text).getOrNull() ?: return
            viewModel.items[position] = tts
            adapter.value.updateItem(position, tts)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (arguments?.getBoolean("finishOnDismiss") == true) {
            activity?.finish()
        }
    }

    override fun setupView(view: View, savedInstanceState: Bundle?) {
        binding.titleBar.setBackgroundColor(primaryColor(this))
        binding.titleBar.setTitle(2131886452)
        binding.rotateLoading.show()
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter.value
        applyTint(binding.tvCancel)
        binding.tvCancel.setOnClickListener(TtsPickerClickListener(this, 0))
        applyTint(binding.tvOk)
        binding.tvOk.setOnClickListener(TtsPickerClickListener(this, 1))
        applyTint(binding.tvFooterLeft)
        binding.tvFooterLeft.setOnClickListener(TtsPickerClickListener(this, 2))
        viewModel.successEvent.observe(this, Observer(TtsPickerObserver(this, 0)))
        viewModel.errorEvent.observe(this, Observer(TtsPickerObserver(this, 1)))
        val source = arguments?.getString("source")
        if (!source.isNullOrEmpty()) {
            viewModel.importSource(source)
        } else {
            dismiss()
        }
    }

    fun getDialogContext() = requireContext()

    fun dismissDialog() = dismiss()

    fun getBinding17() = binding

    fun updateFooter() {
        // Any unchecked flag selects the first string. When all flags are checked, or none exist,
        // the loop ends and the second string is used. For flags [true, false, true], the first
        // string gets countChecked 2.
        for (isChecked in viewModel.checked) {
            if (!isChecked) {
                binding.tvFooterLeft.text =
                    getString(2131886801, viewModel.countChecked(), viewModel.items.size)
                return
            }
        }
        binding.tvFooterLeft.text = getString(2131886804, viewModel.countChecked(), viewModel.items.size)
    }
}
