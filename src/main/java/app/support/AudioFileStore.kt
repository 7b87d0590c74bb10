package app.support

import java.io.File
import java.io.InputStream

/**
 * Files and folders under the app's storage: each lookup creates what is missing on the way.
 */
object AudioFileStore {
    @JvmField
    val instance = this

    @JvmField
    val Companion = this

    /** The MD5 of the file at path (a voice's share hash); null when there is no such file. */
    @JvmStatic
    fun hash(path: String): String? = File(path).takeIf { it.isFile }?.inputStream()?.use { Md5Utils.digestStream(it) }

    /** The folder root/names..., created with its parents when missing. */
    @JvmStatic
    fun childDir(root: File, vararg names: String): File =
        File(root, names.joinToString(File.separator)).apply { mkdirs() }

    /** Deletes the file, or the folder's content and, with deleteRoot, the folder itself. */
    @JvmStatic
    fun delete(file: File, deleteRoot: Boolean) {
        if (file.isDirectory) {
            file.listFiles()?.forEach { delete(it, true) }
            if (deleteRoot) file.delete()
        } else {
            file.delete()
        }
    }

    /** The file at the path, created empty with its parent folders when missing. */
    @JvmStatic
    fun fileFor(path: String): File = File(path).apply {
        parentFile?.mkdirs()
        if (!exists()) createNewFile()
    }

    @JvmStatic
    fun getFile(path: String): File = fileFor(path)

    @JvmStatic
    fun fileAt(path: String): File = fileFor(path)

    /** The file root/names..., created with its parent folders when missing. */
    @JvmStatic
    fun resolveFile(root: File, vararg names: String): File = fileFor(File(root, names.joinToString(File.separator)).path)

    @JvmStatic
    fun getFile(root: File, vararg names: String): File = resolveFile(root, *names)

    /** The folder at the path, created with its parents when missing. */
    @JvmStatic
    fun getFolder(path: String): File = File(path).apply { mkdirs() }

    @JvmStatic
    fun directory(path: String): File = getFolder(path)

    @JvmStatic
    fun getModelDir(root: File, vararg names: String): File = childDir(root, *names)

    @JvmStatic
    fun getChildFile(root: File, names: Array<String>): File = childDir(root, *names)

    @JvmStatic
    fun resolve(root: File, names: Array<String>): File = childDir(root, *names)

    @JvmStatic
    fun resolveSubFile(root: File, name: String): File = childDir(root, name)

    @JvmStatic
    fun deleteFile(file: File, deleteRoot: Boolean) = delete(file, deleteRoot)

    @JvmStatic
    fun deleteFile(path: String, deleteRoot: Boolean) = delete(File(path), deleteRoot)

    @JvmStatic
    fun delete(path: String, deleteRoot: Boolean) = delete(File(path), deleteRoot)

    @JvmStatic
    fun clearDirectory(file: File, deleteRoot: Boolean) = delete(file, deleteRoot)

    /** Copies the stream into the file, replacing what it held; the stream stays open. */
    @JvmStatic
    fun copyToFile(input: InputStream, file: File) {
        file.outputStream().use { input.copyTo(it) }
    }

    @JvmStatic
    fun copyFile(source: File, target: File) {
        source.copyTo(target, true)
    }
}
