/*
 * Loads a Live2D model folder into view-model state. loadModel finds the model JSON by filename
 * suffix and reads it into a generic map. It lists motion and expression files from subfolders,
 * then turns parts of the map into typed motion groups and expressions, or into motion indexes and
 * hit regions. Set isLegacy before calling loadModel, because it picks the suffix, turns off
 * folder scanning and decides which JSON keys are read.
 */
package app.live2d2

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.log.Logger2
import app.support.GSON
import app.support.ToastUtil
import app.support.fromJsonObject
import app.ui.BaseViewModel
import app.video.VideoManager
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import ltd.finelink.chat.data.entities.Live2dModel
import ltd.finelink.chat.ui.store.live2d.Motion
import ltd.finelink.chat.ui.store.live2d.Region

class Live2dInfoViewModel(application: Application) : BaseViewModel(application) {
    @JvmField val model = MutableLiveData<Live2dModel?>()
    val loadState = MutableLiveData<Boolean>()
    /**
     * Filled from the motions subfolder on each non-legacy load.
     */
    @JvmField val motions = arrayListOf<Motion>()
    val expressionList = arrayListOf<Motion>()
    /**
     * Holds only legacy ranges whose type is not 0.
     */
    @JvmField val hitRegions = arrayListOf<Region>()
    var modelFile: File? = null
    @JvmField var isLoading = false
    @JvmField var videoManager: VideoManager? = null

    // live2d motion, expression
    @JvmField var motionGroups: HashMap<String, ArrayList<Motion>>? = null
    @JvmField var expressions: ArrayList<Motion>? = null

    // live2d modelFile json data
    var modelJson: HashMap<String, Any>? = null

    // legacy live2d modelFile
    @JvmField var isLegacy = false
    @JvmField var motionIndexes: HashMap<String, Int>? = null

    /**
     * Returns the current model and also shows a toast when it is null, so callers get the warning
     * without checking themselves.
     */
    fun requireModel(): Live2dModel? {
        return model.value.also {
            if (it == null) {
                ToastUtil.show(context, "model is null")
            }
        }
    }

    /**
     * Results go into the fields instead of being returned, and the call returns at once when path
     * is null or isLoading is set.
     */
    fun loadModel(path: String?) {
        if (isLoading || path == null) return

        // Clearing first stops a second load from appending to, or keeping, the previous folder's
        // results; if no file matches, modelJson and modelFile stay null.
        motions.clear()
        expressionList.clear()
        modelJson = null
        modelFile = null

        // 读取modelFile
        val searchDir = File(path)
        if (searchDir.exists()) {
            // For example, with isLegacy false, any file whose name contains ".model3.json"
            // matches, and listing order decides which one is taken first.
            val suffix = if (isLegacy) "config.json" else ".model3.json"
            // only the first matching file is used
            for (file in searchDir.listFiles()) {
                val fileName = file.name
                if (fileName.contains(suffix)) {
                    try {
                        val strBuilder = StringBuilder()
                        // readLine strips line breaks, so the lines are joined with nothing
                        // between them.
                        BufferedReader(InputStreamReader(FileInputStream(file))).use { inputReader ->
                            var inputStr: String?
                            while (inputReader.readLine().also { inputStr = it } != null) {
                                strBuilder.append(inputStr)
                            }
                        }
                        // An empty file or a failed parse gives null, which skips the whole
                        // parsing step at the end.
                        modelJson = if (strBuilder.isEmpty()) null
                        else strBuilder.toString().let {
                            GSON.fromJsonObject<HashMap<String, Any>>(it).getOrNull()
                        }
                    } catch (e: IOException) {
                        Logger2.log("读取文件出错", e, false)
                        modelJson = null
                    }
                    // Set even when reading threw, so it marks the matched file, not a successful
                    // parse.
                    modelFile = file
                    break
                }
            }
        }

        // 读取动作数据
        if (!isLegacy) {
            val mtDir = File("${path}${File.separator}motions")
            if (mtDir.exists()) {
                mtDir.list().forEach { name ->
                    if (name.contains(".motion3.json")) {
                        // For example, "idle.motion3.json" becomes a Motion named "idle" with path
                        // "motions/idle.motion3.json", relative to the model folder.
                        val mt = Motion(name.removeSuffix(".motion3.json"), "motions/$name")
                        motions.add(mt)
                    }
                }
            }

            // 读取表情数据
            var expDirName = "expressions"
            var expDir = File("${path}${File.separator}${expDirName}")
            // Falls back to an "exp" folder, and the chosen folder name is also used as the path
            // prefix of each expression.
            if (!expDir.exists()) {
                expDirName = "exp"
                expDir = File("${path}${File.separator}${expDirName}")
            }
            if (expDir.exists()) {
                expDir.list().forEach { name ->
                    if (name.contains(".exp3.json")) {
                        val exp = Motion(name.removeSuffix(".exp3.json"), "${expDirName}/$name")
                        expressionList.add(exp)
                    }
                }
            }

        }

        // parse modelFile data
        modelJson?.also { parseModelFile ->
            if (isLegacy) {
                hitRegions.clear()
                val jsonMotion = parseModelFile["motion"]
                if (jsonMotion != null) {
                    // Serializing the untyped value back to JSON and parsing it again turns it
                    // into a typed map; a failed parse sets motionIndexes to null.
                    motionIndexes = GSON.fromJsonObject<HashMap<String, Int>>(GSON.toJson(jsonMotion)).getOrNull()
                }
                val jsonRanges = parseModelFile["ranges"]
                if (jsonRanges != null) {
                    GSON.fromJsonObject<ArrayList<Region>>(GSON.toJson(jsonRanges)).getOrNull()?.forEach {
                        // Regions of type 0 are dropped.
                        if (it.type != 0) {
                            hitRegions.add(it)
                        }
                    }
                }
            } else {
                val jsonFileRef = parseModelFile["FileReferences"]
                if (jsonFileRef != null) {
                    // Motions is parsed as named groups of Motion lists and Expressions as one
                    // flat list; a missing key leaves the previous value unchanged.
                    GSON.fromJsonObject<HashMap<String, Any>>(GSON.toJson(jsonFileRef))
                        .getOrNull()?.also { fileRef ->
                            // live2d 动作
                            fileRef["Motions"]?.also { motion ->
                                motionGroups = GSON.fromJsonObject<HashMap<String, ArrayList<Motion>>>(GSON.toJson(motion)).getOrNull()
                            }
                            // live2d 表情
                            fileRef["Expressions"]?.also { exp ->
                                expressions = GSON.fromJsonObject<ArrayList<Motion>>(GSON.toJson(exp)).getOrNull()
                            }
                        }
                }
            }
        }
    }
}
