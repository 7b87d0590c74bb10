/*
 * A dialog showing the inflated loading layout, which a touch outside cannot cancel; setMessage
 * changes its text while it shows.
 */
package dialogs

import android.app.Dialog
import android.content.Context
import ltd.finelink.chat.databinding.DialogLoadingBinding

/** A spinner with a message, shown while work runs. */
class LoadingDialog(context: Context) : Dialog(context) {

    @JvmField
    val binding = DialogLoadingBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
    }

    fun setMessage(message: String) {
        binding.messageView.text = message
    }
}
