package app.live2d2

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import app.support.PathInfo
import app.util.AppUtils
import java.io.File
import java.io.InputStream
import ltd.finelink.chat.ui.store.live2d.Live2dInfoActivity

/**
 * The motion-file picker's result for Live2dInfoActivity: copies each picked file into the
 * model's motion folder and reloads the model once a vmd file came in.
 */
class MotionImportCallback(private val activity: Live2dInfoActivity) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        result as List<Uri>
        val model = activity.viewModel.model.value
        if (result.isEmpty() || model == null) return
        val motionDir = File(model.local + File.separator + "motion")
        if (!motionDir.exists()) motionDir.mkdirs()
        var imported = false
        for (uri in result) {
            AppUtils.readUriStreamInActivity(activity, uri) { file, input ->
                val info = file as PathInfo
                if (info.name.endsWith("vmd")) imported = true
                File(motionDir, File(info.name).name).outputStream().use { (input as InputStream).copyTo(it) }
            }
        }
        if (imported) {
            activity.live2dController.show()
            activity.reloadModel()
        }
    }
}
