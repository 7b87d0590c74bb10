/*
 * Edits or creates one LLM record in a full-height dialog. viewModel.initData receives the
 * arguments bundle, and its callback fills the type spinner; the chosen type decides which fields
 * showTypeFields reveals. The number labels beside the seek bars are what saving parses back into
 * the record. Saving checks the form first. API records then go through viewModel.saveLlm. Local
 * types must first show a matching model file in the picked document tree or folder, and only then
 * does LocalModelCopyTask run and the record get inserted. Both save paths post the id on the
 * "upStoreLLM" bus and dismiss.
 */
package app.llm.ui

import android.content.ContentResolver
import android.net.Uri
import android.os.Bundle
import android.provider.DocumentsContract
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.widget.Toolbar
import android.widget.AdapterView
import androidx.fragment.app.viewModels
import app.binding.viewBinding
import app.database.AppContainer
import app.filebrowser.FolderPickerContract
import app.utils.setDialogHeight
import app.util.tintMenu
import app.support.GetImageContract
import app.support.toastOnUi
import app.coroutine.AppUtils
import app.ui.BaseDialogFragment
import app.ui.SpinnerOption
import androidx.core.graphics.ColorUtils
import theme.ThemeColors
import app.ui.execute
import com.jeremyliao.liveeventbus.LiveEventBus
import ltd.finelink.chat.R
import ltd.finelink.chat.data.entities.LLM
import ltd.finelink.chat.databinding.DialogLlmEditBinding
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import kotlin.math.pow

class LlmEditDialog() : BaseDialogFragment(R.layout.dialog_llm_edit, true),
    Toolbar.OnMenuItemClickListener {

    /**
     * Stores the id in arguments because the framework recreates fragments through the empty
     * constructor and restores only that bundle, which initData later receives.
     */
    constructor(id: Long) : this() {
        arguments = Bundle().apply {
            putLong("id", id)
        }
    }

    /**
     * Registered in a field initializer because registerForActivityResult must run before the
     * fragment is created; results go to ModelFileResultListener with 0 here and with 1 for
     * folderPicker.
     */
    @JvmField
    val coverPicker = registerForActivityResult(
        GetImageContract(),
        ModelFileResultListener(this, 0)
    )

    @JvmField
    val folderPicker = registerForActivityResult(
        FolderPickerContract(),
        ModelFileResultListener(this, 1)
    )

    val binding by viewBinding(DialogLlmEditBinding::bind)
    val viewModel by viewModels<LocalTtsViewModel>()

    @JvmField
    val nameItems = arrayListOf<SpinnerOption>()
    /**
     * Filled from TYPE_NAMES; an entry's index equals its spinner position and its id holds the
     * type code, which is how a position becomes a type.
     */
    @JvmField
    val typeItems = arrayListOf<SpinnerOption>()
    @JvmField
    var cover: String? = null
    @JvmField
    var coverPicked: Boolean = false

    /**
     * Root of the picked document tree; collectDocumentNames and copyDocumentTree build every
     * child URI from this field rather than from their uri argument, so it must hold that same
     * tree while they run.
     */
    @JvmField
    var treeUri: Uri? = null
    /**
     * Filesystem folder searched when the tree search finds nothing; a local model cannot be saved
     * unless this or treeUri is set.
     */
    @JvmField
    var modelDirPath: String? = null

    override fun onStart() {
        super.onStart()
        setDialogHeight(ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Only the save item does work; other items return true. Failed checks show a toast and return
     * false, and true does not mean the record is stored yet, since writing happens inside saveLlm
     * or execute.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.menu_save) {
            // With TYPE_NAMES in its declared order, spinner position 0 maps to type 1 (API) and
            // position 1 to type 0.
            val type = typeItems[binding.spinnerType.selectedItemPosition].id.toInt()
            // Edits the stored record for currentLlmId when one exists, else starts a new LLM with
            // that id; the !! throws if the id is null.
            val llm = AppContainer.getDatabase().llmDao().findById(viewModel.currentLlmId!!)
                ?: LLM(id = viewModel.currentLlmId!!, type = type)
            llm.name = binding.editName.text.toString()
            // These parse the label texts beside the seek bars; text that is not a number makes
            // toInt or toFloat throw.
            llm.topK = binding.numTopK.text.toString().toInt()
            llm.topP = binding.numTopP.text.toString().toFloat()
            llm.temperature = binding.numTemperature.text.toString().toFloat()
            llm.presencePenalty = binding.numPresencePenalty.text.toString().toFloat()
            llm.frequencyPenalty = binding.numFrequencyPenalty.text.toString().toFloat()
            llm.maxToken = binding.numMaxToken.text.toString().toInt()
            llm.cover = cover
            llm.type = type
            when (type) {
                0 -> {
                    llm.lib = binding.editLib.text.toString().trim()
                    // At progress 0 the label holds the auto text, which would not parse, so 0 is
                    // stored; at progress 3 the label and the stored value are both 64.
                    if (binding.seekPrefillChunk.progress > 0) {
                        llm.prefillChunk = binding.numPrefillChunk.text.toString().toInt()
                    } else {
                        llm.prefillChunk = 0
                    }
                }
                1 -> {
                    llm.apiKey = binding.editApiKey.text.toString().trim()
                    llm.path = binding.editApiUrl.text.toString().trim()
                    llm.lib = binding.editApiModel.text.toString().trim()
                    llm.apiType = binding.spinnerApiType.selectedItemPosition
                    llm.progress = 100
                    llm.download = true
                }
                2 -> {
                    llm.lib = binding.editLib.text.toString().trim()
                    llm.useOpencl = binding.cbOpencl.isChecked
                }
                3 -> llm.lib = binding.editLib.text.toString().trim()
            }
            val name = llm.name
            if (name.isNullOrBlank()) {
                toastOnUi(getString(R.string.llm_name_empty))
                return false
            }
            // Types 0, 2 and 3 fall through to the model-file checks below; type 1 saves here and
            // returns before them; any other code returns without saving.
            when (llm.type) {
                0, 2, 3 -> {}
                1 -> {
                    if (llm.path.isEmpty()) {
                        toastOnUi(getString(R.string.llm_field_empty, getString(R.string.api_url)))
                        return false
                    }
                    if (llm.lib.isEmpty()) {
                        toastOnUi(getString(R.string.llm_field_empty, getString(R.string.model_name)))
                        return false
                    }
                    // Posting and dismissing sit in the callback, so they follow the save rather
                    // than this return.
                    viewModel.saveLlm(llm) {
                        LiveEventBus.get<Long>("upStoreLLM").post(llm.id)
                        dismissAllowingStateLoss()
                    }
                    return true
                }
                else -> return true
            }
            // btnClearModel empties this field, so after clearing, saving stops here until the
            // field is filled again.
            if (llm.lib.isEmpty()) {
                toastOnUi(getString(R.string.llm_lib_empty))
                return false
            }
            val dirPath = modelDirPath
            // Null means the model passes. With neither a folder nor a tree picked, the dir-empty
            // message is used; a type absent from MODEL_EXTENSIONS skips the file check.
            val error: String? = if (!dirPath.isNullOrBlank() || treeUri != null) {
                val extensions = MODEL_EXTENSIONS[llm.type]
                if (extensions == null) {
                    null
                } else {
                    var found = false
                    val uri = treeUri
                    if (uri != null) {
                        val names = ArrayList<String>()
                        // Names gathered before an exception still count, because the match below
                        // runs on whatever was collected.
                        try {
                            val childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(
                                uri,
                                DocumentsContract.getTreeDocumentId(uri)
                            )
                            // Starting at depth 0, the search sees the root plus three nested
                            // folder levels; files deeper than that are missed.
                            collectDocumentNames(childrenUri, requireContext().contentResolver, names, 0)
                        } catch (e: Exception) {
                            // 读取失败时按未找到处理
                        }
                        // Case-insensitive suffix match: for type 0, Weights.BIN or config.json
                        // both pass.
                        found = names.any { fileName ->
                            extensions.any { fileName.endsWith(".$it", true) }
                        }
                    }
                    if (!found && !dirPath.isNullOrBlank()) {
                        val dir = File(dirPath)
                        if (dir.exists() && dir.isDirectory) {
                            // Unlike the tree search this walk has no depth limit, and any stops
                            // at the first matching file.
                            found = dir.walkTopDown().any { file ->
                                extensions.any { file.name.endsWith(".$it", true) }
                            }
                        }
                    }
                    if (found) {
                        null
                    } else {
                        getString(
                            R.string.llm_model_file_missing,
                            extensions.joinToString("/") { ".$it" }
                        )
                    }
                }
            } else {
                getString(R.string.llm_model_dir_empty)
            }
            if (error != null) {
                toastOnUi(error)
                return false
            }
            // The copy comes before the insert, so the record is stored only if LocalModelCopyTask
            // returns without throwing; onFinally hides the loading view on either outcome.
            binding.loading.show()
            execute {
                LocalModelCopyTask(this@LlmEditDialog, llm).execute()
                AppContainer.getDatabase().llmDao().insert(llm)
            }.onSuccess {
                LiveEventBus.get<Long>("upStoreLLM").post(llm.id)
                dismissAllowingStateLoss()
            }.onFinally {
                binding.loading.hide()
            }
        }
        return true
    }

    override fun setupView(view: View, savedInstanceState: Bundle?) {
        binding.bottomBar.setBackgroundColor(ThemeColors.primaryColor(requireContext()))
        // A primary color with luminance 0.5 or more counts as light, and that flag picks the text
        // color for the controls tinted below.
        val isLight = ColorUtils.calculateLuminance(
            ThemeColors.primaryColor(requireContext())
        ) >= 0.5
        val textColor = AppUtils.getTextColor(requireContext(), isLight)
        binding.apply {
            ivPrefillChunkMinus.setColorFilter(textColor)
            labelPrefillChunk.setTextColor(textColor)
            numPrefillChunk.setTextColor(textColor)
            ivPrefillChunkPlus.setColorFilter(textColor)
            ivPresencePenaltyMinus.setColorFilter(textColor)
            labelPresencePenalty.setTextColor(textColor)
            numPresencePenalty.setTextColor(textColor)
            ivPresencePenaltyPlus.setColorFilter(textColor)
            ivTopKMinus.setColorFilter(textColor)
            labelTopK.setTextColor(textColor)
            numTopK.setTextColor(textColor)
            ivTopKPlus.setColorFilter(textColor)
            ivMaxTokenMinus.setColorFilter(textColor)
            labelMaxToken.setTextColor(textColor)
            numMaxToken.setTextColor(textColor)
            ivMaxTokenPlus.setColorFilter(textColor)
            ivTopPMinus.setColorFilter(textColor)
            labelTopP.setTextColor(textColor)
            numTopP.setTextColor(textColor)
            ivTopPPlus.setColorFilter(textColor)
            ivTemperatureMinus.setColorFilter(textColor)
            labelTemperature.setTextColor(textColor)
            numTemperature.setTextColor(textColor)
            ivTemperaturePlus.setColorFilter(textColor)
        }

        // The callback rebuilds typeItems from empty, so running it again adds no duplicates, and
        // it calls LlmEditSetupLambda only with a non-null value.
        viewModel.initData(arguments) {
            typeItems.clear()
            TYPE_NAMES.forEach { (type, typeName) ->
                typeItems.add(SpinnerOption(type.toLong(), typeName))
            }
            binding.spinnerType.adapter = ArrayAdapter(
                requireContext(),
                android.R.layout.simple_spinner_dropdown_item,
                typeItems
            )
            it?.let { LlmEditSetupLambda(this, 1).invoke(it) }
        }
        binding.bottomBar.inflateMenu(R.menu.menu_src_edit)
        val menu = binding.bottomBar.menu
        menu.tintMenu(requireContext())
        binding.bottomBar.setOnMenuItemClickListener(this)

        binding.apply {
            spinnerType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                // Passes the type code, not the position, so showTypeFields does not depend on the
                // order of TYPE_NAMES.
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) =
                    showTypeFields(typeItems[position].id.toInt())

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
            ivCover.setOnClickListener {
                coverPicker.launch(null)
            }
            // Each minus or plus button moves its seek bar one step, and SeekBar clamps progress
            // to its range. Each bar gets its own ModelSeekBarListener, told apart by the number
            // passed in.
            ivPrefillChunkMinus.setOnClickListener {
                seekPrefillChunk.progress = seekPrefillChunk.progress - 1
            }
            ivPrefillChunkPlus.setOnClickListener {
                seekPrefillChunk.progress = seekPrefillChunk.progress + 1
            }
            seekPrefillChunk.setOnSeekBarChangeListener(ModelSeekBarListener(this@LlmEditDialog, 5))
            ivPresencePenaltyMinus.setOnClickListener {
                seekPresencePenalty.progress = seekPresencePenalty.progress - 1
            }
            ivPresencePenaltyPlus.setOnClickListener {
                seekPresencePenalty.progress = seekPresencePenalty.progress + 1
            }
            seekPresencePenalty.setOnSeekBarChangeListener(ModelSeekBarListener(this@LlmEditDialog, 6))
            ivFrequencyPenaltyMinus.setOnClickListener {
                seekFrequencyPenalty.progress = seekFrequencyPenalty.progress - 1
            }
            ivFrequencyPenaltyPlus.setOnClickListener {
                seekFrequencyPenalty.progress = seekFrequencyPenalty.progress + 1
            }
            seekFrequencyPenalty.setOnSeekBarChangeListener(ModelSeekBarListener(this@LlmEditDialog, 0))
            ivTemperatureMinus.setOnClickListener {
                seekTemperature.progress = seekTemperature.progress - 1
            }
            ivTemperaturePlus.setOnClickListener {
                seekTemperature.progress = seekTemperature.progress + 1
            }
            seekTemperature.setOnSeekBarChangeListener(ModelSeekBarListener(this@LlmEditDialog, 1))
            ivTopKMinus.setOnClickListener {
                seekTopK.progress = seekTopK.progress - 1
            }
            ivTopKPlus.setOnClickListener {
                seekTopK.progress = seekTopK.progress + 1
            }
            seekTopK.setOnSeekBarChangeListener(ModelSeekBarListener(this@LlmEditDialog, 2))
            ivMaxTokenMinus.setOnClickListener {
                seekMaxToken.progress = seekMaxToken.progress - 1
            }
            ivMaxTokenPlus.setOnClickListener {
                seekMaxToken.progress = seekMaxToken.progress + 1
            }
            seekMaxToken.setOnSeekBarChangeListener(ModelSeekBarListener(this@LlmEditDialog, 3))
            ivTopPMinus.setOnClickListener {
                seekTopP.progress = seekTopP.progress - 1
            }
            ivTopPPlus.setOnClickListener {
                seekTopP.progress = seekTopP.progress + 1
            }
            seekTopP.setOnSeekBarChangeListener(ModelSeekBarListener(this@LlmEditDialog, 4))
            btnSelectFolder.setOnClickListener {
                folderPicker.launch(null)
            }
            // Forgets both model sources, so even if the library is typed in again, the next local
            // save stops at the dir-empty check.
            btnClearModel.setOnClickListener {
                treeUri = null
                modelDirPath = null
                editLib.setText("")
            }
        }
    }

    /**
     * 将 SAF 树递归拷贝到本地目录，限制递归深度，防止过深递归。
     */
    @Throws(FileNotFoundException::class)
    fun copyDocumentTree(uri: Uri, dir: File, depth: Int) {
        // Above depth 5 nothing is copied, so a call from depth 0 covers the root and five nested
        // levels and silently drops deeper content.
        if (depth > 5) {
            return
        }
        val resolver = requireContext().contentResolver
        // A null cursor, or a null stream for one file, is skipped with no error, leaving that
        // part uncopied.
        resolver.query(
            uri,
            arrayOf("document_id", "_display_name", "mime_type", "_size"),
            null,
            null,
            null
        )?.use { cursor ->
            val idIndex = cursor.getColumnIndexOrThrow("document_id")
            val nameIndex = cursor.getColumnIndexOrThrow("_display_name")
            val mimeIndex = cursor.getColumnIndexOrThrow("mime_type")
            while (cursor.moveToNext()) {
                val documentId = cursor.getString(idIndex)
                val displayName = cursor.getString(nameIndex)
                // This is the MIME type DocumentsContract gives folders; they are recreated
                // locally and descended into instead of being copied.
                if (cursor.getString(mimeIndex) == "vnd.android.document/directory") {
                    val subDir = File(dir, displayName)
                    subDir.mkdirs()
                    // Built from the treeUri field, not from the uri argument.
                    val childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, documentId)
                    copyDocumentTree(childrenUri, subDir, depth + 1)
                    continue
                }
                val documentUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId)
                // FileOutputStream truncates any existing file of that name, so repeat copies
                // overwrite it.
                val target = File(dir, displayName)
                resolver.openInputStream(documentUri)?.use { input ->
                    FileOutputStream(target).use { output ->
                        input.copyTo(output)
                    }
                }
            }
        }
    }

    /**
     * 递归收集树内所有文件名，限制递归深度。
     * 用于检测模型文件是否存在于 SAF 树的任意位置。
     */
    fun collectDocumentNames(uri: Uri, resolver: ContentResolver, names: ArrayList<String>, depth: Int) {
        // From depth 0 this lists the root and three nested levels.
        if (depth > 3) {
            return
        }
        resolver.query(
            uri,
            arrayOf("document_id", "_display_name", "mime_type"),
            null,
            null,
            null
        )?.use { cursor ->
            val idIndex = cursor.getColumnIndexOrThrow("document_id")
            val nameIndex = cursor.getColumnIndexOrThrow("_display_name")
            val mimeIndex = cursor.getColumnIndexOrThrow("mime_type")
            while (cursor.moveToNext()) {
                val documentId = cursor.getString(idIndex)
                val displayName = cursor.getString(nameIndex)
                if (cursor.getString(mimeIndex) == "vnd.android.document/directory") {
                    val childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, documentId)
                    collectDocumentNames(childrenUri, resolver, names, depth + 1)
                    continue
                }
                // Only bare display names are kept; folder names are never added, and a name found
                // in two folders appears twice.
                names.add(displayName)
            }
        }
    }

    /** The fields of the chosen type: API address, key and model; or model library and folder. */
    fun showTypeFields(type: Int) {
        binding.apply {
            // Keyed by type code: type 1 shows the API type, URL, key and tiLib fields and hides
            // tiModelLib and llModelDir. Other codes do the reverse, and type 3 gets neither the
            // prefill row nor the OpenCL box.
            listOf(llApiType, tiUrl, tiKey, tiLib).forEach { it.visibility = if (type == 1) View.VISIBLE else View.GONE }
            listOf(tiModelLib, llModelDir).forEach { it.visibility = if (type == 1) View.GONE else View.VISIBLE }
            llPrefillChunk.visibility = if (type == 0) View.VISIBLE else View.GONE
            cbOpencl.visibility = if (type == 2) View.VISIBLE else View.GONE
        }
    }

    fun updateFrequencyPenaltyLabel(progress: Int) {
        // Shows (progress + 1) / 10, so progress 0 reads 0.1 and 9 reads 1.0; the same tenth steps
        // serve presence penalty, temperature and top-p.
        binding.numFrequencyPenalty.setText(((progress + 1) / 10.0f).toString())
    }

    fun updatePrefillLabel(progress: Int) {
        if (progress > 0) {
            // 16 times 2 to the power progress − 1: progress 1 gives 16, 2 gives 32, 4 gives 128.
            binding.numPrefillChunk.setText((2.0.pow(progress - 1).toInt() * 16).toString())
        } else {
            binding.numPrefillChunk.setText(getString(R.string.llm_prefill_chunk_auto))
        }
    }

    fun updatePresencePenaltyLabel(progress: Int) {
        binding.numPresencePenalty.setText(((progress + 1) / 10.0f).toString())
    }

    fun updateTemperatureLabel(progress: Int) {
        binding.numTemperature.setText(((progress + 1) / 10.0f).toString())
    }

    fun updateTopPLabel(progress: Int) {
        binding.numTopP.setText(((progress + 1) / 10.0f).toString())
    }

    companion object {
        @JvmField
        val bindingProperties: Array<kotlin.reflect.KProperty<*>> = arrayOf(LlmEditDialog::binding)

        // 各类型对应的模型文件扩展名
        val MODEL_EXTENSIONS: Map<Int, List<String>> = mapOf(
            2 to listOf("mnn"),
            3 to listOf("gguf"),
            0 to listOf("json", "bin")
        )

        /**
         * mapOf keeps insertion order, so the spinner lists API, MLC, MNN, GGUF; type 1 has no
         * MODEL_EXTENSIONS entry and so no model-file check.
         */
        @JvmField
        val TYPE_NAMES: Map<Int, String> = mapOf(
            1 to "API",
            0 to "MLC",
            2 to "MNN",
            3 to "GGUF"
        )
    }
}
