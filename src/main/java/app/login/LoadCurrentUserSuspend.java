/*
 * Coroutine body that loads the logged-in user from the local database and publishes it to the
 * AuthViewModel. The user row is looked up by the id held in AppRuntimeState. When it is found, it
 * is posted to loginResult and the user's service row is posted to sendCodeResult. If no service
 * row exists locally, an AutoLoginCoroutine is launched in the view model with the same user and
 * userKey.
 */
package app.login;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.data.dao.UserInfoDao;
import app.database.AppContainer;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.ResultKt;
import ltd.finelink.chat.data.entities.UserInfo;
import ltd.finelink.chat.data.entities.UserService;
import app.runtime.AppRuntimeState;
import app.ui.BaseViewModel;

public final class LoadCurrentUserSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AuthViewModel viewModel;
    public final String userKey;

    public LoadCurrentUserSuspend(AuthViewModel viewModel, String userKey, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.userKey = userKey;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start gets a fresh instance carrying the same view model and key.
        return new LoadCurrentUserSuspend(viewModel, userKey, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((LoadCurrentUserSuspend) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(obj);
        UserInfoDao userInfoDao = AppContainer.getDatabase().userInfoDao();
        UserInfo userInfo = userInfoDao.getUserInfoById(AppRuntimeState.getLoginUserId());
        Object unit = null;
        if (userInfo != null) {
            // 将登录用户信息发送到结果LiveData
            viewModel.loginResult.postValue(userInfo);
            // 获取并发送用户服务信息
            UserService userService = AppContainer.getDatabase().userServiceDao().getByUserId(userInfo.getId());
            unit = Unit.INSTANCE;
            Object posted;
            if (userService != null) {
                viewModel.sendCodeResult.postValue(userService);
                posted = unit;
            } else {
                posted = null;
            }
            if (posted == null) {
                // 本地没有服务信息时启动协程
                BaseViewModel.launchInViewModel(viewModel, null,
                        (Function2) new AutoLoginCoroutine(userInfo, userKey, viewModel), 15);
            }
        }

        // Unit when the user was found, and null when no user row exists for the login id.
        return unit;
    }

}
