package ltd.finelink.chat.help.config

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import app.context.getAppContext
import app.support.GSON
import app.theme.Theme
import com.google.gson.reflect.TypeToken
import java.io.File

/**
 * The app's day/night theme and its list of theme configs.
 */
object ThemeConfig {

    /** One entry of the theme list, as the theme config files hold it. */
    class Config

    /** The theme list: the saved one, else the defaults (ThemeConfigsProvider). */
    @Suppress("UNCHECKED_CAST")
    val configList: ArrayList<Config> by lazy { ThemeConfigsProvider.INSTANCE.invoke() as ArrayList<Config> }

    /** The theme list saved in the app's files, or null while none is saved. */
    fun getConfigs(): List<Config>? {
        val file = File(getAppContext().filesDir, "themeConfig.json")
        if (!file.exists()) return null
        return runCatching {
            GSON.fromJson<List<Config>>(file.readText(), TypeToken.getParameterized(List::class.java, Config::class.java).type)
        }.getOrNull()
    }

    /** Dark while the app shows in night mode, light otherwise. */
    fun getTheme(): Theme {
        val night = getAppContext().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return if (night == Configuration.UI_MODE_NIGHT_YES) Theme.Dark else Theme.Light
    }

    /** Day or night follows the system; no setting in the app chooses one. */
    fun applyDayNight(context: Context) {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }
}
