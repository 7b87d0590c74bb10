/*
 * Writes the view model's edited motion and expression data back into the model JSON file, reloads
 * the model, and rebuilds the stored ModelMotion rows for it. For models that are not legacy,
 * FileReferences and Groups are rewritten; for legacy models, only the motion map is replaced. The
 * file is written before the reload, so the reload reads the new content. The old database rows
 * are deleted before any new ones are inserted.
 */
package app.live2d2

import android.util.Log
import app.database.AppContainer
import app.support.JsonHolder
import com.google.gson.reflect.TypeToken
import com.google.gson.JsonSyntaxException
import ltd.finelink.chat.data.entities.ModelMotion
import ltd.finelink.chat.ui.store.live2d.Group
import ltd.finelink.chat.ui.store.live2d.Motion
import java.io.FileWriter
import java.io.PrintWriter

class SaveLive2dConfigAction(private val viewModel: Live2dInfoViewModel, completion: Any? = null) : Function2<Any?, Any?, Any?> {

    /** Run as a view-model job's block: (scope, continuation). */
    override fun invoke(scope: Any?, continuation: Any?): Any? = invoke()


    operator fun invoke() {
        viewModel.modelJson?.let { map ->
            if (!viewModel.isLegacy) {
                map["FileReferences"]?.let {
                    val gson = JsonHolder.getRuleGson()
                    // Round-trips the untyped value through JSON to get a new HashMap that can
                    // take the added keys.
                    val json = gson.toJson(it)
                    val fileReferences = runCatching {
                        if (json == null) throw JsonSyntaxException("\u89e3\u6790\u5b57\u7b26\u4e32\u4e3a\u7a7a")
                        val type = object : TypeToken<HashMap<String, Any>>() {}.type
                        gson.fromJson<HashMap<String, Any>>(json, type)
                    }.getOrNull()
                    fileReferences?.apply {
                        // Motions and Expressions are overwritten only when the view model holds
                        // them; otherwise the existing entries stay as they were.
                        viewModel.motionGroups?.let { put("Motions", it) }
                        viewModel.expressions?.let { put("Expressions", it) }
                    }
                    map["FileReferences"] = fileReferences as Any
                    // Version is turned into a whole number via double, so a value of 3.0 is
                    // written back as 3.
                    map["Version"]?.let { v -> map["Version"] = v.toString().toDouble().toInt() }
                }
                map["Groups"]?.let {
                    val gson = JsonHolder.getRuleGson()
                    val json = gson.toJson(it)
                    val groups = runCatching {
                        if (json == null) throw JsonSyntaxException("\u89e3\u6790\u5b57\u7b26\u4e32\u4e3a\u7a7a")
                        val type = object : TypeToken<ArrayList<Group>>() {}.type
                        gson.fromJson<ArrayList<Group>>(json, type)
                    }.getOrNull()
                    // Add a LipSync group when the model has none
                    if (groups == null || groups.none { group -> group.name == "LipSync" }) {
                        // The new group ties LipSync to ParamMouthOpenY. If Groups could not be
                        // parsed, the list is rebuilt holding only this group.
                        val group = Group("Parameter", "LipSync", arrayOf("ParamMouthOpenY"))
                        map["Groups"] = (groups ?: arrayListOf<Group>()).apply { add(group) }
                    }
                }
            } else {
                // Legacy models keep their motions under the lowercase motion key, which is
                // replaced wholesale by motionIndexes.
                viewModel.motionIndexes?.let { map["motion"] = it }
            }

            viewModel.modelFile?.let {
                try {
                    // A failed write is logged and rethrown, so the model is not reloaded and the
                    // rows are not rebuilt.
                    PrintWriter(FileWriter(it)).use { writer ->
                        writer.write(JsonHolder.getRuleGson().toJson(map))
                    }
                } catch (s: Exception) {
                    Log.e("live2d", "write file error", s)
                    throw s
                }
            }
        }

        // The reload runs even when modelJson or modelFile is null, in which case nothing was
        // written.
        viewModel.model.value?.let { viewModel.loadModel(it.local) }

        viewModel.model.value?.let {
            val listOf = mutableListOf<ModelMotion>()
            val modelId = it.id
            // Rows for this model are cleared first, so a rerun leaves no duplicates, even when
            // nothing new is inserted.
            AppContainer.getDatabase().modelMotionDao().deleteById(modelId)
            if (!viewModel.isLegacy) {
                if (viewModel.motionGroups != null) {
                    val motions = viewModel.motionGroups?.get("TextMap") as ArrayList<Motion>?
                    var id = System.currentTimeMillis()
                    motions?.forEach { motion ->
                        val path = motion.file.replace("motions/", "")
                            .replace(".motion3.json", "")
                        listOf.add(ModelMotion(id++, modelId, motion.name!!, path))
                    }
                }
            } else {
                var id = System.currentTimeMillis()
                // Each legacy entry becomes one row, with its key as the name and its value stored
                // as text.
                viewModel.motionIndexes?.forEach { (key, value) ->
                    listOf.add(
                        ModelMotion(
                            id++,
                            modelId,
                            key,
                            value.toString()
                        )
                    )
                }
            }
            // The insert is skipped when no rows were built, which leaves the model with none.
            if (listOf.isNotEmpty()) {
                AppContainer.getDatabase().modelMotionDao().insertModelMotions(*listOf.toTypedArray())
            }
        }
    }
}
