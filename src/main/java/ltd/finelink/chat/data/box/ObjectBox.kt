/*
 * Keeps one process-wide ObjectBox store and a session built on it, and can export the data file
 * as a gzip archive. init must succeed before boxStore or daoSession is read. If building fails
 * with a plain DbException or a FileCorruptException, both stay unset, and reading them throws
 * UninitializedPropertyAccessException. The export runs only while the default database is closed.
 */
package ltd.finelink.chat.data.box

import android.content.Context
import android.util.Log
import app.init.ObjectBoxModelFactory
import app.init.RelatedDaoSession
import io.objectbox.BoxStore
import io.objectbox.exception.DbException
import io.objectbox.exception.FileCorruptException
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.zip.GZIPOutputStream

object ObjectBox {
    lateinit var boxStore: BoxStore
        private set
    lateinit var daoSession: RelatedDaoSession
        private set
    @Throws(IOException::class)
    fun copyAndGzipDatabaseFileTo(target:File,context: Context): Boolean {
        // Copying a file that the store still has open could capture it mid-write, so the copy is
        // refused and false is returned.
        if (BoxStore.isDatabaseOpen(context, null)) {
            Log.e("ObjectBox", "Database file is still in use, can not copy.")
            return false
        }
        // If the data file is missing, FileInputStream throws FileNotFoundException, which is an
        // IOException as declared above.
        FileInputStream(File(context.filesDir,"objectbox/objectbox/data.mdb")).use { inputStream ->
            target.parentFile?.mkdirs()
            GZIPOutputStream(target.outputStream()).use { outputStream ->
                inputStream.copyTo(outputStream, bufferSize = 8192)
            }
        }
        return true
    }

    fun init(context: Context) {
        val store: BoxStore
        try {
            store = ObjectBoxModelFactory.buildStoreBuilder()
                .androidContext(context.applicationContext)
                .build()
        }catch (e: DbException){
            // A plain or corrupt-file failure is only logged; the store then stays uninitialized
            if(e::class.java == DbException::class.java|| e is FileCorruptException){
                Log.d("ObjectBox","Build BoxStore Exception $e")
                return
            }else{
                // Any DbException subclass other than FileCorruptException propagates to the
                // caller.
                throw e
            }
        }
        // The session is built only after the store is assigned, because it wraps boxStore.
        boxStore = store
        daoSession = RelatedDaoSession(boxStore)
    }
}
