/*
 * Offers the same picker flow for LLM entries, written in Kotlin with lambdas in place of listener
 * classes. The source in the arguments is passed to LlmPickerViewModel.importSource. The two
 * LiveData observers then either show the error text or fill the adapter. OK runs saveChecked
 * behind a loading dialog, and the footer toggles every check flag at once.
 */
package app.tts4

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.viewBinding
import app.coroutine.AppUtils.makeVisible
import app.ui.BaseDialogFragment
import databinding.DialogRecyclerViewBinding
import dialogs.LoadingDialog
import theme.applyTint
import theme.primaryColor
import utils.AppUtils

/**
 * Dialog listing the LLMs of a share code, to store the checked ones.
 */
class LlmListFragment() : BaseDialogFragment(2131492960, false) {
    /**
     * The source travels in the arguments, so it is still there after the fragment is re-created.
     */
    constructor(source: String) : this() {
        arguments = Bundle().apply { putString("source", source) }
    }

    val binding by viewBinding { DialogRecyclerViewBinding.bind(it) }

    /**
     * The view model is scoped to this fragment, so it keeps items and checked across
     * configuration changes.
     */
    val viewModel: LlmPickerViewModel by viewModels()

    /**
     * The adapter is created on first use in setupView, which happens after the fragment is
     * attached and requireContext can succeed.
     */
    @JvmField
    val adapter = lazy { CharacterListConfig(this, requireContext()) }

    override fun onStart() {
        super.onStart()
        AppUtils.setDialogHeight(this, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun setupView(view: View, savedInstanceState: Bundle?) {
        binding.titleBar.setBackgroundColor(primaryColor(this))
        binding.titleBar.setTitle(ltd.finelink.chat.R.string.import_llm)
        binding.rotateLoading.show()
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter.value
        applyTint(binding.tvCancel)
        binding.tvCancel.setOnClickListener { dismiss() }
        applyTint(binding.tvOk)
        // Both the loading dialog and this fragment are closed in the onFinally callback that
        // saveChecked's job returns.
        binding.tvOk.setOnClickListener {
            val loading: Dialog = LoadingDialog(requireContext())
            loading.show()
            viewModel.saveChecked().onFinally {
                loading.dismiss()
                dismiss()
            }
        }
        applyTint(binding.tvFooterLeft)
        binding.tvFooterLeft.setOnClickListener {
            // Any unchecked entry checks all; otherwise all are unchecked.
            val newValue = viewModel.checked.any { !it }
            // For example, [true, false] becomes [true, true], and [true, true] becomes [false,
            // false]. On an empty list nothing changes.
            viewModel.checked.indices.forEach { viewModel.checked[it] = newValue }
            // Every row is redrawn, so each check box matches the new flags.
            adapter.value.notifyDataSetChanged()
            updateFooter()
        }
        viewModel.errorLiveData.observe(this, Observer {
            binding.rotateLoading.hide()
            binding.statusText.text = it
            makeVisible(binding.statusText)
        })
        viewModel.countLiveData.observe(this, Observer {
            binding.rotateLoading.hide()
            if (it > 0) {
                adapter.value.setItems(viewModel.items)
                updateFooter()
            } else {
                // This is the same string id the view model uses for a source it cannot read,
                // shown here when the count is zero.
                binding.statusText.setText(2131887035)
                makeVisible(binding.statusText)
            }
        })
        val source = arguments?.getString("source")
        // A missing or empty source closes the dialog without loading anything.
        if (!source.isNullOrEmpty()) {
            viewModel.importSource(source)
        } else {
            dismiss()
        }
    }

    /**
     * For example, with 2 of 3 flags set, count < size picks the first format; with 3 of 3 set, it
     * picks the second.
     */
    fun updateFooter() {
        val count = viewModel.checked.count { it }
        val format = if (count < viewModel.checked.size) 2131886801 else 2131886804
        binding.tvFooterLeft.text = getString(format, count, viewModel.items.size)
    }
}
