package ltd.finelink.mmd;

import kotlin.ranges.RangesKt;

import app.speaker2.SpeakerTestSession;

import ltd.finelink.chat.ui.speaker.SpeakerLevelView;

/**
 * Runnable whose target type depends on the opcode. Opcodes 0, 1 and 2 cast the target to
 * MMDGLSurfaceView and use the float to set animation audio volume, floor grid step or floor grid
 * alpha. Every other opcode casts the target to a SpeakerTestSession and records the float as a
 * meter level. A target of the wrong type for its opcode fails with ClassCastException when run.
 */
public final class MMDViewObjectTask implements Runnable {
    public final Object target;
    public final float floatArg;
    /**
     * Dispatch opcode.
     */
    public final int opcode;

    public MMDViewObjectTask(Object target, float floatArg, int ordinal) {
        this.opcode = ordinal;
        this.target = target;
        this.floatArg = floatArg;
    }

    @Override
    public void run() {
        switch (opcode) {
            case 0:
                MMDGLSurfaceView.invokeSetAnimAudioVolume(((MMDGLSurfaceView) target), floatArg);
                break;
            case 1:
                MMDGLSurfaceView.invokeSetFloorGridStep(((MMDGLSurfaceView) target), floatArg);
                break;
            case 2:
                MMDGLSurfaceView.invokeSetFloorGridAlpha(((MMDGLSurfaceView) target), floatArg);
                break;
            default:
                final float ampNorm = floatArg;
                SpeakerTestSession session = (SpeakerTestSession) target;
                // Levels are recorded only while the session is running and not recognizing;
                // otherwise the sample is dropped.
                if (session.running && !session.recognizing) {
                    // Write the clamped level into the level view's ring buffer
                    SpeakerLevelView levelView = session.listener.activity.getBinding().voiceMeter;
                    // The level is clamped to 0..1 and written at the meter's current phase. The
                    // phase then advances modulo 36, so it cycles through 0 to 35; e.g. phase 35
                    // writes slot 35 and wraps to 0. invalidate then schedules a redraw of the
                    // meter.
                    float coerced = RangesKt.coerceIn(ampNorm, 0.0F, 1.0F);
                    int start = levelView.getPhase();
                    float[] fArr = levelView.getLevels();
                    fArr[start] = coerced;
                    levelView.setPhase((start + 1) % 36);
                    levelView.invalidate();
                }
                break;
        }
    }
}
