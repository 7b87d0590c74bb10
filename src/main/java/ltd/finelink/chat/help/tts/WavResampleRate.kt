/*
 * Decodes a RIFF/WAV stream chunk by chunk: the fmt chunk sets the channel count, rate and bit
 * depth, and the data chunk's bytes are kept. Those bytes are averaged over channels into mono
 * floats and trimmed by the offset and length limits. They are then linearly interpolated to the
 * target rate when it differs. sampleRate and durationInSec hold the results of the last call that
 * decoded a stream.
 */
package ltd.finelink.chat.help.tts

import java.io.DataInputStream
import java.io.EOFException
import java.io.FileInputStream
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Reads a PCM WAV into mono float samples in [-1, 1], resampled to [targetRate] (-1 keeps the
 * file's rate), skipping [offsetSec] seconds and keeping at most [maxSec] (-1: all).
 */
class WavResampleRate {
    var sampleRate = 0
        private set
    var durationInSec = 0f
        private set

    fun loadAudio(path: String, targetRate: Int = -1, maxSec: Int = -1, offsetSec: Int = 0): FloatArray =
        loadAudio(FileInputStream(path), targetRate, maxSec, offsetSec)

    fun loadAudio(input: InputStream?, targetRate: Int = -1, maxSec: Int = -1, offsetSec: Int = 0): FloatArray {
        if (input == null) return FloatArray(0)
        var channels = 1
        var bits = 16
        var rate = 16000
        var data = ByteArray(0)
        // The 12 skipped bytes are the RIFF tag, size and WAVE tag; after them each chunk starts
        // with an 8-byte header of ASCII id and little-endian size.
        DataInputStream(input.buffered()).use { stream ->
            stream.skipBytes(12)
            while (true) {
                val head = ByteArray(8)
                try { stream.readFully(head) } catch (e: EOFException) { break }
                val id = String(head, 0, 4, Charsets.US_ASCII)
                val size = ByteBuffer.wrap(head, 4, 4).order(ByteOrder.LITTLE_ENDIAN).int
                if (id == "data") {
                    data = stream.readBytes()
                    // The data chunk is read to the end of the stream and cut to its declared size
                    // only when that is smaller, so any trailing chunks are dropped.
                    if (size in 0 until data.size) data = data.copyOf(size)
                    break
                }
                // Chunks are padded to an even length, so a declared size of 17 reads 18 bytes.
                val body = ByteArray(size + (size and 1))
                stream.readFully(body)
                if (id == "fmt ") {
                    val fmt = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN)
                    channels = fmt.getShort(2).toInt()
                    rate = fmt.getInt(4)
                    bits = fmt.getShort(14).toInt()
                }
            }
        }
        val frameBytes = channels * bits / 8
        val buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
        var frames = data.size / frameBytes
        // The offset and limit count frames: at 16000 Hz, offsetSec 2 and maxSec 3 keep frames
        // 32000 up to 80000 when the file is that long.
        val start = minOf(frames, offsetSec * rate)
        if (maxSec > 0) frames = minOf(frames, start + maxSec * rate)
        val mono = FloatArray(frames - start) { i ->
            var sum = 0f
            for (c in 0 until channels) {
                val at = (start + i) * frameBytes + c * bits / 8
                sum += when (bits) {
                    8 -> ((data[at].toInt() and 0xff) - 128) / 128f
                    32 -> buffer.getFloat(at)
                    else -> buffer.getShort(at) / 32768f
                }
            }
            sum / channels
        }
        durationInSec = mono.size.toFloat() / rate
        sampleRate = if (targetRate > 0) targetRate else rate
        if (targetRate <= 0 || targetRate == rate) return mono
        val out = FloatArray((mono.size.toLong() * targetRate / rate).toInt())
        for (i in out.indices) {
            // Each output index maps to a fractional input position: going from 22050 to 16000 Hz,
            // output 10 lands at 13.78 and blends inputs 13 and 14 by 0.78.
            val pos = i.toDouble() * rate / targetRate
            val j = pos.toInt()
            val next = if (j + 1 < mono.size) mono[j + 1] else mono[j]
            out[i] = (mono[j] + (next - mono[j]) * (pos - j)).toFloat()
        }
        return out
    }
}
