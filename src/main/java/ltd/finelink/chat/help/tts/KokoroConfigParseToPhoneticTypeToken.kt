/*
 * Keeps the HashMap<String, String> type at runtime for Gson deserialization.
 */
package ltd.finelink.chat.help.tts

import com.google.gson.reflect.TypeToken

class KokoroConfigParseToPhoneticTypeToken : TypeToken<HashMap<String, String>>()
