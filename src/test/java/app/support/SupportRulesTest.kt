/*
 * Checks that a JobOwner reports its block's outcome through the BlockHolder values in onSuccess,
 * onError and onFinally, and that a success callback set after the block has already finished on
 * another dispatcher still runs. All callbacks append to one shared list, so the order of its
 * entries is what the assertions check. The main looper is idled after each start so that
 * callbacks queued there run before the list is read.
 */
package app.support

import app.coroutines.BlockHolder
import app.coroutines.JobOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The job callbacks run by SafeRunner. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SupportRulesTest {
    @Test
    fun jobCallbacksGetTheResultOrTheFailureAndFinallyRuns() {
        val events = mutableListOf<Any?>()
        fun run(block: suspend CoroutineScope.() -> Any?) {
            // LAZY start keeps the block from running until job.start(), so all three holders are
            // in place before any outcome exists.
            val job = JobOwner(CoroutineScope(Dispatchers.Unconfined), Dispatchers.Unconfined, CoroutineStart.LAZY, Dispatchers.Unconfined, block)
            job.onSuccess = BlockHolder(job, null, suspend { _: CoroutineScope, value: Any? -> events.add("ok $value") })
            job.onError = BlockHolder(job, null, suspend { _: CoroutineScope, e: Any? -> events.add("error ${(e as Throwable).message}") })
            job.onFinally = BlockHolder(job, null, suspend { _: CoroutineScope -> events.add("finally") })
            job.job.start()
            ShadowLooper.idleMainLooper()
        }
        run { 42 }
        run { throw IllegalStateException("boom") }
        // Each outcome entry is followed by its own finally. The error's text comes from casting
        // the error argument to Throwable and reading "boom" as its message.
        assertEquals(listOf("ok 42", "finally", "error boom", "finally"), events)
        // A callback set after the owner is returned runs, even where the block ends at once on IO
        val owner = JobOwner(CoroutineScope(Dispatchers.Unconfined), executeContext = Dispatchers.IO, block = { 7 })
        // The sleep gives the IO block time to finish before onSuccess is set, so the
        // late-callback path is the one under test.
        Thread.sleep(100)
        owner.onSuccess { events.add("late $it") }
        // Idles the main looper on every pass until the job is no longer active, so the late
        // callback has had its chance to run.
        while (owner.job.isActive) ShadowLooper.idleMainLooper()
        assertEquals("late 7", events.last())
    }
}
