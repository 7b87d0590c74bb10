/*
 * Turns lines of text into per-phrase audio clips and routes each clip by the view model's flags.
 * Each line is split into sentences. Each phrase gets a cache key, and one of three things
 * happens: empty filtered text extracts a sample wav, an existing wav may be loaded and queued on
 * Live2dManager, or otherwise new audio is synthesized into cacheDir. stopFlag is held for the
 * whole run. talkStopped is checked before and after each phrase; when it is set, the run ends and
 * the flag is cleared.
 */
package app.chat.ui2

import android.net.Uri
import android.util.Log
import app.log.Logger2
import androidx.media3.common.MediaItem
import app.tts3.text.TextSplitter
import app.render.Live2dManager
import app.render.NormalizedArray
import app.support.ChineseG2p
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

internal suspend fun generateTts(msg: TtsChatViewModel, lines: List<String>, scope: CoroutineScope) {
    msg.ttsSource!!.reset()

    msg.stopFlag.lock()
    try {
        // ensureActive throws once the scope is cancelled, so cancellation stops the work between
        // lines and phrases while finally still unlocks.
        scope.coroutineContext.ensureActive()
        for (line in lines) {
            scope.coroutineContext.ensureActive()
            for (phrase in TextSplitter.splitSentences(5, line, false)) {
                scope.coroutineContext.ensureActive()
                if (msg.talkStopped) {
                    msg.talkStopped = false
                    return
                }

                val key = msg.cacheKey(phrase)
                val cleanText = TextFilter.filter(phrase, "")
                if (cleanText.isEmpty()) {
                    Logger2.log("阅读段落内容为空，使用无声音频代替。\n朗读文本：$phrase", null, false)
                    msg.extractSampleWav(key)
                } else if (msg.wavExists(key)) {
                    // A cached clip is loaded at the source's sample rate only when caching is on
                    // and neither disabled nor suppressed.
                    if (msg.cacheEnabled && !msg.disabled && !msg.suppressed) {

                        val samples = msg.resampler.loadAudio(
                            msg.cacheDir + key + ".wav",
                            msg.ttsSource!!.getSampleRate()
                        )

                        val ss = msg.getTextPair(phrase)
                        Live2dManager.getInstance().addAudio(
                            NormalizedArray(
                                ss[0],
                                ss[1],
                                msg.ttsSource!!.getSampleRate(),
                                samples
                            )
                        )
                    }
                } else {
                    // A synthesis failure is logged and ends the whole run, not just this phrase.
                    val result = kotlin.runCatching {
                        msg.synthesizeToFile(cleanText, msg.cacheDir + key + ".wav")
                    }
                    result.exceptionOrNull()?.let { e ->
                        Log.e("Chat TTS", "生成文件出错$cleanText", e)
                        return
                    }
                }

                // Hands the clip of this phrase to its consumer
                val file = msg.wavFile(key)
                // This check catches a stop that arrives during loading or synthesis, before the
                // clip is handed on.
                if (msg.talkStopped) {
                    msg.talkStopped = false
                    return
                }
                // disabled plays the file directly, and suppressed only posts its path. Otherwise
                // the clip runs in its own main-thread coroutine, so this loop does not wait for
                // it.
                if (msg.disabled) {
                    msg.audioPlayer?.playAudio(file.absolutePath, msg.getTextPair(phrase)[0])
                } else if (msg.suppressed) {
                    msg.progress.postValue(file.absolutePath)
                } else {
                    val item = MediaItem.fromUri(Uri.fromFile(file))
                    scope.launch(Dispatchers.Main) { ApplyDeviceStateCoroutine(msg, item).execute() }
                }
            }
        }
    } finally {
        msg.stopFlag.unlock()
    }

}
