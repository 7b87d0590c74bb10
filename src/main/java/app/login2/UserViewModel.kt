/*
 * Holds LiveData the screens observe, plus the login and balance paths that are appended to a base
 * URL. refreshUserPoints asks the server for the user's balance, writes the total into the user
 * row and posts the user. startLogin launches LoadFeaturesCoroutine through execute and turns any
 * error into a toast.
 */
package app.login2

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.coroutines.JobOwner
import app.ui.BaseViewModel
import app.database.AppContainer
import app.http.httpClient
import app.http.newCallStrResponse
import app.runtime.AppRuntimeState
import app.support.JsonHolder
import ltd.finelink.chat.base.ServerRespone
import ltd.finelink.chat.data.entities.UserInfo
import ltd.finelink.chat.data.entities.ExtFeature
import app.support.ToastUtil
import ltd.finelink.chat.ui.member.point.UserPoint

class UserViewModel(application: Application) : BaseViewModel(application) {
    @JvmField val userLiveData = MutableLiveData<UserInfo?>()
    @JvmField val loadingState = MutableLiveData<ExtFeature?>()
    @JvmField val messageLiveData = MutableLiveData<ExtFeature?>()
    @JvmField val resultLiveData = MutableLiveData<ExtFeature?>()
    @JvmField val tokenLiveData = MutableLiveData<ExtFeature?>()
    @JvmField val pointsLiveData = MutableLiveData<ExtFeature?>()
    @JvmField val balanceLiveData = MutableLiveData<ExtFeature?>()

    val loginPath = "auth/login"
    val balancePath = "point/balance"

    /**
     * Only a body with code 200 and non-null data changes anything; a missing body or any other
     * code returns quietly. The passed userInfo is changed in place before it is stored.
     */
    suspend fun refreshUserPoints(baseUrl: String, userInfo: UserInfo) {
        val result = httpClient.newCallStrResponse(0) {
            url(baseUrl + balancePath)
            header("Authorization", userInfo.token.orEmpty())
        }
        result.body?.let { body ->
            val respone = JsonHolder.getGson().fromJson(body, ServerRespone::class.java)
            if (respone.code == 200) {
                // data is turned back into JSON and parsed as UserPoint, so its fields are mapped
                // from whatever form Gson gave ServerRespone.data.
                respone.data?.let { data ->
                    userInfo.point = JsonHolder.getGson().fromJson(
                        JsonHolder.getGson().toJson(data),
                        UserPoint::class.java
                    ).totalPoints
                    AppContainer.getDatabase().userInfoDao().insertUserInfos(userInfo)
                    // postValue can be called from a background thread; observers receive the same
                    // updated object that was stored.
                    userLiveData.postValue(userInfo)
                }
            }
        }
    }

    fun startLogin(baseUrl: String) {
        execute(block = LoadFeaturesCoroutine(this, baseUrl, null)).onError {
            ToastUtil.show(context, it.localizedMessage)
        }
    }
}
