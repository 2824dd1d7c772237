package com.zalrator.utils.materialdesign.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrator.utils.materialdesign.utils.Utils;

/**
 * Flat text button: upper-case text on no background, with a gray ripple over the whole button.
 *
 * From the layout tag: android:text is the label, android:textColor its color; without
 * android:textColor, android:background, when it is a color, colors the label (the button itself
 * stays transparent).
 */
public class ButtonFlat extends RippleButton {

    protected TextView textButton;

    public ButtonFlat(Context context, AttributeSet attrs) {
        super(context, attrs);

        textButton = new TextView(context);
        CharSequence text = readTextAttribute(attrs, android.R.attr.text);
        if (text != null) {
            textButton.setText(text.toString().toUpperCase());
        }
        textButton.setTextColor(readColorAttribute(attrs, android.R.attr.textColor, backgroundColor));
        textButton.setTypeface(null, Typeface.BOLD);
        textButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textButton.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        int margin = Utils.dpToPx(16, getResources());
        params.setMargins(margin, 0, margin, 0);
        textButton.setLayoutParams(params);
        addView(textButton);

        setDefaultProperties();
    }

    @Override
    protected void setDefaultProperties() {
        this.rippleSpeed = Utils.dpToPx(2, getResources());
        this.rippleSize = 3;
        setMinimumHeight(Utils.dpToPx(36, getResources()));
        setMinimumWidth(Utils.dpToPx(80, getResources()));
        // The layout's android:background only colors the label.
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected int makePressColor() {
        return Color.parseColor("#88DDDDDD");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (x != -1) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(makePressColor());
            canvas.save();
            canvas.clipRect(0, 0, getWidth(), getHeight());
            canvas.drawCircle(x, y, radius, paint);
            canvas.restore();

            if (radius > getHeight() / rippleSize) {
                radius += rippleSpeed;
            }
            // The ripple is done once it covers the whole button from where it started.
            if (radius >= getWidth()) {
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
