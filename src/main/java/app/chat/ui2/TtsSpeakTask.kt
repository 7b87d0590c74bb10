/*
 * Drains the view model's sentence queue in an endless loop and turns each sentence into audio.
 * With a TTS engine, each sentence gets one cached WAV under its key, and missing files are
 * synthesized. Depending on the disabled and suppressed flags, the file is then played directly,
 * has its path posted to progress, or is handed to a media item on the main thread. Without an
 * engine, the sentence goes to speakText. The loop ends only when synthesis fails, when
 * talkStopped is set, or when the coroutine is cancelled.
 */
package app.chat.ui2

import android.net.Uri
import android.util.Log
import androidx.media3.common.MediaItem
import app.render.Live2dManager
import app.render.NormalizedArray
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TtsSpeakTask(
    private val owner: TtsChatViewModel,
    private val scope: CoroutineScope
) {

    suspend fun execute() {
        // Clearing first drops sentences left over from an earlier run.
        owner.getSentenceQueue().clear()
        val useTts = owner.ensureTtsEngine()
        owner.ttsSource?.reset()
        while (true) {
            // Poll the queue until a sentence arrives
            while (owner.getSentenceQueue().isEmpty()) {
                // The loop has no exit while the queue stays empty; it stops only when
                // cancellation reaches this delay.
                delay(10)
            }
            val sentence = owner.getSentenceQueue().poll()
            if (useTts) {
                val cacheKey = owner.cacheKey(sentence)
                val display = TextFilter.filter(sentence, "")
                var empty = false
                // Text that filters down to nothing uses the sample WAV under this key and is
                // marked empty, so the disabled path below skips playing it.
                if (display.isEmpty()) {
                    owner.extractSampleWav(cacheKey)
                    empty = true
                } else if (!owner.wavExists(cacheKey)) {
                    try {
                        owner.synthesizeToFile(display, "${owner.cacheDir}$cacheKey.wav")
                    } catch (t: Throwable) {
                        Log.e("Chat TTS", "生成文件出错$display", t)
                        // A synthesis failure ends the whole loop, not just this sentence.
                        break
                    }
                } else if (owner.cacheEnabled && !owner.disabled && !owner.suppressed) {
                    // Only files that were already cached get their samples sent to Live2dManager;
                    // freshly synthesized files skip this step.
                    val resampledSamples = owner.resampler.loadAudio(
                        "${owner.cacheDir}$cacheKey.wav",
                        owner.ttsSource!!.sampleRate
                    )
                    val mouths = owner.getTextPair(display)
                    Live2dManager.getInstance().enqueue(
                        NormalizedArray(
                            mouths[0],
                            mouths[1],
                            owner.ttsSource!!.sampleRate,
                            resampledSamples
                        )
                    )
                }
                val targetFile = owner.wavFile(cacheKey)
                // The flag is checked once the file is ready, and reset before leaving so the next
                // run does not stop at once.
                if (owner.talkStopped) {
                    owner.talkStopped = false
                    break
                }
                if (owner.disabled) {
                    Log.d("tts", "play :$sentence")
                    if (!empty) {
                        owner.audioPlayer?.playAudio(
                            targetFile.absolutePath,
                            owner.getTextPair(display)[0]
                        )
                    }
                } else if (owner.suppressed) {
                    // Suppressed mode only reports the file path through progress and plays
                    // nothing here.
                    owner.progress.postValue(targetFile.absolutePath)
                } else {
                    val mediaItem = MediaItem.fromUri(Uri.fromFile(targetFile))
                    // The work is launched rather than awaited, so the loop takes the next
                    // sentence without waiting for the media step.
                    scope.launch(Dispatchers.Main) {
                        ApplyDeviceStateCoroutine(owner, mediaItem).execute()
                    }
                }
            } else {
                owner.speakText(sentence, true)
            }
        }
    }
}
