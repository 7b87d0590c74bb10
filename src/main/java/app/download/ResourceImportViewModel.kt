/*
 * Imports a resource archive picked by Uri into cache directories and the database. importArchive
 * unzips the Uri, keeps the first result, closes the rest and dispatches on its config type to the
 * importer for speakers, an LLM, a Live2D model, a local TTS model or an extension. Every importer
 * parses the config JSON and resolves its target directory. It then extracts all entries except
 * its own config entry and those whose canonical path leaves the target. All but the extension
 * importer finish by inserting the parsed records. parseCharacter turns a JSON card's "data"
 * object into a Character.
 */
package app.download

import android.app.Application
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.context.getAppContext
import app.database.AppContainer
import app.support.AudioFileStore
import app.support.JsonHolder
import app.support.ToastUtil
import app.support.jsonParser
import app.support.getString
import app.ui.BaseViewModel
import app.util.AppUtils
import app.util.PathUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ltd.finelink.chat.data.entities.LLM
import ltd.finelink.chat.data.entities.Live2dModel
import ltd.finelink.chat.data.entities.LocalTTS
import ltd.finelink.chat.data.entities.TTSSpeaker
import ltd.finelink.chat.data.entities.Character
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipFile

/**
 * 资源导入ViewModel
 */
class ResourceImportViewModel(application: Application) : BaseViewModel(application) {

    /**
     * 导入进度
     */
    val progress = MutableLiveData(-1)

    // Cache directories
    private val speakerDir = lazy { CacheDirProvider.SPEAKER_DIR.dir }
    /**
     * Shared by importLlm and importLocalTts, so both kinds of model land below MODEL_DIR.
     */
    private val llmDir = lazy { CacheDirProvider.MODEL_DIR.dir }
    private val live2dDir = lazy { CacheDirProvider.LIVE2D_DIR.dir }
    /**
     * Not private because AvatarDownloadJob reads it. The directory is resolved on first access.
     */
    val avatarDir = lazy { CacheDirProvider.COVER_DIR.dir }
    private val extensionDir = lazy { CacheDirProvider.ROOT_DIR.dir }

    /**
     * Comparing canonical paths resolves ".." and symlinks first. The appended separator stops a
     * sibling such as "/c/llm2" from passing for base "/c/llm", and it also rejects the base
     * directory itself.
     */
    private fun isInsideDir(base: File, target: File): Boolean =
        target.canonicalPath.startsWith(base.canonicalPath + File.separator)

    /**
     * 解压音色列表
     */
    private fun importSpeakers(
        zipFile: ZipFile,
        jsonString: String
    ) {
        // getOrNull turns a malformed array into the error toast rather than an exception.
        val speakers = TTSSpeaker.fromJsonArray(jsonString).getOrNull()
        if (speakers == null) {
            ToastUtil.show(getAppContext(), 2131886277)
            return
        }
        // Records are marked downloaded at 100 before extraction. A relative cover such as "a.png"
        // becomes "<speakerDir>/a.png", while covers AppUtils.isHttpUrl accepts stay as they are.
        speakers.forEach { speaker ->
            speaker.download = true
            speaker.progress = 100
            val cover = speaker.cover
            if (!cover.isNullOrEmpty() && !AppUtils.isHttpUrl(cover)) {
                speaker.cover = "${speakerDir.value.absolutePath}${File.separator}$cover"
            }
        }
        // 导入文件
        val entries = zipFile.entries()
        while (entries.hasMoreElements()) {
            val entry = entries.nextElement()
            // The config text reaches this method as jsonString, so the config entry itself is not
            // copied out.
            if (entry.name == "vc.config") continue
            // 跳过越出目标目录的条目
            if (!File(speakerDir.value, entry.name).canonicalPath.startsWith(speakerDir.value.canonicalPath + File.separator)) continue
            // FileOutputStream does not create parent folders, so a file entry must come after the
            // directory entry that holds it.
            if (entry.isDirectory) {
                File(speakerDir.value, entry.name).mkdirs()
            } else {
                // An existing file of the same name is overwritten.
                FileOutputStream(File(speakerDir.value, entry.name)).use { fos ->
                    zipFile.getInputStream(entry).use { zis ->
                        zis.copyTo(fos)
                    }
                }
            }
        }
        // Records are inserted only after every entry was written, so an extraction exception
        // leaves the database untouched.
        AppContainer.getDatabase().ttsSpeakerDao().insertSpeakers(*speakers.toTypedArray())
    }

    /**
     * 本地导入Json->Character
     */
    private fun parseCharacter(text: String): Character? {
        // The whole text must be a JSON object. Without a "data" key the result is null.
        val type = object : TypeToken<Map<String, Any>>() {}.type
        val map: Map<String, Any> = Gson().fromJson(text, type)
        map["data"]?.let { data ->
            val dataJson = Gson().toJson(data)
            dataJson?.let {
                val jsonNode = jsonParser.parse(it)
                val gt = System.currentTimeMillis()
                val name = jsonNode.getString("\$.name")
                val desc = jsonNode.getString("\$.description")
                return Character(gt, name, null, dataJson, desc)
            }
        }
        return null
    }

    /**
     * 导入扩展
     */
    private fun importExtension(zipFile: ZipFile, jsonString: String) {
        // Malformed or non-string-valued JSON yields null instead of throwing.
        val map = runCatching {
            @Suppress("UNCHECKED_CAST")
            JsonHolder.getRuleGson().fromJson(
                jsonString,
                object : TypeToken<HashMap<String, String>>() {}.type
            ) as HashMap<String, String>
        }.getOrNull()
        if (map == null) {
            ToastUtil.show(getAppContext(), 2131886277)
            return
        }
        // A config without a "name" key throws NullPointerException here.
        val target = AudioFileStore.resolveSubFile(extensionDir.value, map["name"]!!)
        // A name such as "../x" resolves outside extensionDir and is refused before anything is
        // extracted.
        if (!isInsideDir(extensionDir.value, target)) {
            ToastUtil.show(getAppContext(), 2131886277)
            return
        }
        // Extensions get no database record; the extracted directory is the whole import.
        val entries = zipFile.entries()
        while (entries.hasMoreElements()) {
            val entry = entries.nextElement()
            if (entry.name == "ext.config") continue
            // 跳过越出目标目录的条目
            if (!File(target, entry.name).canonicalPath.startsWith(target.canonicalPath + File.separator)) continue
            if (entry.isDirectory) {
                File(target, entry.name).mkdirs()
            } else {
                FileOutputStream(File(target, entry.name)).use { fos ->
                    zipFile.getInputStream(entry).use { zis ->
                        zis.copyTo(fos)
                    }
                }
            }
        }
    }

    /**
     * 导入大语言模型
     */
    private fun importLlm(zipFile: ZipFile, jsonString: String) {
        val llm = LLM.fromJson(jsonString).getOrNull()
        if (llm == null) {
            ToastUtil.show(getAppContext(), 2131886277)
            return
        }
        // The relative path is built from "llm" and the model id and then resolved under llmDir,
        // so the model sits one folder deeper than local TTS models.
        val modelConfigLocalPath = "${PathUtils.join("llm", llm.id)}"
        val target = AudioFileStore.resolveSubFile(llmDir.value, modelConfigLocalPath)
        if (!isInsideDir(llmDir.value, target)) {
            ToastUtil.show(getAppContext(), 2131886277)
            return
        }
        // These fields are set before the duplicate check. If the import stops there, the changed
        // object is simply dropped.
        llm.download = true
        llm.progress = 100
        llm.local = target.absolutePath
        val cover = llm.cover
        if (!cover.isNullOrEmpty() && !AppUtils.isHttpUrl(cover)) {
            llm.cover = "${target.absolutePath}${File.separator}${cover}"
        }
        // An id already stored with download true stops the import with a different message,
        // before any file is written. A stored record with download false does not block it.
        val llmByDb: LLM? = AppContainer.getDatabase().llmDao().findById(llm.id)
        if (llmByDb?.download == true){
            ToastUtil.show(getAppContext(), 2131886417)
            return
        }
        // 导入文件
        val entries = zipFile.entries()
        while (entries.hasMoreElements()) {
            val entry = entries.nextElement()
            if (entry.name == "llm.config") continue
            // 跳过越出目标目录的条目
            if (!File(target, entry.name).canonicalPath.startsWith(target.canonicalPath + File.separator)) continue
            if (entry.isDirectory) {
                File(target, entry.name).mkdirs()
            } else {
                FileOutputStream(File(target, entry.name)).use { fos ->
                    zipFile.getInputStream(entry).use { zis ->
                        zis.copyTo(fos)
                    }
                }
            }
        }
        // Inserted last, after every entry is extracted.
        AppContainer.getDatabase().llmDao().insert(llm)
    }

    /**
     * 导入Live2dModel
     */
    private fun importLive2dModel(zipFile: ZipFile, jsonString: String) {
        val model = Live2dModel.fromJson(jsonString).getOrNull()
        if (model == null) {
            ToastUtil.show(getAppContext(), 2131886277)
            return
        }
        // The model folder is named by the model id directly under live2dDir.
        val target = AudioFileStore.resolveSubFile(live2dDir.value, "${model.id}")
        if (!isInsideDir(live2dDir.value, target)) {
            ToastUtil.show(getAppContext(), 2131886277)
            return
        }
        model.download = true
        model.progress = 100
        model.local = target.absolutePath
        val cover = model.cover
        if (!cover.isNullOrEmpty() && !AppUtils.isHttpUrl(cover)) {
            model.cover = "${target.absolutePath}${File.separator}${cover}"
        }
        // Same duplicate rule as importLlm: a stored model with download true aborts before
        // extraction.
        val live2dByDb: Live2dModel? = AppContainer.getDatabase().live2dModelDao().getById(model.id)
        if (live2dByDb?.download == true){
            ToastUtil.show(getAppContext(), 2131886417)
            return
        }
        // 导入文件
        val entries = zipFile.entries()
        while (entries.hasMoreElements()) {
            val entry = entries.nextElement()
            if (entry.name == "live2d.config") continue
            // 跳过越出目标目录的条目
            if (!File(target, entry.name).canonicalPath.startsWith(target.canonicalPath + File.separator)) continue
            if (entry.isDirectory) {
                File(target, entry.name).mkdirs()
            } else {
                FileOutputStream(File(target, entry.name)).use { fos ->
                    zipFile.getInputStream(entry).use { zis ->
                        zis.copyTo(fos)
                    }
                }
            }
        }
        AppContainer.getDatabase().live2dModelDao().insert(model)
    }

    /**
     * 导入本地语音模型
     */
    private fun importLocalTts(zipFile: ZipFile, jsonString: String) {
        val localTts = LocalTTS.fromJson(jsonString).getOrNull()
        if (localTts == null) {
            ToastUtil.show(getAppContext(), 2131886277)
            return
        }
        // Placed directly under llmDir by id, beside the "llm" subfolder that importLlm uses.
        val target = AudioFileStore.resolveSubFile(llmDir.value, "${localTts.id}")
        if (!isInsideDir(llmDir.value, target)) {
            ToastUtil.show(getAppContext(), 2131886277)
            return
        }
        localTts.download = true
        localTts.progress = 100
        localTts.local = target.absolutePath
        val cover = localTts.cover
        if (!cover.isNullOrEmpty() && !AppUtils.isHttpUrl(cover)) {
            localTts.cover = "${target.absolutePath}${File.separator}${cover}"
        }
        val modelByDb: LocalTTS? = AppContainer.getDatabase().localTtsDao().findById(localTts.id)
        // Aborts on an already downloaded record, as the other model importers do.
        if (modelByDb?.download == true){
            ToastUtil.show(getAppContext(), 2131886417)
            return
        }
        // 导入文件
        val entries = zipFile.entries()
        while (entries.hasMoreElements()) {
            val entry = entries.nextElement()
            if (entry.name == "md.config") continue
            // 跳过越出目标目录的条目
            if (!File(target, entry.name).canonicalPath.startsWith(target.canonicalPath + File.separator)) continue
            if (entry.isDirectory) {
                File(target, entry.name).mkdirs()
            } else {
                FileOutputStream(File(target, entry.name)).use { fos ->
                    zipFile.getInputStream(entry).use { zis ->
                        zis.copyTo(fos)
                    }
                }
            }
        }
        // Inserted after all files are extracted.
        AppContainer.getDatabase().localTtsDao().insert(localTts)
    }

    /**
     * 导入压缩包
     */
    fun importArchive(uri: Uri, listener: (() -> Any?)?) {
        execute {
            // first() throws NoSuchElementException when unzipping yields no result, and that ends
            // the import.
            val resultList = uri.unzip(subDirName = "rApp")
            val file = resultList.first()
            // The config text of the first result is passed to whichever importer its type
            // selects.
            val configJson = File(file.path).readText()
            val configType = file.configType

            // 只处理第一个压缩包
            resultList.filterIndexed { index, _ ->
                index != 0
            }.forEach { resource ->
                resource.zipFile.close()
            }

            // use closes the archive when the block finishes or throws, which is what closes it in
            // the extension branch.
            file.zipFile.use { when (configType) {
                ConfigType.SPEAKER_CONFIG -> {
                    importSpeakers(file.zipFile, configJson)
                    file.zipFile.close()
                }
                ConfigType.MODEL_CONFIG -> {
                    importLlm(file.zipFile, configJson)
                    file.zipFile.close()
                }
                ConfigType.LIVE2D_CONFIG -> {
                    importLive2dModel(file.zipFile, configJson)
                    file.zipFile.close()
                }
                ConfigType.MD_CONFIG -> {
                    importLocalTts(file.zipFile, configJson)
                    file.zipFile.close()
                }
                ConfigType.EXTENSION_CONFIG -> {
                    importExtension(file.zipFile, configJson)
                }
                else -> {
                    // An unrecognised config type closes the archive, reports the error and
                    // deletes the unpacked file.
                    file.zipFile.close()
                    ToastUtil.show(getAppContext(), 2131886277)
                    file.file.delete()
                }
            } }
        }.onSuccess {
            // The listener also runs when an importer returned early after its own error toast,
            // since those paths throw nothing.
            listener?.invoke()
        }.onError {
            // A thrown exception is shown as a toast with its localized message.
            ToastUtil.show(getAppContext(), it.localizedMessage)
        }
    }

    companion object {
        /** parseCharacter for the PNG card import, which runs outside the ViewModel. */
        @JvmStatic
        fun parseCharacter(viewModel: ResourceImportViewModel, text: String): Character? = viewModel.parseCharacter(text)
    }
}
