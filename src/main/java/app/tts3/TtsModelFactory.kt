/*
 * Builds and caches the active TTS backend and lists the speakers a configuration offers.
 * createModel keeps a single currentModel, reusing it while its size matches the config id and
 * otherwise releasing it and constructing the engine class for the config's type. loadSpeakers
 * reads spk2id from a config.json in the app assets or a model directory, and fetchRemoteSpeakers
 * reads a speaker list from a JSON server reply. Both listing methods return an empty or partial
 * list rather than throwing.
 */
package app.tts3

import android.util.Log
import app.context.appCtx
import app.http.newCallStrResponse
import app.http.okHttpClient
import app.log.Logger2
import app.support.JsonHolder
import app.ui.SpinnerOption
import ext.isJsonLike
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import ltd.finelink.chat.base.ServerRespone
import ltd.finelink.chat.data.entities.LocalTTS
import ltd.finelink.chat.help.tts.ModelConfig
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

object TtsModelFactory {
    /**
     * The literal path "asset" selects the bundled config.json in the app assets; any other value
     * is treated as a directory.
     */
    private fun openConfigStream(path: String): InputStream {
        if (path== "asset") {
            return appCtx.assets.open("config.json")
        }else{
            return FileInputStream("$path${File.separator}config.json")
        }
    }
    @JvmStatic
    fun loadSpeakers(localTTS: LocalTTS): ArrayList<SpinnerOption> {
        val model = ArrayList<SpinnerOption>()
        val path = localTTS.local!!
        try {
            val reader = BufferedReader(InputStreamReader(openConfigStream(path)))
            val sb = StringBuilder()
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                sb.append(line)
            }
            reader.close()
            // Parsed with snake_case field naming, as the model's own loading does, and each
            // spk2id entry becomes an option of id and speaker name.
            if (sb.isNotEmpty()) {
                val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
                val modelConfig = gson.fromJson(sb.toString(), ModelConfig::class.java)


                modelConfig.data?.apply {
                    spk2id?.let {
                        for (key in it.keys) {
                            model.add(SpinnerOption(it[key]!!.toLong(), key))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure, including malformed JSON, is logged and the options gathered so far are
            // returned.
            Logger2.log("读取文件出错", e, false)
        }
        return model
    }

    suspend fun fetchRemoteSpeakers(localTTS: String): ArrayList<SpinnerOption> {
        val model = ArrayList<SpinnerOption>()
        try {
            // The parameter is the URL itself.
            val response = okHttpClient.newCallStrResponse(0) { url(localTTS) }
            val json = response.body
            // Only a JSON-like body with code 200 is read; the speaker list lives under
            // data["speaker"] as maps with id and name.
            if (json != null && json.isJsonLike()) {
                val serverResponse = JsonHolder.getGson().fromJson(json, ServerRespone::class.java)
                if (serverResponse.code != 200) {
                    return model
                }
                val data = serverResponse.data
                if (data != null) {
                    val speakers = data["speaker"]
                    if (speakers != null) {
                        @Suppress("UNCHECKED_CAST")
                        for (item in speakers as List<Map<String, Any?>>) {
                            val id = item["id"]!! as Long
                            val name = item["name"] as String
                            model.add(SpinnerOption(id, name))
                        }
                    }
                    return model
                }
            }
            return model
        } catch (e: Exception) {
            Log.e("LocalTTS", "load http speaker", e)
            return model
        }
    }
    /**
     * The single live backend shared by all callers of createModel.
     */
    @JvmField
    var currentModel: TtsBackend? = null
    @JvmStatic
    fun createModel(localTTS: LocalTTS): TtsBackend {
        // These SpeakerHelper caches are cleared on every call, even when the current model is
        // reused.
        SpeakerHelper.ttsCache = null
        SpeakerHelper.proModule=null
        SpeakerHelper.gptModule=null
        SpeakerHelper.chatModule=null
        SpeakerHelper.speakerModule=null
        // reuse the loaded model when it belongs to the same configuration
        if (currentModel?.size != localTTS.id) {
            // Every type handled below is in this set, so the old backend is released before it is
            // replaced; types 4 and 10 both build CosyVoiceEngine, and 5 and 9 FishSpeechVoice.
            // For example, type 8 with a new id releases the old model and creates KokoroTtsModel.
            if (localTTS.type in setOf(0, 4, 5, 6, 7, 8, 9, 10, 11)) currentModel?.release()
            currentModel = if (localTTS.type == 0) {
                LocalTtsEngine2(localTTS)
            } else if (localTTS.type == 4) {
                CosyVoiceEngine(
                    localTTS
                )
            } else if (localTTS.type == 5) {
                FishSpeechVoice(
                    localTTS
                )
            } else if (localTTS.type == 6) {
                LocalTtsEngine(localTTS)
            } else if (localTTS.type == 7) {
                HttpTtsEngine(localTTS)
            } else if (localTTS.type == 8) {
                KokoroTtsModel(localTTS)
            }else if (localTTS.type == 9) {
                FishSpeechVoice(localTTS)
            } else if (localTTS.type == 10) {
                CosyVoiceEngine(localTTS)
            } else if (localTTS.type == 11) {
                Qwen3TtsEngine(localTTS)
            }else {
                // An unknown type keeps the previous model, which may be null and then fails the
                // !! below.
                currentModel
            }
        }
        return currentModel!!
    }
}
