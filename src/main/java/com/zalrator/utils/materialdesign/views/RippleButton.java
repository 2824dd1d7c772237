package com.zalrator.utils.materialdesign.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Common part of the material buttons: a ripple that starts where the button is touched, stays
 * small while the finger is down and spreads once it is lifted, and the click.
 *
 * x and y are the ripple centre, -1 while no ripple runs. radius starts at height / rippleSize
 * and grows by rippleSpeed each frame once the finger is lifted. With clickAfterRipple (the
 * default) the click listener runs when the ripple ends, otherwise when the finger is lifted.
 * The subclass draws the ripple in onDraw, in makePressColor().
 */
public abstract class RippleButton extends CustomView {

    /**
     * Used when the tag gives no android:background color.
     */
    protected static final int DEFAULT_COLOR = Color.parseColor("#1E88E5");

    protected int backgroundColor;
    protected float rippleSpeed = 12f;
    protected int rippleSize = 3;
    protected float x = -1;
    protected float y = -1;
    protected float radius = -1;
    protected boolean clickAfterRipple = true;
    protected OnClickListener onClickListener;

    public RippleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A RelativeLayout does not draw itself unless told to; the ripple is drawn in onDraw.
        setWillNotDraw(false);
        backgroundColor = readColorAttribute(attrs, android.R.attr.background, DEFAULT_COLOR);
        setClickable(true);
    }

    /**
     * Applies the sizes, ripple settings and background of the button. Subclasses call it from
     * their constructors, once their own fields are set.
     */
    protected abstract void setDefaultProperties();

    /**
     * The ripple color: the background color darkened, half transparent.
     */
    protected int makePressColor() {
        int r = Math.max(0, Color.red(backgroundColor) - 30);
        int g = Math.max(0, Color.green(backgroundColor) - 30);
        int b = Math.max(0, Color.blue(backgroundColor) - 30);
        return Color.argb(128, r, g, b);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Kept for the end of the ripple, and also given to the view so that performClick (e.g.
        // from accessibility services) reaches it.
        onClickListener = l;
        super.setOnClickListener(l);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isLastTouch = true;
                radius = getHeight() / rippleSize;
                x = event.getX();
                y = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (isInside(event)) {
                    if (x != -1) {
                        x = event.getX();
                        y = event.getY();
                    }
                } else {
                    // Dragged off the button: no ripple and no click.
                    isLastTouch = false;
                    x = -1;
                    y = -1;
                }
                break;
            case MotionEvent.ACTION_UP:
                isLastTouch = false;
                if (x != -1 && isInside(event)) {
                    // Passing height / rippleSize lets the ripple grow from here on.
                    radius++;
                    if (!clickAfterRipple && onClickListener != null) {
                        onClickListener.onClick(this);
                    }
                } else {
                    x = -1;
                    y = -1;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                isLastTouch = false;
                x = -1;
                y = -1;
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private boolean isInside(MotionEvent event) {
        return event.getX() >= 0 && event.getX() <= getWidth()
                && event.getY() >= 0 && event.getY() <= getHeight();
    }
}
