/*
 * Adapts one object to many callback interfaces: each instance holds a target and an integer type,
 * and each interface method casts the target to the class it expects and acts on it. onResult,
 * accept and onRefresh branch on type, while the other methods ignore type and depend only on the
 * target's class, so an instance only works through the interface that matches how it was built. A
 * mismatched type and target fails with a ClassCastException at the cast. Both fields are final,
 * so an instance always dispatches the same way.
 */
package app.media.codec;

import mediautil.ItemConsumer;
import mediautil.LogUtil;
import mediautil.MathUtil;

import android.net.Uri;
import android.view.Display;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import lists.ArrayBackedList;
import lists.FixedList;
import lists.ListBuilder;

import checks.ArgChecks;
import capacity.CapacityMath;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.qiniu.android.storage.UpCancellationSignal;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.Factory;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;

import app.support.PickResult;
import app.support.ToastUtil;

import ltd.finelink.chat.lib.permission.PermissionActivity;
import ltd.finelink.chat.ui.association.FileAssociationActivity;
import ltd.finelink.chat.ui.chat.CharacterSelectActivity;
import ltd.finelink.chat.ui.chat.ChatSettingActivity;
import ltd.finelink.chat.ui.main.store.character.CharacterEditDialog;

import tracks.TrackGroupData;

import app.filebrowser.FilePickResult;

import trackselect.TrackCandidate;
import trackselect.TrackInfoFactory;
import trackselect.TrackSelectionParams;

import extractor.StreamInfo;
import extractor.TimestampConverter;

import viewactions.ViewAction;

import callbacks.EventHandler;
import callbacks.EventSink;

import results.ResultCallback;

import permissions.PermissionCallback;
import permissions.PermissionRequest;
import permstate.PermissionHolder;

import state.AppRuntimeState;
import app.util2.MiscUtilsKt;
import text.TextEncodings;

import app.util.AppUtils;
import app.files.FileImportAction;

import settings.BackgroundSettingsFragment;
import settings.ImageSaveAction;
import settings.SettingsRefreshAction;
import settings.WelcomeImageSaveAction;
import settings.WelcomeSettingsFragment;

import app.tts.ui.ModelListHost;
import app.tts.ui.TtsModelEditDialog;
import ui.character.CharacterListFragment;
import app.catalog.ui.CatalogListFragment;
import app.llm.ui.LlmListFragment;

import samples.EncodedSample;
import samples.SampleQueueWriter;
import samples.TimedBatch;
import encoding.EntryEncoder;

import video.FrameReleaseTimer;

import app.config.UploadHelper;

// Shared callback that runs one of several actions, selected by type, on its target.
public final class MultiTypeHandler implements CodecMatcher, TrackInfoFactory, TimestampConverter, ItemConsumer, ViewAction,
        EventSink, EventHandler, Factory, UpCancellationSignal, ResultCallback, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Selects the branch in onResult, accept and onRefresh; a value not named in a switch falls to
     * that switch's default branch, which casts target to the class the default expects.
     */
    public final int type;
    /**
     * Object each method acts on; its required class depends on the method called and, for the
     * switching methods, on type.
     */
    public final Object target;

    public MultiTypeHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onResult(Object obj) {
        // Any Throwable from a branch, checked or not (such as an IOException from opening an
        // asset), is rethrown unchanged by the catch below instead of being wrapped.
        try {
            switch (this.type) {
                case 17: {
                    PermissionActivity activity = (PermissionActivity) this.target;
                    ActivityResult activityResult = (ActivityResult) obj;
                    // The outcome comes from the shared PermissionHolder callback, not from the
                    // ActivityResult: a null denied array leads to onAllGranted, any non-null
                    // array, even an empty one, to onDenied.
                    PermissionCallback callback = PermissionHolder.callback;
                    if (callback != null) {
                        PermissionRequest request = (PermissionRequest) callback;
                        String[] denied = request.deniedPermissions();
                        if (denied == null) {
                            request.onAllGranted();
                        } else {
                            request.onDenied(denied);
                        }
                    }
                    // The activity finishes whether or not a callback was registered.
                    activity.finish();
                    return;
                }
                case 18: {
                    FileAssociationActivity activity = (FileAssociationActivity) this.target;
                    FilePickResult pickResult = (FilePickResult) obj;
                    Uri data = activity.getIntent().getData();
                    // Without intent data nothing happens, even if a file was picked.
                    if (data != null) {
                        Uri picked = pickResult.uri;
                        // With no picked file, the text of the asset named by the string resource
                        // is shown as a toast and the associated file is still opened with a null
                        // first argument; try-with-resources closes the stream before that call.
                        if (picked == null) {
                            try (InputStream inputStreamOpen = activity.getAssets().open(activity.getString(2131886437))) {
                                ToastUtil.show(activity, new String(MiscUtilsKt.readAllBytes(inputStreamOpen), TextEncodings.DEFAULT));
                            }
                            activity.openAssociatedFile(null, data);
                            return;
                        }
                        // The picked URI is stored as a string in AppRuntimeState before the file
                        // is opened.
                        AppRuntimeState.setFileUri(picked.toString());
                        activity.openAssociatedFile(picked, data);
                    }
                    return;
                }
                case 20: {
                    ChatSettingActivity activity = (ChatSettingActivity) this.target;
                    PickResult pickResult = (PickResult) obj;
                    Uri uri = pickResult.uri;
                    if (uri != null) {
                        AppUtils.readUriStreamInActivity(activity, uri, new FileImportAction(3, activity, uri));
                    }
                    return;
                }
                case 21: {
                    BackgroundSettingsFragment fragment = (BackgroundSettingsFragment) this.target;
                    PickResult pickResult = (PickResult) obj;
                    Uri uri = pickResult.uri;
                    if (uri != null) {
                        Integer requestCode = pickResult.requestCode;
                        // The day code is checked first; a null code or one equal to neither field
                        // saves nothing. E.g. a requestCode equal to nightImageRequestCode saves
                        // under backgroundImageNight with a SettingsRefreshAction built with 3,
                        // while the day code saves under backgroundImage with 2.
                        if (requestCode == null || requestCode.intValue() != fragment.dayImageRequestCode) {
                            if (requestCode != null && requestCode.intValue() == fragment.nightImageRequestCode) {
                                SettingsRefreshAction refreshAction = new SettingsRefreshAction(fragment, 3);
                                AppUtils.readUriStreamInFragment(fragment, uri, new ImageSaveAction(fragment, uri, "backgroundImageNight", refreshAction));
                            }
                        } else {
                            SettingsRefreshAction refreshAction = new SettingsRefreshAction(fragment, 2);
                            AppUtils.readUriStreamInFragment(fragment, uri, new ImageSaveAction(fragment, uri, "backgroundImage", refreshAction));
                        }
                    }
                    return;
                }
                case 22: {
                    WelcomeSettingsFragment fragment = (WelcomeSettingsFragment) this.target;
                    PickResult pickResult = (PickResult) obj;
                    Uri uri = pickResult.uri;
                    if (uri != null) {
                        Integer requestCode = pickResult.requestCode;
                        // Same request-code selection as the background branch: the day code saves
                        // to welcomeImagePath, the night code to welcomeImagePathDark, anything
                        // else does nothing; no refresh action is attached here.
                        if (requestCode == null || requestCode.intValue() != fragment.dayImageRequestCode) {
                            if (requestCode != null && requestCode.intValue() == fragment.nightImageRequestCode) {
                                AppUtils.readUriStreamInFragment(fragment, uri, new WelcomeImageSaveAction(fragment, uri, "welcomeImagePathDark"));
                            }
                        } else {
                            AppUtils.readUriStreamInFragment(fragment, uri, new WelcomeImageSaveAction(fragment, uri, "welcomeImagePath"));
                        }
                    }
                    return;
                }
                case 24: {
                    CharacterEditDialog dialog = (CharacterEditDialog) this.target;
                    PickResult pickResult = (PickResult) obj;
                    Uri uri = pickResult.uri;
                    if (uri != null) {
                        AppUtils.readUriStreamInFragment(dialog, uri, new FileImportAction(7, dialog, uri));
                    }
                    return;
                }
                // Every type other than 17, 18, 20, 21, 22 and 24 lands here, so its target must
                // be a TtsModelEditDialog; the import uses FileImportAction with 9, where the chat
                // settings and character dialog branches use 3 and 7.
                default: {
                    TtsModelEditDialog dialog = (TtsModelEditDialog) this.target;
                    PickResult pickResult = (PickResult) obj;
                    Uri uri = pickResult.uri;
                    if (uri != null) {
                        AppUtils.readUriStreamInFragment(dialog, uri, new FileImportAction(9, dialog, uri));
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws; the throw keyword only tells the compiler that this path
            // ends here.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 5: {
                SampleQueueWriter writer = (SampleQueueWriter) this.target;
                TimedBatch batch = (TimedBatch) obj;
                long startTimeUs = batch.startTimeUs;
                byte[] encoded = EntryEncoder.encode(batch.durationUs, batch.items);
                EncodedSample sample = new EncodedSample(startTimeUs, encoded);
                // Every batch is encoded and kept in writer.samples, even when it is not written
                // now.
                writer.samples.add(sample);
                long seekPositionUs = writer.seekPositionUs;
                // -9223372036854775807 (Long.MIN_VALUE + 1) in seekPositionUs makes every sample
                // be written; otherwise only samples starting at or after it are. E.g. with seek
                // 2,000,000 us, a batch at 1,500,000 is stored but not written, one at 2,000,000
                // is written.
                if (seekPositionUs == -9223372036854775807L || batch.startTimeUs >= seekPositionUs) {
                    writer.writeSample(sample);
                }
                break;
            }
            // Any other type only appends the batch to the target ListBuilder.
            default:
                ((ListBuilder) this.target).add((TimedBatch) obj);
                break;
        }
    }

    @Override
    public final ArrayBackedList createTracks(int rendererIndex, TrackGroupData group, int[] supports) {
        TrackSelectionParams params = (TrackSelectionParams) this.target;
        // Checks the constant initial capacity used on the next line.
        ArgChecks.checkNonNegative(4, "initialCapacity");
        Object[] items = new Object[4];
        int index = 0;
        int count = 0;
        while (index < group.length) {
            TrackCandidate candidate = new TrackCandidate(rendererIndex, group, index, params, supports[index]);
            int needed = count + 1;
            // When the array is full it is copied to the size CapacityMath.expand gives for the
            // current length and required count, e.g. on the fifth candidate, length 4 with 5
            // needed.
            if (items.length < needed) {
                items = Arrays.copyOf(items, CapacityMath.expand(items.length, needed));
            }
            items[count] = candidate;
            index++;
            count++;
        }
        // Wraps the first count slots; an empty group gives a list of size 0.
        return FixedList.fromArray(count, items);
    }

    @Override
    public final long scaleTimestamp(long timeUs) {
        StreamInfo info = (StreamInfo) this.target;
        // Converts microseconds to a sample index and clamps it to 0..totalSamples-1. E.g.
        // sampleRate 44100 and timeUs 500,000 give 22,050; with totalSamples 10,000 the result
        // becomes 9,999, and a negative time gives 0.
        return MathUtil.constrain(timeUs * info.sampleRate / 1000000L, 0L, info.totalSamples - 1L);
    }

    @Override
    public final int matches(Object obj) {
        androidx.media3.common.b_2 format = (androidx.media3.common.b_2) this.target;
        CodecDescriptor descriptor = (CodecDescriptor) obj;
        String formatMime = format.l;
        String codecMime = descriptor.mimeType;
        // Returns 1 only when the descriptor's MIME type equals the format's field or
        // CodecLookup's alternative for the format, and isFormatSupported with false also holds;
        // otherwise 0. equals is called on the descriptor's value, so that value must not be null.
        return (codecMime.equals(formatMime) || codecMime.equals(CodecLookup.alternativeMimeType(format))) && descriptor.isFormatSupported(format, false) ? 1 : 0;
    }

    @Override
    public final void onRefresh() {
        // Each branch first stops the refresh indicator; types 19, 25 and 26 then reload their
        // data, while 27 and the default only stop the indicator.
        switch (this.type) {
            case 19: {
                CharacterSelectActivity activity = (CharacterSelectActivity) this.target;
                activity.getBinding().swipeRefreshLayout.setRefreshing(false);
                activity.loadCharacters();
                break;
            }
            case 25: {
                CharacterListFragment fragment = (CharacterListFragment) this.target;
                fragment.getBinding().swipeRefreshLayout.setRefreshing(false);
                fragment.getViewModel().reload();
                break;
            }
            case 26: {
                CatalogListFragment fragment = (CatalogListFragment) this.target;
                fragment.getBinding().swipeRefreshLayout.setRefreshing(false);
                fragment.getViewModel().reload();
                break;
            }
            case 27: {
                LlmListFragment fragment = (LlmListFragment) this.target;
                fragment.getBinding().swipeRefreshLayout.setRefreshing(false);
                break;
            }
            default: {
                ModelListHost fragment = (ModelListHost) this.target;
                fragment.getBinding().swipeRefreshLayout.setRefreshing(false);
                break;
            }
        }
    }

    @Override
    public final boolean onDragHandleTouch(View view) {
        return ((BottomSheetDragHandleView) this.target).c();
    }

    /**
     * Sets the vsync period to one second divided by the display refresh rate and the offset to
     * 80% of that period. E.g. 60 Hz gives 16,666,666 ns and an offset of 13,333,332 ns.
     */
    public final void updateRefreshRate(Display display) {
        FrameReleaseTimer timer = (FrameReleaseTimer) this.target;
        long nanosPerSecond = 1000000000;
        if (display != null) {
            long periodNs = (long) (nanosPerSecond / ((double) display.getRefreshRate()));
            timer.vsyncPeriodNs = periodNs;
            timer.vsyncOffsetNs = (periodNs * 80) / 100;
        } else {
            LogUtil.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate");
            timer.vsyncPeriodNs = -9223372036854775807L;
            timer.vsyncOffsetNs = -9223372036854775807L;
        }
    }

    @Override
    public final boolean isCancelled() {
        // The target is the upload key; the upload counts as cancelled whenever get returns null
        // for it, including a key that was never added.
        return UploadHelper.uploadTasks.get((String) this.target) == null;
    }

    @Override
    public final Object provide() {
        // The target must be a File; the builder's result is returned as is.
        return BoxStoreBuilder.a((File) this.target);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
