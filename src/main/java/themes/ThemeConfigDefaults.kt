package themes

import app.config.ThemeConfigLoader

/**
 * The default theme list, read from the assets on first use.
 */
object ThemeConfigDefaults {
    @JvmField
    val defaultConfigs = lazy(ThemeConfigLoader.instance)
}
