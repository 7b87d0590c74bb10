package app.support

import app.coroutines.BlockHolder
import app.coroutines.JobOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test

/** The job callbacks run by SafeRunner. */
class SupportRulesTest {
    @Test
    fun jobCallbacksGetTheResultOrTheFailureAndFinallyRuns() {
        val events = mutableListOf<Any?>()
        fun run(block: suspend CoroutineScope.() -> Any?) {
            val job = JobOwner(CoroutineScope(Dispatchers.Unconfined), Dispatchers.Unconfined, CoroutineStart.LAZY, Dispatchers.Unconfined, block)
            job.onSuccess = BlockHolder(job, null, suspend { _: CoroutineScope, value: Any? -> events.add("ok $value") })
            job.onError = BlockHolder(job, null, suspend { _: CoroutineScope, e: Any? -> events.add("error ${(e as Throwable).message}") })
            job.onFinally = BlockHolder(job, null, suspend { _: CoroutineScope -> events.add("finally") })
            job.job.start()
        }
        run { 42 }
        run { throw IllegalStateException("boom") }
        assertEquals(listOf("ok 42", "finally", "error boom", "finally"), events)
    }
}
