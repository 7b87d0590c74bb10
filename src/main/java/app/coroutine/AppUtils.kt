/*
 * Static helpers, each marked @JvmStatic so Java callers can reach them as plain static calls:
 * view visibility toggles, radio group index mapping, inset and theme color lookups, okio wrappers
 * for socket streams, edge glow coloring and a value-or-list accumulator. Most methods stand
 * alone. Several visibility helpers are thin aliases that forward to setGone, makeVisible or
 * setGoneOrVisible. The only outside state read is AppRuntimeState, for the cached elevation and
 * the animation flag.
 */
package app.coroutine

import okio.BufferedSink
import okio.BufferedSource
import okio.Sink
import okio.Source
import okio.buffer
import okio.sink
import okio.source
import androidx.fragment.app.Fragment
import app.context.getAppContext
import app.tokenizer.PrefsReader
import app.util.CommonUtils
import androidx.core.view.get
import kotlin.coroutines.CoroutineContext
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EdgeEffect
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import java.io.IOException
import java.net.Socket
import java.util.ArrayList
import app.support.ColoredEdgeEffectFactory
import app.insets.InsetsUtils
import androidx.core.content.ContextCompat
import app.runtime.AppRuntimeState
import theme.ThemeColors

object AppUtils {
    @JvmStatic
    public fun setEdgeEffectColor(pager: ViewPager, color: Int) {
        // The ViewPager edge glows are private fields, so each one is read by name through
        // reflection and recolored. Any failure, such as a missing field or a failed cast, is
        // swallowed and leaves the pager unchanged.
        try {
            val edgeFields = arrayOf("mLeftEdge", "mRightEdge")
            for (fieldName in edgeFields) {
                val field = ViewPager::class.java.getDeclaredField(fieldName)
                field.setAccessible(true)
                (field.get(pager) as EdgeEffect).setColor(color)
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * The socket helpers return unbuffered okio streams; callers wrap them with bufferSource or
     * bufferSink before doing line or typed reads and writes.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun createSink(socket: Socket): Sink = socket.sink()

    @JvmStatic
    @Throws(IOException::class)
    fun createSource(socket: Socket): Source = socket.source()

    @JvmStatic
    fun bufferSource(source: Source): BufferedSource = source.buffer()

    @JvmStatic
    fun bufferSink(sink: Sink): BufferedSink = sink.buffer()

    @JvmStatic
    fun checkRadioButtonAt(group: RadioGroup, index: Int) {
        // group[index] is the index-th child view, not a button id, so an index outside 0 until
        // childCount throws instead of being ignored.
        group.check(group[index].id)
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int =
        InsetsUtils.statusBarHeight(context)

    @JvmStatic
    fun getFragmentStatusBarHeight(fragment: Fragment): Int =
        InsetsUtils.statusBarHeight(fragment.requireContext())

    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int =
        InsetsUtils.navigationBarHeight(context)

    @JvmStatic
    fun getNavigationBarWidth(context: Context): Int =
        InsetsUtils.navigationBarWidth(context)

    // Index of the checked child, or 0 when none matches
    @JvmStatic
    fun getCheckedRadioIndex(group: RadioGroup): Int {
        val childCount = group.childCount
        for (index in 0 until childCount) {
            // When nothing is checked, checkedRadioButtonId matches no child, so the loop finishes
            // and the first-child result is returned. For example, if the third child is checked,
            // the result is 2.
            if (group.checkedRadioButtonId == group[index].id) {
                return index
            }
        }
        return 0
    }

    @JvmStatic
    fun getDefaultElevation(context: Context): Float {
        // A negative cached value means there is no override. In that case the resource dimension
        // is the default, and the theme's android:elevation replaces it when set. Otherwise the
        // cached value is treated as dp, so a cached 4 returns dpToPx(4f).
        if (AppRuntimeState.cachedElevation() < 0) {
            var elevation = context.resources.getDimension(2131165290)
            val typedArray = context.theme.obtainStyledAttributes(intArrayOf(android.R.attr.elevation))
            try {
                elevation = typedArray.getDimension(0, elevation)
            } catch (ignored: Exception) {
            } finally {
                // Recycling in finally returns the TypedArray even when getDimension throws.
                typedArray.recycle()
            }
            return elevation
        }
        return CommonUtils.dpToPx(AppRuntimeState.cachedElevation().toFloat())
    }

    @JvmStatic
    fun createRoundedBackground(context: Context): GradientDrawable {
        return GradientDrawable().apply {
            cornerRadius = CommonUtils.dpToPx(3f)
            setColor(ThemeColors.backgroundColor(context))
        }
    }

    @JvmStatic
    fun getFragmentBottomInset(fragment: Fragment): Int =
        InsetsUtils.bottomInset(fragment.requireContext())

    @JvmStatic
    fun getTextColor(context: Context, darkMode: Boolean): Int =
        if (darkMode) {
            ContextCompat.getColor(context, 2131100567)
        } else {
            ContextCompat.getColor(context, 2131100462)
        }

    @JvmStatic
    fun getHintTextColor(context: Context, darkMode: Boolean): Int =
        if (darkMode) {
            ContextCompat.getColor(context, 2131100568)
        } else {
            ContextCompat.getColor(context, 2131100462)
        }

    @JvmStatic
    fun setGone(view: View) {
        // Visibility is written only when it differs from the target, so repeated calls make no
        // redundant assignments.
        if (view.visibility != View.GONE) {
            view.visibility = View.GONE
        }
    }

    @JvmStatic
    fun setGoneOrVisible(view: View, gone: Boolean) {
        if (gone) {
            setGone(view)
        } else {
            view.visibility = View.VISIBLE
        }
    }

    @JvmStatic
    fun visible(view: View) = makeVisible(view)

    @JvmStatic
    fun setVisible(view: View) = makeVisible(view)

    @JvmStatic
    fun gone(view: View) = setGone(view)

    @JvmStatic
    fun hideIf(view: View, gone: Boolean) = setGoneOrVisible(view, gone)

    @JvmStatic
    fun makeVisible(view: View) {
        if (view.visibility != View.VISIBLE) {
            view.visibility = View.VISIBLE
        }
    }

    @JvmStatic
    fun setViewVisible(view: View, visible: Boolean) {
        // Hiding uses INVISIBLE, so the view keeps its layout space. A GONE view passed
        // visible=false stays GONE, because only VISIBLE is changed.
        if (visible && view.visibility != View.VISIBLE) {
            view.visibility = View.VISIBLE
        } else if (!visible && view.visibility == View.VISIBLE) {
            view.visibility = View.INVISIBLE
        }
    }

    @JvmStatic
    fun applyBackgroundColor(view: View, color: Int) {
        val animations = AppRuntimeState.isAnimationEnabled()
        // A view with no background gets the color set directly. Otherwise the change goes through
        // PrefsReader with the flag true and the current animation setting.
        if (view.background == null) {
            view.setBackgroundColor(color)
        } else {
            PrefsReader.applyBackground(view, color, true, animations)
        }
    }

    @JvmStatic
    fun applyBackgroundColorWithoutAnimation(view: View, color: Int) {
        val animations = AppRuntimeState.isAnimationEnabled()
        // Unlike applyBackgroundColor, this always goes through PrefsReader, even when the
        // background is null, and passes the flag as false.
        PrefsReader.applyBackground(view, color, false, animations)
    }

    @JvmStatic
    fun setRecyclerEdgeColor(view: RecyclerView, color: Int) {
        // Replaces the list's edge effect factory, so glows created after this call use the given
        // color.
        view.setEdgeEffectFactory(ColoredEdgeEffectFactory(color))
    }

    /**
     * Uses the application context's input method service, so the view only supplies the window
     * token; flags 0 requests a plain hide.
     */
    @JvmStatic
    fun hideKeyboard(view: View) {
        (getAppContext().getSystemService("input_method") as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    @OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
    fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
        // Forwards to the coroutines library handler, which uses a CoroutineExceptionHandler from
        // the context if one is present and global handling otherwise.
        kotlinx.coroutines.handleCoroutineException(context, exception)
    }

    @JvmStatic
    fun isGetsockNameFailure(error: AssertionError): Boolean {
        val errorMessage = error.message
        // True only when the error has a cause and its message contains the text; the match is
        // case-sensitive because ignoreCase is false.
        return error.cause != null && errorMessage != null && errorMessage.contains(
            "getsockname failed",
            false
        )
    }

    @JvmStatic
    fun appendElement(list: Any?, element: Any?): Any? {
        // Builds a value-or-list. Null returns element alone, an existing ArrayList is appended to
        // in place and returned, and any other single value becomes a new list. For example,
        // (null, a) gives a, (a, b) gives [a, b], and ([a, b], c) gives the same list [a, b, c].
        val current = list ?: return element
        return if (current is ArrayList<*>) {
            @Suppress("UNCHECKED_CAST")
            (current as ArrayList<Any?>).apply { add(element) }
        } else {
            ArrayList<Any?>(4).apply {
                add(current)
                add(element)
            }
        }
    }
}
