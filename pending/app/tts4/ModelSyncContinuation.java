/*
 * Holds the resume state of a suspended ModelSyncOwner.execute call. On resume it stores the
 * incoming result, sets the sign bit of label and calls execute again with itself.
 */
package app.tts4;

public final class ModelSyncContinuation extends i7.c_2 {

    public ModelSyncOwner savedViewModel;

    public Object result;

    public int label;

    public final ModelSyncOwner viewModel;

    public ModelSyncContinuation(ModelSyncOwner receiver, g7.e_2 completion) {
        super(completion);
        this.viewModel = receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.execute(null, this);
    }
}
