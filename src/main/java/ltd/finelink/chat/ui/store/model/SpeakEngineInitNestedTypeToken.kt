/*
 * Gson type token that captures the EngineEntry type for deserialization.
 */
package ltd.finelink.chat.ui.store.model

import com.google.gson.reflect.TypeToken
import engine.EngineEntry

class SpeakEngineInitNestedTypeToken : TypeToken<EngineEntry>()
