/*
 * Loads the signed-in user and six feature records from the local database and publishes them into
 * UserViewModel's LiveData fields. The body runs straight through with no suspension point, and
 * postValue lets it run off the main thread. When the user row exists, it also starts LoginAction
 * through BaseViewModel.launch with the stored key. Missing rows leave their LiveData unchanged.
 */
package app.login2;

import app.runtime.AppRuntimeState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.data.dao.UserInfoDao;
import app.database.AppContainer;
import app.ui.BaseViewModel;

import kotlin.jvm.functions.Function2;

import ltd.finelink.chat.data.entities.ExtFeature;
import ltd.finelink.chat.data.entities.UserInfo;

public final class LoadFeaturesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String key;
    public final UserViewModel viewModel;

    public LoadFeaturesCoroutine(UserViewModel userViewModel, String str, Continuation continuation) {
        super(2, continuation);
        this.viewModel = userViewModel;
        this.key = str;
    }

    /**
     * Each invocation gets a fresh instance that carries the same view model and key; the obj
     * argument is not used.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadFeaturesCoroutine(this.viewModel, this.key, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadFeaturesCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, before any database work starts.
        ResultKt.throwOnFailure(obj);
        UserInfoDao userInfoDao = AppContainer.getDatabase().userInfoDao();
        UserInfo userInfoById = userInfoDao.getUserInfoById(AppRuntimeState.getUserId());
        Unit unit = null;
        UserViewModel viewModel = this.viewModel;
        if (userInfoById != null) {
            viewModel.userLiveData.postValue(userInfoById);
            BaseViewModel.launch(viewModel, null, new LoginAction(this.key, null, userInfoById, viewModel), 15);
        }
        // Feature ids map to fields as follows: 1 loadingState, 2 resultLiveData, 4
        // messageLiveData, 6 pointsLiveData, 7 balanceLiveData and 8 tokenLiveData; ids 3 and 5
        // are never read.
        ExtFeature byId = AppContainer.getDatabase().extFeatureDao().findById(1L);
        if (byId != null) {
            viewModel.loadingState.postValue(byId);
        }
        ExtFeature byId2 = AppContainer.getDatabase().extFeatureDao().findById(2L);
        if (byId2 != null) {
            viewModel.resultLiveData.postValue(byId2);
        }
        ExtFeature byId3 = AppContainer.getDatabase().extFeatureDao().findById(4L);
        if (byId3 != null) {
            viewModel.messageLiveData.postValue(byId3);
        }
        ExtFeature byId4 = AppContainer.getDatabase().extFeatureDao().findById(6L);
        if (byId4 != null) {
            viewModel.pointsLiveData.postValue(byId4);
        }
        ExtFeature byId5 = AppContainer.getDatabase().extFeatureDao().findById(7L);
        if (byId5 != null) {
            viewModel.balanceLiveData.postValue(byId5);
        }
        ExtFeature byId6 = AppContainer.getDatabase().extFeatureDao().findById(8L);
        if (byId6 != null) {
            viewModel.tokenLiveData.postValue(byId6);
            // The result is Unit only when feature 8 exists and null otherwise, whatever the
            // earlier lookups found.
            unit = Unit.INSTANCE;
        }
        return unit;
    }
}
