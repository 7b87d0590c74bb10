/*
 * Bundles one deferred action into a Runnable. The constructor keeps a kind code and three untyped
 * arguments, and run switches on the code, casts each argument to the type its branch expects and
 * carries out that action. Branches share no state with each other; whatever they change belongs
 * to the passed objects. An argument of the wrong type for the chosen kind throws
 * ClassCastException from run, possibly after part of the action is done.
 */
package app.tasks

import android.app.NotificationManager
import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession
import android.net.Uri
import android.util.Pair
import android.view.Surface
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.callback.LoadEventInfo
import app.callback.Player
import app.callback.PlayerComponents
import app.callback.PlayerHolder
import app.callback.PlayerImpl
import app.callback.TrackSelectorHolder
import app.camera.CameraException
import app.capture.CaptureResult
import app.collect.CollectionUtils
import app.collect.ListBuilder
import app.common.Util
import app.download3.DownloadRecord
import app.download3.NotificationRecordHolder
import app.download3.TypedFactory
import app.drm.EventListener
import app.drm.MediaPeriodId
import app.effects.EventDispatcher
import app.effects.SeekState
import app.effects.TransferAdapter
import app.emoji.EmojiInitializer
import app.files.CharUtils
import app.finder.ViewFinder
import app.fonts.FontRequestWorker
import app.fonts.FontResultCallback
import app.listeners.ExecutorListener
import app.listeners.LiveDataObserver
import app.notify.NotificationIds
import app.result.ResultCallback
import app.session.CaptureSessionHelper
import app.session.SessionHolder
import app.source.MediaItem
import app.source.MediaSource
import app.source.MediaSourceEventListener
import app.startup.InitCallback
import app.text.StringUtils
import app.video.Renderer
import app.video.RendererHolder
import app.zoom.LiveZoomState
import io.objectbox.BoxStore
import io.objectbox.TxCallback
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor

// Runs one of several small tasks, selected by kind, on the three given arguments.
class TaskRunnable(val kind: Int, val first: Any?, val second: Any?, val third: Any?) : Runnable {

    /**
     * Callers must pass arguments in the order and types each branch casts to; kind 6 ignores
     * first and kind 15 ignores second and third.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val fragment = first as CharacterListFragment
                val executor = second as Executor
                val observer = third as ExecutorListener
                // Adding the same observer again leaves the set unchanged but replaces the
                // executor mapped to it.
                val registry = fragment.callbackRegistry
                (registry.callbacks as MutableSet<Any>).add(observer)
                (registry.executors as MutableMap<Any, Any>).put(observer, executor)
            }
            1 -> {
                val controller = first as ActiveStateController
                val concurrentHashMap = second as ResultCallback<Float>
                val cameraCaptureResult = third as CaptureResult
                // When inactive, the zoom is reset to 1.0, that state is published and the result
                // callback fails; nothing is submitted to the zoom control.
                if (!controller.isActive) {
                    val zoomStateHolder = controller.zoomStateHolder as ZoomStateHolder
                    // setZoom and copyOf run under the holder's lock, so no thread synchronizing
                    // on it changes the zoom between them; publishState runs after the lock is
                    // released.
                    val zoomState = synchronized(zoomStateHolder) {
                        zoomStateHolder.setZoom(1.0f)
                        LiveZoomState.copyOf(zoomStateHolder)
                    }
                    controller.publishState(zoomState)
                    concurrentHashMap.setException(CameraException("Camera is not active."))
                } else {
                    // The capture result is published before the zoom is submitted, and the owner
                    // is refreshed last.
                    controller.publishState(cameraCaptureResult)
                    (controller.zoomControl as ZoomControl).submit(cameraCaptureResult.zoomValue(), concurrentHashMap)
                    (controller.owner as CharacterListFragment).refresh()
                }
            }
            2 -> {
                CaptureSessionHelper.dispatch((first as SessionHolder).sessionCallback, second as CameraCaptureSession, third as Surface)
            }
            3 -> {
                val observerController = first as android.support.v4.media.k_2
                val liveDataObserver = second as LiveDataObserver<Any>?
                val liveDataObserver2 = third as LiveDataObserver<Any>
                // Removal happens before registration, so passing the same observer as second and
                // third still leaves it registered; a null second skips removal.
                liveDataObserver?.let {
                    (observerController.b as MutableLiveData<Any>).removeObserver(it)
                }
                (observerController.b as MutableLiveData<Any>).observeForever(liveDataObserver2)
            }
            4 -> {
                val emojiInitializer = first as EmojiInitializer
                val initCallback = second as InitCallback
                val threadPoolExecutor = third as ThreadPoolExecutor
                // Any Throwable from the lookup, the casts or load, including the missing-provider
                // exception below, goes to onFailed and shuts down the executor, which then
                // accepts no new tasks.
                try {
                    val invokeMethodOnProvider = ViewFinder.findFontResult(emojiInitializer.context)
                    if (invokeMethodOnProvider == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val fontRequestWorker = invokeMethodOnProvider.loader as FontRequestWorker
                    synchronized(fontRequestWorker.lock) {
                        fontRequestWorker.executor = threadPoolExecutor
                    }
                    invokeMethodOnProvider.loader.load(FontResultCallback(initCallback, threadPoolExecutor))
                } catch (error: Throwable) {
                    initCallback.onFailed(error)
                    threadPoolExecutor.shutdown()
                }
            }
            5 -> {
                val mutableList = first as MutableList<Any>
                val factory = second as androidx.fragment.app.i0_2
                // remove drops one occurrence, so with a single entry a second run finds nothing
                // and does no work.
                if (mutableList.contains(factory)) {
                    mutableList.remove(factory)
                    val view = factory.c.E0
                    StringUtils.applyToView(factory.a, view)
                }
            }
            6 -> {
                // third and second are passed in reverse order.
                androidx.fragment.app.c0_2.g(third as Rect, second as View?)
            }
            7 -> {
                val effectsController = first as androidx.fragment.app.h_2
                val view = second as View?
                val closure = third as androidx.fragment.app.d_2
                effectsController.a.endViewTransition(view)
                closure.c()
            }
            8 -> {
                val holder = first as TrackSelectorHolder
                val list = second as ListBuilder<MediaItem>
                val item = third as MediaItem
                // The built list is copied into items; firstItem and selectedItem change only when
                // it is non-empty. Example: building [A, B] with item B sets firstItem to A and
                // selectedItem to B; an empty list keeps both earlier values.
                val build = list.build()
                val listenerSet = holder.dispatcher as EventDispatcher
                val player = listenerSet.player
                val queueManager = listenerSet.seekState
                queueManager.items = CollectionUtils.copyOf(build)
                if (!build.isEmpty()) {
                    queueManager.firstItem = build[0] as MediaItem
                    queueManager.selectedItem = item
                }
                // An already resolved item is kept; resolution runs only while resolvedItem is
                // null, from the new items and firstItem with the stored period.
                if (queueManager.resolvedItem == null) {
                    queueManager.resolvedItem = SeekState.resolve(player, queueManager.items, queueManager.firstItem, queueManager.period)
                }
                // update runs after every field above is assigned.
                queueManager.update((player as Player).currentState())
            }
            9 -> {
                val components = (first as PlayerHolder).components as PlayerComponents
                // The pair must hold an Int index first and a MediaItem second, as in kind 10.
                val pair = second as Pair<*, *>
                val source = third as MediaSource
                (components.listener as EventDispatcher).onItemLoaded(pair.first as Int, pair.second as MediaItem, source)
            }
            10 -> {
                val components = (first as PlayerHolder).components as PlayerComponents
                val pair = second as Pair<*, *>
                val exc = third as Exception
                (components.listener as EventDispatcher).onLoadError(pair.first as Int, pair.second as MediaItem, exc)
            }
            11 -> {
                val holder = first as PlayerHolder
                val payload = second as androidx.media3.common.b_2
                val loadEventInfo = third as LoadEventInfo
                val component = holder.components as PlayerImpl
                Util.sdkVersion
                val playerImpl = component.player
                val eventDispatcher = playerImpl.eventDispatcher as EventDispatcher
                // Kind 16 takes the same path with a different event id and last TransferAdapter
                // argument.
                val event = eventDispatcher.newEvent()
                eventDispatcher.send(event, 1009, TransferAdapter(event, payload, loadEventInfo, 1))
            }
            12 -> {
                val id = first as MediaPeriodId
                (second as EventListener).onLoadError(id.index, id.id, third as Exception)
            }
            13 -> {
                val change = first as ItemChange
                (second as MediaSourceEventListener).onItemLoaded(change.index, change.item as MediaItem, third as MediaSource)
            }
            15 -> {
                // Only checks the argument's type
                first as Renderer
            }
            16 -> {
                val holder = first as RendererHolder
                val payload = second as androidx.media3.common.b_2
                val loadEventInfo = third as LoadEventInfo
                Util.sdkVersion
                // Unlike kind 11, the listener is taken from the renderer holder and cast to
                // PlayerImpl directly.
                val rendererImpl = holder.rendererListener
                val playerImpl = (rendererImpl as PlayerImpl).player
                val eventDispatcher = playerImpl.eventDispatcher as EventDispatcher
                val event = eventDispatcher.newEvent()
                eventDispatcher.send(event, 1017, TransferAdapter(event, payload, loadEventInfo, 0))
            }
            17 -> {
                val holder = first as NotificationRecordHolder
                val file = second as File
                val downloadRecord = third as DownloadRecord
                val notificationRecord = holder.state
                val i = notificationRecord.status
                val str = notificationRecord.tag
                val context = notificationRecord.context
                // Status 0 cancels, 1 or 3 shows a notification, any other value touches none;
                // onCompleted and the optional open below run for every status.
                if (i == 0) {
                    NotificationIds.defaultId
                    // The id is the tag's hashCode, so showing and cancelling for one tag address
                    // the same notification, and equal tags share one id.
                    val hashCode = str.hashCode()
                    (context.applicationContext.getSystemService("notification") as NotificationManager).cancel(hashCode)
                } else if (i == 1 || i == 3) {
                    NotificationIds.defaultId
                    val hashCode = str.hashCode()
                    var icon = notificationRecord.iconRes
                    // An iconRes of -1 falls back to the application's icon; a null title is shown
                    // as an empty string.
                    if (icon == -1) {
                        icon = notificationRecord.context.applicationInfo.icon
                    }
                    val title = notificationRecord.title()
                    TypedFactory.showNotification(notificationRecord.context, hashCode, icon, 100, title ?: "", context.getString(2131886364), 8, file)
                }
                val uri = Uri.fromFile(file)
                notificationRecord.onCompleted(uri)
                // The file is opened only when the record asks for it, after onCompleted.
                if (downloadRecord.openWhenDone) {
                    context.startActivity(CharUtils.createOpenIntent(file, context))
                }
            }
            18 -> {
                BoxStore.f(first as BoxStore, second as Callable<*>, third as TxCallback<*>)
            }
            else -> {
                // Every kind not matched above, such as 14 or a negative value, ends here and must
                // supply a BoxStore, a Runnable and a TxCallback, where kind 18 takes a Callable
                // instead.
                BoxStore.o(first as BoxStore, second as Runnable, third as TxCallback<*>)
            }
        }
    }
}
