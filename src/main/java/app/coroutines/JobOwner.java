package app.coroutines;

import app.coroutine.JobOwnerCompanion;
import callback.BlockHolder;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * A background job with callbacks: the block runs in context, then onSuccess gets its result or
 * onError its failure, and onFinally runs after either; the callbacks run in executeContext.
 */
public final class JobOwner {
    public static final JobOwnerCompanion Companion = new JobOwnerCompanion();

    public static final CoroutineScope DEFAULT_SCOPE = CoroutineScopeKt.MainScope();

    public BlockHolder onPrepare;
    public BlockHolder onSuccess;
    public BlockHolder onError;
    public BlockHolder onFinally;

    /** Milliseconds the block may run; null or 0 for no limit. */
    public Long timeout;

    public final Job state;

    public JobOwner(CoroutineScope scope, CoroutineContext context, CoroutineStart start, CoroutineContext executeContext, Function2 block) {
        SafeRunner runner = new SafeRunner(this, context, block);
        state = BuildersKt.launch(scope, executeContext, start, runner::invoke);
    }

    public static JobOwner onSuccess(JobOwner owner, Function3 block) {
        owner.onSuccess = new BlockHolder(owner, null, block);
        return owner;
    }

    /** Cancels the job; SafeRunner tells this cancel from others by its exception. */
    public static void cancel(JobOwner owner) {
        if (!owner.state.isCancelled()) {
            owner.state.cancel(new ScopeCancellationException());
        }
    }

    public static void cancelJob(JobOwner owner) {
        cancel(owner);
    }
}
