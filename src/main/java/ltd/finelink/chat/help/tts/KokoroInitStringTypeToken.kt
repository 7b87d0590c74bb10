/*
 * Keeps the HashMap<String, String> target type available to Gson at runtime.
 */
package ltd.finelink.chat.help.tts

import com.google.gson.reflect.TypeToken

class KokoroInitStringTypeToken : TypeToken<HashMap<String, String>>()
