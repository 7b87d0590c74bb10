package theme

import android.widget.TextView
import androidx.fragment.app.Fragment

/** Colours a dialog's text button with the theme's accent. */
fun applyTint(view: TextView) = view.setTextColor(ThemeColors.accentColor(view.context))

fun primaryColor(fragment: Fragment): Int = ThemeColors.primaryColor(fragment.requireContext())
