package app.browser;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;



import java.io.IOException;

public final class HandleContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final BrowserViewModel viewModel;

    public HandleContinuation(BrowserViewModel viewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object req) throws IOException {
        this.result = req;
        // Flags the continuation as resumed after a suspension.
        this.label |= Integer.MIN_VALUE;
        // Re-enters BrowserViewModel.handle with this continuation and a null first argument,
        // after saving the result.
        return BrowserViewModel.handle(null, this, viewModel);
    }
}
