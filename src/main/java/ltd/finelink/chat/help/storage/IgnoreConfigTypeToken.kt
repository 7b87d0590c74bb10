/*
 * Gives Gson the full HashMap<String, Boolean> type, which erasure would otherwise drop.
 */
package ltd.finelink.chat.help.storage

import com.google.gson.reflect.TypeToken

class IgnoreConfigTypeToken : TypeToken<HashMap<String, Boolean>>()
