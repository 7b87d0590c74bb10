/*
 * Holds the saved state of a suspended refreshUserPoints call, namely owner, userInfo, the resume
 * result and a label, so the call can continue after it is resumed.
 */
package app.login2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import ltd.finelink.chat.data.entities.UserInfo;

// Suspend state of UserViewModel.refreshUserPoints
public final class LoadUserInfoContinuation extends ContinuationImpl {
    public int label;
    public UserViewModel owner;
    public UserInfo userInfo;
    public Object result;
    public final UserViewModel viewModel;

    public LoadUserInfoContinuation(UserViewModel userViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = userViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label before re-entering refreshUserPoints with this same object as
        // its continuation.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.refreshUserPoints(null, null, this);
    }
}
