package app.login

import app.chat.ui.MultiCaseLambda
import app.context.getAppContext
import app.database.AppContainer
import app.flow.collect.executeForResult
import app.network.HttpResult
import app.network.httpClient
import app.support.DiskCache
import app.support.JsonHolder
import app.support.ToastUtil
import ltd.finelink.chat.R
import ltd.finelink.chat.base.ServerRespone
import ltd.finelink.chat.data.entities.UserInfo
import ltd.finelink.chat.data.entities.UserService

internal suspend fun autoLoginCoroutine(info: UserInfo, account: String, result: AuthViewModel): Unit? {
    // A login from the last two hours is reused; an older one logs in again with the stored credentials
    val response: HttpResult = if (info.lastLoginTime - (System.currentTimeMillis() - 60 * 60 * 2 * 1000.toLong()) >= 0) {
        httpClient.executeForResult(0) { AuthRequestBuilder.queryBuilder(account, result, info) }
    } else {
        val params = linkedMapOf(
            Pair("login", info.userName),
            Pair("verify", info.password)
        )
        val loginResult = httpClient.executeForResult(0) { MultiCaseLambda.resultBuilder(account, result, params) }
        val body = loginResult.body ?: return null
        val model: ServerRespone = JsonHolder.ruleGson.fromJson(body, ServerRespone::class.java)
        if (model.code == 200) {
            val user: UserInfo = JsonHolder.ruleGson.fromJson(JsonHolder.ruleGson.toJson(model.data!!["user"]), UserInfo::class.java)
            user.password = info.password
            user.lastLoginTime = System.currentTimeMillis()
            user.token = model.data!!["token"].toString()
            if (user.avatar?.startsWith("//") == true) user.avatar = "https:" + user.avatar
            AppContainer.instance.userDao().insert(user)
            DiskCache.get().put("official_token", user.token!!)
            httpClient.executeForResult(0) { AuthRequestBuilder.updateBuilder(account, result, user) }
        } else {
            ToastUtil.show(getAppContext(), R.string.login_failed)
            return Unit
        }
    }

    val body = response.body ?: return null
    val model: ServerRespone = JsonHolder.ruleGson.fromJson(body, ServerRespone::class.java)
    when (model.code) {
        200 -> {
            model.data?.let {
                val service = JsonHolder.ruleGson.fromJson(JsonHolder.ruleGson.toJson(it), UserService::class.java)
                service.id = System.currentTimeMillis()
                AppContainer.instance.serviceDao().insert(service)
                result.sendCodeResult.postValue(service)
            }
        }
    }
    return Unit
}
