package app.coroutines

import java.util.concurrent.CancellationException

/** The cancellation that JobOwner.cancel asks for, as against one from the job's scope. */
class ScopeCancellationException : CancellationException("cancelled by its owner")
