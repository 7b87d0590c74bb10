/*
 * Gson TypeToken capturing HashMap<String, String> for JSON string maps.
 */
package ltd.finelink.chat.service

import com.google.gson.reflect.TypeToken

import java.util.HashMap

class TtsServeStringMapType : TypeToken<HashMap<String, String>>()
