/*
 * Keeps the Map<String, Int> target type available to Gson at runtime.
 */
package ltd.finelink.chat.help.tts

import com.google.gson.reflect.TypeToken

class LoadTypeToken : TypeToken<Map<String, Int>>()
