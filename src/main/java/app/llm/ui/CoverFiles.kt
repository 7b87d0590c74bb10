/*
 * Stores a picked cover image under the storage directory, named by its content hash, and returns
 * the stored path.
 */
package app.llm.ui

import android.content.Context
import android.net.Uri
import app.support.AudioFileStore
import app.support.Md5Utils
import app.tokenizer.PrefsReader
import java.io.File
import java.io.InputStream

/** A picked cover image, copied to <storageDir>/cover/<md5 of the image>.<its extension>. */
object CoverFiles {
    @JvmStatic
    fun save(context: Context, uri: Uri, name: String, input: InputStream): String {
        // Takes the text after the last dot, e.g. "a.b.png" gives "png"; a name with no dot is
        // used whole.
        val extension = File(name).name.substringAfterLast('.', File(name).name)
        // The hash reads a second stream from the uri, so input is still unread for the copy. The
        // same image under the same extension maps to the same file, which is overwritten.
        val md5 = context.contentResolver.openInputStream(uri)!!.use { Md5Utils.digestStream(it) }
        val coverFile = AudioFileStore.resolveFile(PrefsReader.getStorageDir(context), "cover", "$md5.$extension")
        coverFile.outputStream().use { input.copyTo(it) }
        return coverFile.absolutePath
    }
}
