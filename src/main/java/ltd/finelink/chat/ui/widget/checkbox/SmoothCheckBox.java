/*
 * The click handler, the two animate methods and onDraw share the public fields. checked decides
 * whether a tick is drawn, currentColor fills the circle, and drawProgress, from 0 to 1, sets how
 * much of the tick is drawn. Each animator runs from 0 to 1 over DURATION and reports to a
 * CheckBoxAnimator. The check fade passes mode 0, the tick mode 1 and the uncheck fade mode 2.
 * setChecked jumps straight to the end state without animating.
 */
package ltd.finelink.chat.ui.widget.checkbox;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import app.ui.checkbox.CheckBoxAnimator;

import ltd.finelink.chat.R;

/**
 * A round check box. Checking fades the fill from baseColor to targetColor, then draws the tick;
 * unchecking fades it to alternateColor.
 */
public class SmoothCheckBox extends View implements Checkable {
    public static final int defaultColor = Color.LTGRAY;
    /**
     * Milliseconds for each animation. The tick waits one DURATION, so a full check takes 300 ms.
     */
    private static final long DURATION = 150;
    public boolean checked;
    /**
     * True while a tick is only partly drawn; onDraw sets it from drawProgress.
     */
    public boolean drawing;
    public float drawProgress;
    public float colorProgress;
    public int baseColor = defaultColor;
    public int alternateColor = defaultColor;
    public int targetColor;
    public int currentColor = defaultColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    private final Path tickPart = new Path();

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        targetColor = context.getColor(R.color.accent);
        setOnClickListener(view -> {
            // The state is toggled first, so the animation below follows the new checked value.
            // The drawing state is reset so it starts from zero.
            toggle();
            drawing = false;
            drawProgress = 0.0f;
            if (checked) {
                animateToCheckedState();
            } else {
                animateToUncheckedState();
            }
        });
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Nothing animates here: the tick is drawn whole or not at all, and the fill takes its
        // final colour at once.
        drawProgress = checked ? 1f : 0f;
        currentColor = checked ? targetColor : alternateColor;
        invalidate();
    }

    @Override
    public void toggle() {
        // Only flips the state, with no redraw or animation; the click handler adds those.
        checked = !checked;
    }

    public final void animateToCheckedState() {
        ValueAnimator colorAnimator = ValueAnimator.ofFloat(0f, 1f);
        colorAnimator.setDuration(DURATION);
        colorAnimator.addUpdateListener(new CheckBoxAnimator(this, 0));
        colorAnimator.start();
        ValueAnimator tickAnimator = ValueAnimator.ofFloat(0f, 1f);
        tickAnimator.setDuration(DURATION);
        // Starts after the colour fade ends, so the tick is drawn over the finished fill.
        tickAnimator.setStartDelay(DURATION);
        tickAnimator.addUpdateListener(new CheckBoxAnimator(this, 1));
        tickAnimator.start();
    }

    public final void animateToUncheckedState() {
        ValueAnimator colorAnimator = ValueAnimator.ofFloat(0f, 1f);
        colorAnimator.setDuration(DURATION);
        colorAnimator.addUpdateListener(new CheckBoxAnimator(this, 2));
        colorAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle's diameter is the shorter side, and the circle is centred: a 120 by 100 view
        // gets a 100 circle with the tick's square at left 10, top 0.
        float size = Math.min(getWidth(), getHeight());
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(currentColor);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, size / 2f, paint);
        // Unchecked, or checked with no progress yet, shows only the fill.
        if (!checked || drawProgress <= 0f) {
            return;
        }
        drawing = drawProgress < 1f;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        tick.reset();
        // Tick corners are fractions of the square. At size 100 from the origin they are (27, 50),
        // (44, 67) and (75, 36), drawn with a stroke 10 wide.
        tick.moveTo(left + size * 0.27f, top + size * 0.5f);
        tick.lineTo(left + size * 0.44f, top + size * 0.67f);
        tick.lineTo(left + size * 0.75f, top + size * 0.36f);
        PathMeasure measure = new PathMeasure(tick, false);
        tickPart.reset();
        // Only the first drawProgress share of the tick's length is copied, so 0.5 draws the first
        // half, starting from the left end.
        measure.getSegment(0f, measure.getLength() * drawProgress, tickPart, true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(size / 10f);
        paint.setColor(Color.WHITE);
        canvas.drawPath(tickPart, paint);
    }
}
