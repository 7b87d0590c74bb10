/*
 * Gathers unrelated helpers behind an abstract base whose subclasses supply the transition,
 * reflection, process-name and frame-building behaviour, while the static methods stand alone. The
 * media helpers cut a segment timeline into timed sample runs for a consumer and parse a seek
 * table into parallel sample-number and offset arrays. The view helpers turn an Android Matrix
 * into a 4x4 array, attach spans, look up children and resource names, and build a font resolver.
 * Four getters lazily create process-wide executors, each kept in a static instance field on its
 * own executor class.
 */
package app.data.dao;

import app.callback.PlayerHolder;

import adapters.AdapterFactory;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.transition.Transition;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import defaults.DefaultAdapter;

import executors.HandlerExecutor;
import executors.MainExecutorHolder;
import executors.PoolExecutor;
import executors.QueueExecutor;
import executors.SimpleExecutor;

import fonts.FontResolver;
import fonts.FontWeightAdjuster;

import frames.FrameInput;
import frames.FrameOutput;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import media.ByteReader;
import media.SampleConsumer;

import segments.SegmentRequest;
import segments.SegmentSamples;
import segments.SegmentTimeline;

import storage.FontLoader;

import transitions.TransitionSnapshot;

public abstract class AppUtils {

    public abstract void configure(TransitionSnapshot values);
    
    public void onReset() {}

    public abstract boolean isSupported(Class c);

    public abstract long computeDuration(ViewGroup container, Transition transition, TransitionSnapshot startValues, TransitionSnapshot endValues);

    public abstract String getProcessName();

    public abstract Method findFieldMethod(Field f, Class viewClass);

    public abstract String[] getFieldNames(Class c);

    public abstract List resolveNames(String tag, List fieldNames);

    public abstract Constructor find(Class c);

    public abstract FrameOutput build(FrameInput frame);


    /**
     * Arrays.asList hands the factory a fixed-size list holding the single DefaultAdapter.
     */
    public static AdapterFactory createDefaultAdapterFactory() {
        return new AdapterFactory(Arrays.asList(new DefaultAdapter()));
    }

    public void setupFab(FloatingActionButton fab) {
        // default: no-op
    }

    /**
     * Passes the samples of every segment from the request start onwards to the consumer,
     * and, if the request asks for it, also those of the segments before it.
     */
    public static void splitSegments(SegmentTimeline d, SegmentRequest r, SampleConsumer segmentSampleConsumer) {
        long startTime = r.startTime;
        // A startTime of -9223372036854775807L means no start position: the scan begins at segment
        // 0 and the partial leading piece below is skipped.
        int startSegment =
                startTime == -9223372036854775807L ? 0 : d.findSegment(startTime);
        // When findSegment gives -1, the start moves past the last index so the main loop emits
        // nothing; a preceding segment that begins exactly at the request start becomes the start
        // segment instead.
        if (startSegment == -1) {
            startSegment = d.segmentCount();
        } else if (startSegment > 0 && d.segmentStart(startSegment - 1) == startTime) {
            startSegment--;
        }
        // Records whether a partial piece was sent, so the earlier pass can step back one segment
        // and send the other part of the split segment.
        boolean startSegmentAdded = false;
        if (startTime != -9223372036854775807L) {
            List endSegmentSamplesList = d.samplesAt(startTime);
            if (!endSegmentSamplesList.isEmpty() && startSegment < d.segmentCount()) {
                long startSegmentStartTime = d.segmentStart(startSegment);
                long requestStartTime = r.startTime;
                // The part between the request start and the start segment goes out first.
                if (requestStartTime < startSegmentStartTime) {
                    segmentSampleConsumer.accept(
                            new SegmentSamples(
                                    endSegmentSamplesList, requestStartTime, startSegmentStartTime - requestStartTime));
                    startSegmentAdded = true;
                }
            }
        }
        // Example: segment starts 0, 10, 20, 30, request start 15 and findSegment giving 2 send
        // [15, +5), then [20, +10), and segment 3 must be empty; with includeEarlier, startSegment
        // drops to 1, so [0, +10) and then [10, +5) follow.
        for (int i = startSegment; i < d.segmentCount(); i++) {
            emitSegment(d, i, segmentSampleConsumer);
        }
        if (r.includeEarlier) {
            if (startSegmentAdded) {
                startSegment--;
            }
            for (int j = 0; j < startSegment; j++) {
                emitSegment(d, j, segmentSampleConsumer);
            }
            if (startSegmentAdded) {
                // This piece runs from the start of the segment before the original start segment
                // up to the request start.
                segmentSampleConsumer.accept(
                        new SegmentSamples(d.samplesAt(startTime), d.segmentStart(startSegment), startTime - d.segmentStart(startSegment)));
            }
        }
    }

    /**
     * Sends one whole segment timed from its own start to the next segment's start, and skips a
     * segment with no samples. The last segment has no next start, so samples there throw
     * IllegalStateException; splitSegments loops up to the last index, so it needs that segment
     * empty.
     */
    public static void emitSegment(SegmentTimeline d, int index, SampleConsumer segmentSampleConsumer) {
        long startTime = d.segmentStart(index);
        List samplesList = d.samplesAt(startTime);
        if (samplesList.isEmpty()) {
            return;
        }
        if ((index == d.segmentCount() - 1)) {
            throw new IllegalStateException();
        }
        long endTime = d.segmentStart(index + 1);
        long duration = endTime - startTime;
        segmentSampleConsumer.accept(
                new SegmentSamples(samplesList, startTime, duration));
    }

    // Reads 18-byte seek points until the table ends or a point reads as -1.
    public static PlayerHolder readSeekTable(ByteReader sampleData) {
        // One byte comes before the length, and the end position is taken just after the length is
        // read, so the final skip can land on the table end.
        sampleData.skip(1);
        int length = sampleData.readLength();

        long seekTableEndPosition = (long) sampleData.position + length;

        // The count is how many whole 18-byte points fit: a length of 40 gives 2, and the 4
        // leftover bytes are passed over by the final skip.
        int approxBytesPerFrame = length / 18;

        long[] sampleNumbers = new long[approxBytesPerFrame];
        long[] sampleOffsets = new long[approxBytesPerFrame];

        for (int frameIndex = 0; frameIndex < approxBytesPerFrame; frameIndex++) {

            long firstSampleInFrame = sampleData.readLong();
            // A -1 ends the table early; both arrays are cut to the points read so far, so they
            // keep equal length.
            if (firstSampleInFrame == -1) {
                sampleNumbers = Arrays.copyOf(sampleNumbers, frameIndex);
                sampleOffsets = Arrays.copyOf(sampleOffsets, frameIndex);
                break;
            }
            sampleNumbers[frameIndex] = firstSampleInFrame;
            sampleOffsets[frameIndex] = sampleData.readLong();

            sampleData.skip(2);
        }

        // Consumes whatever the loop left unread, such as a short remainder or the bytes after a
        // -1 marker, so the reader ends at the table end.
        sampleData.skip((int) (seekTableEndPosition - sampleData.position));
        return new PlayerHolder(sampleNumbers, sampleOffsets, 5);
    }

    /**
     * Rewrites the 3x3 matrix in the same array as a column-major 4x4 matrix: z stays identity and
     * the perspective row becomes the w row, so values needs at least 16 slots. Example: a
     * translation by (5, 7) leaves values[12] = 5, values[13] = 7 and values[15] = 1.
     */
    public static final void fillMatrix4x4(final Matrix matrix, final float[] values) {
        matrix.getValues(values);
        final float m00 = values[Matrix.MSCALE_X];
        final float m01 = values[Matrix.MSKEW_X];
        final float m02 = values[Matrix.MTRANS_X];
        final float m10 = values[Matrix.MSKEW_Y];
        final float m11 = values[Matrix.MSCALE_Y];
        final float m12 = values[Matrix.MTRANS_Y];
        final float m20 = values[Matrix.MPERSP_0];
        final float m21 = values[Matrix.MPERSP_1];
        final float m22 = values[Matrix.MPERSP_2];
        // All nine entries are copied to locals first, because these writes overwrite the slots
        // they were read from.
        values[0] = m00;
        values[1] = m10;
        values[2] = 0.0f;
        values[3] = m20;
        values[4] = m01;
        values[5] = m11;
        values[6] = 0.0f;
        values[7] = m21;
        values[8] = 0.0f;
        values[9] = 0.0f;
        values[10] = 1.0f;
        values[11] = 0.0f;
        values[12] = m02;
        values[13] = m12;
        values[14] = 0.0f;
        values[15] = m22;
    }

    public static final void applySpan(final SpannableString $this$applySpan, final Object span, final int start, final int end) {
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either end of the range outside
        // the span.
        $this$applySpan.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static final FontResolver createFontConfig(final Context context) {
        final FontLoader loader = new FontLoader(0, 0);
        context.getApplicationContext();
        // Configuration.fontWeightAdjustment exists only from API S, so older versions pass 0 to
        // the adjuster.
        final int weightAdjustment = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? context.getResources().getConfiguration().fontWeightAdjustment : 0;
        return new FontResolver(loader, new FontWeightAdjuster(weightAdjustment));
    }

    public static final View getChildAtOrThrow(final ViewGroup $this$getChildAtOrThrow, final int index) {
        // getChildAt gives null for an index outside the children, which becomes an exception such
        // as "Index: 3, Size: 2".
        final View child = $this$getChildAtOrThrow.getChildAt(index);
        if (child != null) {
            return child;
        } else {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + $this$getChildAtOrThrow.getChildCount());
        }
    }

    /**
     * The unlocked read returns an existing instance; the re-check under the class lock stops a
     * thread that waited on the lock from creating a second one.
     */
    public static SimpleExecutor getDefaultInstance() {
        if (SimpleExecutor.instance != null) return SimpleExecutor.instance;
        synchronized (SimpleExecutor.class) {
            if (SimpleExecutor.instance == null) {
                SimpleExecutor.instance = new SimpleExecutor(0);
            }
        }
        return SimpleExecutor.instance;
    }

    public static String getCallerTrace(){
        // Index 0 of a fresh Throwable's trace is this method, so index 1 is its caller; the
        // output looks like ".(Foo.java:42) bar()".
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        return ".(" + caller.getFileName()+ ":" + caller.getLineNumber() + ")" +
                " "+ caller.getMethodName()+ "()";
    }

    public static String getCallerFileLine() {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        return ".(" + caller.getFileName()+ ":" + caller.getLineNumber() + ")";
    }

    public static String getResourceNameSafe(final Context ctx, final int resId) {
        try {
            // View.NO_ID yields "UNKNOWN" without a lookup, and an id that can't be resolved
            // yields "?" plus the number, e.g. "?123".
            return resId != View.NO_ID ? ctx.getResources().getResourceEntryName(resId) : "UNKNOWN";
        } catch (Exception e) {
            return "?" + resId;
        }
    }

    public static String getViewResourceName(final View view) {
        // Any failure, including a view without an id, gives "UNKNOWN".
        try {
            Context ctx = view.getContext();
            return ctx.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return "UNKNOWN";
        }
    }

    public static String getLayoutResourceName(final int layoutId, final MotionLayout motionLayout) {
        // Only -1 is handled here; any other id that isn't a resource makes getResourceEntryName
        // throw, since nothing catches it.
        if (layoutId == -1) {
            return "UNDEFINED";
        } else {
            Context ctx = motionLayout.getContext();
            return ctx.getResources().getResourceEntryName(layoutId);
        }
    }

    /**
     * Same lazy creation as getDefaultInstance, for the pool executor.
     */
    public static PoolExecutor getPoolExecutor() {
        if (PoolExecutor.instance != null) return PoolExecutor.instance;
        synchronized (PoolExecutor.class) {
            if (PoolExecutor.instance == null) {
                PoolExecutor.instance = new PoolExecutor();
            }
        }
        return PoolExecutor.instance;
    }

    /**
     * Same lazy creation, for the queue executor.
     */
    public static QueueExecutor getQueueExecutor() {
        if (QueueExecutor.instance != null) return QueueExecutor.instance;
        synchronized (QueueExecutor.class) {
            if (QueueExecutor.instance == null) {
                QueueExecutor.instance = new QueueExecutor();
            }
        }
        return QueueExecutor.instance;
    }

    public static HandlerExecutor getMainHandlerExecutor() {
        if (MainExecutorHolder.instance != null) return MainExecutorHolder.instance;
        synchronized (MainExecutorHolder.class) {
            if (MainExecutorHolder.instance == null) {
                // The executor wraps a Handler bound to the main Looper.
                MainExecutorHolder.instance = new HandlerExecutor(new Handler(Looper.getMainLooper()));
            }
        }
        return MainExecutorHolder.instance;
    }
}
