package app.download

import android.net.Uri
import app.context.getAppContext
import java.io.File
import java.util.zip.ZipFile

/** The resource an archive holds, told by the name of its config file. */
enum class ConfigType(val fileName: String) {
    SPEAKER_CONFIG("vc.config"),
    MODEL_CONFIG("llm.config"),
    LIVE2D_CONFIG("live2d.config"),
    MD_CONFIG("md.config"),
    EXTENSION_CONFIG("ext.config"),
}

/** An archive copied into the cache (file, opened as zipFile) and its config file at path. */
class UnzipResult(val file: File, val zipFile: ZipFile, val configType: ConfigType?, val path: String)

/**
 * Copies the archive at this uri into cache/subDirName, opens it and writes its config file
 * beside it; an archive without a known config file has no configType and an empty config.
 */
fun Uri.unzip(subDirName: String): List<UnzipResult> {
    val dir = File(getAppContext().cacheDir, subDirName).apply { mkdirs() }
    val file = File(dir, "${System.currentTimeMillis()}.zip")
    getAppContext().contentResolver.openInputStream(this)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
    val zipFile = ZipFile(file)
    val entry = zipFile.entries().asSequence().firstOrNull { e -> ConfigType.entries.any { it.fileName == e.name } }
    val config = File(dir, "${file.nameWithoutExtension}.config")
    if (entry == null) config.writeText("") else zipFile.getInputStream(entry).use { input -> config.outputStream().use { input.copyTo(it) } }
    return listOf(UnzipResult(file, zipFile, ConfigType.entries.firstOrNull { it.fileName == entry?.name }, config.path))
}
