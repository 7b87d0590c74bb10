/*
 * Type token that Gson uses to deserialize JSON into a HashMap<String, String>.
 */
package ltd.finelink.chat.help.tts

import com.google.gson.reflect.TypeToken

class InitLambda4TypeToken : TypeToken<HashMap<String, String>>()
