package app.coroutine

import app.io.RealBufferedSink
import app.io.RealBufferedSource
import app.io.RealSink
import app.io.RealSource
import app.io.Sink
import app.io.SocketTimeout
import app.io.Source
import androidx.fragment.app.Fragment
import app.context.getAppContext
import app.regex.StringsKt
import app.tokenizer.PrefsReader
import app.util.AppUtils as UtilAppUtils
import app.util.CommonUtils
import app.util.CompletedWithHandler
import app.util.DefaultDispatcher
import app.util.ErrorWrapper
import app.util.Job
import app.util.JobSupport
import app.util.ThreadContextElement
import app.util.ThreadLocalEventLoop
import app.result.ResultExceptions
import app.view.ViewGroups
import coroutine.Continuation
import coroutine.CoroutineContext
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
import app.markup.TreeBuilderListener
import app.nodes.HtmlNode
import app.parser.HtmlTreeBuilder
import app.state.SentinelState
import app.insets.InsetsUtils
import compat.ResourceColors
import app.settings.AppRuntimeState
import app.text.CharUtils
import app.result.ResultKt

object AppUtils {
    /**
     * Sentinels are compared by identity (===). For example, closed is compared in findSegment and
     * noThreadElements in the thread-context code.
     */
    @JvmField
    public val noDecision: SentinelState = SentinelState("NO_DECISION", 7, 0)

    @JvmField
    val closed: SentinelState = SentinelState("CLOSED", 7, 0)

    @JvmField
    val undefined: SentinelState = SentinelState("UNDEFINED", 7, 0)

    @JvmField
    val reusableClaimed: SentinelState = SentinelState("REUSABLE_CLAIMED", 7, 0)

    @JvmField
    val conditionFalse: SentinelState = SentinelState("CONDITION_FALSE", 7, 0)

    @JvmField
    val noThreadElements: SentinelState = SentinelState("NO_THREAD_ELEMENTS", 7, 0)

    @JvmStatic
    public fun setEdgeEffectColor(pager: ViewPager, color: Int) {
        // The edge effects are private fields read by reflection. Any failure is ignored and the
        // pager keeps its default edge colour.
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

    @Throws(IOException::class)
    fun createSink(socket: Socket): RealSink {
        val timeout = SocketTimeout(socket)
        val outputStream = socket.getOutputStream()
        val timedSink = RealSink(outputStream, timeout)
        // The same timeout object is shared by the inner and outer layers.
        return RealSink(timeout, timedSink)
    }

    @Throws(IOException::class)
    fun createSource(socket: Socket): RealSource {
        val timeout = SocketTimeout(socket)
        val inputStream = socket.getInputStream()
        val timedSource = RealSource(inputStream, timeout)
        return RealSource(timeout, timedSource)
    }

    fun bufferSource(source: Source): RealBufferedSource = RealBufferedSource(source)

    fun bufferSink(sink: Sink): RealBufferedSink = RealBufferedSink(sink)

    fun checkRadioButtonAt(group: RadioGroup, index: Int) {
        group.check(ViewGroups.childAt(group, index).id)
    }

    fun getStatusBarHeight(context: Context): Int =
        InsetsUtils.statusBarHeight(context)

    fun getFragmentStatusBarHeight(fragment: Fragment): Int =
        InsetsUtils.statusBarHeight(fragment.requireContext())

    fun getNavigationBarHeight(context: Context): Int =
        InsetsUtils.navigationBarHeight(context)

    fun getNavigationBarWidth(context: Context): Int =
        InsetsUtils.navigationBarWidth(context)

    // Index of the checked child, or 0 when none matches
    fun getCheckedRadioIndex(group: RadioGroup): Int {
        val childCount = group.childCount
        for (index in 0 until childCount) {
            if (group.checkedRadioButtonId == ViewGroups.childAt(group, index).id) {
                return index
            }
        }
        return 0
    }

    fun getDefaultElevation(context: Context): Float {
        // A negative cached elevation means none is set. The value then comes from the dimension
        // resource, overridden by the theme's elevation attribute when present.
        if (AppRuntimeState.cachedElevation() < 0) {
            var elevation = context.resources.getDimension(2131165290)
            val typedArray = context.theme.obtainStyledAttributes(intArrayOf(android.R.attr.elevation))
            try {
                elevation = typedArray.getFloat(0, elevation)
            } catch (ignored: Exception) {
            } finally {
                // The TypedArray is always recycled, even if reading the attribute throws.
                typedArray.recycle()
            }
            return elevation
        }
        // The cached elevation is in dp. For example, 4 becomes dpToPx(4f).
        return CommonUtils.dpToPx(AppRuntimeState.cachedElevation().toFloat())
    }

    fun createRoundedBackground(context: Context): GradientDrawable {
        return GradientDrawable().apply {
            cornerRadius = CommonUtils.dpToPx(3f)
            setColor(getNavigationBarHeight(context))
        }
    }

    fun getFragmentBottomInset(fragment: Fragment): Int =
        InsetsUtils.bottomInset(fragment.requireContext())

    fun getTextColor(context: Context, darkMode: Boolean): Int =
        if (darkMode) {
            ResourceColors.getColor(context, 2131100567)
        } else {
            ResourceColors.getColor(context, 2131100462)
        }

    fun getHintTextColor(context: Context, darkMode: Boolean): Int =
        if (darkMode) {
            ResourceColors.getColor(context, 2131100568)
        } else {
            ResourceColors.getColor(context, 2131100462)
        }

    fun setGone(view: View) {
        if (view.visibility != View.GONE) {
            view.visibility = View.GONE
        }
    }

    fun setGoneOrVisible(view: View, gone: Boolean) {
        if (gone) {
            setGone(view)
        } else {
            view.visibility = View.VISIBLE
        }
    }

    fun makeVisible(view: View) {
        if (view.visibility != View.VISIBLE) {
            view.visibility = View.VISIBLE
        }
    }

    fun setViewVisible(view: View, visible: Boolean) {
        // Hiding uses INVISIBLE, so the view keeps its layout space. A GONE view is left GONE when
        // visible is false.
        if (visible && view.visibility != View.VISIBLE) {
            view.visibility = View.VISIBLE
        } else if (!visible && view.visibility == View.VISIBLE) {
            view.visibility = View.INVISIBLE
        }
    }

    fun applyBackgroundColor(view: View, color: Int) {
        val animations = AppRuntimeState.isAnimationEnabled()
        // Without an existing background the colour is set directly. Otherwise the change goes
        // through PrefsReader with the animation flag.
        if (view.background == null) {
            view.setBackgroundColor(color)
        } else {
            PrefsReader.applyBackground(view, color, true, animations)
        }
    }

    fun applyBackgroundColorWithoutAnimation(view: View, color: Int) {
        val animations = AppRuntimeState.isAnimationEnabled()
        PrefsReader.applyBackground(view, color, false, animations)
    }

    fun setRecyclerEdgeColor(view: RecyclerView, color: Int) {
        view.setEdgeEffectFactory(ColoredEdgeEffectFactory(color))
    }

    fun hideKeyboard(view: View) {
        (getAppContext().getSystemService("input_method") as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
        for (handler in MessageAdapter.handlers) {
            try {
                handler.handleException(context, exception)
            } catch (t: Throwable) {
                // A handler that throws is reported on its own. Its throwable is wrapped with the
                // original exception attached as suppressed, unless it rethrew that same
                // exception. The remaining handlers still run.
                val combined = if (exception === t) exception else RuntimeException(
                    "Exception while trying to handle coroutine exception",
                    t
                ).also { CharUtils.addSuppressed(it, exception) }
                val current = Thread.currentThread()
                current.uncaughtExceptionHandler.uncaughtException(current, combined)
            }
        }
        try {
            // Attaches context details to the exception. Any failure here is ignored so the
            // exception still reaches the thread's handler.
            CharUtils.addSuppressed(exception, UrlLoadTask(context))
        } catch (ignored: Throwable) {
        }
        val current = Thread.currentThread()
        current.uncaughtExceptionHandler.uncaughtException(current, exception)
    }

    fun isGetsockNameFailure(error: AssertionError): Boolean {
        val errorMessage = error.message
        // The check needs both a cause and a message. An AssertionError without either returns
        // false.
        return error.cause != null && errorMessage != null && StringsKt.contains(
            errorMessage,
            "getsockname failed",
            false
        )
    }

    fun getOrCreateOptions(element: HtmlNode): TreeBuilderListener {
        // A node with no owner document gets a new listener and tree builder on every call.
        return element.ownerDocument()?.treeBuilderListener ?: TreeBuilderListener(HtmlTreeBuilder())
    }

    fun appendElement(list: Any?, element: Any?): Any? {
        // A null list makes the element itself the result. A single value is promoted to a list
        // only when a second one arrives. For example, null + a gives a, a + b gives [a, b], and
        // [a, b] + c appends c in place.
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

    fun restoreThreadContext(context: CoroutineContext, state: Any?) {
        if (state === noThreadElements) {
            return
        }
        if (state is ThreadContextValues) {
            val contextState = state as ThreadContextValues
            // Restores values in reverse order of saving, so the last element saved is restored
            // first.
            var index = contextState.elements.size - 1
            while (index >= 0) {
                val element = contextState.elements[index] as ThreadLocalElement<Any?>
                element.setValue(contextState.values[index])
                index--
            }
        } else {
            (context.fold(null as Any?, CombineFunction.FIND_ELEMENT_FOLD) as ThreadLocalElement<Any?>)
                .setValue(state)
        }
    }

    fun updateThreadContext(context: CoroutineContext, countOrElement: Any?): Any {
        // The countOrElement value may be null (count now), an Int (the number of thread elements)
        // or a single ThreadContextElement.
        val count = countOrElement ?: countThreadElements(context)
        return when {
            count === 0 -> noThreadElements
            count is Int -> context.fold(ThreadContextValues(context, count), CombineFunction.SAVE_STATE_FOLD)
            else -> (count as ThreadContextElement<*>).updateThreadContext(context)
        }
    }

    fun countThreadElements(context: CoroutineContext): Any =
        context.fold(0, CombineFunction.COUNT_FOLD)

    fun findSegment(
        start: Segment,
        targetId: Long,
        createSegment: (Long, Segment?) -> Segment
    ): Any {
        var current = start
        // Walks forward until reaching a live segment whose id is at least targetId, creating and
        // linking missing segments one id at a time. Returns the closed sentinel instead of a
        // segment once a link has been closed.
        search@ while (current.id < targetId || current.isRemoved()) {
            val next = SegmentLinks.nextUpdater.get(current)
            if (next === closed) {
                return closed
            }
            val segment = if (next == null) {
                val fresh = createSegment(current.id + 1L, current)
                val updater = SegmentLinks.nextUpdater
                // Links the new segment only if the next slot is still null. If the
                // compare-and-set fails spuriously while the slot is still empty, it retries.
                while (!updater.compareAndSet(current, null, fresh)) {
                    if (updater.get(current) != null) {
                        // another segment was linked first; look again from the current one
                        continue@search
                    }
                }
                // The current segment may have been marked removed while the new one was being
                // linked. It is removed now that it has a successor.
                if (current.isRemoved()) {
                    current.remove()
                }
                fresh
            } else {
                next as Segment
            }
            current = segment
        }
        return current
    }

    fun resumeCancellableWith(
        continuation: Continuation<Any?>,
        result: Any?,
        onCancellation: Function1<Throwable, Unit>?
    ) {
        if (continuation is LlmEngine) {
            val throwable = ResultExceptions.exceptionOrNull(result)
            val next = if (throwable == null) {
                if (onCancellation != null) {
                    CompletedWithHandler(result, onCancellation)
                } else {
                    result
                }
            } else {
                ErrorWrapper(throwable, false)
            }

            // Non-null results are wrapped with onCancellation so the handler travels with the
            // value. Failures become ErrorWrapper.
            val original = continuation.continuation
            if (continuation.dispatcher.isDispatchNeeded(original.context)) {
                // The state and mode are stored before dispatch so the dispatched run resumes with
                // this value.
                continuation.state = next
                continuation.resumeMode = 1
                continuation.dispatcher.dispatch(original.context, continuation)
                return
            }

            val eventLoop = ThreadLocalEventLoop.eventLoop()
            // Inside an active unconfined loop, the continuation is queued on that loop rather
            // than resumed inline.
            if (eventLoop.isUnconfinedLoopActive()) {
                continuation.state = next
                continuation.resumeMode = 1
                eventLoop.dispatchUnconfined(continuation)
                return
            }

            // Every exit must balance this increment. The normal path decrements below, and the
            // rethrow path decrements before throwing.
            eventLoop.incrementUseCount(true)
            try {
                val job = original.context.get(DefaultDispatcher.jobKey) as Job?
                if (job != null && !job.isCancelled()) {
                    val cancellation = (job as JobSupport).cancellationException()
                    continuation.cancelCompletion(next, cancellation)
                    continuation.resumeWith(ResultKt.createFailure(cancellation))
                } else {
                    val oldValue = continuation.countOrElement
                    val context = original.context
                    var threadState = updateThreadContext(context, oldValue)
                    var undispatchedState = if (threadState !== noThreadElements) {
                        UtilAppUtils.findCallerContinuation(original, context, threadState)
                    } else {
                        null
                    }
                    try {
                        original.resumeWith(result)
                    } finally {
                        // The thread context is restored here unless a caller continuation was
                        // found that is no longer undispatched.
                        if (undispatchedState == null || undispatchedState.isUndispatched()) {
                            restoreThreadContext(context, threadState)
                        }
                    }
                }

                // Drains any unconfined work queued while resuming before the use count drops.
                while (eventLoop.processUnconfinedEvent()) {
                }
            } catch (throwable: Throwable) {
                try {
                    continuation.handleException(throwable, null)
                } catch (handledThrowable: Throwable) {
                    eventLoop.decrementUseCount(true)
                    throw handledThrowable
                }
            }
            eventLoop.decrementUseCount(true)
        } else {
            // Other continuation types resume directly, with no dispatch, cancellation check or
            // onCancellation handling.
            continuation.resumeWith(result)
        }
    }
}
