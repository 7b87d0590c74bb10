package app.download3

import android.app.ActivityManager
import android.os.Process
import android.text.method.PasswordTransformationMethod
import android.view.View
import app.coroutine.AppUtils as CoroutineAppUtils
import app.filebrowser.FileListFragment
import app.regex.StringChecks
import app.support.ToastUtil
import app.tts.ui.LocalTtsEditDialog
import app.ui.BaseDialogFragment
import app.util.AppUtils
import app.utils.alert
import app.widget.RetryAction
import camera.CameraFragment
import com.ralsavel.android.downloader.UpgradeDialogActivity
import com.king.camera.scan.BaseCameraScanActivity
import dialogs.PhotoDialog
import ltd.finelink.chat.data.entities.Character
import ui.binding.DetailBinding
import ltd.finelink.chat.databinding.SettingsBinding
import ltd.finelink.chat.ui.main.store.character.CharacterEditDialog
import ltd.finelink.chat.ui.store.character.CharacterInfoActivity
import ltd.finelink.chat.ui.widget.checkbox.SmoothCheckBox
import ltd.finelink.chat.ui.widget.recycler.LoadMoreView
import com.google.android.material.datepicker.u_2
import com.google.android.material.textfield.c_2
import com.google.android.material.textfield.i_2
import com.google.android.material.textfield.q_2

/** Click listener shared by several screens; [action] selects which handler runs for [target]. */
class ClickDispatcher(
    val target: Any,
    val action: Int,
) : View.OnClickListener {
    /**
     * The value of action picks the branch, and target is cast to that branch's type, so a
     * mismatched pair throws ClassCastException. Any action outside 0 to 15 falls to the
     * LoadMoreView branch.
     */
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val activity = target as UpgradeDialogActivity
                // When E0.b0 is set, the button shuts the app down instead of only closing this
                // screen.
                if (activity.E0.b0) {
                    val manager = activity.getSystemService("activity") as ActivityManager
                    for (processInfo in manager.getRunningAppProcesses()) {
                        // The own pid is skipped here so the loop can finish before this process
                        // is killed.
                        if (processInfo.pid != Process.myPid()) {
                            Process.killProcess(processInfo.pid)
                        }
                    }
                    Process.killProcess(Process.myPid())
                    // This runs only if killProcess on the own pid returns.
                    System.exit(0)
                } else {
                    activity.finish()
                }
            }
            1 -> {
                val fragment = target as u_2
                fragment.N1.setEnabled(fragment.p0().y())
                fragment.L1.toggle()
                // A1 toggles between 0 and 1. Any value other than 1 becomes 1.
                fragment.A1 = if (fragment.A1 != 1) 1 else 0
                fragment.t0(fragment.L1)
                fragment.s0()
            }
            2 -> {
                val layout = target as c_2
                val editText = layout.i
                // If there is no edit text, nothing is cleared and q() is not called.
                if (editText != null) {
                    val editable = editText.getText()
                    if (editable != null) {
                        editable.clear()
                    }
                    layout.q()
                }
            }
            3 -> (target as i_2).u()
            4 -> {
                val layout = target as q_2
                val textView = layout.f
                if (textView != null) {
                    // The cursor position is read before the transformation is swapped so it can
                    // be put back afterwards. A negative value means there is no selection, so it
                    // is not restored.
                    val selectionEnd = textView.getSelectionEnd()
                    val textView2 = layout.f
                    // Plain text becomes masked, and masked text becomes plain.
                    if (textView2 == null || textView2.getTransformationMethod() !is PasswordTransformationMethod) {
                        layout.f.setTransformationMethod(PasswordTransformationMethod.getInstance())
                    } else {
                        layout.f.setTransformationMethod(null)
                    }
                    if (selectionEnd >= 0) {
                        layout.f.setSelection(selectionEnd)
                    }
                    layout.q()
                }
            }
            5 -> {
                val activity = target as BaseCameraScanActivity
                if (activity.C0 != null) {
                    // The new torch state is the inverse of the current one, and the toggle view's
                    // selected state mirrors it. With no controller the click does nothing.
                    val b = !activity.C0.isTorchOn()
                    activity.C0.enableTorch(b)
                    val view2 = activity.B0
                    if (view2 != null) {
                        view2.setSelected(b)
                    }
                }
            }
            6 -> {
                val fragment2 = target as CameraFragment
                if (fragment2.cameraController != null) {
                    val b = !fragment2.cameraController.isTorchOn()
                    fragment2.cameraController.enableTorch(b)
                    val view2 = fragment2.torchView
                    if (view2 != null) {
                        view2.setSelected(b)
                    }
                }
            }
            7 -> {
                val fragment3 = target as BaseDialogFragment
                fragment3.dismissAllowingStateLoss()
            }
            8 -> {
                val binding = target as DetailBinding
                // Visibility 0 is View.VISIBLE, so the flag is true while llMore is shown.
                val llMore = binding.llMore
                CoroutineAppUtils.setGoneOrVisible(llMore, llMore.getVisibility() == 0)
            }
            9 -> {
                val fragment4 = target as FileListFragment
                // In mode 0 the file comes from the selection state, and a null file does nothing
                // silently. In other modes it comes from the picker, and a missing file shows a
                // toast.
                val isEmpty = fragment4.selectionState().selectMode == 0
                if (isEmpty) {
                    val file = fragment4.selectionState().selectedFile()
                    if (file != null) {
                        val path = file.getPath()
                        fragment4.returnPath(path)
                        fragment4.l0()
                    }
                } else {
                    val file = fragment4.pickerLazy.value.selected
                    if (file == null) {
                        ToastUtil.show(fragment4, "请选择文件")
                    } else {
                        val path = file.getPath()
                        fragment4.returnPath(path)
                        fragment4.l0()
                    }
                }
            }
            10 -> {
                val dialog = target as CharacterEditDialog
                dialog.imagePicker.launch(0)
            }
            11 -> {
                val dialog2 = target as LocalTtsEditDialog
                dialog2.filePicker.launch(0)
            }
            12 -> {
                val binding2 = target as SettingsBinding
                // Turning the switch on resets both radio groups, fills in the JSON template with
                // {{text}} and {{speaker}} placeholders, and hides the parameters. Turning it off
                // only shows them again and keeps the existing values.
                if (binding2.enableSwitch.isChecked()) {
                    val paramLayout = binding2.llParam
                    CoroutineAppUtils.checkRadioButtonAt(binding2.rgLayout, 1)
                    CoroutineAppUtils.checkRadioButtonAt(binding2.bdLayout, 0)
                    binding2.paramText.setText("{\"text\":\"{{text}}\",\"speaker\": \"{{speaker}}\" }")
                    CoroutineAppUtils.setGone(paramLayout)
                } else {
                    val paramLayout2 = binding2.llParam
                    CoroutineAppUtils.makeVisible(paramLayout2)
                }
            }
            13 -> {
                val activity2 = target as CharacterInfoActivity
                val value = activity2.getViewModel().characterLiveData.getValue() as Character?
                if (value != null) {
                    AppUtils.showFragment(activity2, CharacterEditDialog(value.id))
                }
            }
            14 -> {
                val box = target as SmoothCheckBox
                // The state is toggled first, so the animation below follows the new checked
                // value. The drawing state is reset so it starts from zero.
                box.toggle()
                box.drawing = false
                box.drawProgress = 0.0f
                if (box.checked) {
                    box.animateToCheckedState()
                } else {
                    box.animateToUncheckedState()
                }
            }
            15 -> {
                val dialog3 = target as PhotoDialog
                dialog3.dismiss()
            }
            else -> {
                val view2 = target as LoadMoreView
                // With a non-empty load state the click goes to the view's own listener with the
                // same view. Otherwise a dialog with a retry action is shown.
                if (StringChecks.isNotEmptyText(view2.loadState)) {
                    val onClickListener = view2.getOnClickListener()
                    if (onClickListener != null) {
                        onClickListener.onClick(view)
                    }
                } else {
                    alert(view2.getContext(), 2131886381, null, RetryAction(view2, 0))
                }
            }
        }
    }
}
