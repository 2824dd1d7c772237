/*
 * Spinner subclass that forwards six constructors unchanged to AppCompatSpinner and adds a helper
 * that measures the width of the currently selected item plus the background padding.
 */
package com.zalrator.utils.spinner;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

public class CustomSpinner extends AppCompatSpinner {
    public CustomSpinner(Context context){
        super(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyleAttr, int mode){
        super(context, attrs, defStyleAttr, mode);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyleAttr, int mode, Resources.Theme popupTheme){
        super(context, attrs, defStyleAttr, mode, popupTheme);
    }

    public CustomSpinner(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public CustomSpinner(Context context, int mode) {
        super(context, mode);
    }


    /**
     * Returns 0 when there is no adapter. Otherwise only the selected position's view is measured,
     * not every item, so the width follows the current selection. The view is measured with
     * UNSPECIFIED specs, which gives its natural width, and the background's left and right
     * padding is added. An item 120 px wide on a background with 8 px padding on each side yields
     * 136.
     */
    int compatMeasureContentWidth(SpinnerAdapter adapter, Drawable background ){
        if (adapter == null) {
            return 0;
        } else {
            int width = 0;
            View itemView = adapter.getView(this.getSelectedItemPosition(), null, this);
            // An inflated item can lack LayoutParams, so WRAP_CONTENT on both axes is supplied to
            // give the measure pass params to read.
            if(itemView.getLayoutParams()==null){
                itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            width = itemView.getMeasuredWidth();

            if (background != null) {
                Rect backgroundPadding = new Rect();
                background.getPadding(backgroundPadding);
                width += backgroundPadding.left + backgroundPadding.right;
            }
            return width;
        }
    }
}
