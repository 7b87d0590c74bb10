/*
 * Reads defaultData/themeConfig.json into a list of ThemeConfig.Config through Gson. A parse
 * failure or JSON null gives an empty list, while a missing asset throws, since opening it sits
 * outside runCatching.
 */
package app.config

import app.context.getAppContext
import app.support.GSON
import ltd.finelink.chat.help.config.ThemeConfig
import java.io.File

class ThemeConfigLoader: Function0<Any?> {
    companion object {
        val instance = ThemeConfigLoader()
    }
    override fun invoke(): Any? {
        val asset = getAppContext().assets.open("defaultData"+ File.separator+"themeConfig.json")
        val json = asset.use { String(it.readBytes()) }
        val list = runCatching {
            val type = com.google.gson.reflect.TypeToken
                .getParameterized(java.util.List::class.java, ThemeConfig.Config::class.java).type
            GSON.fromJson<List<ThemeConfig.Config>>(json, type)
        }.getOrNull()
        return list ?: listOf<ThemeConfig.Config>()
    }
}
