/*
 * Implements many unrelated callback interfaces in one class: each method casts the shared target
 * to the type its caller set up, and several branch on kind. An instance built for one interface
 * therefore throws ClassCastException if used through another. handleResult, apply and
 * onImageAvailable switch on kind, with any unlisted value falling to the last branch. invoke and
 * perform pass kind on as an argument. The other interface methods ignore kind: they adapt a
 * ByteBuffer or InputStream for libarchive, run a Rhino script, or start an event-stream call.
 */
package app.callback;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.system.ErrnoException;
import android.system.Os;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.renderscript.Toolkit;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.EnumMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.RejectedExecutionException;

import accessibility.ViewAction;
import app.context.AppContextKt;
import app.effects.TransferAdapter;
import app.files.FileImportAction;
import app.support.PickResult;
import app.support.ToastUtil;
import app.tasks.CaptureStates;
import app.tasks.PendingCapture;
import app.tasks.SessionCloser;
import app.tasks.TriggerStep;
import app.tasks.WaitStep;
import app.tasks.ZslController;
import app.tokenizer.LogUtils;
import app.util.AppUtils;
import app.util.ShareDispatchOptions;
import async.AsyncResult;
import callbacks.ResultCallback;
import capture.CaptureDefaults;
import capture.CaptureSessionState;
import capture.CapturedImage;
import capture.CountingImageReader;
import capture.LockedImageReader;
import capture.ProcessorPipeline;
import capture.StillCapture;
import capturequeue.PendingImages;
import checks.Checks;
import completion.ResultCompleter;
import corehelpers.CoreDefaults;
import coroutines.CoroutineHelper;
import decoding.DecodeHints;
import device.DeviceHandle;
import events.EventStreamListener;
import failures.Failures;
import fragments.RefreshListFragment;
import futures.AsyncTransform;
import futures.FutureHelpers;
import http.CallEventListener;
import http.HttpClient;
import http.HttpClientBuilder;
import http.HttpRequest;
import http.HttpRequestBuilder;
import httputil.HttpUtil;
import imaging.ImageAvailableListener;
import imaging.ImageSource;
import listeners.PlaybackListener;
import listeners.PlaybackSession;
import outcome.Done;
import outcome.Failed;
import outcome.Outcomes;
import playback.ListenerEvent;
import reflection.PropertyRef;
import refs.BooleanHolder;
import scan.ScanResult;
import speaker.SpeakerAudioImportTask;
import sse.EventStream;
import threading.ThreadChecks;

import ltd.finelink.chat.data.entities.Live2dModel;
import ltd.finelink.chat.ui.qrcode.QrCodeActivity;
import ltd.finelink.chat.ui.speaker.SpeakerManageActivity;
import ltd.finelink.chat.ui.store.live2d.Live2dInfoActivity;

import me.zhanghai.android.libarchive.Archive;
import me.zhanghai.android.libarchive.ArchiveException;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextAction;
import org.mozilla.javascript.JavaAdapter;
import org.mozilla.javascript.Script;

/**
 * Callback shared by several call sites; {@code kind} selects the behaviour where one interface has several uses.
 */
public final class MultiCallback implements ListenerEvent, ViewAction, SwipeRefreshLayout.OnRefreshListener,
        ResultCallback, Archive.ReadCallback, Archive.SkipCallback, ContextAction, AsyncTransform,
        ImageAvailableListener {

    /**
     * Object each interface method casts to its expected type; its runtime class must match the
     * interface this instance is used through.
     */
    public final Object target;
    /**
     * Branch selector for the switching methods, and the event code or argument passed on by
     * invoke and perform.
     */
    public final int kind;

    public MultiCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        // The session held in target and kind go to the listener unchanged as the event pair.
        PlaybackSession session = (PlaybackSession) target;
        ((PlaybackListener) listener).onEvent(session, kind);
    }

    /**
     * target must be an HttpClient. The call is built on a new client from its builder, whose
     * event listener factory is a MultiCallback of kind 6 around CallEventListener.NONE. The
     * created call is assigned to eventSource.call in the same expression that enqueues it.
     */
    public void openEventStream(HttpRequest request, EventStreamListener eventSourceListener) {
        HttpClient client = (HttpClient) target;

        HttpRequest req = request;
        // Only a missing Accept header is filled in, so a caller-supplied one is kept; the request
        // is rebuilt instead of edited.
        if (req.headers.get("Accept") == null) {
            HttpRequestBuilder requestBuilder = req.newBuilder();
            requestBuilder.addHeader("Accept", "text/event-stream");
            req = requestBuilder.build();
        }

        EventStream eventSource = new EventStream(req, eventSourceListener);
        HttpClientBuilder builder = client.newBuilder();
        CallEventListener eventListener = CallEventListener.NONE;
        byte[] emptyBytes = HttpUtil.EMPTY_BYTES;
        builder.eventListenerFactory = new MultiCallback(eventListener, 6);
        (eventSource.call = new HttpClient(builder).newCall(req)).enqueue(eventSource);
    }

    @Override
    public void onRefresh() {
        RefreshListFragment fragment = (RefreshListFragment) target;
        PropertyRef[] properties = RefreshListFragment.delegatedProperties;
        // The refreshing indicator is cleared before reload is called, not after it completes.
        fragment.getBinding().refreshLayout.setRefreshing(false);
        fragment.getListModel().reload();
    }

    @Override
    public boolean perform(View view) {
        ((SideSheetBehavior) target).w(kind);
        return true;
    }

    @Override
    public void handleResult(Object result) {
        // Kind 1 reads a picked image as a PickResult and decodes it, kind 2 takes a Uri for
        // speaker audio import, and any other kind takes a List of Uris to import as motion files.
        switch (kind) {
            case 1: {
                QrCodeActivity activity = (QrCodeActivity) target;
                PickResult pickResult = (PickResult) result;
                int index = QrCodeActivity.defaultIndex;
                Uri uri;
                // A null pick or a pick without a uri does nothing and leaves the activity open.
                if (pickResult != null && (uri = pickResult.uri) != null) {
                    byte[] bytes = AppUtils.readUriBytes(activity, uri);
                    Bitmap source = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    // An image BitmapFactory can't decode returns without setting a result, so the
                    // activity stays open.
                    if (source == null) {
                        return;
                    }
                    EnumMap hints = DecodeHints.ALL_HINTS;
                    ScanResult scanResult;
                    // Large images are scaled down before decoding
                    if (source.getWidth() > 480 || source.getHeight() > 640) {
                        // Triggered when either side is over its limit, e.g. 600x400 trips on
                        // width alone; the original is recycled once replaced, so only the
                        // replacement is used after this.
                        Bitmap scaled = Toolkit.b(source, 480, 640);
                        source.recycle();
                        source = scaled;
                    }
                    // A failed decode gives a null scan result, and the activity still finishes
                    // with a null "result" extra.
                    scanResult = ToastUtil.decode(ToastUtil.toSource(source), hints);
                    Intent data = new Intent();
                    String text = scanResult != null ? scanResult.text : null;
                    data.putExtra("result", text);
                    activity.setResult(-1, data);
                    activity.finish();
                }
                return;
            }
            case 2: {
                SpeakerManageActivity activity = (SpeakerManageActivity) target;
                Uri uri = (Uri) result;
                int index = SpeakerManageActivity.defaultIndex;
                // Both a uri and a non-null progressDialog are required; otherwise nothing is
                // started. The import runs as a coroutine in the activity's lifecycle scope.
                if (uri != null && activity.progressDialog != null) {
                    TextView textView = activity.resultText;
                    TextView detailText = activity.detailText;
                    CoroutineHelper.launch(LifecycleOwnerKt.getLifecycleScope(activity), ShareDispatchOptions.dispatcher, null,
                            new SpeakerAudioImportTask(activity, uri, textView, detailText, null), 2);
                }
                return;
            }
            default: {
                Live2dInfoActivity activity = (Live2dInfoActivity) target;
                List list = (List) result;
                int index = Live2dInfoActivity.DEFAULT_INDEX;
                // An empty list or no selected model does nothing.
                if (!list.isEmpty()) {
                    Live2dModel model = (Live2dModel) activity.getViewModel().selectedModel.getValue();
                    if (model != null) {
                        String motionPath = model.getLocal() + File.separator + "motion";
                        File motionDir = new File(motionPath);
                        // The motion directory sits under the model's local path and is created
                        // before any file is imported into it.
                        if (!motionDir.exists()) {
                            motionDir.mkdirs();
                        }
                        // Shared with every FileImportAction so the per-file imports can report
                        // whether any file was taken.
                        BooleanHolder imported = new BooleanHolder();
                        Object outcome;
                        // Any throwable from any uri ends the loop and becomes a Failed outcome;
                        // files imported before it stay in place.
                        try {
                            for (Uri uri : (List<Uri>) list) {
                                AppUtils.importUri(activity, uri, new FileImportAction(11, imported, motionDir));
                            }
                            outcome = Done.INSTANCE;
                        } catch (Throwable throwable) {
                            outcome = Failures.create(throwable);
                        }
                        // A failure is shown as a toast. The model view is shown and motions
                        // reloaded only with no failure and at least one import flagged.
                        Throwable error = Outcomes.errorOf(outcome);
                        if (error != null) {
                            ToastUtil.showToast(AppContextKt.getAppContext(), error.getLocalizedMessage());
                        }
                        if (!(outcome instanceof Failed) && imported.value) {
                            activity.getLive2dController().show();
                            activity.reloadMotions();
                        }
                    }
                }
                return;
            }
        }
    }

    @Override
    public AsyncResult apply(Object result) {
        // Each kind returns the next async stage of a capture sequence; only kind 0 reads result.
        switch (kind) {
            case 0: {
                WaitStep step = (WaitStep) target;
                Boolean enabled = (Boolean) result;
                AsyncResult future;
                // Only an explicit TRUE waits; null or FALSE returns an already completed null
                // future. A wait registers a PendingCapture on the control and returns its future.
                if (Boolean.TRUE.equals(enabled)) {
                    long timeout = step.waitTimeout;
                    TransferAdapter adapter = new TransferAdapter(1);
                    Set states = CaptureStates.KNOWN_STATES;
                    PendingCapture pending = new PendingCapture(timeout, adapter);
                    step.control.addListener(pending);
                    future = pending.future;
                } else {
                    future = FutureHelpers.immediate(null);
                }
                return future;
            }
            case 1: {
                TriggerStep step = (TriggerStep) target;
                // Always waits, using the fixed TriggerStep.WAIT_TIMEOUT instead of a per-step
                // timeout, and ignores result.
                int mode = TriggerStep.DEFAULT_MODE;
                TransferAdapter adapter = new TransferAdapter(4);
                long timeout = TriggerStep.WAIT_TIMEOUT;
                Set states = CaptureStates.KNOWN_STATES;
                PendingCapture pending = new PendingCapture(timeout, adapter);
                step.control.addListener(pending);
                return pending.future;
            }
            case 2: {
                CaptureSessionState state = (CaptureSessionState) target;
                CoreDefaults defaults = CoreDefaults.INSTANCE;
                // Returns the future already held by the session state without creating a new one.
                return state.pendingFuture;
            }
            default: {
                SessionCloser closer = (SessionCloser) target;
                // Releases the device held by the closer and returns the release future as the
                // next stage.
                return ((DeviceHandle) closer.device).release();
            }
        }
    }

    @Override
    public void onImageAvailable(ImageSource source) {
        // Any throwable, checked ones included, is rethrown unchanged via sneakyThrow.
        try {
            switch (kind) {
                case 0: {
                    ZslController controller = (ZslController) target;
                    try {
                        // A null image is skipped, and an IllegalStateException is logged so the
                        // frame is dropped instead of escaping the callback.
                        CapturedImage latestImage = source.acquireLatestImage();
                        if (latestImage != null) {
                            controller.imageRing.enqueue(latestImage);
                        }
                    } catch (IllegalStateException e) {
                        LogUtils.log("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + e.getMessage());
                    }
                    return;
                }
                case 1: {
                    ProcessorPipeline pipeline = (ProcessorPipeline) target;
                    AutoCloseable imageReadyToProcess = source.acquireNextImage();
                    try {
                        // On rejection no task will own the image, so it is closed here.
                        pipeline.executor.execute(new androidx.appcompat.app.q_2(10, pipeline, imageReadyToProcess));
                    } catch (RejectedExecutionException e) {
                        LogUtils.log("CaptureProcessorPipeline", "The executor for post-processing might have been shutting down or terminated!");
                        imageReadyToProcess.close();
                    }
                    return;
                }
                case 2: {
                    ResultCompleter completer = (ResultCompleter) target;
                    CaptureDefaults defaults = StillCapture.DEFAULTS;
                    try {
                        AutoCloseable image = source.acquireLatestImage();
                        if (image != null) {
                            // When complete returns false the completer didn't take the image, so
                            // it is closed here. A null image or an IllegalStateException fails
                            // the completer instead.
                            if (!completer.complete(image)) {
                                image.close();
                            }
                        } else {
                            completer.fail(new IllegalStateException("Unable to acquire image"));
                        }
                    } catch (IllegalStateException e) {
                        completer.fail(e);
                    }
                    return;
                }
                case 3: {
                    CountingImageReader reader = (CountingImageReader) target;
                    // Only the counter update holds the lock; handleImages runs outside it.
                    synchronized (reader.lock) {
                        reader.imageCount++;
                    }
                    reader.handleImages(source);
                    return;
                }
                case 4: {
                    LockedImageReader reader = (LockedImageReader) target;
                    synchronized (reader.lock) {
                        // The whole processing pass runs while holding the reader's lock.
                        reader.processImages(source);
                        return;
                    }
                }
                default: {
                    PendingImages pending = (PendingImages) target;
                    // A null image makes requireNonNull throw; after the thread and state checks
                    // the image is added to the pending set.
                    CapturedImage image = source.acquireNextImage();
                    Objects.requireNonNull(image);
                    ThreadChecks.checkThread();
                    Checks.verify(pending.state);
                    ((Set) pending.images).add(image);
                    return;
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public ByteBuffer onRead(long l, Object o) throws ArchiveException {
        // The same buffer is returned on every call, so each read replaces the previous contents.
        // clear resets position and limit, Os.read fills from position, and flip exposes only the
        // bytes read. Both read failures map to an ArchiveException with code -30.
        ByteBuffer buffer = (ByteBuffer) target;
        ((Buffer) buffer).clear();
        try {
            Os.read((FileDescriptor) o, buffer);
        } catch (ErrnoException e) {
            throw new ArchiveException(-30, "Os.read", e);
        } catch (InterruptedIOException e2) {
            throw new ArchiveException(-30, "Os.read", e2);
        }
        ((Buffer) buffer).flip();
        return buffer;
    }

    @Override
    public long onSkip(long l, Object o, long l2) throws ArchiveException {
        InputStream inputStream = (InputStream) target;
        try {
            // Returns the count actually skipped, which InputStream.skip may report as fewer than
            // l2, even 0.
            return inputStream.skip(l2);
        } catch (IOException e) {
            throw new ArchiveException(-30, "InputStream.skip", e);
        }
    }

    @Override
    public Object run(Context context) {
        // Passes the Script held in target and the given context to JavaAdapter.a and returns its
        // result.
        return JavaAdapter.a((Script) target, context);
    }

    // Rethrows checked exceptions (such as from AutoCloseable.close()) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site. The method never returns normally,
        // so callers write throw sneakyThrow(...) to satisfy flow analysis.
        throw (T) thrown;
    }
}
