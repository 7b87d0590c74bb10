/*
 * Builds default objects on demand. Each companion instance carries an integer code, and invoke
 * picks one branch for that code. The branches give an update checker, a device-info map, lists
 * read from JSON assets under defaultData, a single-thread executor, an upload manager, or a
 * configured sensitive-word filter. Nothing is cached here: all branches except the update checker
 * build a new object on each call. loadDefaultList does the asset parsing for the list branches
 * and either returns an empty list on failure or throws, as its caller chooses.
 */
package app.config

import android.os.Build
import app.context.getAppContext
import app.info.AppInfoHelper
import app.support.GSON
import com.github.houbb.sensitive.word.bs.SensitiveWordBs
import com.github.houbb.sensitive.word.support.check.WordChecks
import com.github.houbb.sensitive.word.support.ignore.SensitiveWordCharIgnores
import com.github.houbb.sensitive.word.support.resultcondition.WordResultConditions
import com.github.houbb.sensitive.word.support.tag.WordTags
import com.qiniu.android.storage.UploadManager
import ltd.finelink.chat.data.entities.Character
import ltd.finelink.chat.data.entities.ExtFeature
import ltd.finelink.chat.data.entities.KeyboardAssist
import ltd.finelink.chat.data.entities.LLM
import ltd.finelink.chat.data.entities.Live2dModel
import ltd.finelink.chat.data.entities.LocalTTS
import ltd.finelink.chat.data.entities.TTSSpeaker
import ltd.finelink.chat.help.AppUpdateGitHub
import ltd.finelink.chat.help.DirectLinkUpload.Rule
import java.io.File
import java.util.concurrent.Executors

/**
 * Codes 0 to 12 pick named branches; any other value, 13 included, builds the sensitive-word
 * filter.
 */
class DefaultDataProvider(val type: Int): Function0<Any?> {

    companion object {
        @JvmField val updateInfoSource = DefaultDataProvider(0)
        val deviceInfoSource = DefaultDataProvider(1)
        val characterSource = DefaultDataProvider(2)
        val digitalSource = DefaultDataProvider(3)
        val extFeatureSource = DefaultDataProvider(4)
        val keyboardAssistSource = DefaultDataProvider(5)
        val live2dSource = DefaultDataProvider(6)
        val llmSource = DefaultDataProvider(7)
        val localTTSSource = DefaultDataProvider(8)
        val speakerSource = DefaultDataProvider(9)
        val directLinkUploadSource = DefaultDataProvider(10)
        val executorSource = DefaultDataProvider(11)
        @JvmField val uploadManagerSource = DefaultDataProvider(12)
        @JvmField val sensitiveWordSource = DefaultDataProvider(13)
    }

    override fun invoke(): Any? {
        return when(type) {
            // If AppUpdateGitHub is not a Kotlin object, or is not an UpdateChecker, the failed
            // cast is caught and the result is null.
            0 -> kotlin.runCatching {
                AppUpdateGitHub::class.objectInstance as UpdateChecker
            }.getOrNull()
            1 -> HashMap<String, String>().also { map ->
                kotlin.runCatching {
                    map["MANUFACTURER"] = Build.MANUFACTURER
                    map["BRAND"] = Build.BRAND
                    map["MODEL"] = Build.MODEL
                    map["SDK_INT"] = Build.VERSION.SDK_INT.toString()
                    map["RELEASE"] = Build.VERSION.RELEASE
                    // A failed user-agent lookup stores the error message, or the text "null", in
                    // place of the agent.
                    map["WebViewUserAgent"] = kotlin.runCatching{
                        android.webkit.WebSettings.getDefaultUserAgent(getAppContext())
                    }.getOrElse {
                        it.localizedMessage ?: "null"
                    }
                    val appInfo = AppInfoHelper.get()
                    map["versionName"] = appInfo.versionName
                    map["versionCode"] = appInfo.versionCode.toString()
                }
            }
            2 -> loadDefaultList("character.json", Character::class.java)
            3 -> loadDefaultList("digital.json", Live2dModel::class.java)
            4 -> loadDefaultList("extFeature.json", ExtFeature::class.java)
            // Only keyboardAssists and directLinkUpload pass true, so their parse errors reach the
            // caller instead of becoming an empty list.
            5 -> loadDefaultList("keyboardAssists.json", KeyboardAssist::class.java, true)
            6 -> loadDefaultList("live2d.json", Live2dModel::class.java)
            7 -> loadDefaultList("llm.json", LLM::class.java)
            8 -> loadDefaultList("localTTS.json", LocalTTS::class.java)
            9 -> loadDefaultList("speaker.json", TTSSpeaker::class.java)
            10 -> loadDefaultList("directLinkUpload.json", Rule::class.java, true)
            // A new executor is made on every call, and the caller owns it.
            11 -> Executors.newSingleThreadExecutor()
            12 -> UploadManager(UploadHelper.uploadManagerConfiguration)
            else -> {
                // Only the word check is turned on; the number, email, URL and IPv4 checkers are
                // set but their checks stay off.
                SensitiveWordBs.newInstance()
                    .ignoreCase(true)                              // 忽略大小写
                    .ignoreWidth(true)                             // 忽略半角圆角
                    // 忽略数字的写法:全角案例:１,二），半角案例：1，二
                    .ignoreNumStyle(true)
                    //忽略中文的书写格式，繁简体
                    .ignoreChineseStyle(true)
                    // 忽略英文的写法，大小写
                    .ignoreEnglishStyle(true)
                    // 忽略重复词
                    .ignoreRepeat(false)
                    // 是否启用数字检测
                    .enableNumCheck(false)
                    // 是否启用邮箱检测
                    .enableEmailCheck(false)
                    // 是否启用链接检测
                    .enableUrlCheck(false)
                    // 是否启用IPV4检测
                    .enableIpv4Check(false)
                    // 是否启用敏感词检测
                    .enableWordCheck(true)
                    // 数字检测,自定义
                    .wordCheckNum(WordChecks.num())
                    // 邮箱检测,自定义
                    .wordCheckEmail(WordChecks.email())
                    // 链接检测,自定义
                    .wordCheckUrl(WordChecks.url())
                    // ipv4检测,自定义
                    .wordCheckIpv4(WordChecks.ipv4())
                    // 敏感词校验
                    .wordCheckWord(WordChecks.word())
                    // 设置纯数字最大的长度
                    .numCheckLen(8)
                    //敏感词分类
                    .wordTag(WordTags.none())
                    // 设置忽略的类别
                    .charIgnore(SensitiveWordCharIgnores.defaults())
                    .wordResultCondition(WordResultConditions.alwaysTrue())
                    .init()
            }
        }
    }

    fun loadDefaultList(fileName:String, clazz: Class<*>, isThrow: Boolean = false): List<*> {
        // Opening and reading the asset sit outside runCatching, so a missing file throws whatever
        // isThrow says.
        val asset = getAppContext().assets.open("defaultData"+ File.separator+fileName)
        val json = asset.use { String(it.readBytes()) }
        val result = runCatching {
            // A parameterized List type makes Gson build elements of clazz instead of generic
            // maps.
            val type = com.google.gson.reflect.TypeToken
                .getParameterized(java.util.List::class.java, clazz).type
            // A JSON null gives null here, the cast then throws, and the result is handled like
            // any other parse failure.
            GSON.fromJson<List<*>>(json, type) as List<*>
        }
        return if(isThrow) {
            result.getOrThrow()
        } else {
            result.getOrElse { listOf<Any>() }
        }
    }
}
