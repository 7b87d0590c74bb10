package app.coroutines

import kotlin.coroutines.CoroutineContext

/** One callback of a JobOwner: its block, run in context when that is set. */
class BlockHolder(val owner: JobOwner, val context: CoroutineContext?, val block: Any)
