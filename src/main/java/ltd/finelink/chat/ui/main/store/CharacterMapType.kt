/*
 * Gson type token for a nullable map from nullable string keys to any value.
 */
package ltd.finelink.chat.ui.main.store

import com.google.gson.reflect.TypeToken

internal class CharacterMapType : TypeToken<Map<String?, Any>?>()
