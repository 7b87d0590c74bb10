/*
 * Shows the details of one TTS speaker and lets the user play it, act on it, refresh it and share
 * it. setupViews loads the speaker named by the launching intent into the view model, and changes
 * to the selected speaker and speaker list go to numbered VoiceInfoActionHandler callbacks.
 * Download and upload events from LiveEventBus also go to numbered handlers while the activity is
 * alive. shareVoice shares a local voice in order: name check, cover upload, audio upload, an
 * upload token for the speaker file, the share request, a database save, then the speaker-file
 * upload. updateShare only resends a speaker that already has a shareId.
 */
package ltd.finelink.chat.ui.store.voice

import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.graphics.ColorUtils
import androidx.media3.exoplayer.ExoPlayer
import app.http.httpClient
import app.http.newCallStrResponse
import com.jeremyliao.liveeventbus.LiveEventBus
import app.database.AppContainer
import ui.binding.NoticeBinding
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.Dispatchers.IO
import java.nio.file.Paths
import kotlin.coroutines.CoroutineContext
import ltd.finelink.chat.R
import ltd.finelink.chat.base.ServerRespone
import ltd.finelink.chat.base.VMBaseActivity
import ltd.finelink.chat.data.entities.TTSSpeaker
import ltd.finelink.chat.data.entities.UserInfo
import request.NameCheckRequest
import app.voice.login.SpeakerLoadCoroutine
import app.theme.Theme as ThemeStyle
import theme.ThemeColors
import app.config.UploadHelper
import app.config.UploadInfo
import app.support.CallbackObserver
import app.support.GSON
import app.support.ToastUtil
import app.coroutine.AppUtils
import app.ui.accentColor
import app.ui.gone
import app.ui.visible
import app.voice.login.QiniuTokenRequest
import app.voice.login.VoiceLoginStep2
import app.runtime.AppRuntimeState
import io.noties.markwon.Markwon
import app.voice.login.SpeakerDirectoryProvider
import app.voice.login.SpeakerIntentLoader
import app.voice.login.SpeakerShareRequest
import app.voice.login.VoiceInfoActionHandler
import app.voice.login.VoiceInfoClickListener
import app.voice.login.VoiceInfoLazyProvider
import app.voice.login.VoiceInfoViewModel
import com.bumptech.glide.Glide

/** Runs the request that [config] builds on the app's client, in [context]. */
private suspend fun withContext(context: CoroutineContext, config: Function1<Any?, Any?>) =
    kotlinx.coroutines.withContext(context) { httpClient.newCallStrResponse(0) { config.invoke(this) } }

/*
 * 语音详情
 */

class VoiceInfoActivity :
    VMBaseActivity<NoticeBinding, VoiceInfoViewModel>(ThemeStyle.Dark) {

    /**
     * Public lazy delegate built from SpeakerDirectoryProvider.fileDirProvider; it is created only
     * on first access.
     */
    @JvmField val `speaker$delegate` = lazy(
        SpeakerDirectoryProvider.fileDirProvider
    )
    /**
     * Root path prefix; shareVoice puts it in front of speaker.speakerFile() to find the file to
     * upload.
     */
    private val fileRootLazy by lazy(
        SpeakerDirectoryProvider.speakerPathProvider
    )
    /**
     * Built by VoiceInfoLazyProvider with selector 0 and read only through audioPlayer(), which
     * casts it to ExoPlayer.
     */
    private val audioPlayer by lazy(
        VoiceInfoLazyProvider(this, 0)
    )
    @JvmField val `loadingDialog$delegate` = lazy(
        VoiceInfoLazyProvider(this, 1)
    )
    /**
     * Inflated once under a lock, so every binding access returns the same view tree.
     */
    override val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        NoticeBinding.inflate(layoutInflater)
    }
    val viewModel by viewModels<VoiceInfoViewModel>()

    fun viewModel() = viewModel

    fun binding() = binding

    /**
     * Accessor methods let helper classes reach the view model, binding and player; the cast fails
     * if the provider returns anything other than an ExoPlayer.
     */
    fun audioPlayer() = audioPlayer as ExoPlayer

    /** Reloads the speaker on screen from the database. */
    fun refreshSpeaker() {
        // Does nothing when no speaker is selected; otherwise reloads it on the view model's
        // coroutine with a null first argument.
        viewModel.selectedSpeaker.value?.let {
            viewModel.execute(block = SpeakerLoadCoroutine(null, it as TTSSpeaker, viewModel))
        }
    }

    /** Runs a store action (download) built for this screen. */
    fun runStoreAction(action: Function0<*>) {
        action.invoke()
    }

    /**
     * Registers four bus keys, each tied to this activity's lifecycle and handed to a different
     * numbered handler (2 to 5).
     */
    override fun registerEventObservers() {

        //下载完成,修改状态
        LiveEventBus.get("upVoiceDownload", TTSSpeaker::class.java)
            .observe(
                this, CallbackObserver(
                    0,
                    VoiceInfoActionHandler(this, 2)
                )
            )

        //刷新按钮状态
        LiveEventBus.get("upStoreVoice", java.lang.Long::class.java)
            .observe(
                this, CallbackObserver(
                    0,
                    VoiceInfoActionHandler(this, 3)
                )
            )

        //接收上传进度
        LiveEventBus.get("fileUpload", UploadInfo::class.java)
            .observe(
                this, CallbackObserver(
                    0,
                    VoiceInfoActionHandler(this, 4)
                )
            )

        //上传完成
        LiveEventBus.get("UploadFinish", UploadInfo::class.java)
            .observe(
                this, CallbackObserver(
                    0,
                    VoiceInfoActionHandler(this, 5)
                )
            )
    }

    /**
     * Colours are applied before the observers and the loader start, so the first speaker is bound
     * to a themed screen.
     */
    override fun setupViews() {
        binding.flAutoPlay.setBackgroundResource(R.drawable.bg_accent)
        binding.refreshLayout?.let { swipeRefreshLayout ->
            swipeRefreshLayout.setColorSchemeColors(accentColor)
        }
        binding.titleBar.setBgColor(ThemeColors.primaryColor(this))
        binding.contentView.setBackgroundColor(ThemeColors.primaryColor(this))
        binding.llBottom.setBackgroundColor(ThemeColors.primaryColor(this))
        // A primary colour with luminance at or above 0.5 counts as light; that flag chooses the
        // action text colour.
        binding.tvAction.setTextColor(
            AppUtils.getTextColor(this, ColorUtils.calculateLuminance(ThemeColors.primaryColor(this)) >= 0.5)
        )

        //监听修改
        viewModel.selectedSpeaker.observe(
            this, CallbackObserver<Any>(
                0,
                VoiceInfoActionHandler(
                    this,
                    6
                )
            )
        )

        viewModel.speakerList.observe(
            this, CallbackObserver<Any>(
                0,
                VoiceInfoActionHandler(
                    this,
                    7
                )
            )
        )

        // Loads the speaker from the launching intent; a failure shows its localized message as a
        // toast, or an empty toast when there is none.
        val coroutine = viewModel.execute(
            block = SpeakerIntentLoader(intent, viewModel, null)
        )
        coroutine.onError { ToastUtil.show(this@VoiceInfoActivity, it.localizedMessage ?: "") }

        binding.tvAction.setOnClickListener(
            VoiceInfoClickListener(
                this,
                0
            )
        )

        binding.ivPlay.setOnClickListener(
            VoiceInfoClickListener(
                this,
                1
            )
        )

        //下拉刷新
        binding.refreshLayout?.setOnRefreshListener {
            // The refresh spinner is cleared at once, and the reload runs separately on the view
            // model.
            binding.refreshLayout?.isRefreshing = false
            refreshSpeaker()
        }
    }

    override fun onCompatCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.audio_player_opt, menu)
        // Returns the superclass result after inflating, so the base activity decides whether the
        // menu is shown.
        return super.onCompatCreateOptionsMenu(menu)
    }

    override fun onCompatOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_share -> {
                shareCurrentSpeaker()
            }

            R.id.menu_version -> {
                // The version text is an asset whose path comes from a string resource; it is read
                // as UTF-8 and shown as rendered Markdown in a dialog.
                val resource_path = getString(R.string.view_version_resource)
                val result =
                    assets.open(resource_path).use { it.readBytes() }.toString(Charsets.UTF_8)
                AlertDialog.Builder(this)
                    .setTitle(getString(R.string.message_info_version))
                    .setMessage(Markwon.create(this).toMarkdown(result))
                    .show()
            }
        }
        // Both menu branches fall through to the superclass result instead of returning true.
        return super.onCompatOptionsItemSelected(item)
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Static wrappers forward to instance methods; note that both processSpeaker and this
         * shareVoice wrapper call updateShare.
         */
        @JvmStatic
        fun bindSpeaker(activity: VoiceInfoActivity, speaker: TTSSpeaker) = activity.upView(speaker)

        /** Shares a voice made on this device: its files are uploaded and the share is recorded. */
        @JvmStatic
        suspend fun uploadVoice(activity: VoiceInfoActivity, method: String, userInfo: UserInfo, speaker: TTSSpeaker) =
            activity.shareVoice(method, userInfo, speaker)

        /** Turns the recorded share on once the speaker file is uploaded. */
        @JvmStatic
        suspend fun processSpeaker(activity: VoiceInfoActivity, method: String, userInfo: UserInfo, speaker: TTSSpeaker) =
            activity.updateShare(method, userInfo, speaker)

        @JvmStatic
        suspend fun shareVoice(activity: VoiceInfoActivity, method: String, userInfo: UserInfo, speaker: TTSSpeaker) =
            activity.updateShare(method, userInfo, speaker)
    }

    /**
     * Binds one speaker to the screen; the steps run in order, so later checks override the action
     * button set by earlier ones.
     */
    fun upView(speaker: TTSSpeaker) {
        binding.ivCover.load(speaker.cover, speaker.name, speaker.description)
        Glide.with(this).load(speaker.cover).into(binding.ivBg)
        binding.tvName.text = speaker.name
        binding.tvCategory.text = getString(2131886201, speaker.categroy())
        binding.progressBar.progress = speaker.progress
        binding.tvDescription.text = speaker.description
        val ivPlay = binding.ivPlay
        // The play icon shows only for a non-null, non-empty refer.
        if (speaker.refer != null && speaker.refer!!.length > 0) {
            ivPlay.visible()
        } else {
            ivPlay.gone()
        }
        val tvAction = binding.tvAction
        tvAction.text = getString(2131886113)
        // A downloaded speaker gets the second label and a hidden button, unless the next check
        // shows it again.
        if (speaker.download) {
            tvAction.text = getString(2131886761)
            tvAction.gone()
        }
        // For an empty or "asset" path the label depends on shareId: above 0 gives one text, 0 or
        // less the other, and the button is always shown. For example, a downloaded speaker with
        // path "" and shareId 5 ends up visible.
        if (speaker.path == "" || speaker.path == "asset") {
            if (speaker.shareId > 0L) {
                tvAction.text = getString(2131886824)
            } else {
                tvAction.text = getString(2131886829)
            }
            tvAction.visible()
        }
        binding.lbKind.gone()
    }

    /**
     * Nothing happens when the view model has no current speaker.
     */
    private fun shareCurrentSpeaker() {
        VoiceInfoViewModel.currentSpeaker(viewModel)?.let { speaker ->
            val coroutine = viewModel.execute(context = IO) {
                AppContainer.getDatabase().userInfoDao().getUserInfoById(AppRuntimeState.getCurrentUserId())?.let {
                    VoiceLoginStep2(this@VoiceInfoActivity, it, speaker).run()
                }
            }
            // The speaker is reloaded after the job ends, whether it succeeded or failed.
            coroutine.onFinally { refreshSpeaker() }
        }
    }

    /**
     * 检查重名
     */
    suspend fun checkSpeakerName(method: String, speaker: TTSSpeaker): Boolean {
        // Uses the file-level withContext, which sends the request that NameCheckRequest builds
        // and returns the string response.
        val response = withContext(IO, NameCheckRequest(26, method, speaker))
        // A missing code counts as 400, so the result is true for any code except 200 and false
        // for exactly 200.
        return GSON.fromJson(response.body, ServerRespone::class.java).let {
            (it.code ?: 400) != 200
        }
    }

    /**
     * 更新已分享的音频
     */
    suspend fun updateShare(method: String, userInfo: UserInfo, speaker: TTSSpeaker) {
        // A speaker with shareId 0 or below has never been shared, so no request is made.
        if (speaker.shareId <= 0L) {
            return
        }
        val response = withContext(IO, SpeakerShareRequest(method, speaker, userInfo))
        val code = GSON.fromJson(response.body, ServerRespone::class.java).code
        // Only a 200 reply marks the speaker (share 2, status 0, progress 100) and saves it; any
        // other code leaves it unchanged.
        if (code == 200) {
            speaker.share = 2
            speaker.status = 0
            speaker.progress = 100
            AppContainer.getDatabase().ttsSpeakerDao().insertSpeakers(speaker)
        }
    }

    /**
     * 数据转换(上传/分享)
     */
    suspend fun shareVoice(method: String, userInfo: UserInfo, speaker: TTSSpeaker) {
        // Continues only when checkSpeakerName returned true; a 200 from the name check shows the
        // duplicate error and stops.
        if (!checkSpeakerName(method, speaker)) {
            ToastUtil.show(this, getString(R.string.error_repeat_add))
            return
        }
        // Cover and audio are uploaded before the speaker-file token is asked for, so they are
        // sent even if a later step stops. On failure they yield the view_category string and ""
        // in place of URLs.
        val imageUrl = uploadCover(method, userInfo, speaker)
        val audioUrl = uploadAudio(method, userInfo, speaker)
        val speakerId = speaker.id

        //请求上传token
        val resp = withContext(
            IO,
            QiniuTokenRequest(
                method,
                userInfo,
                linkedMapOf(
                    "fileName" to "$speakerId.speaker",
                    "mineType" to "text"
                ),
                0
            )
        )
        // A non-200 reply or missing data ends the share quietly, without a toast.
        val response = GSON.fromJson(resp.body, ServerRespone::class.java)
        if (response.code != 200) {
            return
        }
        val uploadData = response.data ?: return
        val token = uploadData["token"] as String
        val key = uploadData["key"] as String
        // For the share request the speaker carries remote addresses: path is view_path plus key,
        // and cover and refer are the uploaded URLs.
        speaker.path = getString(R.string.view_path) + key
        // The local cover and refer are kept so they can be put back after the share succeeds.
        val o_cover = speaker.cover
        val o_refer = speaker.refer
        speaker.cover = imageUrl
        speaker.refer = audioUrl
        //分享
        val response2 = withContext(IO, SpeakerShareRequest(method, userInfo, speaker))
        // With a null body or a non-200 code nothing is saved, and the in-memory speaker keeps the
        // remote path, cover and refer.
        val body = response2.body
        if (body != null) {
            val result = GSON.fromJson(body, ServerRespone::class.java)
            if (result.code != 200) {
                ToastUtil.show(this, result.message)
            } else {
                result.data?.let { data ->
                    val shareId = data["id"] as Long
                    // On success the local values come back, path is emptied and shareId is stored
                    // before the save. Because upView shows the button for an empty path, the
                    // saved speaker then uses the shareId label.
                    speaker.path = ""
                    speaker.cover = o_cover
                    speaker.refer = o_refer
                    speaker.shareId = shareId
                    AppContainer.getDatabase().ttsSpeakerDao().insertSpeakers(speaker)

                    //上传文件
                    val rPath = fileRootLazy.toString() + speaker.speakerFile()
                    UploadHelper.upload(speaker.id, key, rPath, token)
                }
            }
        }
    }

    /**
     * 上传封面
     */
    suspend fun uploadCover(
        method: String,
        info: UserInfo,
        speaker: TTSSpeaker
    ): String {
        val url = speaker.cover
        // A null or empty cover sends no request and returns the view_category string. Otherwise
        // the extension follows the last dot of the file name: "/a/b/c.png" with id 7 gives
        // "7.png", and a name without a dot gives "7.".
        if (url == null || url.length <= 0) {
            return getString(R.string.view_category)
        }
        //取后缀
        val extension = Paths.get(url).fileName?.toString()
            ?.substringAfterLast('.', "") ?: ""

        val speakerFile = "${speaker.id}.$extension"

        //请求上传token
        val resp = withContext(
            IO,
            QiniuTokenRequest(
                method,
                info,
                linkedMapOf(
                    "fileName" to speakerFile,
                    "mineType" to "image"
                ),
                1
            )
        )
        // Only a 200 reply with data yields a URL (view_path plus the returned key), and the
        // upload is started from the local cover path first.
        val result = GSON.fromJson(resp.body, ServerRespone::class.java)
        if (result.code == 200) {
            result.data?.let { uploadData ->
                val token = uploadData["token"] as String
                val key = uploadData["key"] as String
                //上传的地址
                val coverUrl = getString(R.string.view_path) + key

                //上传文件
                UploadHelper.upload(speaker.id, key, url, token)
                return coverUrl
            }
        }
        // Same fallback as the empty-cover case, so callers cannot tell a missing cover from a
        // failed token request.
        return getString(R.string.view_category)
    }

    /**
     * 上传音频
     */
    suspend fun uploadAudio(
        method: String,
        info: UserInfo,
        speaker: TTSSpeaker
    ): String {
        val refer = speaker.refer
        // Without a refer no request is made and the audio URL is empty.
        if (refer == null || refer.length <= 0) {
            return ""
        }
        val path = Paths.get(refer)
        //取后缀
        val extension = path.fileName?.toString()
            ?.substringAfterLast('.', "") ?: ""

        // Named like the cover, the speaker id plus the refer's extension, but requested with the
        // "audio" type and selector 2.
        val speakerFile = "${speaker.id}.$extension"

        //请求上传token
        val resp = withContext(
            IO,
            QiniuTokenRequest(
                method,
                info,
                linkedMapOf(
                    "fileName" to speakerFile,
                    "mineType" to "audio"
                ),
                2
            )
        )
        // On 200 with data the local refer file is uploaded under the returned key and its
        // view_path URL is returned; otherwise the result is "".
        val result = GSON.fromJson(resp.body, ServerRespone::class.java)
        if (result.code == 200) {
            result.data?.let { uploadData ->
                val token = uploadData["token"] as String
                val key = uploadData["key"] as String
                //上传的地址
                val audioUrl = getString(R.string.view_path) + key

                //上传文件
                UploadHelper.upload(speaker.id, key, refer, token)
                return audioUrl
            }
        }
        return ""
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reading the lazy player here creates it if it was never used, then releases it after the
        // superclass teardown.
        audioPlayer().release()
    }
}
