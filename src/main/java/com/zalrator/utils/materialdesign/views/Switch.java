package com.zalrator.utils.materialdesign.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zalrator.utils.materialdesign.utils.Utils;

/**
 * On/off switch: a round thumb on a rounded track, on the right and colored when checked, on the
 * left and gray when not. A tap anywhere on the view flips it; the thumb slides to its new side.
 * The switch is drawn 48 x 32 dp at the end of the view.
 *
 * From the layout tag: android:checked is the starting state, and android:background, when it is
 * a color, is the color of the checked state (the view itself stays transparent).
 */
public class Switch extends CustomView {

    private static final int DEFAULT_COLOR = Color.parseColor("#1E88E5");
    private static final long SLIDE_MS = 150;

    /**
     * Told of each change of state, whether from a tap or from setChecked.
     */
    public interface OnCheckListener {
        void onCheck(Switch view, boolean check);
    }

    private final int checkedColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    /**
     * Thumb place from 0 (left, off) to 1 (right, on).
     */
    private float thumbPosition;
    private ValueAnimator slide;
    private OnCheckListener onCheckListener;

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        checkedColor = readColorAttribute(attrs, android.R.attr.background, DEFAULT_COLOR);
        setBackgroundColor(Color.TRANSPARENT);
        setMinimumWidth(Utils.dpToPx(48, getResources()));
        setMinimumHeight(Utils.dpToPx(32, getResources()));
        checked = readBooleanAttribute(attrs, android.R.attr.checked, false);
        thumbPosition = checked ? 1f : 0f;
        setClickable(true);
    }

    public void setOncheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    /**
     * Sets the state; the listener is told when it changes.
     */
    public void setChecked(boolean check) {
        if (checked == check) {
            return;
        }
        checked = check;
        slideThumb();
        if (onCheckListener != null) {
            onCheckListener.onCheck(this, checked);
        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        setChecked(!checked);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isLastTouch = true;
                // The switch keeps the touch; a surrounding scroll view does not take it over.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                isLastTouch = false;
                if (event.getX() >= 0 && event.getX() <= getWidth()
                        && event.getY() >= 0 && event.getY() <= getHeight()) {
                    performClick();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                isLastTouch = false;
                break;
            default:
                break;
        }
        return true;
    }

    private void slideThumb() {
        if (slide != null) {
            slide.cancel();
        }
        slide = ValueAnimator.ofFloat(thumbPosition, checked ? 1f : 0f);
        slide.setDuration(SLIDE_MS);
        slide.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                thumbPosition = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        slide.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The switch keeps its own size at the end of a wider view, centred in height.
        float width = Math.min(getWidth(), Utils.dpToPx(48, getResources()));
        float height = Math.min(getHeight(), Utils.dpToPx(32, getResources()));
        float originX = getWidth() - width;
        float originY = (getHeight() - height) / 2f;

        float thumbRadius = Math.min(height, width / 2f) / 2f;
        float trackHeight = thumbRadius;
        float left = originX + thumbRadius;
        float right = originX + width - thumbRadius;
        float centerY = originY + height / 2f;

        int offColor = Color.parseColor("#BDBDBD");
        int color = blend(offColor, checkedColor, thumbPosition);

        track.set(left - trackHeight / 2f, centerY - trackHeight / 2f, right + trackHeight / 2f, centerY + trackHeight / 2f);
        paint.setColor(Color.argb(128, Color.red(color), Color.green(color), Color.blue(color)));
        canvas.drawRoundRect(track, trackHeight / 2f, trackHeight / 2f, paint);

        float thumbX = left + (right - left) * thumbPosition;
        paint.setColor(thumbPosition > 0f ? color : Color.parseColor("#F5F5F5"));
        canvas.drawCircle(thumbX, centerY, thumbRadius * 0.9f, paint);
    }

    private static int blend(int from, int to, float share) {
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * share);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * share);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * share);
        return Color.rgb(r, g, b);
    }
}
