package app.backup

import android.os.Bundle
import android.view.View
import app.binding.bindingViews
import app.config.UpdateInfo
import app.theme.getFragmentBottomInset
import app.ui.BaseDialogFragment
import app.util.setDialogFullHeight
import dialogs.sanitizeMarkdown
import ltd.finelink.chat.R
import ltd.finelink.chat.databinding.DialogTextViewBinding

/** A newer release: its version as the title and its update log. */
class UpdateFragment() : BaseDialogFragment(R.layout.dialog_text_view, false) {

    constructor(updateInfo: UpdateInfo) : this() {
        arguments = Bundle().apply {
            putString("tagName", updateInfo.tagName)
            putString("updateLog", updateInfo.updateLog)
        }
    }

    private val binding by bindingViews(DialogTextViewBinding::bind)

    override fun onStart() {
        super.onStart()
        setDialogFullHeight()
    }

    override fun setupView(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.setBackgroundColor(getFragmentBottomInset())
        binding.toolbar.title = arguments?.getString("tagName")
        binding.textView.text = sanitizeMarkdown(requireContext(), arguments?.getString("updateLog") ?: "")
    }
}
