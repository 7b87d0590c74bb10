/*
 * Runs a speaker test for one chosen profile and reports the verdict. Profiles load on
 * Dispatchers.IO in setupViews, the first becomes selected, and renderChips builds one chip per
 * profile. startTest creates a SpeakerTestSession with the profiles that share the selected
 * profile's language, and the session reports back through chipClickListener. activeSession and
 * testStarted together gate the start button: startTest sets both and onFinished clears both.
 * Switching chips stops any running session first, and onDestroy releases a session off the main
 * thread.
 */
package ltd.finelink.chat.ui.speaker

import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.speaker2.SpeakerManager
import app.speaker2.SpeakerTestResult
import app.speaker2.SpeakerTestSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ltd.finelink.chat.R
import ltd.finelink.chat.base.BaseActivity
import ltd.finelink.chat.data.entities.SpeakerProfile
import speaker.SpeakerTestActivityHolder
import app.theme.Theme
import ui.binding.SpeakerTestBinding

/**
 * Interactive speaker test against the selected profile: a live level meter,
 * a score readout and a chip row to pick the target profile.
 */
class SpeakerTestActivity : BaseActivity<SpeakerTestBinding>(theme = Theme.Dark) {

    override val binding by lazy { SpeakerTestBinding.inflate(layoutInflater) }

    /**
     * Filled once in setupViews. The chips, the header and the comparison group in startTest all
     * read it.
     */
    var profiles: List<SpeakerProfile> = emptyList()
    @JvmField
    var selectedProfile: SpeakerProfile? = null
    @JvmField
    var activeSession: SpeakerTestSession? = null

    // Set once a test has been started; blocks starting another one.
    @JvmField
    var testStarted = false

    /**
     * Both callbacks post to the UI thread. They ignore an event whose generation or sessionEpoch
     * no longer matches SpeakerTestSession's current counters, so events from an earlier session
     * are dropped once those counters have advanced.
     */
    val chipClickListener = object : SpeakerTestSession.Callback {
        override fun onStarted(generation: Long, sessionEpoch: Long) {
            runOnUiThread {
                if (generation != SpeakerTestSession.generation.get() ||
                    sessionEpoch != SpeakerTestSession.sessionEpoch.get()
                ) {
                    return@runOnUiThread
                }
                // Re-enables the button that startTest disabled; testStarted still blocks a second
                // start.
                binding.btnStartTest.isEnabled = true
            }
        }

        override fun onFinished(result: SpeakerTestResult, generation: Long, sessionEpoch: Long) {
            runOnUiThread {
                if (SpeakerTestSession.generation.get() != generation ||
                    sessionEpoch != SpeakerTestSession.sessionEpoch.get()
                ) {
                    return@runOnUiThread
                }
                binding.voiceMeter.isActive = false
                binding.tvConclusion.text = getString(resultMessage(result))
                binding.btnStartTest.text = getString(R.string.speaker_test_start)
                // The button re-enables only while a profile is selected, and clearing testStarted
                // lets startTest run again.
                binding.btnStartTest.isEnabled = selectedProfile != null
                activeSession = null
                testStarted = false
            }
        }
    }

    /**
     * A start failure has no verdict of its own and reads as no backend.
     */
    fun resultMessage(result: SpeakerTestResult): Int {
        return when (result) {
            SpeakerTestResult.UNCERTAIN -> R.string.speaker_test_uncertain
            SpeakerTestResult.REJECTED -> R.string.speaker_test_rejected
            SpeakerTestResult.ACCEPTED -> R.string.speaker_test_accepted
            SpeakerTestResult.NO_DATA -> R.string.speaker_test_no_data
            SpeakerTestResult.NO_BACKEND -> R.string.speaker_test_no_backend
            else -> R.string.speaker_test_no_backend
        }
    }

    override fun setupViews() {
        binding.btnBack.setOnClickListener { finish() }
        binding.btnStartTest.setOnClickListener { startTest() }
        binding.voiceMeter.isActive = false
        binding.tvConclusion.text = getString(R.string.speaker_test_prompt)
        lifecycleScope.launch {
            // The header is filled before the chips. With no profiles, selectedProfile stays null,
            // updateHeader returns early and startTest does nothing.
            profiles = withContext(Dispatchers.IO) { SpeakerManager.listProfiles() }
            selectedProfile = profiles.firstOrNull()
            updateHeader()
            renderChips()
        }
    }

    fun renderChips() {
        val row = binding.layoutChips
        // Each call rebuilds the whole row, which is how the selection highlight moves after a
        // switch.
        row.removeAllViews()
        val inflater = LayoutInflater.from(this)
        profiles.forEach { profile ->
            val chip = inflater.inflate(R.layout.item_speaker_chip, row, false) as TextView
            chip.text = profile.name
            chip.isSelected = profile.id == selectedProfile?.id
            chip.setOnClickListener {
                // Tapping the selected chip does nothing. Otherwise a running session is stopped
                // first, and the switch runs only after its stop has returned.
                if (profile.id == selectedProfile?.id) return@setOnClickListener
                val select = {
                    selectedProfile = profile
                    testStarted = false
                    resetMeter()
                    updateHeader()
                    renderChips()
                }
                if (activeSession != null) stopTest(select) else select()
            }
            row.addView(chip)
        }
    }

    fun startTest() {
        // Once set, a chip switch or a finished test clears testStarted; stopTest leaves it true.
        if (testStarted) return
        val profile = selectedProfile ?: return
        resetMeter()

        // Only profiles in the selected profile's language, the selected one included, are handed
        // to the session.
        val group = profiles.filter { it.lang == profile.lang }
        val session = SpeakerTestSession(profile, group, chipClickListener, SpeakerTestActivityHolder(this))
        activeSession = session
        testStarted = true
        // Disabled until onStarted confirms that this session started.
        binding.btnStartTest.isEnabled = false
        binding.tvConclusion.text = getString(R.string.speaker_test_starting)
        lifecycleScope.launch {
            // start is called on lifecycleScope's main dispatcher, not on Dispatchers.IO.
            session.start()
        }
    }

    /** Clears the level meter and the score readouts. */
    fun resetMeter() {
        val line = binding.voiceMeter
        // levels and phase have no setters that redraw, so invalidate is called here explicitly.
        line.levels.fill(0f)
        line.phase = 0
        line.invalidate()
        binding.tvScoreValue.text = "--"
        binding.tvScoreValue.setTextColor(ContextCompat.getColor(this, R.color.text_quaternary))
        binding.scoreProgress.progress = 0
        binding.tvThresholdLabel.text = ""
        binding.tvGapLabel.text = ""
        binding.tvScoreState.text = ""
    }

    fun stopTest(onStopped: () -> Unit) {
        val session = activeSession ?: return
        // activeSession is cleared at once, so a second chip tap during the stop calls select
        // directly.
        activeSession = null
        testStarted = true
        binding.btnStartTest.text = getString(R.string.speaker_test_start)
        binding.btnStartTest.isActivated = false
        binding.voiceMeter.isActive = false
        binding.tvConclusion.text = getString(R.string.speaker_test_prompt)
        lifecycleScope.launch {
            // The stop runs on Dispatchers.IO, and onStopped resumes on the main thread
            // afterwards.
            withContext(Dispatchers.IO) { session.stop() }
            onStopped()
        }
    }

    fun updateHeader() {
        val profile = selectedProfile ?: return
        // The avatar letter is the first character uppercased, or "?" for an empty name.
        val initial = profile.name.firstOrNull()?.toString()?.uppercase() ?: "?"
        binding.tvAvatar.text = initial
        binding.tvProfileName.text = profile.name
        val langLabel = getString(
            if (profile.lang.startsWith("en")) R.string.speaker_lang_en else R.string.speaker_lang_zh
        )
        binding.tvModelInfo.text = langLabel
        val modelReady = SpeakerManager.isModelAvailable(profile.lang)
        binding.tvThresholdInfo.text = getString(R.string.speaker_test_threshold, profile.threshold)
        binding.tvRecognized.text = if (modelReady) {
            getString(R.string.speaker_test_recognized, langLabel)
        } else {
            getString(R.string.speaker_test_model_missing, langLabel)
        }
        binding.tvRecognized.setTextColor(
            ContextCompat.getColor(
                this,
                if (modelReady) R.color.profile_match_high
                else R.color.profile_match_none
            )
        )
        // Start is allowed only with at least one profile and a model for the selected profile's
        // language; the alpha mirrors that state.
        binding.btnStartTest.isEnabled = profiles.isNotEmpty() && modelReady
        binding.btnStartTest.alpha = if (binding.btnStartTest.isEnabled) 1f else 0.4f
    }

    override fun onDestroy() {
        super.onDestroy()
        // Release a running session on a background daemon thread so that
        // leaving the screen never blocks on the backend shutdown.
        val session = activeSession
        activeSession = null
        if (session != null) {
            Thread({
                session.releaseDeferred()
            }, "speaker-test-release").apply { isDaemon = true }.start()
        }
    }

    companion object {
        const val defaultIndex = 0
    }
}
