package theme

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.core.content.ContextCompat
import ltd.finelink.chat.R

/**
 * Colours of the app's theme, read from the context's theme attributes.
 */
object ThemeColors {
    private fun attrColor(context: Context, attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
    }

    @JvmStatic
    fun primaryColor(context: Context): Int = attrColor(context, androidx.appcompat.R.attr.colorPrimary)

    @JvmStatic
    fun backgroundColor(context: Context): Int = attrColor(context, android.R.attr.colorBackground)

    @JvmStatic
    fun accentColor(context: Context): Int = attrColor(context, androidx.appcompat.R.attr.colorAccent)

    /** Icons drawn on a light background are dark, and light on a dark one. */
    @JvmStatic
    fun getIconColor(context: Context, lightBackground: Boolean): Int =
        ContextCompat.getColor(context, if (lightBackground) R.color.text_on_light else R.color.text_on_dark)

    @JvmStatic
    fun getDialogBackground(context: Context): Drawable = ColorDrawable(attrColor(context, android.R.attr.colorBackground))

    /** Text on a light background is dark, and light on a dark one. */
    @JvmStatic
    fun primaryTextColor(context: Context, lightBackground: Boolean): Int =
        app.coroutine.AppUtils.getTextColor(context, lightBackground)

    @JvmStatic
    fun secondaryTextColor(context: Context, lightBackground: Boolean): Int =
        app.coroutine.AppUtils.getHintTextColor(context, lightBackground)
}
