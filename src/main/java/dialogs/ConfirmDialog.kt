/*
 * Shows a full-height confirmation dialog built from its arguments and reports the chosen button
 * to an optional ContentHelper. setupView decodes "content" with CharacterListFragment.decode and
 * renders it by "mode" as HTML, Markdown or plain text. Each button dismisses the dialog before
 * calling the helper.
 */
package dialogs

import android.os.Bundle
import android.text.Html
import android.view.View
import app.binding.bindingViews
import app.config.CharacterListFragment
import app.main.ui.ContentHelper
import app.theme.primaryColor
import app.ui.BaseDialogFragment
import app.util.setDialogFullHeight
import app.util.tintMenu
import ltd.finelink.chat.R
import ltd.finelink.chat.databinding.DialogConfirmViewBinding

class ConfirmDialog : BaseDialogFragment(R.layout.dialog_confirm_view, false) {

    /**
     * Set by the caller on this instance and not kept in arguments. While it is null, the buttons
     * only dismiss.
     */
    var contentHelper: ContentHelper? = null
    private val binding by bindingViews(DialogConfirmViewBinding::bind)

    override fun onStart() {
        super.onStart()
        setDialogFullHeight()
    }

    override fun setupView(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.setBackgroundColor(primaryColor)
        binding.toolbar.menu.tintMenu(requireContext())
        binding.toolbar.setOnMenuItemClickListener {
            dismiss()
            true
        }

        arguments?.let { args ->
            args.getString("ok")?.let { binding.okButton.text = it }
            args.getString("cancel")?.let { binding.cancelButton.text = it }
            binding.toolbar.title = args.getString("title")
            // A null decode result becomes an empty string, so every mode below gets non-null
            // text.
            val content = CharacterListFragment.decode(args.getString("content")) as String? ?: ""
            when (args.getString("mode")) {
                "HTML" -> binding.textView.text = Html.fromHtml(
                    content,
                    Html.FROM_HTML_MODE_COMPACT
                )
                "MD" -> binding.textView.post {
                    // Runs later from the view's message queue. If the fragment has been detached
                    // by then, requireContext throws.
                    binding.textView.text = sanitizeMarkdown(requireContext(), content)
                }
                else -> binding.textView.text = content
            }
        }
        binding.okButton.setOnClickListener {
            dismiss()
            contentHelper?.executeOk()
        }
        binding.cancelButton.setOnClickListener {
            dismiss()
            contentHelper?.executeCancel()
        }
    }

}
