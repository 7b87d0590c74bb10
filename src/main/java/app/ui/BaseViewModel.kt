package app.ui

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.coroutines.JobOwner
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers

open class BaseViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The context is resolved once, on the first getContext call.
     */
    val context: Context by lazy { getApplication<Application>() }

    val appContext: Context get() = context

    /**
     * The job lives in viewModelScope and is cancelled when the ViewModel is cleared: block runs in
     * context, its callbacks in executeContext.
     */
    fun execute(
        scope: CoroutineScope = viewModelScope,
        context: CoroutineContext = Dispatchers.IO,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        executeContext: CoroutineContext = Dispatchers.Main,
        block: suspend CoroutineScope.() -> Any?
    ): JobOwner = JobOwner(scope, context, start, executeContext, block)

    /** execute for a block written as a Java suspend lambda. */
    @JvmName("executeLambda")
    @Suppress("UNCHECKED_CAST")
    fun execute(
        scope: CoroutineScope = viewModelScope,
        context: CoroutineContext = Dispatchers.IO,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        executeContext: CoroutineContext = Dispatchers.Main,
        block: Function2<Any?, Any?, Any?>
    ): JobOwner = execute(scope, context, start, executeContext, block as suspend CoroutineScope.() -> Any?)

    companion object {
        /**
         * It always starts with the IO dispatcher and DEFAULT. Only bit 8 of i is read, and when it
         * is set the passed dispatcher is ignored.
         */
        @JvmStatic
        fun launchInViewModel(baseViewModel: BaseViewModel, dispatcher: CoroutineContext?, function2: Function2<Any?, Any?, Any?>, i: Int): JobOwner =
            baseViewModel.execute(executeContext = if (i and 8 != 0 || dispatcher == null) Dispatchers.Main else dispatcher, block = function2)

        /** launchInViewModel for a block of any Function2 form, such as a Kotlin suspend class. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun launch(baseViewModel: BaseViewModel, dispatcher: CoroutineContext?, function2: Function2<*, *, *>, i: Int): JobOwner =
            launchInViewModel(baseViewModel, dispatcher, function2 as Function2<Any?, Any?, Any?>, i)

        @JvmStatic
        fun launchDefault(baseViewModel: BaseViewModel, dispatcher: CoroutineContext?, function2: Function2<*, *, *>, i: Int): JobOwner =
            launch(baseViewModel, dispatcher, function2, i)
    }
}
