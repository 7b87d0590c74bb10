package app.theme

import androidx.fragment.app.Fragment
import theme.ThemeColors

/** The colour of a dialog fragment's toolbar: the theme's primary colour. */
fun Fragment.getFragmentBottomInset(): Int = ThemeColors.primaryColor(requireContext())

/** The same colour as a property, as the voice dialog's toolbar reads it. */
val Fragment.primaryColor: Int get() = ThemeColors.primaryColor(requireContext())
