/*
 * Dialog for adding a speaker: the user picks reference audio and a cover image, plays or stops
 * audio through a lazily built ExoPlayer, and confirms with ok. Each button hands its click to
 * FragmentClickListener with an index, or to VoiceClickListener, and pick results go to
 * AudioPickCallback. When the build job succeeds, onSpeakerBuilt spends points through LoginFlow
 * and saves the speaker only after that. The companion exposes the private FFmpeg conversion, PCM
 * reading and JSON writing to code outside the class.
 */
package app.login2

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.media3.exoplayer.ExoPlayer
import app.ui.BaseDialogFragment
import app.coroutines.JobOwner
import app.context.getAppContext
import app.download.SpeakerViewModel
import app.filebrowser.FilePickContract
import app.utils.setDialogHeight
import app.util.tintMenu
import app.tts3.FishModelInfo
import app.tts3.SpeakerHelper
import app.util.AppUtils
import app.support.GetImageContract
import app.support.Md5Utils
import app.theme.primaryColor
import app.binding.viewBinding
import com.arthenica.ffmpegkit.FFmpegKit
import com.google.gson.Gson
import ltd.finelink.chat.R
import ltd.finelink.chat.data.entities.TTSSpeaker
import ui.binding.VoiceEditBinding
import ltd.finelink.chat.help.tts.WavResampleRate
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

class SpeakerAddDialog() : BaseDialogFragment(R.layout.dialog_speaker_add, true),
    Toolbar.OnMenuItemClickListener {
    /**
     * The type travels in the arguments bundle under "id" so it survives recreation, which uses
     * only the no-argument constructor.
     */
    constructor(id: Int) : this() {
        arguments = Bundle().apply {
            putInt("id", id)
        }
    }

    val binding by viewBinding(VoiceEditBinding::bind)
    val viewModel by viewModels<SpeakerViewModel>()
    private val wavResampleRate = WavResampleRate()
    private var audioUri: Uri? = null
    private var audioFile: File? = null
    /** The points the build spends (LoginFlow). */
    private val userViewModel by viewModels<UserViewModel>()
    @JvmField val resampler = WavResampleRate()
    @JvmField var pickedUri: Uri? = null
    @JvmField var pickedFile: File? = null
    @JvmField var speakerSettings: FishModelInfo? = null
    /**
     * registerForActivityResult must run while the fragment is being created, so both launchers
     * are property initializers. File results reach AudioPickCallback with index 0 and image
     * results with index 1.
     */
    private val pickFile = registerForActivityResult(FilePickContract()) {
        AudioPickCallback(this, 0).onActivityResult(it)
    }
    @JvmField val pickFileLauncher = pickFile
    /**
     * Created on first use. setupView touches it through addListener, and closeDialog or the
     * view's end stops and releases it, so it must not be used after closing.
     */
    val controller by lazy { ExoPlayer.Builder(requireContext()).build() }
    private val selectImage = registerForActivityResult(GetImageContract()) {
        AudioPickCallback(this, 1).onActivityResult(it)
    }
    @JvmField val recordLauncher = selectImage
    /** Cover images picked for the speaker (FileImportAction). */
    @JvmField val tempDirLazy = lazy { getAppContext().cacheDir }
    private val jsonDir by lazy { app.download.CacheDirProvider.SPEAKER_DIR.getDir() }
    private val pcmDir by lazy { getAppContext().cacheDir }
    private val workDir by lazy { getAppContext().externalCacheDir }
    /** The converted reference audio (temp_audio.wav); cacheDir when there is no external storage. */
    @JvmField val outputDirLazy = lazy { workDir ?: getAppContext().cacheDir }

    /**
     * Every menu item click is reported as handled and nothing else happens.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return true
    }

    override fun onStart() {
        super.onStart()
        setDialogHeight(ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * This runs whenever the view goes away, so the player is released even if closeDialog was
     * never called.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        controller.stop()
        controller.release()
    }

    fun closeDialog() {
        this.dismiss()
        controller.stop()
        controller.release()
    }

    override fun setupView(view: View, savedInstanceState: Bundle?) {
        binding.toolBar.setBackgroundColor(primaryColor)
        // With no arguments, as from the no-argument constructor, the type is 0.
        viewModel.speakerType = arguments?.getInt("id") ?: 0
        speakerSettings = SpeakerHelper.findFishSpeechModel(viewModel.speakerType)
        binding.toolBar.menu.tintMenu(requireContext())
        binding.toolBar.setOnMenuItemClickListener(this)
        binding.apply {
            ttsWav.setOnClickListener {
                FragmentClickListener(this@SpeakerAddDialog, 0).onClick(it)
            }
            ivCover.setOnClickListener {
                FragmentClickListener(this@SpeakerAddDialog, 1).onClick(it)
            }
            play.setOnClickListener {
                FragmentClickListener(this@SpeakerAddDialog, 2).onClick(it)
            }
            stop.setOnClickListener {
                FragmentClickListener(this@SpeakerAddDialog, 3).onClick(it)
            }
            // Delete passes (binding, dialog) to VoiceClickListener while ok passes (dialog,
            // binding); the argument order selects the constructor.
            ivMenuDelete.setOnClickListener {
                VoiceClickListener(binding, this@SpeakerAddDialog).onClick(it)
            }
            // The SpeakerViewModel receives the player's events, and this call is what first
            // creates the player.
            controller.addListener(viewModel)
            cancel.setOnClickListener {
                FragmentClickListener(this@SpeakerAddDialog, 4).onClick(it)
            }
            ok.setOnClickListener {
                VoiceClickListener(this@SpeakerAddDialog, binding).onClick(it)
            }
        }
    }

    /**
     * After the feature file is built, the points are spent (LoginFlow, remark the speaker's
     * category) and then the speaker is saved (SpeakerSaveAction).
     */
    fun onSpeakerBuilt(job: JobOwner, speaker: TTSSpeaker): JobOwner = job.onSuccess {
        // The base URL comes from the signature string resource and the remark from the speaker's
        // category. SpeakerSaveAction runs only if loginFlow reaches its callback: a user row
        // exists and the server answers with code 200.
        userViewModel.execute(block = LoginFlow(speaker.categroy(), getString(R.string.signature), userViewModel, {
            SpeakerSaveAction(this@SpeakerAddDialog, speaker, 1).invoke_2()
        }, null))
    }

    /** The picked cover image is copied into tempDirLazy under its MD5 and shown, with its delete button. */
    fun importCover(uri: Uri) {
        // The whole image is read into memory; a null stream leaves the dialog unchanged.
        val bytes = requireContext().contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return
        // The name is the content's MD5 plus the extension after the last dot of the URI's last
        // segment. "photo.png" keeps png, and a segment with no dot gives jpg. The same image
        // picked twice overwrites one file.
        val file = File(tempDirLazy.value, Md5Utils.digestStream(bytes.inputStream()) + "." +
                (uri.lastPathSegment?.substringAfterLast('.', "jpg") ?: "jpg"))
        file.writeBytes(bytes)
        binding.ivCover.load(file.absolutePath)
        binding.ivMenuDelete.visibility = View.VISIBLE
    }

    // 读取小端 32 位浮点 PCM 文件
    private fun readPcmFloats(file: File): FloatArray {
        val byteStream = ByteArrayOutputStream()
        val dataOutput = DataOutputStream(byteStream)
        val input = DataInputStream(BufferedInputStream(FileInputStream(file)))
        val buffer = ByteArray(1024)
        // Copies in 1024-byte chunks; the final partial chunk is sized by available(), after which
        // the loop stops.
        while (input.available() > 0) {
            if (input.available() < 1024) {
                val rest = ByteArray(input.available())
                input.read(rest)
                dataOutput.write(rest)
                break
            }
            input.read(buffer)
            dataOutput.write(buffer)
        }
        input.close()
        byteStream.close()
        dataOutput.close()
        val bytes = byteStream.toByteArray()
        val byteBuffer = ByteBuffer.wrap(bytes)
        // Samples are little-endian floats of 4 bytes each, so a 4096-byte file gives 1024 floats.
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
        val floats = FloatArray(bytes.size / 4)
        var index = 0
        while (byteBuffer.hasRemaining()) {
            floats[index] = byteBuffer.getFloat()
            index++
        }
        return floats
    }

    // 用 FFmpeg 转为指定采样率的单声道 f32le PCM
    private fun convertToPcm(file: File, sampleRate: Int): File {
        // The name depends only on source path and rate, as in "<md5>_16000.pcm". Converting the
        // same file at the same rate targets the same cache file.
        val name = Md5Utils.digestString(file.absolutePath) + "_" + sampleRate + ".pcm"
        val pcmFile = File(pcmDir, name)
        // Output is raw f32le, one channel, at sampleRate. execute blocks until FFmpeg ends; state
        // and return code are only logged, and the path is returned either way.
        val session = FFmpegKit.execute(
            "-i " + file.absolutePath + " -f f32le  -acodec pcm_f32le -ac 1 -ar " + sampleRate + "  " +
                    pcmFile.absolutePath
        )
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

    private fun saveAsJson(fileName: String, data: Any?) {
        val json = Gson().toJson(data)
        // Parent directories are created first. printWriter replaces any earlier content, and
        // println adds a trailing newline.
        val file = AppUtils.createFileWithParents(File("$jsonDir/$fileName"))
        file.printWriter().use {
            it.println(json)
        }
    }

    companion object {
        /**
         * Static wrappers that take the dialog instance, so code outside the class can call the
         * private helpers.
         */
        @JvmStatic
        fun convertToPcm(dialog: SpeakerAddDialog, file: File, sampleRate: Int): File = dialog.convertToPcm(file, sampleRate)

        @JvmStatic
        fun readPcmFloats(dialog: SpeakerAddDialog, file: File): FloatArray = dialog.readPcmFloats(file)

        @JvmStatic
        fun writeJsonFile(dialog: SpeakerAddDialog, fileName: String, data: Any?) = dialog.saveAsJson(fileName, data)
    }
}
