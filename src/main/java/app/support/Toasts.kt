package app.support

import androidx.fragment.app.Fragment

/** A toast of message from the fragment's context; ToastUtil posts it to the main thread. */
fun Fragment.toastOnUi(message: CharSequence?) = ToastUtil.show(requireContext(), message)
