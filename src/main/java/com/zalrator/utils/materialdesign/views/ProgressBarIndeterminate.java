package com.zalrator.utils.materialdesign.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;

import com.zalrator.utils.materialdesign.utils.Utils;

/**
 * Thin horizontal loading bar. A segment slides along a pale track for as long as the bar is
 * shown; a progress set with setProgress (0 to 100) also fills the track from the left up to that
 * share, so the same bar serves loads whose progress is known (e.g. a web page) and loads whose
 * progress is not.
 *
 * From the layout tag: android:background, when it is a color, is the bar color (the view itself
 * stays transparent). It is at least 4 dp high.
 */
public class ProgressBarIndeterminate extends CustomView {

    private static final int DEFAULT_COLOR = Color.parseColor("#1E88E5");
    private static final int MAX = 100;

    /**
     * Time for the sliding segment to cross the bar once.
     */
    private static final long CYCLE_MS = 1500;

    private final int barColor;
    private final Paint trackPaint = new Paint();
    private final Paint barPaint = new Paint();
    private int progress = 0;

    public ProgressBarIndeterminate(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        barColor = readColorAttribute(attrs, android.R.attr.background, DEFAULT_COLOR);
        setBackgroundColor(Color.TRANSPARENT);
        // With wrap_content and no children the bar would have no height.
        setMinimumHeight(Utils.dpToPx(4, getResources()));
        trackPaint.setColor(Color.argb(64, Color.red(barColor), Color.green(barColor), Color.blue(barColor)));
        barPaint.setColor(barColor);
    }

    /**
     * Sets the share of the work done, clamped to 0..100.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }

        canvas.drawRect(0, 0, width, height, trackPaint);
        if (progress > 0) {
            canvas.drawRect(0, 0, width * progress / (float) MAX, height, barPaint);
        }

        // The segment, a third of the bar wide, enters from the left and leaves on the right.
        float phase = (SystemClock.uptimeMillis() % CYCLE_MS) / (float) CYCLE_MS;
        float segment = width / 3f;
        float left = -segment + phase * (width + segment);
        canvas.drawRect(Math.max(0, left), 0, Math.min(width, left + segment), height, barPaint);

        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
