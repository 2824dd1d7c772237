/*
 * Scroll view that hands each touch to the first CustomView among the children of its single child
 * whose isLastTouch is set, consuming the event. It scrolls itself only when no such view is
 * found.
 */
package com.zalrator.utils.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * Custom Scrollview.
 */
public class ScrollView extends android.widget.ScrollView{
    public ScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Child 0 must exist and be a ViewGroup; children that are not CustomView throw
        // ClassCastException, which is caught so the loop moves on.
        for(int i = 0; i < ((ViewGroup)this.getChildAt(0)).getChildCount(); i++) {
            try{
                CustomView v = (CustomView)((ViewGroup)this.getChildAt(0)).getChildAt(i);
                if (v.isLastTouch) {
                    v.onTouchEvent(event);
                    return true;
                }
            }catch (ClassCastException e){}
        }
        return super.onTouchEvent(event);
    }
}
