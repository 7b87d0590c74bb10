package app.login2;

import ltd.finelink.chat.data.entities.UserInfo;

// Suspend state of UserViewModel.access$refreshUserPoints
public final class LoadUserInfoContinuation extends i7.c_2 {
    public int label;
    public UserViewModel owner;
    public UserInfo userInfo;
    public Object result;
    public final UserViewModel viewModel;

    public LoadUserInfoContinuation(UserViewModel userViewModel, g7.e_2 continuation) {
        super(continuation);
        this.viewModel = userViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resume, so refreshUserPoints continues from the saved label
        // instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return UserViewModel.access$refreshUserPoints(null, this, null, this.viewModel);
    }
}
