package app.support

import java.io.File

/**
 * Files and folders under the app's storage: each lookup creates what is missing on the way.
 */
object AudioFileStore {
    @JvmField
    val instance = this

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
}
