package keyboard

import app.config.DefaultDataProvider
import ltd.finelink.chat.data.entities.KeyboardAssist

/**
 * The keyboard assists a new database starts with, read from the default data on first use.
 */
object KeyboardAssists {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val defaults = lazy { DefaultDataProvider.keyboardAssistSource() as List<KeyboardAssist> }
}
