/*
 * Edits the settings of one chat, chosen by the "id" intent extra. initView wires two buttons,
 * then loads the chat through LoadChatByIdCoroutine in ChatDetailViewModel and passes a successful
 * result to ChatSettingHandler. updateLanguageList fills the speech-language spinner from either
 * the Wenet or the Vosk model list, and updateSubmitState reads that selection plus the stored
 * speaker profiles to set a status text and enable controls. An image picked through
 * activityLauncher is copied by saveCover into a cover folder. The activity also listens on the
 * "upSttDownload" bus key.
 */
package ltd.finelink.chat.ui.chat

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelLazy
import app.chat.ui2.ChatDetailViewModel
import app.chat.ui2.ChatSettingClickListener
import app.chat.ui2.ChatSettingHandler
import app.chat.ui2.ActivityFactoryProvider
import app.chat.ui2.LoadChatByIdCoroutine
import app.coroutine.AppUtils
import app.coroutines.JobOwner
import app.database.AppContainer
import app.speaker2.SpeakerManager
import app.support.CallbackObserver
import app.support.GetImageContract
import app.tts4.CreationExtrasProvider
import app.tts4.ViewModelStoreProvider
import app.ui.SpinnerOption
import android.net.Uri
import android.webkit.MimeTypeMap
import app.support.Md5Utils
import app.support.PickResult
import app.support.ToastUtil
import app.tokenizer.PrefsReader
import java.io.File
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable
import app.theme.Theme as ThemeMode
import ltd.finelink.chat.base.VMBaseActivity
import speech.VoskModelList
import speech.WenetModelList
import ui.binding.ChatSettingBinding

class ChatSettingActivity : VMBaseActivity<ChatSettingBinding, ChatDetailViewModel>(ThemeMode.Dark) {

    companion object {
        const val INITIAL_ZERO = 0

        /**
         * Walks the view tree depth first, recoloring every TextView except the two given buttons.
         * Buttons are TextViews, so they are excluded by identity.
         */
        @JvmStatic
        fun applyTextColorExcept(excludedA: Button, excludedB: Button, color: Int, view: View) {
            if (view is TextView && view !== excludedA && view !== excludedB) {
                view.setTextColor(color)
            }
            if (view is ViewGroup) {
                for (index in 0 until view.childCount) {
                    applyTextColorExcept(excludedA, excludedB, color, view.getChildAt(index))
                }
            }
        }

        /**
         * Same depth-first walk as applyTextColorExcept, but with a single excluded button.
         */
        @JvmStatic
        fun applyTextColor(excluded: Button, color: Int, view: View) {
            if (view is TextView && view !== excluded) {
                view.setTextColor(color)
            }
            if (view is ViewGroup) {
                for (index in 0 until view.childCount) {
                    applyTextColor(excluded, color, view.getChildAt(index))
                }
            }
        }
    }

    override val binding: ChatSettingBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ChatSettingBinding.inflate(layoutInflater) }
    val viewModel: ChatDetailViewModel by ViewModelLazy(
        ChatDetailViewModel::class,
        ViewModelStoreProvider(this, 3),
        ActivityFactoryProvider(this),
        CreationExtrasProvider(this, 3),
    )
    /**
     * Taken from the "id" extra, 0 when absent. initView sends it to the loading coroutine.
     */
    @JvmField
    var settingId: Long = 0L

    override fun initObservers() {
        val keys = arrayOf("upSttDownload")
        val handler = ChatSettingHandler(this, 0)
        val observer = CallbackObserver<String>(0, handler)
        val observable: Observable<String> = LiveEventBus.get<String>(keys[0], String::class.java)
        observable.observe(this, observer)
    }

    override fun initView() {
        this.settingId = intent.getLongExtra("id", 0L)
        val binding = this.binding
        binding.b.setOnClickListener(ChatSettingClickListener(this, 0))
        binding.c.setOnClickListener(ChatSettingClickListener(this, 1))

        val bundle = Bundle()
        bundle.putLong("id", this.settingId)
        val handler = ChatSettingHandler(this, 1)
        // The handler runs only on success. A failed load leaves the views unfilled.
        viewModel.execute(block = LoadChatByIdCoroutine(viewModel, bundle, null)).onSuccess { handler.invoke(it) }
    }

    @JvmField
    var selectedSpeakerId: Long? = null
    @JvmField
    val languageCodes = ArrayList<SpinnerOption>()
    @JvmField
    val downloadOptions = ArrayList<SpinnerOption>()
    @JvmField
    val speakerOptions = ArrayList<SpinnerOption>()
    @JvmField
    val languages = ArrayList<String>()
    /**
     * Registered as a field initializer, so it exists before the activity starts, as
     * registerForActivityResult requires. A result with a null uri is ignored.
     */
    @JvmField
    val activityLauncher = registerForActivityResult(GetImageContract()) { result -> (result as PickResult).uri?.let { saveCover(it) } }
    /**
     * saveCover stores the absolute path of the copied cover here.
     */
    @JvmField
    var selectedLang: String? = null

    /** The picked background is copied to <data>/cover/<md5>.<ext> and shown as the cover. */
    fun saveCover(uri: Uri) {
        try {
            // The extension comes from the content's MIME type, falling back to "png" when the
            // type is unknown.
            val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri)) ?: "png"
            // The stream is opened twice because hashing consumes the first one. Identical images
            // get the same name, so picking one again overwrites the same file.
            val name = contentResolver.openInputStream(uri)!!.use { Md5Utils.digestStream(it) } + "." + ext
            // mkdirs creates the cover folder on first use and does nothing when it exists.
            val file = File(File(PrefsReader.getDataDir(this), "cover").apply { mkdirs() }, name)
            contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
            binding.ivCover.load(file.absolutePath)
            selectedLang = file.absolutePath
            AppUtils.makeVisible(binding.ivMenuDelete)
        } catch (e: Exception) {
            ToastUtil.show(this, e.localizedMessage ?: e.toString())
        }
    }

    fun updateLanguageList() {
        val binding = this.binding
        // Clearing first keeps repeated calls from duplicating entries.
        this.languages.clear()
        // The switch selects the Wenet list. Otherwise Vosk is used if it has models. With
        // neither, the spinner is hidden and g is shown.
        if (binding.swAsrMode.isChecked) {
            languages.addAll(WenetModelList.listWenetModels() as List<String>)
            AppUtils.setGone(binding.g)
        } else if (VoskModelList.listVoskModels().isNotEmpty()) {
            languages.addAll(VoskModelList.listVoskModels() as List<String>)
            AppUtils.setGone(binding.g)
        } else {
            AppUtils.setGone(binding.spSpeechLang)
            AppUtils.makeVisible(binding.g)
        }
        val languageLabels = ArrayList<String>()
        for (code in languages) {
            // Unknown codes get a blank label, so labels stay index-aligned with languages and a
            // spinner position maps straight back to its code.
            val label: String = when (code) {
                "zh" -> this.getString(2131886484)
                "en" -> this.getString(2131886480)
                "jp" -> this.getString(2131886481)
                else -> " "
            }
            languageLabels.add(label)
        }
        // The adapter is replaced only when at least one label exists.
        if (languageLabels.isNotEmpty()) {
            val languageAdapter = android.widget.ArrayAdapter(this, 2131493109, languageLabels)
            languageAdapter.setDropDownViewResource(2131493108)
            binding.spSpeechLang.adapter = languageAdapter
            AppUtils.makeVisible(binding.spSpeechLang)
        }
    }

    fun updateSubmitState() {
        // With nothing selected, the position is -1 and getOrNull returns null, so "zh" is
        // checked.
        val lang = languages.getOrNull(binding.spSpeechLang.selectedItemPosition) ?: "zh"
        val modelReady = SpeakerManager.isModelAvailable(lang)
        val speakers = AppContainer.getDatabase().speakerProfileDao().getAll()
        val hasSpeakers = speakers.isNotEmpty()

        // Status text for the selected speaker
        binding.B.text = when {
            !modelReady -> getString(2131886864)
            !hasSpeakers -> getString(2131886865)
            selectedSpeakerId != null -> {
                // A selected id that no longer matches any profile shows the same text as no
                // selection.
                val speaker = speakers.firstOrNull { it.id == selectedSpeakerId }
                if (speaker != null) {
                    "\u2713 ${speaker.name} (${if (speaker.lang.startsWith("en")) "EN" else "\u4E2D\u6587"})"
                } else getString(2131886876)
            }
            else -> getString(2131886876)
        }

        // Enable controls according to model and speaker availability
        binding.d.isEnabled = modelReady
        // binding.e is usable only once at least one speaker profile exists, independent of the
        // model check above.
        binding.e.isEnabled = hasSpeakers
    }
}
