/*
 * Edits one message in a full-height dialog, with the message id passed in the arguments under
 * "id". Setup loads the message through the view model's background execute and passes it to a
 * MessageConsumer with 0, or dismisses the dialog if none is found. The toolbar's menu_delete item
 * writes the input text into the message, updates it, then passes it to a MessageConsumer with 1.
 */
package app.chat.ui2

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import app.database.AppContainer
import app.ui.BaseDialogFragment
import app.utils.setDialogHeight
import app.util.tintMenu
import app.binding.viewBinding
import ltd.finelink.chat.R
import ltd.finelink.chat.databinding.DialogMessageEditBinding

class MessageEditDialog() : BaseDialogFragment(R.layout.dialog_message_edit, true),
    Toolbar.OnMenuItemClickListener {


    val binding by viewBinding(DialogMessageEditBinding::bind)
    private val viewModel by viewModels<ChatSettingViewModel>()

    /**
     * Puts the id in the arguments so it survives fragment recreation, which uses the no-argument
     * constructor.
     */
    constructor(msgId: Long) : this() {
        arguments = Bundle().apply {
            putLong("id", msgId)
        }
    }


    override fun onStart() {
        super.onStart()
        setDialogHeight(-1)
    }

    override fun setupView(view: View, savedInstanceState: Bundle?) {
        val args = arguments
        viewModel.execute {
            // getLong gives 0 for a missing key, so chatId is null only when there are no
            // arguments at all.
            viewModel.chatId = args?.getLong("id")
            viewModel.chatId?.let { AppContainer.getDatabase().messageDao().getMessageById(it) }
        }.onSuccess {
            // A null result means no message has that id, so the dialog closes.
            it?.let { MessageConsumer(this@MessageEditDialog, 0).invoke(it) } ?: dismiss()
        }
        binding.toolbar.inflateMenu(R.menu.message_edit)
        binding.toolbar.menu.tintMenu(requireContext())
        binding.toolbar.setOnMenuItemClickListener(this)
    }


    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.menu_delete -> {
                val repository = AppContainer.getDatabase().messageDao()

                // This reads directly in the click handler rather than in execute; with no loaded
                // chatId or no matching message, the !! calls throw.
                val message = repository.getMessageById(viewModel.chatId!!)?.apply {
                    this.content = binding.input.text.toString()
                }
                viewModel.chatId = message!!.id
                // Stores the edited message, then closes the dialog
                viewModel.execute {
                    AppContainer.getDatabase().messageDao().update(message)
                }.onSuccess {
                    MessageConsumer(this@MessageEditDialog, 1).invoke(message)
                }

            }
        }
        // Every item counts as handled, including unknown ones.
        return true
    }

}
