/*
 * Keeps HashMap<String, Any> for Gson, which then picks value types from the JSON.
 */
package ltd.finelink.chat.help.tts

import com.google.gson.reflect.TypeToken

class KokoroInitAnyTypeToken : TypeToken<HashMap<String, Any>>()
