package app.support

import app.coroutines.BlockHolder
import app.coroutines.JobOwner
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Digests, the shared Gson and JsonPath settings, and the job callbacks run by SafeRunner. */
class SupportRulesTest {
    @Test
    fun md5DigestsAndShortDigest() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.digestString("abc"))
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.digestStream("abc".byteInputStream()))
        assertEquals("3cd24fb0d6963f7d", Md5Utils.shortDigest("abc"))
    }

    @Test
    fun gsonKeepsWholeNumbersAsLongAndReadsIntsOnlyFromNumbers() {
        val map: Map<String, Any?> = JsonHolder.getGson().fromJson("""{"a":3.0,"b":2.5,"c":[1]}""", object : TypeToken<Map<String, Any?>>() {}.type)
        assertEquals(mapOf("a" to 3L, "b" to 2.5, "c" to listOf(1L)), map)
        assertNull(JsonHolder.getGson().fromJson("\"5\"", Int::class.java))
        assertEquals("{\n  \"k\": \"<b>\"\n}", JsonHolder.getRuleGson().toJson(mapOf("k" to "<b>")))
    }

    @Test
    fun jsonPathReadsTypedValuesAndGivesNullForMissingPaths() {
        val doc = jsonParser.parse("""{"name":"n","age":7}""")
        assertEquals("n", doc.getString("$.name"))
        assertEquals(7L, doc.getLong("$.age"))
        assertNull(doc.getString("$.missing"))
    }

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
