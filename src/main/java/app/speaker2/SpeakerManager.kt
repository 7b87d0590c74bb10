/*
 * Loads a language-specific speaker model and extracts voice embeddings from 16 kHz mono 16-bit
 * PCM. That PCM comes either from recording or from an audio file that FFmpeg converts into a
 * temporary WAV, whose data chunk readWavPcm reads and validateAudio checks for enough speech. The
 * singleton's mutable fields carry all state: engineReady and lang describe the loaded model, the
 * recording fields hold one capture until stopRecording ends and clears it, and player keeps the
 * last playback track. Profile methods go straight to the database DAO.
 */
package app.speaker2

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.AudioTrack
import android.util.Log
import app.database.AppContainer
import com.alibaba.mnnllm.android.SpeakerAuth
import com.arthenica.ffmpegkit.FFmpegKit
import java.io.File
import ltd.finelink.chat.data.entities.SpeakerProfile
import ltd.finelink.chat.ui.speaker.SpeakerProfileNames
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.max
import kotlin.math.sqrt

object SpeakerManager {
    private const val TAG = "SpeakerManager"

    /**
     * Resolved on first access; initEngine and isModelAvailable both look for "en.mnn" or "cn.mnn"
     * inside this directory.
     */
    @JvmField val modelDir: Lazy<String> = lazy { DirProvider.featureDir.invoke() as String }
    private val tempDir: File by lazy { DirProvider.ffmpegDir.invoke() as File }

    /**
     * stopRecording needs recorder non-null and isRecording true. It clears isRecording before
     * joining recordThread, then nulls recorder, recordThread and samples.
     */
    @JvmField var recorder: AudioRecord? = null
    @JvmField var isRecording = false
    @JvmField var recordThread: Thread? = null
    @JvmField var samples: ArrayList<Short>? = null
    /**
     * Set only after SpeakerAuth.init succeeds and cleared on release; extractEmbedding returns
     * null while it is false.
     */
    @JvmField var engineReady = false

    /**
     * Language of the loaded model, compared in initEngine to skip a reload; it changes only on a
     * successful init.
     */
    private var lang: String = "zh"

    /** 提取声纹 embedding，失败返回 null */
    @JvmStatic
    fun extractEmbedding(pcms: ShortArray): FloatArray? {
        if (!engineReady || !SpeakerAuth.isReady) {
            Log.w(TAG, "Speaker engine not ready")
            return null
        }
        return SpeakerAuth.extractEmbedding(pcms)
    }

    @JvmStatic
    fun initEngine(lang: String): Boolean {
        // The check compares the raw string, so "en-US" after "en" releases and reloads the same
        // en.mnn.
        if (engineReady && this.lang == lang) return true
        // The old engine is released before the new model file is checked, so a missing model
        // leaves no engine ready.
        if (engineReady) {
            SpeakerAuth.release()
            engineReady = false
        }
        // Any code starting with "en" selects en.mnn; every other code, such as "zh" or "ja",
        // selects cn.mnn.
        val modelName = when {
            lang.startsWith("en") -> "en.mnn"
            else -> "cn.mnn"
        }
        val modelPath = File(modelDir.value, modelName).absolutePath
        if (!File(modelPath).exists()) {
            Log.w(TAG, "Speaker model not found: $modelPath")
            return false
        }
        val ok = SpeakerAuth.init(
            modelPath = modelPath,
            embSize = 256
        )
        if (ok) {
            engineReady = true
            this.lang = lang
            Log.d(TAG, "Speaker engine initialized for lang=$lang")
        } else {
            Log.e(TAG, "Failed to init speaker engine")
        }
        return ok
    }

    fun listProfiles(): List<SpeakerProfile> = AppContainer.getDatabase().speakerProfileDao().getAll()

    fun deleteProfile(profile: SpeakerProfile) = AppContainer.getDatabase().speakerProfileDao().delete(profile)

    /**
     * Marks the profile [name] as the default of [lang]: its stored name gets
     * [SpeakerProfileNames.DEFAULT_MARK], which every other profile of that language loses.
     */
    fun setDefaultRecognition(name: String, lang: String) {
        val dao = AppContainer.getDatabase().speakerProfileDao()
        for (profile in dao.getAll().filter { it.lang == lang }) {
            val bare = SpeakerProfileNames.bareName(profile.name, lang)
            // Both sides are compared in the form bareName returns. The matching profile gets the
            // mark prefix and every other profile of the language is stored bare.
            val stored = if (bare == name) SpeakerProfileNames.DEFAULT_MARK + bare else bare
            // Only rows whose stored name actually changes are written.
            if (stored != profile.name) dao.update(profile.copy(name = stored))
        }
    }

    /**
     * Holds the last track; the next playAudio releases it before building a new one.
     */
    private var player: AudioTrack? = null

    /** Plays 16 kHz mono samples; false when the [lang] model is missing. */
    fun playAudio(pcm: ShortArray, lang: String, name: String): Boolean {
        // Playback itself never uses the model; the file's presence only gates the call.
        if (!isModelAvailable(lang)) return false
        player?.release()
        // The static buffer takes two bytes per 16-bit sample, so 48000 samples (3 s) need 96000
        // bytes. In static mode the write below must come before play.
        val track = AudioTrack(
            AudioManager.STREAM_MUSIC, 16000, AudioFormat.CHANNEL_OUT_MONO,
            AudioFormat.ENCODING_PCM_16BIT, pcm.size * 2, AudioTrack.MODE_STATIC
        )
        track.write(pcm, 0, pcm.size)
        track.play()
        player = track
        Log.d(TAG, "playAudio $name: ${pcm.size} samples")
        return true
    }

    @JvmStatic
    fun isModelAvailable(lang: String): Boolean {
        val modelName = when {
            lang.startsWith("en") -> "en.mnn"
            else -> "cn.mnn"
        }
        return File(modelDir.value, modelName).exists()
    }

    @JvmStatic
    fun parseFloatArray(s: String): FloatArray? {
        return try {
            if (s.isBlank()) null
            else s.split(",").map { it.trim().toFloat() }.toFloatArray()
        } catch (e: Exception) {
            Log.e(TAG, "stringToFloatArray error: ${e.message}")
            null
        }
    }

    /** 音频文件 → 16kHz 单声道 16 位 PCM */
    fun processAudioFile(audioPath: String): ShortArray? {
        // A timestamped name inside tempDir; the finally block deletes it on every path, success
        // or failure.
        val tempWav = File(tempDir, "speaker_enroll_${System.currentTimeMillis()}.wav")
        try {
            // Decodes any input FFmpeg accepts to little-endian 16-bit PCM, one channel, 16000 Hz;
            // -y overwrites an existing output file.
            val session = FFmpegKit.executeWithArguments(
                arrayOf(
                    "-i", audioPath, "-acodec", "pcm_s16le", "-ac", "1", "-ar", "16000", "-y",
                    tempWav.absolutePath
                )
            )
            val rc = session.returnCode
            val state = session.state
            Log.d(TAG, "FFmpeg rc=$rc, state=$state")
            // A missing return code counts as failure, the same as a non-zero one.
            if (!(rc?.value == 0)) {
                Log.e(TAG, "FFmpeg failed: ${session.failStackTrace}")
                return null
            }
            val wavPcm = readWavPcm(tempWav.absolutePath)
            if (wavPcm == null) return null
            // Converted audio must pass the same length and speech checks as a recording before
            // its samples are returned.
            val result = validateAudio(wavPcm)
            if (result != RecordResult.Ok) {
                Log.w(TAG, "Audio validation failed: $result")
                return null
            }
            return wavPcm
        } catch (e: Exception) {
            Log.e(TAG, "processAudioFile error: ${e.message}")
            return null
        } finally {
            tempWav.delete()
        }
    }

    private fun readWavPcm(path: String): ShortArray? {
        try {
            val data = File(path).readBytes()
            // 跳过 12 字节 RIFF 头，逐个 chunk 查找 data 块
            var offset = 12
            // A chunk header needs 8 bytes (4-byte id, 4-byte little-endian size), so scanning
            // stops when fewer remain.
            while (offset < data.size - 8) {
                val chunkId = String(data, offset, 4)
                val chunkSize = ByteBuffer.wrap(data, offset + 4, 4)
                    .order(ByteOrder.LITTLE_ENDIAN).getInt()
                if (chunkId == "data") {
                    offset += 8
                    val pcmBytes = data.copyOfRange(offset, offset + chunkSize)
                    // Two bytes per sample; an odd trailing byte in the chunk is dropped.
                    val shorts = ShortArray(chunkSize / 2)
                    ByteBuffer.wrap(pcmBytes).order(ByteOrder.LITTLE_ENDIAN)
                        .asShortBuffer().get(shorts)
                    return shorts
                }
                // RIFF pads chunks to even length: a 17-byte chunk advances 8 + 17 + 1 = 26 bytes.
                offset += 8 + chunkSize + (chunkSize and 1)
            }
        } catch (e: Exception) {
            Log.e(TAG, "readWavPcm error: ${e.message}")
        }
        // Reached when no data chunk exists or any read fails, for example when a declared size
        // runs past the end of the file.
        return null
    }

    /** 停止录制，返回 PCM 样本 */
    fun stopRecording(): ShortArray? {
        // With nothing recording, it returns null and leaves all state untouched.
        val r = recorder ?: return null
        if (!isRecording) return null
        isRecording = false
        // 等待录制线程退出（最多 1s）
        try {
            recordThread?.join(1000)
        } catch (e: InterruptedException) {
            // An interrupt during the join restores the thread's flag, and the method goes on to
            // stop the recorder anyway.
            Thread.currentThread().interrupt()
        }
        try { r.stop() } catch (e: Exception) { Log.e(TAG, "stopRecording stop error: ${e.message}") }
        // The copy is taken under the samples lock so a concurrent add cannot change the list
        // mid-copy.
        val shorts = synchronized(samples!!) { samples!!.toShortArray() }
        val sz = shorts.size
        r.release()
        recorder = null
        recordThread = null
        samples = null
        // The duration is size × 1000 / 16000, so 48000 samples log as 3000ms.
        Log.d(TAG, "stopRecording: $sz samples (${sz * 1000 / 16000}ms)")
        return if (sz == 0) null else shorts
    }

    /**
     * 能量检测 VAD：检查录音中是否有足够的有效语音。
     * 不足 3 秒视为过短；按 512 样本（32ms）分段，统计 RMS 超过阈值
     * （平均 RMS × 0.3，至少 150）的段，累计语音时长不足 3000ms 视为静音。
     */
    fun validateAudio(pcmData: ShortArray): RecordResult {
        // Three seconds at 16 kHz is 48000 samples.
        val minSamples = 16000 * MIN_DURATION_SEC
        if (pcmData.size < minSamples) {
            Log.d(TAG, "validateAudio: pcm too short, ${pcmData.size} samples")
            return RecordResult.TooShort
        }
        val threshold = vadThreshold(pcmData)
        var speechMs = 0
        // Whole frames only: 50000 samples give 97 frames, and the last 336 samples are ignored.
        val frames = pcmData.size / VAD_FRAME_SIZE
        if (frames != 0) {
            var speechFrames = 0
            val voiceThreshold = vadThreshold(pcmData)
            for (i in 0 until frames) {
                var energy = 0.0
                val offset = i * VAD_FRAME_SIZE
                for (j in 0 until VAD_FRAME_SIZE) {
                    val s = pcmData[offset + j].toFloat()
                    energy += s * s
                }
                // A frame counts as speech when its RMS exceeds the clip's own threshold.
                if (kotlin.math.sqrt(energy / VAD_FRAME_SIZE).toFloat() > voiceThreshold) speechFrames++
            }
            // Each frame adds 32 ms, so Ok needs 94 speech frames (3008 ms); 93 frames give 2976
            // ms. Ok therefore needs at least 48128 samples.
            speechMs = speechFrames * VAD_FRAME_SIZE * 1000 / 16000
        }
        Log.d(TAG, "validateAudio: ${pcmData.size} samples, vadThreshold=$threshold, speechMs=$speechMs")
        if (speechMs < MIN_VALID_SPEECH_MS) {
            return RecordResult.Silence
        }
        return RecordResult.Ok
    }

    private const val VAD_FRAME_SIZE = 512 // 32ms at 16kHz
    private const val MIN_DURATION_SEC = 3
    private const val MIN_VALID_SPEECH_MS = 3000

    /**
     * Averages the per-frame RMS and takes 30% of it, never below 150. A mean of 1000 gives 300,
     * and a mean of 400 gives 120, raised to 150. Clips under 512 samples get 150.
     */
    fun vadThreshold(pcm: ShortArray): Float {
        val frames = pcm.size / VAD_FRAME_SIZE
        if (frames == 0) return 150f
        var meanRms = 0.0
        for (i in 0 until frames) {
            var energy = 0.0
            val off = i * VAD_FRAME_SIZE
            for (j in 0 until VAD_FRAME_SIZE) {
                val s = pcm[off + j].toFloat()
                energy += s * s
            }
            meanRms += sqrt(energy / VAD_FRAME_SIZE)
        }
        meanRms /= frames
        return max(150f, meanRms.toFloat() * 0.3f)
    }
}
