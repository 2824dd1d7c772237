/*
 * Turns the floating button into a transparent icon button whose press ripple grows from the
 * view's centre. onTouchEvent lets the parent handle the touch, then moves an active ripple's
 * centre to the middle. onDraw grows the circle a step per frame and keeps redrawing until the
 * radius nears half the width. It then resets the ripple and may fire the click listener.
 */
package com.zalrator.utils.materialdesign.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zalrator.utils.materialdesign.utils.Utils;

public class ButtonIcon extends ButtonFloat{

    public ButtonIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setBackground is tried first; where the method is missing, the NoSuchMethodError is
        // caught and setBackgroundDrawable is used instead.
        try {
            this.setBackground(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        } catch (NoSuchMethodError e) {
            this.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        }
        this.rippleSpeed = Utils.dpToPx(2, getResources());
        this.rippleSize = Utils.dpToPx(5, getResources());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ev = super.onTouchEvent(event);
        // An x of -1 means no ripple is running, so the centre is moved only while one is active.
        if(x != -1){
            x = getWidth()/2;
            y = getHeight()/2;
        }
        return ev;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(x != -1){
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(makePressColor());
            canvas.drawCircle(x, y, radius, paint);
            // Growth uses integer division: with a height of 100 px and rippleSize of 10 px, the
            // radius must exceed 10 px before it grows by rippleSpeed pixels each frame.
            if(radius > getHeight()/this.rippleSize)
                radius += this.rippleSpeed;
            // The ripple ends once the radius is within one step of half the width. It clears the
            // centre, puts the radius back to height / rippleSize and only then runs the click if
            // clickAfterRipple is set.
            if(radius>=getWidth()/2 - this.rippleSpeed){
                x=-1;
                y=-1;
                radius=getHeight()/rippleSize;
                if(onClickListener != null && clickAfterRipple)
                    onClickListener.onClick(this);
            }
            // Asking for another draw each frame keeps the animation going until x is reset to -1.
            invalidate();
        }
    }

    @Override
    protected int makePressColor() {
        // The ripple is painted in backgroundColor as it is.
        return backgroundColor;
    }
}
