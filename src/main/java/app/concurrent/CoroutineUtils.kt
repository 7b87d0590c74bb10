package app.concurrent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object CoroutineUtils {
    /** Runs a suspend block (also one written as a Java suspend lambda) on the IO dispatcher and waits for it and its children. */
    @Suppress("UNCHECKED_CAST")
    suspend fun withIo(block: Function2<*, *, *>): Any? =
        withContext(Dispatchers.IO, block as suspend CoroutineScope.() -> Any?)
}
