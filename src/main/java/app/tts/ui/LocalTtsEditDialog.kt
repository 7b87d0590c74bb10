/*
 * A dialog fragment that loads one LocalTTS through the view model, fills a form of text fields,
 * radio groups and seek bars from it, and writes the form back on save. onViewCreated wires the
 * controls to listener classes, most with an action number, and then starts the load. upView runs
 * only when the loaded value is a LocalTTS, and it sets localTts, which save and collectTts need.
 * The seek bars hold integers, which upView and collectTts convert with matching scales and
 * offsets. The test player is made lazily by SettingsAction and released in onDestroy only if it
 * was made.
 */
package app.tts.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import app.coroutine.AppUtils
import app.coroutines.JobOwner
import app.support.ToastUtil
import app.tts3.TtsModelFactory
import app.ui.SpinnerOption
import java.io.File
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ltd.finelink.chat.R
import ltd.finelink.chat.data.entities.LocalTTS
import ltd.finelink.chat.service.TTSAPIService
import ui.binding.ParamLayoutBinding

/**
 * Edits one TTS model (the bundle's "id", or a new HTTP model) and tests it: the +/- buttons,
 * seek bars and the test button are the package's listeners; save writes the localTTS row.
 */
class LocalTtsEditDialog() : DialogFragment(R.layout.dialog_local_tts_edit) {

    /**
     * The id travels in the arguments so it survives the fragment being recreated; the arguments
     * are handed to the load action.
     */
    constructor(id: Long) : this() {
        arguments = Bundle().apply { putLong("id", id) }
    }

    companion object {
        @JvmField
        val propertyDelegates = arrayOf<KProperty<*>>()

        /** Lists the speakers the HTTP service at url offers in the speaker spinner. */
        @JvmStatic
        fun loadSpeakers(dialog: LocalTtsEditDialog, url: String) {
            // The fetch runs on the IO dispatcher, while refilling speakers and the spinner update
            // happen back on the main thread; the job ends with the dialog's lifecycle.
            dialog.lifecycleScope.launch {
                val list = withContext(Dispatchers.IO) { TtsModelFactory.fetchRemoteSpeakers(url) }
                dialog.speakers.clear()
                dialog.speakers.addAll(list)
                SettingsAction(dialog, 1).invoke()
            }
        }
    }

    private val binding by lazy { FragmentBinder(0).bind(this) as ParamLayoutBinding }

    private val ttsViewModel by viewModels<TtsViewModel>()

    /** The player of the test synthesis. */
    private val engine = lazy(SettingsAction(this, 0))

    @JvmField
    var loadJob: JobOwner? = null

    @JvmField
    val speakers = ArrayList<SpinnerOption>()

    @JvmField
    var localTts: LocalTTS? = null

    fun getBinding7() = binding

    fun getViewModel() = ttsViewModel

    fun getEngine(): Any = engine.value!!

    override fun onStart() {
        super.onStart()
        // Widens the window to the full screen width, with its height following the content; this
        // is done in onStart because the dialog's window exists by then.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            ivTopKMinus.setOnClickListener(TtsClickListener(this, this@LocalTtsEditDialog, 0))
            ivTopKPlus.setOnClickListener(TtsClickListener(this, this@LocalTtsEditDialog, 1))
            ivTopPMinus.setOnClickListener(TtsClickListener(this, this@LocalTtsEditDialog, 2))
            ivTopPPlus.setOnClickListener(TtsClickListener(this, this@LocalTtsEditDialog, 3))
            ivTtsTest.setOnClickListener(TtsClickListener(this, this@LocalTtsEditDialog))
            ivCover.setOnClickListener(TtsClickListener(this, this@LocalTtsEditDialog, 5))
            ivSpeedMinus.setOnClickListener(TtsClickListener(this, this@LocalTtsEditDialog, 6))
            ivSpeedPlus.setOnClickListener(TtsClickListener(this, this@LocalTtsEditDialog, 7))
            ivTemperatureMinus.setOnClickListener(TtsClickListener(this, this@LocalTtsEditDialog, 8))
            ivTemperaturePlus.setOnClickListener(TtsClickListener(this, this@LocalTtsEditDialog, 9))
            ivAltTemperatureMinus.setOnClickListener(TtsClickListener(this, this@LocalTtsEditDialog, 10))
            ivAltTemperaturePlus.setOnClickListener(TtsClickListener(this, this@LocalTtsEditDialog, 11))
            ivLengthMinus.setOnClickListener(TtsClickListener(this, this@LocalTtsEditDialog, 12))
            ivLengthPlus.setOnClickListener(TtsClickListener(this, this@LocalTtsEditDialog, 13))
            seekAltTemperature.setOnSeekBarChangeListener(SeekBarListener(this@LocalTtsEditDialog, 0))
            seekLength.setOnSeekBarChangeListener(SeekBarListener(this@LocalTtsEditDialog, 1))
            seekTopK.setOnSeekBarChangeListener(SeekBarListener(this@LocalTtsEditDialog, 2))
            seekTopP.setOnSeekBarChangeListener(SeekBarListener(this@LocalTtsEditDialog, 3))
            seekSpeed.setOnSeekBarChangeListener(SeekBarListener(this@LocalTtsEditDialog, 4))
            seekTemperature.setOnSeekBarChangeListener(SeekBarListener(this@LocalTtsEditDialog, 5))
            etUrl.addTextChangedListener(CheckedTextWatcher(this, this@LocalTtsEditDialog))
            // Only checking the box fetches; unchecking leaves the loaded speakers in place.
            cbLoadSpeakers.setOnCheckedChangeListener { _, checked ->
                if (checked) loadSpeakers(this@LocalTtsEditDialog, etUrl.text.toString())
            }
            ivMenuDelete.setOnClickListener {
                // Clears the cover address and redraws the cover without one, using the current
                // name.
                etCoverUrl.setText("")
                ivCover.load(null, etName.text.toString(), null)
            }
            toolBar.menu.add(R.string.save).setOnMenuItemClickListener {
                save()
                true
            }
            // The TTS web service serves this model; a tap while it does stops it.
            toolBar.menu.add(R.string.api_service).setOnMenuItemClickListener {
                val intent = Intent(requireContext(), TTSAPIService::class.java)
                // When the service serves another model or none, the intent carries no action and
                // currentModel is switched to this one; localTts is null until the load finishes.
                if (TTSAPIService.serving && TTSAPIService.currentModel?.id == localTts?.id) intent.action = "stop"
                else TTSAPIService.currentModel = localTts
                requireContext().startService(intent)
                true
            }
            AppUtils.setGone(spType)
            AppUtils.setGone(llRefer)
            AppUtils.setGone(llCfm)
            AppUtils.setGone(llHttpSpeaker)
        }
        // The arguments are passed so the action can read the id; the form stays empty until this
        // job succeeds.
        val job = ttsViewModel.execute(block = LoadLocalTtsAction(ttsViewModel, arguments, null))
        job.onSuccess { tts -> if (tts is LocalTTS) upView(tts) }
    }

    private fun upView(tts: LocalTTS) = with(binding) {
        localTts = tts
        toolBar.title = tts.name
        etName.setText(tts.name)
        etCoverUrl.setText(tts.cover)
        ivCover.load(tts.cover, tts.name, null)
        // Type 7 is also the one that verifyParams requires an address for.
        AppUtils.setGoneOrVisible(llHttp, tts.type != 7)
        etUrl.setText(tts.path)
        AppUtils.checkRadioButtonAt(rgMethod, tts.method)
        AppUtils.checkRadioButtonAt(rgContentType, tts.contentType)
        etHeaders.setText(tts.headers)
        etParams.setText(tts.params)
        // supportLang is comma-separated and blank parts are dropped, so "zh,,en" gives two
        // entries.
        val langs = tts.supportLang.split(",").filter { it.isNotBlank() }
        AppUtils.setGoneOrVisible(llLang, langs.isEmpty())
        spLang.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, langs)
        // indexOf gives -1 when mainLang is not listed, and maxOf turns that into the first entry.
        spLang.setSelection(maxOf(0, langs.indexOf(tts.mainLang)))
        seekTopK.max = 99
        // topK 1..100 maps to progress 0..99; a null topK counts as 1, giving progress 0 and the
        // label 1.
        seekTopK.progress = (tts.topK ?: 1) - 1
        tvTopK.text = (seekTopK.progress + 1).toString()
        seekTopP.max = 100
        seekTopP.progress = ((tts.topP ?: 1f) * 100).toInt()
        formatTopP(seekTopP.progress)
        seekSpeed.max = 30
        // Speed is stored in tenths: 1.5 gives progress 15, up to 30 for 3.0, and toInt truncates,
        // so 1.25 shows as 12.
        seekSpeed.progress = ((tts.speed ?: 1f) * 10).toInt()
        formatSpeed(seekSpeed.progress)
        seekTemperature.max = 100
        seekTemperature.progress = ((tts.temperature ?: 0.3f) * 100).toInt()
        formatTemperature(seekTemperature.progress)
        seekAltTemperature.max = 10
        // noiseW is in tenths too, so the default 0.6 gives progress 6.
        seekAltTemperature.progress = ((tts.noiseW ?: 0.6f) * 10).toInt()
        tvRatio.text = (seekAltTemperature.progress / 10.0f).toString()
        seekLength.max = 47
        // cfmstep 3..50 maps to progress 0..47, and the label adds the 3 back.
        seekLength.progress = tts.cfmstep - 3
        tvLength.text = (seekLength.progress + 3).toString()
        swLowPrecision.isChecked = tts.lowPrecision
        swRefineText.isChecked = tts.refineText
    }

    fun formatTopP(progress: Int) {
        binding.tvTopP.text = (progress / 100.0f).toString()
    }

    fun formatSpeed(progress: Int) {
        binding.tvSpeed.text = (progress / 10.0f).toString()
    }

    fun formatTemperature(progress: Int) {
        binding.tvTemperature.text = (progress / 100.0f).toString()
    }

    /** The model needs a name, and an HTTP model its address. */
    fun verifyParams(): Boolean = with(binding) {
        // Any type other than 7 passes on the name alone; a null localTts also passes here, so
        // save checks it separately.
        etName.text.toString().isNotBlank() && (localTts?.type != 7 || etUrl.text.toString().isNotBlank())
    }

    /** The model as the form shows it. */
    fun collectTts(): LocalTTS = with(binding) {
        // Changes the loaded object in place and returns it, so a model must be loaded first, as
        // save ensures.
        val tts = localTts!!
        tts.name = etName.text.toString()
        tts.cover = etCoverUrl.text.toString()
        tts.path = etUrl.text.toString()
        tts.method = AppUtils.getCheckedRadioIndex(rgMethod)
        tts.contentType = AppUtils.getCheckedRadioIndex(rgContentType)
        tts.headers = etHeaders.text.toString()
        tts.params = etParams.text.toString()
        (spLang.selectedItem as String?)?.let { tts.mainLang = it }
        (spSpeaker.selectedItem as SpinnerOption?)?.let {
            tts.speakerId = it.id
            tts.speakerName = it.label
        }
        // These invert upView's scales: speed progress 15 becomes 1.5, and seekLength 7 becomes
        // cfmstep 10.
        tts.topK = seekTopK.progress + 1
        tts.topP = seekTopP.progress / 100.0f
        tts.speed = seekSpeed.progress / 10.0f
        tts.temperature = seekTemperature.progress / 100.0f
        tts.noiseW = seekAltTemperature.progress / 10.0f
        tts.cfmstep = seekLength.progress + 3
        tts.lowPrecision = swLowPrecision.isChecked
        tts.refineText = swRefineText.isChecked
        tts
    }

    private fun save() {
        if (localTts == null || !verifyParams()) {
            // A missing model and a failed check give the same input-error toast.
            ToastUtil.show(this, getString(R.string.input_error, getString(R.string.data_content)))
            return
        }
        // SettingsAction 2 runs only after the save job succeeds.
        ttsViewModel.execute(block = SaveLocalTtsAction(collectTts(), null))
            .onSuccess { SettingsAction(this@LocalTtsEditDialog, 2).invoke() }
    }

    /** Runs a job of this dialog in its lifecycle, off the main thread. */
    @Suppress("UNCHECKED_CAST")
    fun launch(block: Function2<*, *, *>): JobOwner =
        JobOwner(lifecycleScope, Dispatchers.IO, block = block as suspend CoroutineScope.() -> Any?)

    /** Plays the test synthesis written to path. */
    fun playTest(path: String): Any {
        val player = getEngine() as ExoPlayer
        // Each call replaces the media item and prepares again, so a new test replaces the
        // previous one.
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(File(path))))
        player.prepare()
        player.play()
        return Unit
    }

    fun close(allowStateLoss: Boolean, fromOnDismiss: Boolean) {
        // Allowing state loss avoids the error that dismiss raises once the fragment's state is
        // saved.
        if (allowStateLoss) dismissAllowingStateLoss() else dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // isInitialized keeps onDestroy from building a player only to release it.
        if (engine.isInitialized()) (engine.value as ExoPlayer).release()
    }
}
