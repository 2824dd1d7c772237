package com.zalrator.utils.materialdesign.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalrator.municipium.R;
import com.zalrator.utils.materialdesign.utils.Utils;

/**
 * Round floating action button with an icon in the middle.
 *
 * From the layout tag: android:src is the icon, and android:background, when it is a color,
 * colors the round background (a tint over R.drawable.background_button_float) and the ripple.
 * Its size is at least twice sizeRadius (28 dp: a 56 dp button), the icon sizeIcon (24 dp).
 */
public class ButtonFloat extends RippleButton {

    protected int sizeRadius = 28;
    protected int sizeIcon = 24;
    protected ImageView icon;

    public ButtonFloat(Context context, AttributeSet attrs) {
        super(context, attrs);

        icon = new ImageView(context);
        icon.setAdjustViewBounds(true);
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        Drawable drawableIcon = readDrawableAttribute(attrs, android.R.attr.src);
        if (drawableIcon != null) {
            icon.setImageDrawable(drawableIcon);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                Utils.dpToPx(sizeIcon, getResources()), Utils.dpToPx(sizeIcon, getResources()));
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        icon.setLayoutParams(params);
        addView(icon);

        setDefaultProperties();

        // The tint belongs to the view, so it also colors any background set later.
        if (readDrawableAttribute(attrs, android.R.attr.background) instanceof ColorDrawable) {
            setBackgroundTintList(ColorStateList.valueOf(backgroundColor));
        }
    }

    @Override
    protected void setDefaultProperties() {
        this.rippleSpeed = Utils.dpToPx(2, getResources());
        this.rippleSize = Utils.dpToPx(5, getResources());
        setMinimumHeight(Utils.dpToPx(sizeRadius * 2, getResources()));
        setMinimumWidth(Utils.dpToPx(sizeRadius * 2, getResources()));
        setBackgroundResource(R.drawable.background_button_float);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (x != -1) {
            // The ripple stays inside the round button.
            Path circle = new Path();
            circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(circle);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(makePressColor());
            canvas.drawCircle(x, y, radius, paint);
            canvas.restore();

            if (radius > getHeight() / rippleSize) {
                radius += rippleSpeed;
            }
            // The ripple is done once it covers the whole button from where it started.
            if (radius >= Math.max(getWidth(), getHeight())) {
                x = -1;
                y = -1;
                radius = getHeight() / rippleSize;
                if (onClickListener != null && clickAfterRipple) {
                    onClickListener.onClick(this);
                }
            }
            invalidate();
        }
    }
}
