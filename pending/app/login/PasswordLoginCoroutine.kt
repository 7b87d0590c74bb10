package app.login

import app.chat.ui.MultiCaseLambda
import app.context.getAppContext
import app.database.AppContainer
import app.flow.collect.executeForResult
import app.network.httpClient
import app.support.JsonHolder
import app.support.Md5Utils
import app.support.ToastUtil
import app.tokenizer.PrefsReader
import ltd.finelink.chat.R
import ltd.finelink.chat.base.ServerRespone
import ltd.finelink.chat.data.entities.UserInfo
import ltd.finelink.chat.data.entities.UserService

internal suspend fun passwordLoginCoroutine(
    password: String,
    account: String,
    serverUrl: String,
    viewModel: AuthPathViewModel,
    callback: ((UserInfo) -> Unit)?
): Unit? {
    val encryptedPassword = Md5Utils.digestString(password)
    val params = linkedMapOf(
        Pair("login", account),
        Pair("verify", encryptedPassword)
    )
    val result = httpClient.executeForResult(0) { MultiCaseLambda.resultBuilder(serverUrl, viewModel, params) }
    val body = result.body ?: return null
    val model = JsonHolder.ruleGson.fromJson(body, ServerRespone::class.java)
    when (model.code) {
        200 -> {
            val user = JsonHolder.ruleGson.fromJson(JsonHolder.ruleGson.toJson(model.data!!["user"]), UserInfo::class.java)
            user.password = encryptedPassword
            user.lastLoginTime = System.currentTimeMillis()
            user.token = model.data!!["token"].toString()
            if (user.avatar?.startsWith("//") == true) user.avatar = "https:" + user.avatar
            AppContainer.instance.userDao().insert(user)

            // Remember which user is logged in
            val editor = PrefsReader.prefs(getAppContext()).edit()
            editor.putLong("loginUserId", user.id)
            editor.apply()

            val response = httpClient.executeForResult(0) { MultiCaseLambda.infoBuilder(serverUrl, viewModel, user) }
            response.body?.let {
                val item = JsonHolder.ruleGson.fromJson(it, ServerRespone::class.java)
                when (item.code) {
                    200 -> {
                        item.data?.let { data ->
                            JsonHolder.ruleGson.fromJson(JsonHolder.ruleGson.toJson(data), UserService::class.java).also { service ->
                                service.id = System.currentTimeMillis()
                                AppContainer.instance.serviceDao().insert(service)
                            }
                        }
                    }
                }
            }
            return callback?.invoke(user)
        }
        else -> {
            ToastUtil.show(getAppContext(), R.string.login_failed)
            return Unit
        }
    }
}
