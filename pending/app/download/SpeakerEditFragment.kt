/*
 * Dialog screen for editing a speaker voice entry. A spinner choice switches the form between a
 * reference-WAV section, a seed section and an optional clone-mode switch. The buttons pass the
 * typed text, the chosen WAV URI and a lazily built engine to SpeakerEditViewModel for synthesis,
 * playback and saving. setupView must run first: it loads the shared SpeakerHelper module if none
 * is loaded, reloads it, and fills speakers and cache through the view model's initData callback.
 * The two activity-result pickers store into wavUri or outputFile, which later clicks read, and
 * Export writes speakers as JSON under the app's output folder.
 */
package app.download

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.activity.result.launch
import androidx.appcompat.widget.k1_2
import androidx.fragment.app.viewModels
import app.ui.BaseDialogFragment
import app.contract.OpenWavContract
import app.core.appCtx
import app.ext.viewBinding
import app.tts3.SpeakerHelper
import app.utils.FileUtils
import app.support.GetImageContract
import app.utils.MD5Utils
import app.view.beGone
import app.view.primaryColor
import app.view.visible
import app.widget.applyTint
import app.widget.setLayout
import com.arthenica.ffmpegkit.FFmpegKit
import json.Gson
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import ltd.finelink.chat.R
import ltd.finelink.chat.databinding.DialogSpeakerEditBinding
import ltd.finelink.chat.help.tts.WavResampleRate
import org.pytorch.Module

class SpeakerEditFragment : BaseDialogFragment(R.layout.dialog_speaker_edit, true), k1_2,
    AdapterView.OnItemSelectedListener {
    /**
     * The initData callback in setupView fills both collections: each item's data is appended here
     * and also stored in cache under its type. This list is what Export serializes.
     */
    @JvmField val speakers = ArrayList<Any>()
    @JvmField val cache = LinkedHashMap<Any, Any>()

    private var outputFile: File? = null //选择的参考音频
    /**
     * Set by wavPicker, or by filePicker when the seed spinner is at position 1. Both synthesis
     * buttons and the play button read it, and play does nothing while it is null.
     */
    private var wavUri: Uri? = null //选择的ref wav音频

    override fun T() {
        super.T()
        setLayout(-1)
    }

    /**
     * Registered as the listener of the seed spinner, so the form layout follows that spinner's
     * position. For position 1, the branch on swCloneMode repeats the switch's click handler in
     * setupView, so the two must be changed together.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (position) {
            0 -> {
                binding.llTtsWav.visible()
                binding.llTtsSeed.beGone()
                binding.swCloneMode.beGone()
                binding.tvPrompt.beGone()
            }

            1 -> {
                // The clone switch is shown only when the view model allows cloning and a "chat"
                // entry exists in the model directory. Otherwise this code leaves its current
                // visibility unchanged.
                if (viewModel.cloneEnabled && File(SpeakerHelper.modelDir(), "chat").exists()) binding.swCloneMode.visible()

                if (binding.swCloneMode.isChecked) {
                    binding.llTtsWav.visible()
                    binding.llTtsSeed.beGone()
                    binding.tvPrompt.visible()
                } else {
                    binding.llTtsWav.beGone()
                    binding.llTtsSeed.visible()
                    binding.tvPrompt.beGone()

                }
            }

            else -> {
                binding.llTtsWav.visible()
                binding.tvPrompt.visible()
                binding.swCloneMode.beGone()
                binding.llTtsSeed.beGone()

            }
        }
    }

    /**
     * Every toolbar menu click is consumed with no action.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean = true

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    override fun k0() {
        m0(false, false)
        (engine as I1.G_2).E()
        (engine as I1.G_2).z()
    }

    private val binding by viewBinding(DialogSpeakerEditBinding::bind)
    fun getBinding2() = binding
    val viewModel by viewModels<SpeakerEditViewModel>()


    private val resampler = WavResampleRate()

    /**
     * Built on first access, which calls requireContext(), so the engine may only be touched once
     * the fragment is attached.
     */
    private val engine: I1.r_2 by lazy { I1.G_2(requireContext()) }

    /**
     * Export target for writeJson.
     */
    private val outputDir by lazy { File(appCtx.filesDir, "output") }
    /**
     * Cache folder for the files produced by convertToPcm.
     */
    private val pcmDir by lazy { File(appCtx.cacheDir, "pcm") }
    private val seedDir by lazy { File(appCtx.filesDir, "seed") }


    override fun setupView(view: View, bundle: Bundle?) {
        binding.toolBar.setBackgroundColor(primaryColor)
        binding.toolBar.setOnMenuItemClickListener(this)

        // The module lives on SpeakerHelper rather than on this fragment, so it is loaded only
        // when no earlier load has stored it, while reload runs on every setup.
        if (SpeakerHelper.module == null) {
            SpeakerHelper.module = Module.load(SpeakerHelper.filePath("ext.pt"))
        }
        SpeakerHelper.reload()

        viewModel.initData(arguments) {
            cache.put(it.type, it.data)
            speakers.add(it.data)
        }

        // Each emission of seeds replaces the spinner adapter and registers this fragment as its
        // listener again.
        viewModel.seedLiveData.observe(this) { seeds ->
            binding.spSeed.adapter =
                ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, seeds)
            binding.spSeed.onItemSelectedListener = this
        }

        val menu = binding.toolBar.menu
        menu.applyTint(requireContext())

        binding.run {
            llTtsWav.setOnClickListener { wavPicker.launch() }
            btnLoadWav.setOnClickListener { filePicker.launch("*/*") }
            btnRegWav.setOnClickListener {
                viewModel.ttsSynthesis(etWavTxt.text.toString(), wavUri, engine)
            }
            swCloneMode.setOnClickListener {
                if (swCloneMode.isChecked) {
                    llTtsWav.visible()
                    llTtsSeed.beGone()
                    tvPrompt.visible()
                } else {
                    llTtsWav.beGone()
                    llTtsSeed.visible()
                    tvPrompt.beGone()
                }
            }
            btnPlayWav.setOnClickListener {
                wavUri?.let { viewModel.play(it, engine) }
            }

            btnEnsure.setOnClickListener {
                viewModel.saveSpeaker(binding.etRegWav.text.toString())
            }
            (engine as I1.G_2).k.a(viewModel)
            btnUseSeed.setOnClickListener {
                viewModel.ttsSynthesis(binding.spSeed.selectedItem.toString(), wavUri, engine)
            }
            btnClear.setOnClickListener {
                etRegWav.text.clear()
            }
            btnExport.setOnClickListener {
                // The file name is the text of etRegWav plus ".json", so an empty field yields a
                // file named only ".json".
                writeJson(etRegWav.text.toString() + ".json", speakers)
            }
        }

    }

    // Reads raw little-endian 32-bit float samples from a PCM file.
    private fun readPcmFloats(file: File): FloatArray {
        // Copies the whole file into memory in 1024-byte chunks. Once fewer than 1024 bytes are
        // available, the rest is read in one piece and the loop ends. An empty file gives an empty
        // array.
        val stream = ByteArrayOutputStream()
        val output: OutputStream = DataOutputStream(stream)
        val input = DataInputStream(BufferedInputStream(FileInputStream(file)))
        val buffer = ByteArray(1024)
        while (input.available() > 0) {
            if (input.available() < 1024) {
                val rest = ByteArray(input.available())
                input.read(rest)
                output.write(rest)
                break
            }
            input.read(buffer)
            output.write(buffer)
        }
        stream.close()
        output.close()
        input.close()
        val bytes = stream.toByteArray()
        val byteBuffer = ByteBuffer.wrap(bytes)
        // Little-endian order matches the f32le format that convertToPcm asks FFmpeg to write.
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
        // Each float takes four bytes. A 4100-byte file is read as four full chunks plus a 4-byte
        // tail and gives 1025 floats.
        val floats = FloatArray(bytes.size / 4)
        var i = 0
        while (byteBuffer.hasRemaining()) {
            floats[i] = byteBuffer.getFloat()
            i++
        }
        return floats
    }

    // Converts an audio file to mono 32-bit float PCM at the given sample rate.
    private fun convertToPcm(file: File, sampleRate: Int): File {
        // The name depends only on the source path and the rate. Converting the same file at 16000
        // therefore always targets the same name, the MD5 text followed by "_16000.pcm".
        val name = MD5Utils.md5Encode(file.absolutePath) + "_" + sampleRate + ".pcm"
        val pcmFile = File(pcmDir, name)
        val session = FFmpegKit.executeWithArguments(
            arrayOf(
                "-i", file.absolutePath,
                "-f", "f32le",
                "-acodec", "pcm_f32le",
                "-ac", "1",
                "-ar", sampleRate.toString(),
                pcmFile.absolutePath
            )
        )
        // The session state, return code and failure trace are only logged here, and the path is
        // returned in either case.
        Log.d(
            "FFMPEG",
            String.format(
                "Command result with state %s and rc %s.%s",
                session.state,
                session.returnCode,
                session.failStackTrace
            )
        )
        return pcmFile
    }

    /**
     * Serializes data with Gson, creates the file under outputDir if it is absent, and writes the
     * JSON followed by a newline. printWriter opens the file without append, so earlier content is
     * replaced.
     */
    private fun writeJson(name: String, data: Any) {
        val json = Gson().toJson(data)
        val file = FileUtils.createFileIfNotExist("$outputDir/$name")
        file.printWriter().use { it.println(json) }
    }


    private val wavPicker = registerForActivityResult(OpenWavContract()) {
        wavUri = it
    }


    /**
     * Results without a path are ignored. The seed spinner position decides which field receives
     * the pick: position 1 stores the URI as wavUri, and any other position stores a File built
     * from the path in outputFile.
     */
    private val filePicker = registerForActivityResult(GetImageContract()) { uri ->
        uri?.path?.let { path ->
            when (binding.spSeed.selectedItemPosition) {
                1 -> wavUri = uri
                else -> outputFile = File(path)
            }
        }

    }
}
