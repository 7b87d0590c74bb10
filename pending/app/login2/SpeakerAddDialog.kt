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
import app.context.getAppContext
import app.filepicker.PickFileContract
import app.flow.collect.setLayout
import app.flow.collect.tintMenu
import app.model.SpeakerModel
import app.support.FileUtils
import app.support.GetImageContract
import app.support.Md5Utils
import app.theme.primaryColor
import app.viewbinding.viewBinding
import com.arthenica.ffmpegkit.FFmpegKit
import json.Gson
import ltd.finelink.chat.R
import ltd.finelink.chat.databinding.DialogSpeakerAddBinding
import ltd.finelink.chat.help.tts.WavResampleRate
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The system recreates fragments through the no-argument constructor. The id therefore travels in
 * arguments, which survive recreation.
 */
class SpeakerAddDialog() : BaseDialogFragment(R.layout.dialog_speaker_add, true),
    Toolbar.OnMenuItemClickListener {
    constructor(id: Int) : this() {
        arguments = Bundle().apply {
            putInt("id", id)
        }
    }

    private val binding by viewBinding(DialogSpeakerAddBinding::bind)
    private val viewModel by viewModels<ConversationEntity>()
    private val wavResampleRate = WavResampleRate()
    private var audioUri: Uri? = null
    private var audioFile: File? = null
    private var speakerModel: SpeakerModel? = null
    private val pickFile = registerForActivityResult(PickFileContract()) {
    }
    /**
     * Created on first use. setupView touches it through addListener, and closeDialog stops and
     * releases it, so it must not be used after closing.
     */
    private val controller by lazy { ExoPlayer.Builder(requireContext()).build() }
    private val selectImage = registerForActivityResult(GetImageContract()) {
    }
    private val jsonDir by lazy { getAppContext().filesDir }
    /**
     * The system may clear cacheDir when storage runs low, so converted PCM files can vanish and
     * must be reproducible.
     */
    private val pcmDir by lazy { getAppContext().cacheDir }
    /**
     * externalCacheDir is null when external storage is unavailable.
     */
    private val workDir by lazy { getAppContext().externalCacheDir }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        setLayout(this, height = ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun closeDialog() {
        this.dismissDialog(dismissAllowingStateLoss = false, isCancel = false)
        controller.stop()
        controller.release()
    }

    override fun setupView(view: View, savedInstanceState: Bundle?) {
        binding.toolBar.setBackgroundColor(primaryColor)
        viewModel.initData(arguments) {
        }
        viewModel.resultLiveData.observe(this) {
        }
        tintMenu(binding.toolBar.menu, requireContext())
        binding.toolBar.setOnMenuItemClickListener(this)
        binding.apply {
            btnChooseAudio.setOnClickListener {
            }
            btnRecord.setOnClickListener {
            }
            btnPlay.setOnClickListener {
            }
            btnResample.setOnClickListener {
            }
            btnClear.setOnClickListener {
            }
            controller.addListener(viewModel)
            btnPreview.setOnClickListener {
            }
            btnSave.setOnClickListener {
            }
        }
    }

    // 读取小端 32 位浮点 PCM 文件
    private fun readPcmFloats(file: File): FloatArray {
        val byteStream = ByteArrayOutputStream()
        val dataOutput = DataOutputStream(byteStream)
        val input = DataInputStream(BufferedInputStream(FileInputStream(file)))
        val buffer = ByteArray(1024)
        // Copies the file in 1024-byte chunks. The final partial chunk is read at its exact size,
        // so no leftover buffer bytes are appended. A 2500-byte file gives two full chunks and
        // then 452 bytes.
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
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
        // Four bytes per little-endian float, matching the f32le output of convertToPcm. 4096
        // bytes give 1024 samples.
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
        // The name depends only on the source path and the rate, so repeat conversions map to the
        // same file. A rate of 16000 gives "<md5>_16000.pcm".
        val name = Md5Utils.digest(file.absolutePath) + "_" + sampleRate + ".pcm"
        val pcmFile = File(pcmDir, name)
        val session = FFmpegKit.execute(
            "-i " + file.absolutePath + " -f f32le  -acodec pcm_f32le -ac 1 -ar " + sampleRate + "  " +
                    pcmFile.absolutePath
        )
        // The result is only logged. The PCM file is returned whether FFmpeg succeeded or not.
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
        // println ends the JSON with a newline, and use closes the writer even if writing throws.
        val file = FileUtils.createFile("$jsonDir/$fileName")
        file.printWriter().use {
            it.println(json)
        }
    }
}
