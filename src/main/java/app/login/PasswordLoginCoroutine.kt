/*
 * Performs a password login. The password is hashed with Md5Utils and sent with the account to
 * serverUrl. On code 200 the function builds a UserInfo from data["user"], stores it with the
 * hash, login time and token, and saves its id under "loginUserId". It then sends the auth request
 * for that user and stores any returned UserService before passing the user to the callback.
 * loginPassword runs this in the view model's scope through JobOwner and posts the callback to the
 * main thread.
 */
package app.login

import android.os.Handler
import android.os.Looper
import app.browser.LoginRequestBuilder
import app.coroutines.JobOwner
import app.context.getAppContext
import app.database.AppContainer
import app.http.httpClient
import app.http.newCallStrResponse
import app.support.JsonHolder
import app.support.Md5Utils
import app.support.ToastUtil
import app.tokenizer.PrefsReader
import ltd.finelink.chat.R
import ltd.finelink.chat.base.ServerRespone
import ltd.finelink.chat.data.entities.UserInfo
import ltd.finelink.chat.data.entities.UserService
import androidx.lifecycle.viewModelScope

internal suspend fun passwordLoginCoroutine(
    password: String,
    account: String,
    serverUrl: String,
    viewModel: AuthViewModel,
    callback: ((UserInfo) -> Unit)?
): Unit? {
    // Only this digest is sent and stored; the plain password goes no further.
    val encryptedPassword = Md5Utils.digestString(password)
    // linkedMapOf keeps insertion order, so "login" comes before "verify" in the request.
    val params = linkedMapOf(
        Pair("login", account),
        Pair("verify", encryptedPassword)
    )
    val result = httpClient.newCallStrResponse(0) { LoginRequestBuilder(serverUrl, params, 1).invoke(this) }
    // A missing body returns null with no toast.
    val body = result.body ?: return null
    val model = JsonHolder.getRuleGson().fromJson(body, ServerRespone::class.java)
    when (model.code) {
        200 -> {
            // The "user" entry goes through JSON again to become a typed UserInfo.
            val user = JsonHolder.getRuleGson().fromJson(JsonHolder.getRuleGson().toJson(model.data!!["user"]), UserInfo::class.java)
            user.password = encryptedPassword
            // autoLoginCoroutine later checks this timestamp against its two-hour window.
            user.lastLoginTime = System.currentTimeMillis()
            user.token = model.data!!["token"].toString()
            if (user.avatar?.startsWith("//") == true) user.avatar = "https:" + user.avatar
            AppContainer.getDatabase().userInfoDao().insertUserInfos(user)

            // Remember which user is logged in
            val editor = PrefsReader.getPreferences(getAppContext()).edit()
            editor.putLong("loginUserId", user.id)
            // apply writes the preference in the background and does not wait for the write.
            editor.apply()

            val response = httpClient.newCallStrResponse(0) { AuthRequestBuilder(serverUrl, viewModel, user, 0).invoke(this) }
            // A missing auth body skips the service step, but the login still counts as
            // successful.
            response.body?.let {
                val item = JsonHolder.getRuleGson().fromJson(it, ServerRespone::class.java)
                when (item.code) {
                    200 -> {
                        item.data?.let { data ->
                            JsonHolder.getRuleGson().fromJson(JsonHolder.getRuleGson().toJson(data), UserService::class.java).also { service ->
                                service.id = System.currentTimeMillis()
                                AppContainer.getDatabase().userServiceDao().insert(service)
                            }
                        }
                    }
                }
            }
            // Returns the callback's result, or null when no callback was given.
            return callback?.invoke(user)
        }
        else -> {
            // Every code other than 200 shows login_failed.
            ToastUtil.show(getAppContext(), R.string.login_failed)
            return Unit
        }
    }
}

/** Logs in from the login dialog; callback runs on the main thread after a successful login. */
fun AuthViewModel.loginPassword(account: String, password: String, address: String, callback: (UserInfo) -> Unit): JobOwner =
    JobOwner(viewModelScope, block = {
        passwordLoginCoroutine(password, account, address, this@loginPassword) { user -> Handler(Looper.getMainLooper()).post { callback(user) } }
    })
