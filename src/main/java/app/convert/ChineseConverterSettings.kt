package app.convert

import app.context.getAppContext
import java.io.File

/**
 * The folders of the Chinese converter's dictionaries: the app's external one, and the internal
 * one used when there is no external storage.
 */
object ChineseConverterSettings {
    @JvmField
    val dirLazy = lazy { File(getAppContext().getExternalFilesDir(null) ?: getAppContext().filesDir, "chinese").path }

    @JvmField
    val fallbackDir = File(getAppContext().filesDir, "chinese").path
}
