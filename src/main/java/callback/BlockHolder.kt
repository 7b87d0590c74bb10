package callback

import kotlin.coroutines.CoroutineContext

/**
 * One callback of a background job: its block, and the context it runs in (null: the job's own).
 */
class BlockHolder(val owner: Any?, val context: CoroutineContext?, val block: Any)
