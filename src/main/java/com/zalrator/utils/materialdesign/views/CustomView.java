package com.zalrator.utils.materialdesign.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Base of the material views. isLastTouch is true while the view is being touched, so that a
 * materialdesign ScrollView around it hands the touch to it instead of scrolling.
 *
 * The views take their settings from standard android attributes of the layout tag (read with
 * the helpers below), so they need no attributes of their own.
 */
public class CustomView extends RelativeLayout {

    public boolean isLastTouch = false;

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The color given to the android attribute attr (a literal or a color resource), or
     * defaultColor when it is absent or is not a color (e.g. a drawable).
     */
    protected int readColorAttribute(AttributeSet attrs, int attr, int defaultColor) {
        if (attrs == null) {
            return defaultColor;
        }
        TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{attr});
        try {
            return a.getColor(0, defaultColor);
        } catch (UnsupportedOperationException | android.content.res.Resources.NotFoundException e) {
            return defaultColor;
        } finally {
            a.recycle();
        }
    }

    /**
     * The drawable given to the android attribute attr, or null.
     */
    protected Drawable readDrawableAttribute(AttributeSet attrs, int attr) {
        if (attrs == null) {
            return null;
        }
        TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{attr});
        try {
            return a.getDrawable(0);
        } catch (UnsupportedOperationException | android.content.res.Resources.NotFoundException e) {
            return null;
        } finally {
            a.recycle();
        }
    }

    /**
     * The text given to the android attribute attr, or null.
     */
    protected CharSequence readTextAttribute(AttributeSet attrs, int attr) {
        if (attrs == null) {
            return null;
        }
        TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{attr});
        try {
            return a.getText(0);
        } finally {
            a.recycle();
        }
    }

    /**
     * The boolean given to the android attribute attr, or defaultValue.
     */
    protected boolean readBooleanAttribute(AttributeSet attrs, int attr, boolean defaultValue) {
        if (attrs == null) {
            return defaultValue;
        }
        TypedArray a = getContext().obtainStyledAttributes(attrs, new int[]{attr});
        try {
            return a.getBoolean(0, defaultValue);
        } finally {
            a.recycle();
        }
    }
}
