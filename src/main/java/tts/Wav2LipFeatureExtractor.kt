/*
 * Turns raw audio floats into 25x24x32 feature chunks through a PyTorch module, and blends a face
 * frame with one chunk through an MNN engine. load must run first: it sets module, reloads the
 * engine and runs a warm-up pass with all-ones inputs. serialize and deserialize convert a
 * 76800-value face frame to and from one byte per value. Model files come from resolveModelPath,
 * which copies bundled assets into the app files directory.
 */
package tts

import android.util.Log

import com.alibaba.mnnllm.android.Backend
import com.alibaba.mnnllm.android.MNNEngine
import com.alibaba.mnnllm.android.MNNTensor

import app.context.getAppContext

import app.log.Logger2

import java.io.File
import java.io.FileOutputStream

import ltd.finelink.chat.help.tts.ConvertFeature

import org.pytorch.IValue
import org.pytorch.Module
import org.pytorch.Tensor

class Wav2LipFeatureExtractor(var modelDir: String) : FeatureExtractor {

    /**
     * Stops load from reloading; it is cleared when modelDir changes, when loading fails and on
     * release.
     */
    private var loaded = false
    /**
     * Stays null until load succeeds, so extract throws NullPointerException if called earlier.
     */
    @JvmField
    var module: Module? = null
    // One audio feature chunk holds 25 * 24 * 32 floats
    @JvmField
    val chunkSize = 19200

    @JvmField
    val threadCount = 4

    @JvmField
    val mobileBackend = Backend.OPENCL

    /**
     * Built on first use from the modelDir current at that moment; load then reloads it with the
     * same backend and thread count.
     */
    private val engine by lazy {
        MNNEngine(resolveModelPath(modelDir, "model.mnn"), mobileBackend, threadCount)
    }

    override fun getScore(): Double
        = 168.0

    override fun getDimension(): Int
        = 16000

    override fun extract(data: FloatArray): List<ConvertFeature> {
        val startTime = System.currentTimeMillis()
        val convertFeatures = mutableListOf<ConvertFeature>()
        val inputTensor = Tensor.fromBlob(data, longArrayOf(data.size.toLong()))
        val result = module!!.forward(IValue.from(inputTensor))
        val outputTensor = result.toTensor()
        val floatArray = outputTensor.dataAsFloatArray
        // The output length must be a multiple of chunkSize, or copyOfRange throws on the last
        // partial chunk; 38400 floats give chunks at offsets 0 and 19200.
        for (index in floatArray.indices step chunkSize) {
            val subArray = floatArray.copyOfRange(index, index + chunkSize)
            val feature = ConvertFeature().apply {
                shape = longArrayOf(25, 24, 32)
                source = subArray
            }
            convertFeatures.add(feature)
        }
        Log.d("wav2lip", "feature cos time:${System.currentTimeMillis() - startTime}")
        return convertFeatures
    }

    override fun getThreshold(): Double
        = 168.0

    override fun type(): Int {
        return 2
    }

    override fun serialize(datas: ConvertFeature): ByteArray {
        // Each float is truncated to Int and only its low 8 bits are kept, so 255.7 becomes 255
        // and 256 becomes 0; a source longer than 76800 throws.
        var size = 80 * 80 * 4 * 3
        val byteArray = ByteArray(size)
        var index = 0
        datas.source.forEach {
            byteArray[index++] = (it.toInt() and 0xFF).toByte()
        }
        return byteArray
    }

    override fun deserialize(bs: ByteArray): ConvertFeature {
        var size = 80 * 80 * 4 * 3
        val floatArray = FloatArray(size)
        var index = 0
        // Bytes are read unsigned and scaled into 0..1, so 255 gives 1.0 and 128 about 0.502.
        bs.forEach{
            floatArray[index++] = ((it.toInt() and 0xFF) / 255.0).toFloat()
        }
        return ConvertFeature().apply {
            shape = longArrayOf(160,160,3)
            source = floatArray
        }
    }

    override fun blend(faceFeature: ConvertFeature, feature: ConvertFeature): ConvertFeature {
        val mnnOutput = engine.forward(buildInputs(faceFeature, feature))
        // The result takes both its data and its shape from the engine output.
        val floatArray = mnnOutput.floatData!!
        val convertFeature = ConvertFeature().apply {
            source = floatArray
            shape = mnnOutput.shape
        }
        return convertFeature
    }

    override fun load(modelDir: String) {
        // A new directory forces a reload even if the old one was loaded.
        if (modelDir != this.modelDir) {
            this.modelDir = modelDir
            loaded = false
        }
        if (!loaded) {
            // Set before trying, so a failure falls through to the reset below and the next load
            // retries.
            loaded = true
            try {
                engine.reload(resolveModelPath(this.modelDir, "model.mnn"), mobileBackend, threadCount)
                module = Module.load(resolveModelPath(this.modelDir, "feature.pt"))
                val faceFeature = ConvertFeature().apply {
                    source = FloatArray(80 * 80 * 4 * 3)
                    source.fill(1f)
                    shape = longArrayOf(160,160,3)
                }
                engine.forward(buildInputs(faceFeature, createFeature()))
                // Returning here keeps loaded true.
                return
            }catch (e: Exception) {
                Logger2.log("读取文件出错", e, false)
            }
            loaded = false
        }
    }

    override fun release() {
        engine.release()
        loaded = false
        module = null
    }

    private fun buildInputs(faceFeature: ConvertFeature, feature: ConvertFeature): LinkedHashMap<String, MNNTensor> {
        val faceTensor = MNNTensor(faceFeature.source, shape = faceFeature.shape)
        val melTensor = MNNTensor(feature.source, shape = feature.shape)
        // linkedMapOf keeps the "frame" then "mel" insertion order.
        return linkedMapOf(
            "frame" to faceTensor,
            "mel" to melTensor,
        )
    }

    /**
     * One shared 19200-value all-ones instance is handed out by every createFeature call.
     */
    private val warmupFeature by lazy {
        ConvertFeature().apply {
            shape = longArrayOf(25, 24, 32)
            source = FloatArray(shape[0].toInt() * shape[1].toInt() * shape[2].toInt()) { 1f }
        }
    }

    override fun createFeature(): ConvertFeature {
        return warmupFeature
    }

    companion object {

        // Models bundled as assets are copied into the files directory once
        fun resolveModelPath(path: String, fileName: String): String {
            // Any path other than "asset" is just joined with the file name, e.g. "/data/m" gives
            // "/data/m/model.mnn".
            if (path != "asset") {
                return "${path}${File.separator}${fileName}"
            }
            val targetFile = File(getAppContext().filesDir, fileName)
            // The asset is copied only if the target is missing or empty; writing to a .tmp file
            // and renaming it means the target appears only after a complete copy.
            if (!targetFile.exists() || targetFile.length() <= 0L) {
                val tempFile = File(targetFile.path + ".tmp")
                getAppContext().assets.open(fileName).use { input ->
                    FileOutputStream(tempFile).use { output ->
                        val buffer = ByteArray(4096)
                        while (true) {
                            val count = input.read(buffer)
                            if (count == -1) {
                                break
                            }
                            output.write(buffer, 0, count)
                        }
                        output.flush()
                    }
                }
                tempFile.renameTo(targetFile)
            }
            return targetFile.absolutePath
        }
    }
}
