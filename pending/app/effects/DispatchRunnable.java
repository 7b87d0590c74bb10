/*
 * Runs one of many deferred actions, chosen by the int mode given at construction, against one
 * target object whose runtime type must match the type that mode casts it to; otherwise the cast
 * throws ClassCastException. run switches on mode. Mode 11, negative values and values above 28
 * fall to the default branch, which expects a UserPointActivity. The actions include counter and
 * flush bookkeeping, surface and connection teardown, a resumable HTTP download loop, camera
 * binding, audio capture, and text, preference or theme updates. Throwables not caught inside a
 * branch leave run unchanged through rethrow.
 */
package app.effects;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioRecord;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Surface;

import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import io.objectbox.relation.ToMany;

import app.tts3.TtsEngine;

import java.io.Closeable;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import ltd.finelink.chat.help.config.ThemeConfig;
import ltd.finelink.chat.lib.cronet.LargeBodyUploadProvider;
import ltd.finelink.chat.ui.about.AboutActivity;
import ltd.finelink.chat.ui.member.point.UserPointActivity;

import app.actions.SwitchRunnable;
import app.callback.SurfaceListener;
import app.camera.AnalysisUseCase;
import app.camera.CaptureBuilder;
import app.camera.CaptureUseCase;
import app.camera.PreviewUseCase;
import app.camera.UseCaseBuilder;
import app.cameraconfig.ConfigKeys;
import app.compose.locals.AppRuntimeState;
import app.download3.DownloadException;
import app.download3.DownloadNotifier;
import app.download3.DownloadRecord;
import app.download3.DownloadTask;
import app.download3.NotificationRecordHolder;
import app.download3.NotificationState;
import app.download3.RecordStore;
import app.drag.DragHelper;
import app.functional.RingIndex;
import app.inference.prompt.EngineTask;
import app.inference.prompt.EventDispatcherJob;
import app.inference.prompt.LlamaModel;
import app.inference.prompt.MarkReadyRetryCoroutine;
import app.inference.prompt.ModelLoadCoroutine;
import app.inference.prompt.ReadyStateMonitor;
import app.media.FrameFormat;
import app.playback.PlaybackController;
import app.playback.PlaybackTracker;
import app.queue.TimedQueue;
import app.ref.NullableHolder;
import app.release.ReleaseListener;
import app.release.ReleaseTask;
import app.release.ResultCallback;
import app.settings.SettingsFragments;
import app.sheet.SettleRunnable;
import app.speaker2.SpeakerManager;
import app.storage.ChangeTracker;
import app.storage.TrackerConnection;
import app.sync.PendingCounter;
import app.tasks.SwitchTask;
import app.transition.PendingSelection;
import app.transition.SelectionListener;
import app.ui.UIUtils;
import app.util2.PrefsHolder;
import app.util2.ThemeSettingsFragment;
import app.video.FrameProcessor;
import app.video.FrameTracker;
import speech.AudioRecordThread;
import ui.binding.PanelLabelBinding;
import camera.FrameAnalyzer;
import camera.CameraController;
import delegatingscope.LazyHolder;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch of run. It is fixed at construction, so one instance always performs the
     * same action.
     */
    public final int mode;
    /**
     * Object the selected branch acts on. Each mode casts it to a different type.
     */
    public final Object target;

    public DispatchRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Counts one completion on the PendingCounter held in target, under its lock so concurrent
     * runs never lose a decrement. A cancelled counter is left untouched. Reaching exactly zero
     * calls complete(). Going below zero stores an IllegalStateException in counter.error instead
     * of throwing. Example: with remaining 2, the first run leaves 1, the second leaves 0 and
     * calls complete(), and a third leaves -1 with a stored error.
     */
    private final void decrementCounter() {
        PendingCounter counter = (PendingCounter) target;
        Object lock;
        lock = counter.lock;
        synchronized (lock) {
            if (!counter.cancelled) {
                // The compound assignment writes the decremented value back to the field and
                // yields it, so remaining holds the new count.
                long remaining = counter.remaining -= 1L;
                if (remaining <= 0L) {
                    if (remaining < 0L) {
                        IllegalStateException error = new IllegalStateException();
                        // Java monitors are reentrant, so entering the lock this thread already
                        // holds cannot deadlock.
                        synchronized (counter.lock) {
                            counter.error = error;
                        }
                    } else {
                        counter.complete();
                    }
                }
            }
        }
    }

    @Override
    public final void run() {
        // The single try lets checked exceptions, such as an IOException from close() in mode 7,
        // escape run through rethrow without being wrapped.
        try {
            int i = this.mode;
            switch (i) {
                case 0: {
                    EventDispatcher dispatcher = (EventDispatcher) this.target;
                    EventBuilder eventBuilder = dispatcher.createEvent();
                    // The event is sent before the listeners are released, and the TaskRunnable
                    // built with mode 0 receives the same builder that is sent.
                    dispatcher.sendEvent(eventBuilder, 1028, new TaskRunnable(eventBuilder, 0));
                    dispatcher.listeners.release();
                    break;
                }
                case 1: {
                    PlaybackTracker tracker = (PlaybackTracker) this.target;
                    // Once the accumulated elapsed time reaches 300000, the controller is flagged
                    // for refresh and the count restarts. A value of 299999 does nothing, while
                    // 300000 sets the flag and zeroes elapsedMs.
                    if (tracker.elapsedMs >= 300000L) {
                        ((PlaybackController) tracker.owner.controller).needsRefresh = true;
                        tracker.elapsedMs = 0L;
                    }
                    break;
                }
                case 2: {
                    ReleaseTask releaseTask = (ReleaseTask) this.target;
                    // The released flag makes this idempotent: a second run on the same task
                    // neither notifies the listener nor touches the owner's list. A null listener
                    // skips only the notification, so the task is still removed and marked
                    // released.
                    if (!releaseTask.released) {
                        ReleaseListener listener = releaseTask.listener;
                        if (listener != null) {
                            listener.onRelease(releaseTask.resource);
                        }
                        releaseTask.owner.pendingTasks.remove(releaseTask);
                        releaseTask.released = true;
                    }
                    break;
                }
                case 3: {
                    ((ResultCallback) target).onResult(null);
                    break;
                }
                case 4: {
                    decrementCounter();
                    break;
                }
                case 5: {
                    FrameProcessor processor = (FrameProcessor) this.target;
                    // Each run accounts for one finished flush. The tracker is reset only when the
                    // last outstanding flush completes. A count that goes negative throws with
                    // that count as the message, for example -1 after one run too many.
                    int count = processor.pendingFlushes - 1;
                    processor.pendingFlushes = count;
                    if (count <= 0) {
                        if (count < 0) {
                            String message = String.valueOf(processor.pendingFlushes);
                            throw new IllegalStateException(message);
                        }
                        FrameTracker tracker = processor.tracker;
                        com.bumptech.glide.c_2.j(tracker);
                        RingIndex index = tracker.index;
                        // Resets the ring index so it holds no entries.
                        index.head = 0;
                        index.tail = -1;
                        index.size = 0;
                        tracker.lastTimeUs = -9223372036854775807L;
                        TimedQueue timestamps = tracker.timestamps;
                        int size;
                        synchronized (timestamps) {
                            size = timestamps.size;
                        }
                        // Only a non-empty timestamp queue is trimmed. With three entries the loop
                        // pops two, pops the third as last and re-adds it with key 0, leaving size
                        // 1.
                        if (size > 0) {
                            boolean nonEmpty;
                            synchronized (timestamps) {
                                nonEmpty = timestamps.size > 0;
                            }
                            com.bumptech.glide.c_2.f(nonEmpty);
                            // Drop all but the newest timestamp and re-add it at time 0.
                            while (true) {
                                int left;
                                synchronized (timestamps) {
                                    left = timestamps.size;
                                }
                                if (left <= 1) {
                                    // Calling getClass() on the popped entry throws
                                    // NullPointerException if it is null, before the entry is cast
                                    // and re-added.
                                    Object last = timestamps.pop();
                                    last.getClass();
                                    timestamps.add(0L, (Long) last);
                                    break;
                                }
                                timestamps.pop();
                            }
                        }
                        FrameFormat currentFormat = tracker.currentFormat;
                        TimedQueue formats = tracker.formats;
                        // With no current format, the last pending format popped is promoted and
                        // the queue is emptied. When a current format already exists, pending
                        // formats are discarded instead. When both are absent, nothing changes.
                        if (currentFormat == null) {
                            int formatCount;
                            synchronized (formats) {
                                formatCount = formats.size;
                            }
                            if (formatCount > 0) {
                                boolean nonEmpty;
                                synchronized (formats) {
                                    nonEmpty = formats.size > 0;
                                }
                                com.bumptech.glide.c_2.f(nonEmpty);
                                // Keep only the newest pending format.
                                while (true) {
                                    int left;
                                    synchronized (formats) {
                                        left = formats.size;
                                    }
                                    if (left <= 1) {
                                        Object last = formats.pop();
                                        last.getClass();
                                        tracker.currentFormat = (FrameFormat) last;
                                        // Returning here leaves run entirely. Nothing follows the
                                        // switch, so this acts like break.
                                        return;
                                    }
                                    formats.pop();
                                }
                            }
                        } else {
                            formats.clear();
                        }
                    }
                    break;
                }
                case 6: {
                    SphericalGLSurfaceView view = (SphericalGLSurfaceView) this.target;
                    Surface surface = view.j0;
                    // Listeners are detached only when a surface exists, and always before it is
                    // released. The surface texture is released even when the surface is null.
                    if (surface != null) {
                        for (SurfaceListener listener : (CopyOnWriteArrayList<SurfaceListener>) view.a) {
                            listener.owner.setSurface(null);
                        }
                    }
                    SurfaceTexture surfaceTexture = view.f0;
                    if (surfaceTexture != null) {
                        surfaceTexture.release();
                    }
                    if (surface != null) {
                        surface.release();
                    }
                    // Clearing both fields makes a repeated run skip the listener loop and both
                    // releases.
                    view.f0 = null;
                    view.j0 = null;
                    break;
                }
                case 7: {
                    TrackerConnection connection = (TrackerConnection) this.target;
                    // Everything happens under connection.lock, with the tracker's monitor taken
                    // inside it, so the lock order here is connection first, tracker second. The
                    // tracker is cleared and marked dirty before the closeable is closed. An
                    // exception from close() leaves both monitors as the stack unwinds.
                    synchronized (connection.lock) {
                        connection.active = false;
                        ChangeTracker tracker = connection.tracker;
                        synchronized (tracker) {
                            Arrays.fill(tracker.flags, false);
                            tracker.dirty = true;
                        }
                        Closeable closeable = connection.closeable;
                        if (closeable != null) {
                            closeable.close();
                        }
                    }
                    break;
                }
                case 8: {
                    DownloadNotifier notifier = (DownloadNotifier) this.target;
                    int typeTag = DownloadNotifier.typeTag;
                    n3.c_2.l(notifier, "this$0");
                    Context context = notifier.context;
                    // Looks up stored notification state for notifier.key. The handler post
                    // happens only when a state is found, so a missing one is silently ignored.
                    NotificationState state = new RecordStore(context).find(notifier.key);
                    if (state != null) {
                        ((Handler) notifier.mainHandler.getValue()).post(new SwitchRunnable(26, notifier, state));
                    }
                    break;
                }
                case 9: {
                    NotificationRecordHolder downloader = (NotificationRecordHolder) this.target;
                    n3.c_2.l(downloader, "this$0");
                    // connectionRef and url live outside the loop, so each pass can clean up the
                    // last connection and request the redirected URL. url is null on the first
                    // pass, and attempt counts only redirects, not 416 retries.
                    NullableHolder connectionRef = new NullableHolder();
                    URL url = null;
                    int attempt = 0;
                    while (true) {
                        NullableHolder recordRef = new NullableHolder();
                        DownloadTask task = downloader.task;
                        // Set when the request has to be sent again.
                        boolean redirected = false;
                        boolean retry = false;
                        try {
                            Exception error = null;
                            try {
                                // This check runs at the top of each pass. Passes with attempt 0
                                // to 4 may each follow a redirect, so after the fifth redirect the
                                // next pass fails with DownloadException.
                                if (attempt >= 5) {
                                    throw new DownloadException(5, 0, "too many redirect times");
                                }
                                // The record and the on-disk length are re-read on every pass, so
                                // a 416 reset or a redirect starts from fresh state. A missing
                                // file counts as length 0.
                                File file = downloader.targetFile();
                                recordRef.value = downloader.loadRecord(file);
                                long length;
                                if (file.exists()) {
                                    length = file.length();
                                } else {
                                    length = 0L;
                                }
                                Object stored = recordRef.value;
                                DownloadRecord record = (DownloadRecord) stored;
                                long total;
                                // A request is made unless the record is unfinished and has a
                                // positive totalLength equal to the file length. Example:
                                // totalLength 1000 with a 1000-byte file skips the network and
                                // posts completion, while a 400-byte file sends a request with
                                // length 400.
                                if (record.finished || (total = record.totalLength) <= 0L || total != length) {
                                    URLConnection opened = downloader.openConnection(url, length);
                                    connectionRef.value = opened;
                                    String range = opened.getRequestProperty("Range");
                                    // Whether openConnection set a non-empty Range header decides
                                    // which status is accepted: 200 only without a range, 206 only
                                    // with one.
                                    boolean rangeRequested = range != null && range.length() > 0;
                                    int responseCode = ((HttpURLConnection) connectionRef.value).getResponseCode();
                                    // A full response stores its content length, which
                                    // HttpURLConnection reports as -1 when unknown, and saves it
                                    // before writeBody runs. This branch passes false as the last
                                    // argument, whereas the 206 branch passes true.
                                    if (responseCode == 200) {
                                        if (rangeRequested) {
                                            throw new DownloadException(6, 0, "Expected partial, but received OK");
                                        }
                                        ((DownloadRecord) recordRef.value).totalLength = ((HttpURLConnection) connectionRef.value)
                                                .getContentLength();
                                        ((DownloadRecord) recordRef.value).save(task.key);
                                        NotificationRecordHolder.writeBody(length, connectionRef, downloader, recordRef, file, false);
                                    } else if (responseCode == 206) {
                                        if (!rangeRequested) {
                                            throw new DownloadException(6, 0, "Expected OK, but received partial");
                                        }
                                        NotificationRecordHolder.writeBody(length, connectionRef, downloader, recordRef, file, true);
                                    } else if (responseCode == 416) {
                                        ((HttpURLConnection) connectionRef.value).disconnect();
                                        ((DownloadRecord) recordRef.value).reset(task.key);
                                        // After a 416 the stored record is reset and rangeReset is
                                        // set on the task. The pass is then retried without
                                        // counting toward the redirect limit.
                                        task.rangeReset = true;
                                        retry = true;
                                    } else if (responseCode == 301 || responseCode == 302 || responseCode == 303
                                            || responseCode == 307 || responseCode == 308) {
                                        ((HttpURLConnection) connectionRef.value).disconnect();
                                        String location = ((HttpURLConnection) connectionRef.value).getHeaderField("Location");
                                        if (location == null) {
                                            throw new DownloadException(7, 0, "missing Location in redirect");
                                        }
                                        // A relative Location resolves against the URL of the
                                        // request just sent, so it works on every pass.
                                        url = new URL(((HttpURLConnection) connectionRef.value).getURL(), location);
                                        redirected = true;
                                    } else {
                                        // Any other status, for example 500, fails with that code
                                        // in both the message and the exception.
                                        String message = n3.c_2.S(((HttpURLConnection) connectionRef.value).getResponseCode(),
                                                "Download Failed: ");
                                        int code = ((HttpURLConnection) connectionRef.value).getResponseCode();
                                        throw new DownloadException(8, code, message);
                                    }
                                } else {
                                    // This branch needs no connection: the record is saved with
                                    // status 8, and SwitchTask 17 is posted with the file and the
                                    // record.
                                    DownloadRecord done = (DownloadRecord) stored;
                                    done.status = 8;
                                    done.save(downloader.task.key);
                                    ((Handler) downloader.mainHandler.getValue()).post(new SwitchTask(17, downloader, file, done));
                                }
                            } catch (Exception e) {
                                // Every Exception from the pass lands here. Neither redirected nor
                                // retry can have been set before such a failure, so the loop ends
                                // after the failure is reported.
                                error = e;
                            }
                            // The failure is printed, and the record, when it was loaded, is saved
                            // with status 16. The error is then posted through mainHandler as
                            // SwitchRunnable 27. recordRef is still null if targetFile, loadRecord
                            // or the redirect limit failed first.
                            if (error != null) {
                                error.printStackTrace();
                                DownloadRecord record = (DownloadRecord) recordRef.value;
                                if (record != null) {
                                    record.status = 16;
                                    record.save(task.key);
                                }
                                ((Handler) downloader.mainHandler.getValue()).post(new SwitchRunnable(27, downloader, error));
                            }
                        } catch (Throwable failure) {
                            // Anything thrown outside the inner catch, such as an Error or a
                            // failure while reporting, disconnects the current connection before
                            // propagating.
                            HttpURLConnection open = (HttpURLConnection) connectionRef.value;
                            if (open != null) {
                                open.disconnect();
                            }
                            throw failure;
                        }
                        if (redirected) {
                            attempt++;
                        }
                        // Both a redirect and a 416 retry disconnect the current connection before
                        // the next pass opens a new one.
                        if (redirected || retry) {
                            HttpURLConnection open = (HttpURLConnection) connectionRef.value;
                            if (open != null) {
                                open.disconnect();
                            }
                            continue;
                        }
                        break;
                    }
                    // The last connection is disconnected once the loop ends, unless none was ever
                    // opened.
                    HttpURLConnection connection = (HttpURLConnection) connectionRef.value;
                    if (connection != null) {
                        connection.disconnect();
                    }
                    break;
                }
                case 10: {
                    ((CarouselLayoutManager) this.target).j1();
                    break;
                }
                case 12: {
                    PendingSelection selection = (PendingSelection) target;
                    SelectionListener listener = selection.listener;
                    if (listener != null) {
                        listener.onSelected(selection.view, selection.position, true);
                    }
                    break;
                }
                case 13: {
                    SettleRunnable settle = (SettleRunnable) this.target;
                    // posted is cleared before anything else, so the settle runnable counts as no
                    // longer queued while this branch decides whether to keep settling with
                    // targetState.
                    settle.posted = false;
                    DragHelper dragHelper = ((SideSheetBehavior) settle.behavior).b0;
                    if (dragHelper != null && dragHelper.keepSettling()) {
                        settle.continueSettling(settle.targetState);
                    } else {
                        SideSheetBehavior behavior = (SideSheetBehavior) settle.behavior;
                        if (behavior.Z == 2) {
                            behavior.x(settle.targetState);
                        }
                    }
                    break;
                }
                case 14: {
                    ((com.google.android.material.textfield.c_2) this.target).t(true);
                    break;
                }
                case 15: {
                    com.google.android.material.textfield.i_2 endIcon = (com.google.android.material.textfield.i_2) this.target;
                    // The popup's showing state is read once and used for both the call and the
                    // stored field, so the two cannot disagree.
                    boolean popupShowing = endIcon.h.isPopupShowing();
                    endIcon.t(popupShowing);
                    endIcon.m = popupShowing;
                    break;
                }
                case 16: {
                    ((TextInputLayout) this.target).d.requestLayout();
                    break;
                }
                case 17: {
                    CameraController controller = (CameraController) this.target;
                    controller.getClass();
                    try {
                        // Three use cases are built from the controller's factory: capture, a
                        // preview wired to previewView's surface provider, and an analysis use
                        // case configured with outputModeKey 1 and rotationKey 0.
                        CaptureUseCase capture = controller.cameraFactory.x(new CaptureBuilder());
                        PreviewUseCase preview = controller.cameraFactory.z(new UseCaseBuilder(3));
                        preview.attachSurfaceProvider(controller.previewView.getSurfaceProvider());
                        com.bumptech.glide.c_2 factory = controller.cameraFactory;
                        UseCaseBuilder builder = new UseCaseBuilder(1);
                        builder.config.insertOption(ConfigKeys.outputModeKey, 1);
                        builder.config.insertOption(ConfigKeys.rotationKey, 0);
                        AnalysisUseCase analysis = factory.y(builder);
                        // Each run creates a new single-thread executor and hands it, together
                        // with a FrameAnalyzer for this controller, to the analysis use case.
                        analysis.setFrameAnalyzer(Executors.newSingleThreadExecutor(), new FrameAnalyzer(controller));
                        // When a camera is already bound, the provider is called once before the
                        // new binding is made.
                        if (controller.camera != null) {
                            ((F.e_2) controller.providerFuture.get()).b();
                        }
                        // The new binding ties the three use cases to lifecycleOwner and replaces
                        // controller.camera.
                        controller.camera = ((F.e_2) controller.providerFuture.get()).a(controller.lifecycleOwner, capture, preview, analysis);
                    } catch (Exception e) {
                        // Any Exception from building or binding is logged. If the binding call
                        // itself fails, controller.camera keeps its previous value.
                        Log.e(xa.G_2.q(), Log.getStackTraceString(e));
                    }
                    break;
                }
                case 18: {
                    ToMany.a((ToMany) this.target);
                    break;
                }
                case 19: {
                    LlamaModel model = (LlamaModel) this.target;
                    n3.c_2.l(model, "this$0");
                    // EngineTask mode 1 is posted first, then a new ModelLoadCoroutine is handed
                    // to n3.c_2.E with model.scope.
                    model.post(new EngineTask(model, 1));
                    n3.c_2.E(model.scope, null, null, new ModelLoadCoroutine(model, null), 3);
                    break;
                }
                case 20: {
                    ReadyStateMonitor monitor = (ReadyStateMonitor) this.target;
                    n3.c_2.l(monitor, "this$0");
                    // Same order as mode 19: EventDispatcherJob mode 2 is posted before a
                    // MarkReadyRetryCoroutine is handed over with monitor.scope.
                    monitor.post(new EventDispatcherJob(monitor, 2));
                    n3.c_2.E(monitor.scope, null, null, new MarkReadyRetryCoroutine(monitor, null), 3);
                    break;
                }
                case 21: {
                    AudioRecord recorder = (AudioRecord) this.target;
                    LazyHolder holder = SpeakerManager.holder;
                    n3.c_2.l(recorder, "$recorder");
                    // Reads chunks of at most 1024 samples into one reused buffer while
                    // SpeakerManager.isRecording stays true. The flag is checked only between
                    // reads.
                    short[] buffer = new short[1024];
                    while (SpeakerManager.isRecording) {
                        int read = recorder.read(buffer, 0, 1024);
                        // Positive reads are copied under the samples list's monitor, boxing each
                        // short, so a read of 512 appends 512 entries in buffer order. A read of 0
                        // loops again, and a negative result is logged and ends the loop.
                        if (read > 0) {
                            ArrayList samples = SpeakerManager.samples;
                            n3.c_2.i(samples);
                            synchronized (samples) {
                                for (int j = 0; j < read; j++) {
                                    ArrayList list = SpeakerManager.samples;
                                    n3.c_2.i(list);
                                    list.add(Short.valueOf(buffer[j]));
                                }
                            }
                            continue;
                        }
                        if (read < 0) {
                            Log.e("SpeakerManager", "recordThread read error: " + read);
                            break;
                        }
                    }
                    break;
                }
                case 22: {
                    ((AudioRecordThread) this.target).callback.onTimeout();
                    break;
                }
                case 23: {
                    TtsEngine engine = (TtsEngine) this.target;
                    n3.c_2.l(engine, "this$0");
                    engine.start();
                    break;
                }
                case 24: {
                    LargeBodyUploadProvider.startUpload((LargeBodyUploadProvider) this.target);
                    break;
                }
                case 25: {
                    AboutActivity activity = (AboutActivity) this.target;
                    int typeTag = AboutActivity.typeTag;
                    n3.c_2.l(activity, "this$0");
                    try {
                        // The label text is rewrapped in a SpannableString and set back. Any
                        // Throwable, including one from the binding, is caught and passed to
                        // y3.e_2.n, so it never leaves run.
                        CharSequence text = ((PanelLabelBinding) activity.binding.getValue()).labelText.getText();
                        SpannableString spannable = new SpannableString(text);
                        ((PanelLabelBinding) activity.binding.getValue()).labelText.setText(spannable);
                    } catch (Throwable e) {
                        y3.e_2.n(e);
                    }
                    break;
                }
                case 26: {
                    PrefsHolder prefs = (PrefsHolder) target;
                    int typeTag = PrefsHolder.typeTag;
                    n3.c_2.l(prefs, "this$0");
                    // Stores the current AppRuntimeState.userAgent under the key userAgent.
                    prefs.putPreference("userAgent", AppRuntimeState.userAgent);
                    break;
                }
                case 27: {
                    androidx.fragment.app.w_2 fragment = (ThemeSettingsFragment) target;
                    int typeTag = ThemeSettingsFragment.typeTag;
                    n3.c_2.l(fragment, "this$0");
                    // The theme is applied before refreshTheme is called.
                    ThemeConfig.INSTANCE.applyTheme(fragment.c0());
                    ThemeSettingsFragment.refreshTheme();
                    break;
                }
                case 28: {
                    androidx.fragment.app.w_2 fragment = (SettingsFragments.DayNightFragment) target;
                    int typeTag = SettingsFragments.DayNightFragment.typeTag;
                    n3.c_2.l(fragment, "this$0");
                    ThemeConfig.INSTANCE.applyDayNight(fragment.c0());
                    break;
                }
                default: {
                    UserPointActivity activity = (UserPointActivity) this.target;
                    int typeTag = UserPointActivity.typeTag;
                    n3.c_2.l(activity, "this$0");
                    try {
                        // Colors the resource string inside pointsText with the activity's primary
                        // color. The span starts at the index returned by C8.p_2.h1 and covers the
                        // string's length: a start of 10 with a 6-character string covers 10 up to
                        // 16. Any failure is caught.
                        int color = UIUtils.primaryColor(activity);
                        ForegroundColorSpan span = new ForegroundColorSpan(color);
                        CharSequence text = activity.binding().pointsText.getText();
                        SpannableString spannable = new SpannableString(text);
                        String highlight = activity.getString(2131886714);
                        n3.c_2.k(highlight, "getString(...)");
                        int start = C8.p_2.h1(spannable, highlight, 0, false, 6);
                        spannable.setSpan(span, start, highlight.length() + start, 33);
                        activity.binding().pointsText.setText(spannable);
                    } catch (Throwable e) {
                        y3.e_2.n(e);
                    }
                    break;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions from run() without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown with its own
        // type. The RuntimeException return type lets run write throw rethrow(...) so that the
        // catch block ends in a throw.
        throw (T) thrown;
    }
}
