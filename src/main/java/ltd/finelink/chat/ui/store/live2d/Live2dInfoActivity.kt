/*
 * Shows one Live2d model and picks one of three render paths: videoView when the view model
 * reports isLegacy, modelView when isLoading is set, and otherwise live2dSurfaceView driven by the
 * shared Live2dManager singleton. initViews sets up the GL views, listeners and observers and
 * starts loading the model named in the launch intent; later model and loadState updates from the
 * view model go to handlers built there. refreshMotionLists turns the view model's motions, groups
 * and expressions into SpinnerOption lists, and updateMotionSpinners binds those lists to spinners
 * and shows or hides the matching controls. Lifecycle callbacks pause, resume, stop and release
 * whichever renderer is active, and onTouchEvent drags all models and reacts to taps on head and
 * body hit areas.
 */
package ltd.finelink.chat.ui.store.live2d

import kotlinx.coroutines.Dispatchers
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.ArrayAdapter
import androidx.activity.viewModels
import com.jeremyliao.liveeventbus.LiveEventBus
import java.util.ArrayList
import java.util.Random
import ltd.finelink.chat.base.VMBaseActivity
import ltd.finelink.chat.data.entities.Live2dModel
import app.live2d2.ActivityActionHandler
import app.live2d2.ActionClickListener
import app.live2d2.ProgressStepListener
import app.live2d2.DigitalMotion
import app.live2d2.Live2dDirProvider
import app.live2d2.Live2dInfoViewModel
import app.live2d2.LoadIntentModelCoroutine
import app.live2d2.MotionData
import app.live2d2.MmdMotionData
import app.live2d2.OptionClickListener
import app.live2d2.PhysicsToggleListener
import app.live2d2.ReloadModelCoroutine
import app.ui.SpinnerOption
import app.render.Live2dManager
import app.render.Live2dModelRegistry
import app.render.Live2dRenderer
import app.util.getNavigationBarWidth
import app.util.getStatusBarHeight
import app.util.getTextColor
import app.util.makeVisible
import app.util.setGone
import app.database.AppContainer
import app.filebrowser.OpenDocumentsContract
import app.log.Logger2
import app.theme.Theme
import app.util.AppUtils
import dialogs.LoadingDialog
import app.support.CallbackObserver
import gl.ModelTextureRenderer
import handler.ModelUpdateHandler
import androidx.core.graphics.ColorUtils
import listener.AnimationsLoadedHandler
import app.live2d2.MotionImportCallback
import ui.binding.SettingsBinding

class Live2dInfoActivity : VMBaseActivity<SettingsBinding, Live2dInfoViewModel>(
    toolBarTheme = Theme.Dark
) {

    companion object {
        /**
         * Used as the first selection for every spinner and as the start index of the model loops
         * in onTouchEvent.
         */
        const val DEFAULT_INDEX: Int = 0
    }

    // Lazy helpers
    @JvmField val lazyHelper = lazy(Live2dDirProvider.LIVE2D_DIR)
    /**
     * The LoadingDialog is built on first access, after the activity exists, so it can take this
     * activity as its context.
     */
    val live2dController by lazy { LoadingDialog(this) }

    /**
     * Subscribes to six bus channels, each handled by an ActivityActionHandler with its own
     * integer. Observing with this activity as owner ties every subscription to its lifecycle, so
     * no manual unsubscribe is needed.
     */
    override fun observeLiveEvents() {
        val downloadObserver = CallbackObserver<Live2dModel>(0, ActivityActionHandler(this, 3))
        LiveEventBus.get("upLive2dDownload", Live2dModel::class.java).observe(this, downloadObserver)
        val storeObserver = CallbackObserver<Long>(0, ActivityActionHandler(this, 4))
        LiveEventBus.get("upStoreLive2d", Long::class.javaObjectType).observe(this, storeObserver)
        val motionObserver = CallbackObserver<MotionData>(0, ActivityActionHandler(this, 5))
        LiveEventBus.get("upLive2dMotion", MotionData::class.java).observe(this, motionObserver)
        val expressionObserver = CallbackObserver<MotionData>(0, ActivityActionHandler(this, 6))
        LiveEventBus.get("upLive2dExpression", MotionData::class.java).observe(this, expressionObserver)
        val digitalMotionObserver = CallbackObserver<DigitalMotion>(0, ActivityActionHandler(this, 7))
        LiveEventBus.get("upDigitalMotion", DigitalMotion::class.java).observe(this, digitalMotionObserver)
        val mmdMotionObserver = CallbackObserver<MmdMotionData>(0, ActivityActionHandler(this, 8))
        LiveEventBus.get("upMMDMotion", MmdMotionData::class.java).observe(this, mmdMotionObserver)
    }
    /**
     * The SYNCHRONIZED lazy inflates the layout once, on the first access to binding.
     */
    override val binding: SettingsBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SettingsBinding.inflate(layoutInflater) }
    val viewModel: Live2dInfoViewModel by viewModels()
    /**
     * Registered in a field initializer, so registration happens during construction, before the
     * activity is started, as registerForActivityResult requires; picked documents go to
     * MotionImportCallback.
     */
    @JvmField val resultLauncher = registerForActivityResult(OpenDocumentsContract(), MotionImportCallback(this))
    /**
     * The four option lists are filled by refreshMotionLists and wrapped in fresh adapters by
     * updateMotionSpinners; they are cleared before each refill so entries do not pile up.
     */
    @JvmField val motionItems = ArrayList<SpinnerOption>()
    @JvmField val idleMotionItems = ArrayList<SpinnerOption>()
    @JvmField val relatedMotionItems = ArrayList<SpinnerOption>()
    @JvmField val expressionItems = ArrayList<SpinnerOption>()
    val expressionNameItems = ArrayList<SpinnerOption>()
    /**
     * Set to true by a drag move and by any seek bar change made while a model is loaded.
     */
    @JvmField var dragged = false
    /**
     * onTouchEvent ignores all touches unless this is true.
     */
    @JvmField var dragEnabled = false
    override fun initViews() {
        // The GLES version has to be set before setRenderer, because GLSurfaceView does not accept
        // it once a renderer is attached.
        binding.live2dSurfaceView.setEGLContextClientVersion(2)
        val glRenderer = Live2dRenderer()
        binding.live2dSurfaceView.setRenderer(glRenderer)
        // Mode 1 is GLSurfaceView's continuous mode, so the model redraws every frame. Mode 0 on
        // videoView redraws only when a render is requested.
        binding.live2dSurfaceView.renderMode = 1
        val live2dRenderer = ModelTextureRenderer(binding.videoView)
        binding.videoView.setEGLContextClientVersion(2)
        // Asks for 8 bits each of red, green, blue and alpha plus a 16-bit depth buffer and no
        // stencil. The alpha channel, together with isOpaque = false, lets views behind videoView
        // show through.
        binding.videoView.setEGLConfigChooser(8, 8, 8, 8, 16, 0)
        binding.videoView.setRenderer(live2dRenderer)
        binding.videoView.renderMode = 0
        binding.videoView.isOpaque = false
        binding.titleBar.setBackgroundResource(2131100790)
        binding.arcView.setBgColor(this.getStatusBarHeight())
        binding.row2.setBackgroundColor(this.getStatusBarHeight())
        binding.panel.setBackgroundColor(this.getNavigationBarWidth())
        // The text colour depends on whether the panel's background colour has a luminance of at
        // least 0.5, so the label stays readable on both light and dark panels.
        binding.textView4.setTextColor(this.getTextColor(ColorUtils.calculateLuminance(this.getNavigationBarWidth()) >= 0.5))
        val modelData = viewModel.model
        // Model changes are rendered through live2dRenderer and loadState changes go to handler 9.
        // Both observers are bound to this activity's lifecycle.
        val modelHandler = ModelUpdateHandler(24, this, live2dRenderer)
        modelData.observe(this, CallbackObserver(18, modelHandler))
        val loadStateData = viewModel.loadState
        val loadStateHandler = ActivityActionHandler(this, 9)
        loadStateData.observe(this, CallbackObserver(18, loadStateHandler))

        // Load the model described by the launch intent
        val infoViewModel = viewModel
        val launchIntent = intent
        // Loading runs through the view model's execute; a failure is logged with its message, or
        // an empty string when there is none.
        val task = infoViewModel.execute(block = LoadIntentModelCoroutine(launchIntent, infoViewModel, null))
        task.onError { Logger2.log(it.localizedMessage ?: "", it, true) }

        val viewBinding = binding
        // Progress 9 matches scale 1.0 under the (progress + 1) / 10 rule in the listener below.
        viewBinding.seekBar.progress = 9
        // The zoom in and zoom out buttons move the seek bar up or down by one step, using
        // direction flags 1 and 0.
        viewBinding.ivZoomIn.setOnClickListener(ProgressStepListener(viewBinding, 1))
        viewBinding.ivZoomOut.setOnClickListener(ProgressStepListener(viewBinding, 0))
        viewBinding.seekBar.setOnSeekBarChangeListener(object : android.widget.SeekBar.OnSeekBarChangeListener {
            // Scale is (progress + 1) / 10, so 0 gives 0.1 and 9 gives 1.0; dragged is set only
            // when a model exists.
            override fun onProgressChanged(seekBar: android.widget.SeekBar, progress: Int, fromUser: Boolean) {
                val scale = (progress + 1) / 10.0f
                binding.textView3.text = scale.toString()
                Live2dManager.getInstance().setScale(scale)
                viewModel.model.value?.let { it.scale = scale; dragged = true }
            }

            override fun onStartTrackingTouch(seekBar: android.widget.SeekBar) {}

            override fun onStopTrackingTouch(seekBar: android.widget.SeekBar) {}
        })
        // OptionClickListener and ActionClickListener pick their action by the integer passed in,
        // so each control below needs its own distinct code.
        viewBinding.textView4.setOnClickListener(OptionClickListener(this, 2))
        viewBinding.tvAudio.setOnClickListener(ActionClickListener(1, viewBinding, this))
        viewBinding.tvAction.setOnClickListener(ActionClickListener(2, viewBinding, this))
        viewBinding.tvRelated.setOnClickListener(ActionClickListener(3, viewBinding, this))
        viewBinding.tvIdle.setOnClickListener(ActionClickListener(4, viewBinding, this))
        viewBinding.tvExpression.setOnClickListener(ActionClickListener(5, viewBinding, this))
        viewBinding.tvRelatedRemove.setOnClickListener(ActionClickListener(6, viewBinding, this))
        viewBinding.tvImport.setOnClickListener(OptionClickListener(this, 3))
        viewBinding.modelView.setOnAnimationsLoadedListener(AnimationsLoadedHandler(24, viewBinding, this))
        viewBinding.tvSetting.setOnClickListener(ActionClickListener(0, viewBinding, this))
        viewBinding.tvLipSync.setOnClickListener(OptionClickListener(this, 0))
        viewBinding.swBlink.setOnCheckedChangeListener(PhysicsToggleListener(viewBinding, 0))
        viewBinding.swBreath.setOnCheckedChangeListener(PhysicsToggleListener(viewBinding, 1))
        viewBinding.swPhysics.setOnCheckedChangeListener(PhysicsToggleListener(viewBinding, 2))
        viewBinding.tvStopAudio.setOnClickListener(OptionClickListener(this, 1))
    }
    override fun onCreateMenu(menu: Menu): Boolean {
        menuInflater.inflate(2131623954, menu)
        return super.onCreateMenu(menu)
    }
    /**
     * One item id reloads the model. The other resets the view, and how depends on the loaded
     * model's type. Any other item, or a missing model, falls through to the base class.
     */
    override fun onMenuItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            2131296920 -> this@Live2dInfoActivity.reloadModel()
            2131296922 -> {
                // The run block makes the model the receiver, so type, scale, positionX and
                // positionY below are the model's own properties.
                this.viewModel.model.value?.run {
                    when (type) {
                        0 -> {
                            // Clearing the stored scale and position and saving the model means
                            // the next onStart finds null values and leaves the default transform
                            // in place.
                            scale = null; positionX = null; positionY = null
                            AppContainer.getDatabase().live2dModelDao().update(this)
                            this@Live2dInfoActivity.binding.live2dSurfaceView.onPause()
                            Live2dManager.getInstance().run {
                                // Same pause sequence as onPause: the registry's current model is
                                // kept in the manager, but only while a view exists, and the
                                // manager is marked paused.
                                if (view != null) savedModel = Live2dModelRegistry.getInstance().currentModel
                                paused = true
                            }
                            // The text and progress are put back to scale 1.0. Setting progress
                            // also runs onProgressChanged, which pushes 1.0 to the manager.
                            this@Live2dInfoActivity.binding.textView3.text = "1.0"
                            this@Live2dInfoActivity.binding.seekBar.progress = 9
                            this@Live2dInfoActivity.binding.live2dSurfaceView.onResume()
                            // After the surface resumes, a manager that is still paused is stopped
                            // and started again on its stored activity, which rebuilds rendering
                            // with the reset transform.
                            Live2dManager.getInstance().run {
                                if (paused) {
                                    stop()
                                    start(activity)
                                }
                            }
                        }
                        2 -> {
                            // For type 2 the camera is moved back to the distance, pitch and yaw
                            // held in modelView's config.
                            val config = binding.modelView.getConfig()
                            binding.modelView.setCameraState(config.cameraDistance, config.cameraPitch, config.cameraYaw)
                        }
                        else -> {}
                    }
                }
            }
        }
        return super.onMenuItemSelected(item)
    }

    /** Runs a store action (download) built for this screen. */
    fun runStoreAction(action: Function0<*>) {
        action.invoke()
    }

    /**
     * Builds a spinner adapter from the given list, with the standard platform layouts for the
     * closed item and the drop-down rows.
     */
    fun <T> createAdapter(items: ArrayList<T>) = ArrayAdapter(this, android.R.layout.simple_spinner_item, items).apply { setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) }

    /**
     * Fills the option lists from the view model and then refreshes the spinners. Legacy models
     * give numbered motions and a related map. Other models give Idle and TextMap groups, named
     * expressions, a flat motion list and an expression file list.
     */
    fun refreshMotionLists() {
        val model = viewModel.isLegacy
        val motionList = motionItems
        val relatedList = relatedMotionItems
        if (model) {
            // Legacy model - use hitRegions and motionIndexes
            motionList.clear()
            relatedList.clear()
            // A legacy motion is labelled only by its position, so three hit regions become the
            // options "0", "1" and "2".
            val hitRegions = viewModel.hitRegions
            for (i in hitRegions.indices) {
                motionList.add(
                    SpinnerOption(
                        value = i.toLong(),
                        label = i.toString()
                    )
                )
            }
            val legacyMotions = viewModel.motionIndexes
            // Each entry of the legacy map becomes one related option, with the map value as its
            // id and the key as its label.
            legacyMotions?.let { motionMap ->
                for ((key, value) in motionMap) {
                    relatedList.add(SpinnerOption(value.toLong(), key))
                }
            }
        } else {
            // The idle and related lists are cleared only when motionGroups is present. When it is
            // null they keep their earlier contents.
            val motionGroups = viewModel.motionGroups
            motionGroups?.let {
                val idleList = idleMotionItems
                idleList.clear()
                relatedList.clear()

                // 待机动作：Idle 分组，去掉前缀路径和扩展名
                val idleMotions = it["Idle"]
                idleMotions?.let { idleMotionList ->
                    for (i in idleMotionList.indices) {
                        // For example, "motions/idle_01.motion3.json" gives "idle_01". Each
                        // option's value is its position in the group, not an id from the file.
                        val fileName = idleMotionList[i].file
                            .replace("motions/", "")
                            .replace(".motion3.json", "")
                        idleList.add(SpinnerOption(value = i.toLong(), label = fileName))
                    }
                }

                // TextMap 分组，取动作名称
                val textMapMotions = it["TextMap"]
                textMapMotions?.let { textMapList ->
                    for (i in textMapList.indices) {
                        // Every TextMap entry must have a name, because the !! throws on a null
                        // name and aborts the refresh.
                        val postProcess = textMapList[i].name!!
                        relatedList.add(SpinnerOption(value = i.toLong(), label = postProcess))
                    }
                }
            }

            // 模型表情列表
            val expressions = viewModel.expressions
            expressions?.let { it ->
                val expList = expressionNameItems
                expList.clear()
                for (i in it.indices) {
                    val nameValue = it[i].name
                    // A blank or null name falls back to the file name with its folder and
                    // extension removed, so "exp/smile.exp3.json" shows as "smile".
                    val displayName = if (nameValue.isNullOrBlank()) {
                        it[i].file
                            .replace("expressions/", "")
                            .replace("exp/", "")
                            .replace(".exp3.json", "")
                    } else {
                        it[i].name!!
                    }
                    expList.add(SpinnerOption(value = i.toLong(), label = displayName))
                }
            }

            // 动作列表
            motionList.clear()
            // The motion list is rebuilt even when motionGroups is null, so a model without groups
            // still gets its plain motion list.
            val motions = viewModel.motions
            for (i in motions.indices) {
                val fileName = motions[i].file
                    .replace("motions/", "")
                    .replace(".motion3.json", "")
                motionList.add(SpinnerOption(value = i.toLong(), label = fileName))
            }

            // 表情列表
            val expList = expressionItems
            expList.clear()
            val expressionList = viewModel.expressionList
            for (i in expressionList.indices) {
                val fileName = expressionList[i].file
                    .replace("expressions/", "")
                    .replace("exp/", "")
                    .replace(".exp3.json", "")
                expList.add(SpinnerOption(value = i.toLong(), label = fileName))
            }
        }

        // 更新Spinner显示
        updateMotionSpinners()
    }

    /**
     * Binds the idle list. The spinner and its button show only when there is at least one idle
     * motion, and are gone otherwise.
     */
    fun updateIdleMotionSpinner() {
        val spIdleMotions = binding.spIdleMotions
        val idleList = idleMotionItems
        spIdleMotions.adapter = createAdapter(idleList)
        // setSelection on the new adapter always starts the user at the first entry.
        if (idleList.isNotEmpty()) {
            binding.spIdleMotions.setSelection(Live2dInfoActivity.DEFAULT_INDEX)

            binding.spIdleMotions.makeVisible()

            binding.tvIdle.makeVisible()
        } else {

            binding.tvIdle.setGone()

            binding.spIdleMotions.setGone()
        }
    }

    /**
     * Rebinds all the spinners from the current lists. The controls around each spinner are shown
     * when its list has entries and hidden when it is empty.
     */
    fun updateMotionSpinners() {
        // Motion Spinner
        val spMotions = binding.spMotions
        val motionList = motionItems
        spMotions.adapter = createAdapter(motionList)
        if (motionList.isNotEmpty()) {
            binding.spMotions.setSelection(Live2dInfoActivity.DEFAULT_INDEX)
            binding.spMotions.makeVisible()
            binding.tvAction.makeVisible()
            // The idle row appears only for models that are not legacy, because only those have
            // idle motions.
            if (!viewModel.isLegacy) {
                binding.llIdle.makeVisible()
            } else binding.llIdle.setGone()
            binding.llRelated.makeVisible()
            // The settings and physics controls are shown only when isLoading is set. The empty
            // branch hides tvSetting but leaves llPhysics as it was.
            if (viewModel.isLoading) {
                binding.tvSetting.makeVisible()
                binding.llPhysics.makeVisible()
            }
        } else {
            binding.tvAction.setGone()
            binding.spMotions.setGone()
            binding.llIdle.setGone()
            binding.llRelated.setGone()
            binding.tvSetting.setGone()
        }
        // Called here so that the idle spinner is rebound on every refresh, not only when the
        // motion list has entries.
        updateIdleMotionSpinner()
        // Related Motion Spinner
        val spRelatedMotions = binding.spRelatedMotions
        val relatedList = relatedMotionItems
        // The related motion list controls the spinner, the add button and the remove button
        // together.
        spRelatedMotions.adapter = createAdapter(relatedList)
        if (relatedList.isNotEmpty()) {
            binding.spRelatedMotions.setSelection(Live2dInfoActivity.DEFAULT_INDEX)
            binding.spRelatedMotions.makeVisible()
            binding.tvRelatedRemove.makeVisible()
            binding.tvRelated.makeVisible()
        } else {
            binding.spRelatedMotions.setGone()
            binding.tvRelatedRemove.setGone()
            binding.tvRelated.setGone()
        }

        // Expression Spinner
        val spExpressions = binding.spExpressions
        val expList = expressionItems
        spExpressions.adapter = createAdapter(expList)
        // The expression label, spinner and button are shown or hidden together, based on the
        // expression file list.
        if (expList.isNotEmpty()) {
            binding.tvExp.makeVisible()
            binding.spExpressions.setSelection(Live2dInfoActivity.DEFAULT_INDEX)
            binding.tvExpression.makeVisible()
            binding.spExpressions.makeVisible()
        } else {
            binding.tvExpression.setGone()
            binding.spExpressions.setGone()
            binding.tvExp.setGone()
        }
    }

    /**
     * Reloads on the IO dispatcher. Nothing happens when requireModel returns null, and a failure
     * in the coroutine is only logged.
     */
    fun reloadModel() {
        val model = viewModel.requireModel()
        if (model != null) {
            val infoViewModel = viewModel
            val task = infoViewModel.execute(
                executeContext = Dispatchers.IO,
                block = ReloadModelCoroutine(null, model, infoViewModel)
            )
            task.onError { Logger2.log(it.localizedMessage ?: "", it, true) }
        }
    }
    /**
     * Only the non-legacy path restarts the manager; legacy rendering is handled in onResume.
     */
    override fun onStart() {
        super.onStart()
        // The saved scale and position are applied after start, so they act on the running
        // manager.
        if (!viewModel.isLegacy) {
            Live2dManager.getInstance().start(this)
            val live2dModel = this.viewModel.model.value
            live2dModel?.scale?.toFloat()?.let { scale ->
                Live2dManager.getInstance().setScale(scale)

                this.binding.textView3.text = scale.toString()

                // Inverts the seek bar rule: a saved scale of 0.5 gives progress (0.5 * 10) - 1 =
                // 4, which maps back to (4 + 1) / 10 = 0.5.
                this.binding.seekBar.progress = (scale * 10f).toInt() - 1
            }
            // The position is applied only when both positionX and positionY are stored. If either
            // is null the manager keeps its current position.
            val offsetX = live2dModel?.positionX
            offsetX?.let { offsetX ->
                val offsetY = live2dModel?.positionY
                offsetY?.toFloat()?.let { offsetY ->
                    Live2dManager.getInstance().setPosition(offsetX.toFloat(), offsetY)
                }
            }
        }
    }
    /**
     * Stops the manager when the screen is no longer visible; onStart restarts it and applies the
     * saved transform again.
     */
    override fun onStop() {
        super.onStop()
        if (!viewModel.isLegacy) Live2dManager.getInstance().stop()
    }
    /**
     * Resumes only the renderer that is active: videoView for legacy models, modelView's animation
     * when isLoading is set, and otherwise the manager and live2dSurfaceView.
     */
    override fun onResume() {
        super.onResume()
        if (viewModel.isLegacy) binding.videoView.onResume()
        else if (viewModel.isLoading) binding.modelView.startAnimation()
        else {
            // A manager paused by onPause or the reset menu is stopped and restarted before the
            // surface resumes.
            Live2dManager.getInstance().run {
                if (paused) {
                    stop()
                    start(activity)
                }
            }
            binding.live2dSurfaceView.onResume()
        }
    }
    /**
     * The surface is paused whenever it is not GONE, whatever the model kind. The manager keeps
     * the registry's current model, so onResume can restart it.
     */
    override fun onPause() {
        super.onPause()
        if (viewModel.isLegacy) binding.videoView.onPause()
        val surfaceView: View = binding.live2dSurfaceView
        if (surfaceView.getVisibility() != View.GONE) {
            binding.live2dSurfaceView.onPause()
            Live2dManager.getInstance().run {
                if (view != null) savedModel = Live2dModelRegistry.getInstance().currentModel
                paused = true
            }
        }
        // When isLoading is set, modelView's animation and lip sync playlist stop so they do not
        // run in the background.
        if (viewModel.isLoading) {
            binding.modelView.stopAnimation()
            binding.modelView.lipSyncPlaylistStop()
        }
    }
    /**
     * Clears the static manager instance. After this, later getInstance calls do not return the
     * manager used by this screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Drop the shared manager instance
        Live2dManager.getInstance()
        if (Live2dManager.instance != null) {
            Live2dManager.instance = null
        }
        // The video manager may be null, so release runs only when one was created.
        viewModel.videoManager?.release()
        if (viewModel.isLoading) {
            binding.modelView.stopAnimation()
            binding.modelView.lipSyncPlaylistStop()
            // nativeDestroy is queued on modelView's render thread instead of being called here,
            // and the surface-ready listener is removed so no late callback reaches this destroyed
            // activity.
            binding.modelView.queueEvent { binding.modelView.nativeDestroy() }
            binding.modelView.setOnSurfaceReadyListener(null)
        }
    }
    /**
     * Drags and taps apply only when dragEnabled is set and the model is not legacy; every event
     * is still passed on to the base class.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (dragEnabled && !viewModel.isLegacy) {
            // The event must not be null when dragging is enabled, because the !! throws
            // otherwise.
            val x = event!!.x
            val y = event.y
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    dragged = true
                    val manager = Live2dManager.getInstance()
                    // A move is applied only after ACTION_DOWN has set touching while a view
                    // existed.
                    if (manager.touching) {
                        val model = manager.view
                        if (model != null) {
                            val touchState = model.touchState
                            val modelX = touchState.lastX
                            val modelMatrix = model.screenMatrix
                            val transformedX = modelMatrix.transformX(modelX)
                            val deviceMatrix = model.viewMatrix
                            // View coordinates of the previous touch point
                            val coordX = deviceMatrix.invertTransformX(transformedX)
                            val coordY = deviceMatrix.invertTransformY(modelMatrix.transformY(touchState.lastY))
                            // The previous point must be turned into view coordinates before lastX
                            // and lastY are overwritten, or the delta would always be zero.
                            touchState.lastX = x
                            touchState.lastY = y
                            val newX = deviceMatrix.invertTransformX(modelMatrix.transformX(x))
                            val newY = deviceMatrix.invertTransformY(modelMatrix.transformY(touchState.lastY))
                            val registry = Live2dModelRegistry.getInstance()
                            // The delta is added to every registered model's translation. For
                            // example, a previous view x of 0.20 and a new x of 0.35 moves each
                            // model 0.15 to the right.
                            val deltaX = newX - coordX
                            val deltaY = newY - coordY
                            // Move every model by the drag delta
                            for (modelView in registry.models) {
                                val translateX = modelView.modelMatrix.translateX
                                val translateY = modelView.modelMatrix.translateY
                                modelView.modelMatrix.setPosition(translateX + deltaX, translateY + deltaY)
                            }
                            val d = Live2dModelRegistry.getInstance()
                            var index = Live2dInfoActivity.DEFAULT_INDEX
                            // Every model gets the previous touch point in view coordinates as its
                            // drag target; ACTION_UP sets this back to zero.
                            while (index < d.models.size) {
                                (if (index < d.models.size) d.models[index] else null)!!.setDragging(coordX, coordY)
                                index++
                            }
                        }
                    }
                }
                // A press records the raw touch point and sets touching, and only when the manager
                // has a view. Without a view, later moves are ignored.
                MotionEvent.ACTION_DOWN -> {
                    val manager = Live2dManager.getInstance()
                    val modelInstance = manager.view
                    if (modelInstance != null) {
                        manager.touching = true
                        modelInstance.touchState.lastX = x
                        modelInstance.touchState.lastY = y
                        modelInstance.screenMatrix.transformX(x)
                        modelInstance.screenMatrix.transformY(modelInstance.touchState.lastY)
                    }
                }
                // A release ends dragging, resets each model's drag point to 0,0 and then
                // hit-tests the last touch point against every model.
                MotionEvent.ACTION_UP -> {
                    val manager = Live2dManager.getInstance()
                    val modelInstance = manager.view
                    if (modelInstance != null) {
                        manager.touching = false
                        val d = Live2dModelRegistry.getInstance()
                        var index = Live2dInfoActivity.DEFAULT_INDEX
                        while (index < d.models.size) {
                            (if (index < d.models.size) d.models[index] else null)!!.setDragging(0.0f, 0.0f)
                            index++
                        }
                        val lastX = modelInstance.touchState.lastX
                        // The last touch point is converted with screenMatrix only, so hit tests
                        // use that coordinate space and not view coordinates.
                        val transformedX = modelInstance.screenMatrix.transformX(lastX)
                        val transformedY = modelInstance.screenMatrix.transformY(modelInstance.touchState.lastY)
                        AppUtils.logDebug("Touches ended x: $transformedX, y:$transformedY")
                        AppUtils.logDebug("tap point: {$transformedX, y: $transformedY")
                        var modelIndex = Live2dInfoActivity.DEFAULT_INDEX
                        while (modelIndex < d.models.size) {
                            val modelView = d.models[modelIndex]
                            // Head is tested first, so a point inside both areas only changes the
                            // expression and never starts a body motion.
                            if (modelView.hitTest("Head", transformedX, transformedY)) {
                                AppUtils.logDebug("hit area: Head")

                                // Pick a random expression and apply it
                                val expressions = modelView.expressions
                                if (expressions.size != 0) {
                                    // Reducing with % gives an index from 0 to size - 1. With
                                    // three expressions, a draw of 10 gives 1, so the second key
                                    // in the map's iteration order is applied.
                                    val expressionIndex = Random().nextInt(Int.MAX_VALUE) % expressions.size
                                    var index2 = Live2dInfoActivity.DEFAULT_INDEX
                                    for (key in expressions.keys) {
                                        if (index2 == expressionIndex) {
                                            modelView.setExpression(key)
                                            break
                                        }
                                        index2++
                                    }
                                }
                            } else if (modelView.hitTest("Body", transformedX, transformedY)) {
                                AppUtils.logDebug("hit area: Body")

                                // Play a TapBody motion with priority 2
                                modelView.startRandomMotion("TapBody", 2, Live2dModelRegistry.motionFinishedCallback)
                            }
                            // Each model is tested on its own, so a single tap can change several
                            // overlapping models.
                            modelIndex++
                        }
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }
}
