/*
 * Shows a release as a full-height dialog built only from its arguments bundle. The UpdateInfo
 * constructor fills four keys, which setupView and the menu click read back. The no-argument
 * constructor still yields a working dialog when the system recreates it.
 */
package app.backup

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.binding.bindingViews
import app.config.UpdateInfo
import app.support.ToastUtil
import app.theme.primaryColor
import app.ui.BaseDialogFragment
import app.util.setDialogFullHeight
import dialogs.sanitizeMarkdown
import ltd.finelink.chat.R
import ltd.finelink.chat.databinding.DialogTextViewBinding
import ltd.finelink.chat.service.DownloadService

/** A newer release: its version as the title, its update log and the download of its file. */
class UpdateFragment() : BaseDialogFragment(R.layout.dialog_text_view, false), Toolbar.OnMenuItemClickListener {

    /**
     * Keeping the fields in arguments instead of properties lets them survive recreation through
     * the no-argument constructor.
     */
    constructor(updateInfo: UpdateInfo) : this() {
        arguments = Bundle().apply {
            putString("tagName", updateInfo.tagName)
            putString("updateLog", updateInfo.updateLog)
            putString("url", updateInfo.downloadUrl)
            putString("name", updateInfo.fileName)
        }
    }

    private val binding by bindingViews(DialogTextViewBinding::bind)

    override fun onStart() {
        super.onStart()
        // Runs in onStart, after the dialog's window exists, so the height change has a window to
        // apply to.
        setDialogFullHeight()
    }

    override fun setupView(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.setBackgroundColor(primaryColor)
        binding.toolbar.title = arguments?.getString("tagName")
        // A missing log becomes empty text rather than a null passed to sanitizeMarkdown.
        binding.textView.text = sanitizeMarkdown(requireContext(), arguments?.getString("updateLog") ?: "")
        binding.toolbar.inflateMenu(R.menu.app_update)
        binding.toolbar.setOnMenuItemClickListener(this)
    }

    /** The download item: the release file goes to DownloadService in the background. */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val url = arguments?.getString("url")
        val name = arguments?.getString("name")
        // Other items, or a missing url or name, do nothing, yet the method still returns true as
        // handled.
        if (item.itemId == R.id.action_download && url != null && name != null) {
            // The service gets action "start" with the url and file name as extras. Dismissing
            // with state loss allowed works even after the fragment's state has been saved.
            requireContext().startService(
                Intent(requireContext(), DownloadService::class.java).setAction("start")
                    .putExtra("url", url).putExtra("fileName", name)
            )
            ToastUtil.show(this, R.string.m_background)
            dismissAllowingStateLoss()
        }
        return true
    }
}
