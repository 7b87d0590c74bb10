/*
 * Saves image bytes from loadBytes into a user-chosen folder, under a name built from the current
 * time plus ".jpg". A content URI is written through its document tree, and any other path is
 * treated as a plain directory. Missing bytes or a file that cannot be created end in a Throwable,
 * which saveImage logs.
 */
package app.browser

import android.net.Uri
import app.support.AudioFileStore as FileStore
import androidx.documentfile.provider.DocumentFile
import app.support.ToastUtil
import app.support.fileNameFormat
import app.support.isContentUri
import app.support.writeUriBytes
import java.io.File
import java.util.Date

/** 图片另存文件 */
suspend fun SaveFileCoroutine(viewModel: BrowserViewModel, url: String, path: String) {

        val fileName = fileNameFormat.format(Date(System.currentTimeMillis())) + ".jpg" //下载文件名
        val bitmapBytes = viewModel.loadBytes(url) ?: throw Throwable("NULL")
        if (path.isContentUri()) {
            //已选择保存文件夹
            val uri = Uri.parse(path)
            val treeDoc = DocumentFile.fromTreeUri(viewModel.appContext, uri)!!
            val vFile = ToastUtil.createFile(treeDoc, fileName)
            if (vFile != null) {
                val newFile = vFile.uri
                newFile.writeUriBytes(viewModel.appContext, bitmapBytes)
                return
            }
        } else {
            //已选择保存文件夹
            FileStore.resolveFile(File(path), fileName).writeBytes(bitmapBytes)
            return
        }
        // This line is reached only when the document tree could not create the file.
        throw Throwable("NULL")
}
