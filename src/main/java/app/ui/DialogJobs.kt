package app.ui

import androidx.lifecycle.lifecycleScope
import app.coroutines.JobOwner
import kotlinx.coroutines.CoroutineScope

/** Runs block on IO in the dialog's lifecycle scope; its callbacks run on the main thread. */
fun BaseDialogFragment.execute(block: suspend CoroutineScope.() -> Any?): JobOwner = JobOwner(lifecycleScope, block = block)
