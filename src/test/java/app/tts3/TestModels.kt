/*
 * Writes fixture files for other tests. gptSovitsModel fills a folder with a tiny GPT-SoVITS
 * model, and toneWav writes a sine tone as a WAV through javax.sound. Both return the file they
 * were given.
 */
package app.tts3

import java.io.ByteArrayInputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.sound.sampled.AudioFileFormat
import javax.sound.sampled.AudioFormat
import javax.sound.sampled.AudioInputStream
import javax.sound.sampled.AudioSystem

/** A small GPT-SoVITS model folder (TTS type 0): text tables for 你好, config, default voice, module files. */
fun gptSovitsModel(dir: File): File = dir.apply {
    mkdirs()
    File(this, "vocab.txt").writeText("[PAD]\n[UNK]\n[CLS]\n[SEP]\n你\n好\n")
    // Tab-separated pinyin-to-phone rows covering only ni and hao, so this model can read only 你好.
    File(this, "opencpop-strict.txt").writeText("ni\tn i\nhao\th ao\n")
    // The 32000 sampling rate is the one the dialog test uses to size its 0.3 s padding.
    File(this, "sovits.json").writeText("""{"version":"2","data":{"sampling_rate":32000},"symbols":["_","n","i3","h","ao3",".",","]}""")
    File(this, "speaker.json").writeText("""{"phones":[1],"bert":[0],"bertShape":[1,1],"feat":[0],"featShape":[1,1],"spec":[0],"specShape":[1,1]}""")
    // The module files hold a single character each.
    listOf("gpt.pt", "sovits.pt", "encode.pt").forEach { File(this, it).writeText("x") }
}

/** A 16 kHz mono 16-bit WAV of a tone, [samples] long. */
fun toneWav(file: File, samples: Int): File = file.also {
    // Two bytes per sample, little-endian to match AudioFormat's bigEndian = false below.
    val pcm = ByteBuffer.allocate(2 * samples).order(ByteOrder.LITTLE_ENDIAN)
    for (i in 0 until samples) pcm.putShort((8000 * Math.sin(i / 8.0)).toInt().toShort())
    // The stream length is given in frames, and a mono 16-bit frame is one sample, so it equals
    // samples.
    AudioSystem.write(AudioInputStream(ByteArrayInputStream(pcm.array()), AudioFormat(16000f, 16, 1, true, false), samples.toLong()),
        AudioFileFormat.Type.WAVE, it)
}
