package app.theme

import androidx.fragment.app.Fragment
import theme.ThemeColors

/** The colour of a dialog fragment's toolbar: the theme's primary colour. */
val Fragment.primaryColor: Int get() = ThemeColors.primaryColor(requireContext())
