/*
 * Manages enrolled speaker profiles: it lists them, makes one the default or deletes it, toggles
 * the model language, and plays back the last recorded samples with a countdown. Each
 * SpeakerManager call that touches storage or audio runs on Dispatchers.IO inside lifecycleScope,
 * and its result is applied to views back on the main thread. State shared with the enroll dialog
 * is kept in public fields that the helper objects given this activity can reach: levelSamples
 * holds the recorded PCM, playbackTask the running countdown, and progressDialog with its two text
 * views the open dialog.
 */
package ltd.finelink.chat.ui.speaker

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.speaker2.SpeakerManager
import androidx.activity.result.contract.ActivityResultContracts
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ltd.finelink.chat.R
import ltd.finelink.chat.base.BaseActivity
import speaker.RecordCountdownRunnable
import speaker.SpeakerAudioImportTask
import speaker.SpeakerClickListener
import speaker.SpeakerProfileAdapter
import speaker.SpeakerSampleCheck
import app.theme.Theme
import ui.binding.SpeakerManageBinding

class SpeakerManageActivity : BaseActivity<SpeakerManageBinding>(theme = Theme.Dark) {

    override val binding by lazy { SpeakerManageBinding.inflate(layoutInflater) }

    @JvmField
    val adapter = SpeakerProfileAdapter()
    @JvmField
    var languageCode = "zh"
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * An audio file picked from the enroll dialog is imported into it.
     */
    @JvmField
    val filePickerLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null && progressDialog != null) lifecycleScope.launch(Dispatchers.IO) { SpeakerAudioImportTask(this@SpeakerManageActivity, uri, resultText!!, detailText!!) }
    }

    /**
     * PCM samples of the last recording. Null means there is nothing to play, and the playback
     * button then does nothing.
     */
    @JvmField
    var levelSamples: ShortArray? = null
    @JvmField
    var playbackTask: RecordCountdownRunnable? = null
    @JvmField
    var playbackStartTime: Long = 0

    @JvmField
    var progressDialog: AlertDialog? = null
    @JvmField
    var resultText: TextView? = null
    @JvmField
    var detailText: TextView? = null

    override fun setupViews() {
        binding.btnStartRecord.setOnClickListener {
            SpeakerClickListener(this, 1).onClick(it)
        }

        binding.btnTest.setOnClickListener {
            startActivity(Intent(this, SpeakerTestActivity::class.java))
        }

        binding.btnSelectLang.setOnClickListener {
            // Toggles between exactly two codes; any other value becomes "en" on the first press.
            languageCode = if (languageCode == "en") "zh" else "en"
            refreshLanguageUi()
        }

        binding.btnPlayBack.setOnClickListener {
            // The same button starts and stops playback. With a countdown running it only stops;
            // otherwise stopPlayback first ends any recording still going before the samples are
            // played.
            if (playbackTask != null) {
                stopPlayback()
            } else {
                stopPlayback()
                val pcm = levelSamples ?: return@setOnClickListener
                // The language is captured before the coroutine starts, so a language toggle
                // during the IO call does not change what is played.
                val language = languageCode
                lifecycleScope.launch {
                    val started = withContext(Dispatchers.IO) {
                        SpeakerManager.playAudio(pcm, language, SpeakerProfileNames.PLAYBACK_NAME)
                    }
                    if (!started) {
                        Toast.makeText(
                            this@SpeakerManageActivity,
                            getString(R.string.model_status_missing),
                            Toast.LENGTH_LONG
                        ).show()
                        return@launch
                    }
                    // The duration treats the samples as 16000 per second and is at least one
                    // second: 24000 samples give 1.5 s, and 8000 give 1 s.
                    val playbackSeconds = (pcm.size / 16000f).coerceAtLeast(1f)
                    playbackStartTime = System.currentTimeMillis()
                    val runnable = RecordCountdownRunnable(this@SpeakerManageActivity, playbackSeconds)
                    playbackTask = runnable
                    mainHandler.post(runnable)
                }
            }
        }

        binding.rvProfiles.layoutManager = LinearLayoutManager(this)
        binding.rvProfiles.adapter = adapter

        adapter.onItemClick = { profile ->
            AlertDialog.Builder(this)
                .setTitle(profile.name)
                .setMessage(getString(R.string.speaker_profile_set_default_confirm, profile.name))
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    lifecycleScope.launch {
                        withContext(Dispatchers.IO) {
                            SpeakerManager.setDefaultRecognition(profile.name, profile.lang)
                        }
                        // The reload runs after the IO call returns, so the list shows the new
                        // default.
                        loadProfiles()
                    }
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
        adapter.onActionClick = { profile ->
            AlertDialog.Builder(this)
                .setTitle(getString(R.string.speaker_profile_delete_title))
                .setMessage(getString(R.string.speaker_profile_delete_confirm, profile.name))
                .setPositiveButton(R.string.speaker_delete_profile) { _, _ ->
                    lifecycleScope.launch {
                        withContext(Dispatchers.IO) { SpeakerManager.deleteProfile(profile) }
                        loadProfiles()
                    }
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }

        refreshLanguageUi()
        loadProfiles()
    }

    fun loadProfiles() {
        lifecycleScope.launch {
            val profiles = withContext(Dispatchers.IO) { SpeakerManager.listProfiles() }
                .map { profile ->
                    profile.copy(name = SpeakerProfileNames.bareName(profile.name, profile.lang))
                }
            adapter.setProfiles(profiles)
            val hasProfiles = profiles.isNotEmpty()
            // The detail line always shows the model status, while the list and its heading hide
            // when there are no profiles. The model name depends only on whether languageCode
            // starts with "en".
            binding.tvDetail.isVisible = true
            binding.tvProfiles.isVisible = hasProfiles
            binding.rvProfiles.isVisible = hasProfiles
            binding.tvDetail.text = when {
                !SpeakerManager.isModelAvailable(languageCode) -> getString(R.string.model_status_missing)
                else -> {
                    val modelName = if (languageCode.startsWith("en")) "wespeaker_en_voxceleb_CAM++" else "3dspeaker_speech_campplus_sv_zh-cn_16k"
                    getString(R.string.model_status_ready, modelName)
                }
            }
        }
    }

    fun showResult(
        scoreView: TextView,
        messageView: TextView,
        statusView: TextView,
        progressBar: ProgressBar,
        thresholdView: TextView,
        gapView: TextView,
        panel: View
    ) {
        // The views are reset on the main thread before the sample check runs on Dispatchers.IO.
        // SpeakerSampleCheck receives the score, status, threshold, gap and panel views, but not
        // the message view or the progress bar.
        messageView.text = ""
        statusView.text = getString(R.string.speaker_checking_threshold)
        progressBar.progress = 100

        lifecycleScope.launch(Dispatchers.IO) {
            SpeakerSampleCheck(
                scoreView,
                this@SpeakerManageActivity,
                panel,
                thresholdView,
                gapView,
                statusView
            ).run()
        }
    }

    fun stopPlayback() {
        // Removing the posted runnable ends the countdown, and clearing playbackTask lets the play
        // button start again.
        playbackTask?.let { mainHandler.removeCallbacks(it) }
        playbackTask = null
        // SpeakerManager.stopRecording runs off the main thread, and only while recording.
        if (SpeakerManager.isRecording) {
            lifecycleScope.launch(Dispatchers.IO) {
                SpeakerManager.stopRecording()
            }
        }
    }

    fun refreshLanguageUi() {
        val available = SpeakerManager.isModelAvailable(languageCode)
        val langLabel = getString(
            if (languageCode.startsWith("en")) R.string.speaker_lang_en else R.string.speaker_lang_zh
        )
        // The test button is disabled and dimmed when no model exists for the current language.
        binding.tvModelSelect.text = if (available) "✓ $langLabel" else getString(R.string.model_status_missing)
        binding.btnTest.isEnabled = available
        binding.btnTest.alpha = if (available) 1.0f else 0.4f
        binding.btnSelectLang.text = langLabel
    }

    /** Sets [color] on every text view under [view] except the two buttons. */
    fun recolorTextViews(btnRecord: Button, btnTest: Button, color: Int, view: View) {
        // Walks the tree depth first. A Button is itself a TextView, so every button other than
        // the two given ones is recolored too.
        if (view is TextView) {
            if (view != btnRecord && view != btnTest) view.setTextColor(color)
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                recolorTextViews(btnRecord, btnTest, color, view.getChildAt(i))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        stopPlayback()
        // lifecycleScope is already cancelled here, so the recording is stopped on its own thread.
        if (SpeakerManager.isRecording) {
            Thread { SpeakerManager.stopRecording() }.start()
        }
        // Dropping the dialog references keeps the destroyed activity from holding the dialog's
        // views.
        progressDialog = null
        resultText = null
        detailText = null
    }

    /** The enroll dialog's cancel: a running recording is dropped with the dialog. */
    fun onDialogConfirm() {
        stopPlayback()
        // Clearing the samples makes the playback button a no-op until a new recording sets them.
        levelSamples = null
        progressDialog = null
    }

    override fun onResume() {
        super.onResume()
        // Profiles and model availability are refreshed each time the screen returns to the
        // foreground.
        loadProfiles()
        refreshLanguageUi()
    }

    companion object {
        const val defaultIndex = 0
    }
}
