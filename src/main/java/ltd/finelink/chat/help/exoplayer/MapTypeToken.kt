/*
 * Subclassing TypeToken keeps the generic Map<String, String> type at runtime so Gson can
 * deserialize into it.
 */
package ltd.finelink.chat.help.exoplayer

import com.google.gson.reflect.TypeToken

class MapTypeToken : TypeToken<Map<String, String>>()
