/*
 * Dialog for password login. The login button first checks that the account and password fields
 * are filled. It then swaps the close and login buttons for a progress indicator and passes
 * account, password and address to the view model's loginPassword. A successful login posts the
 * user on the "userLogin" event bus and closes the dialog; onFinally restores the buttons in every
 * case. The clear button empties all four input fields.
 */
package app.login

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import app.coroutine.AppUtils
import app.theme.primaryColor
import app.utils.setDialogHeight
import app.util.tintMenu
import app.support.ToastUtil
import app.binding.viewBinding
import app.ui.BaseDialogFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import ltd.finelink.chat.R
import ltd.finelink.chat.data.entities.UserInfo
import ltd.finelink.chat.databinding.DialogUserLoginBinding

class LoginDialog() : BaseDialogFragment(R.layout.dialog_user_login, true), Toolbar.OnMenuItemClickListener {

    /**
     * Binds to the dialog_user_login layout that is passed to the base class.
     */
    private val binding by viewBinding(DialogUserLoginBinding::bind)
    private val viewModel by viewModels<AuthViewModel>()

    override fun onDestroyView() {
        super.onDestroyView()
        setDialogHeight(-1)
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // Every menu item click is reported as handled, with no action taken.
        return true
    }

    override fun setupView(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.setBackgroundColor(primaryColor)

        binding.toolbar.menu.tintMenu(requireContext())

        binding.toolbar.setOnMenuItemClickListener(this)
        binding.cancelButton.setOnClickListener {
            dismiss()
        }

        binding.loginButton.setOnClickListener {
            // Only account and password are required; an empty address is still passed on.
            if (binding.inputAccount.text.toString()
                    .isNotEmpty() && binding.inputPassword.text.toString().isNotEmpty()
            ) {
                binding.progress.visibility = View.VISIBLE
                binding.close.visibility = View.GONE
                binding.loginButton.visibility = View.GONE
                viewModel.loginPassword(
                    binding.inputAccount.text.toString(),
                    binding.inputPassword.text.toString(),
                    binding.inputAddress.text.toString()
                ) {
                    // Other screens receive the logged-in user through this "userLogin" event.
                    LiveEventBus.get<UserInfo>("userLogin").post(it)
                    // The callback is posted to the main looper, so it may run after the
                    // fragment's state is saved; dismissAllowingStateLoss does not throw in that
                    // case.
                    dismissAllowingStateLoss()
                }.onFinally {
                    // A failed login leaves the dialog open, so its buttons come back.
                    binding.progress.visibility = View.GONE
                    binding.close.visibility = View.VISIBLE
                    binding.loginButton.visibility = View.VISIBLE
                }
            } else {
                ToastUtil.show(requireContext(), R.string.login_account_empty)
            }
        }

        binding.sendCodeButton.setOnClickListener {
            if (binding.inputAccount.text.toString().isEmpty()) {
                ToastUtil.show(requireContext(), R.string.email_register_email_empty)
            }
        }

        binding.clearButton.setOnClickListener {
            // The text can be null, so clearing is skipped for a field without text.
            binding.inputAccount.text?.clear()
            binding.inputPassword.text?.clear()
            binding.inputAddress.text?.clear()
            binding.code.text?.clear()
        }
    }

}
