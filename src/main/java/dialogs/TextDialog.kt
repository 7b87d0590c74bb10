/*
 * Shows a full-height, read-only text dialog that can't be cancelled until a countdown ends. The
 * constructor stores the title, the content encoded with CharacterListFragment.encode, the mode
 * name and a "time" of 0. setupView decodes the content and renders it by mode. It then either
 * counts "time" down on a badge or, when "time" is 0, re-enables cancelling in a posted task.
 */
package dialogs

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.binding.bindingViews
import app.config.CharacterListFragment
import app.theme.primaryColor
import app.ui.BaseDialogFragment
import app.util.setDialogFullHeight
import app.util.tintMenu
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ltd.finelink.chat.R
import ltd.finelink.chat.databinding.DialogTextViewBinding

class TextDialog() : BaseDialogFragment(R.layout.dialog_text_view, false) {

    constructor(title: String, content: String?, mode: TextMode = TextMode.TEXT) : this() {
        arguments = Bundle().apply {
            putString("title", title)
            putString("content", CharacterListFragment.encode(content))
            putString("mode", mode.name)
            putLong("time", 0L)
        }
        isCancelable = false
        cancelable = false
    }

    private val binding by bindingViews(DialogTextViewBinding::bind)
    /**
     * Mirrors isCancelable: it starts false and is set true together with isCancelable once the
     * countdown ends.
     */
    private var cancelable = false
    /**
     * Held in milliseconds: a "time" of 5000 shows 5 on the badge, then 4, 3, 2, 1 and 0, one
     * second apart.
     */
    private var remainingSeconds: Long = 0

    override fun onStart() {
        super.onStart()
        setDialogFullHeight()
    }

    override fun setupView(view: View, savedInstanceState: Bundle?): Unit = with(binding) {
        toolbar.setBackgroundColor(primaryColor)
        toolbar.inflateMenu(R.menu.toolbar_text)
        toolbar.menu.tintMenu(requireContext())
        toolbar.setOnMenuItemClickListener {
            dismiss()
            true
        }
        arguments?.let { args ->
            toolbar.title = args.getString("title")
            val content = CharacterListFragment.decode(args.getString("content")) as String? ?: ""
            when (args.getString("mode")) {
                "HTML" -> textView.text = Html.fromHtml(
                    content,
                    Html.FROM_HTML_MODE_COMPACT
                )
                "MD" -> binding.textView.post {
                    binding.textView.text = sanitizeMarkdown(requireContext(), content)
                }
                else -> binding.textView.text = content
            }
            remainingSeconds = args.getLong("time", 0L)
        }
        if (remainingSeconds > 0) {
            badge.setBadgeCount((remainingSeconds / 1000).toInt())
            // 启动协程，每秒更新一次
            lifecycleScope.launch {
                while (remainingSeconds > 0) {
                    delay(1000L)
                    remainingSeconds -= 1000L
                    badge.setBadgeCount((remainingSeconds / 1000).toInt())
                    // Once the value reaches 0, the posted task makes both the fragment and its
                    // dialog cancelable. The loop condition then ends the coroutine.
                    if (remainingSeconds <= 0) {
                        view.post {
                            cancelable = true
                            dialog?.setCancelable(true)
                            isCancelable = true
                        }
                    }
                }
            }
        } else {
            // With the constructor's "time" of 0 this branch always runs, so cancelling is allowed
            // right after setup.
            view.post {
                cancelable = true
                dialog?.setCancelable(true)
                isCancelable = true
            }
        }
    }
}
