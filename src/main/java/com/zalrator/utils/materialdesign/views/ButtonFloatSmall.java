/*
 * Builds a smaller floating button. The constructor first runs the parent constructor. It then
 * sets the radius and icon size, reapplies the default properties so the minimum size follows the
 * new radius, and centres the icon in a square of sizeIcon dp.
 */
package com.zalrator.utils.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zalrator.municipium.R;
import com.zalrator.utils.materialdesign.utils.Utils;

public class ButtonFloatSmall extends ButtonFloat{

    public ButtonFloatSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These sizes are set only after super() returns, which is why setDefaultProperties is
        // called again on the next lines so the minimum size uses them.
        sizeRadius = 20;
        sizeIcon = 20;
        this.setDefaultProperties();
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(Utils.dpToPx(sizeIcon, getResources()), Utils.dpToPx(sizeIcon, getResources()));
        params2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        this.icon.setLayoutParams(params2);

    }

    @Override
    protected void setDefaultProperties() {
        this.rippleSpeed = Utils.dpToPx(2, getResources());
        this.rippleSize = 10;
        // With sizeRadius 20, both the minimum height and width are 40 dp, converted to pixels.
        setMinimumHeight(Utils.dpToPx(sizeRadius*2, getResources()));
        setMinimumWidth(Utils.dpToPx(sizeRadius*2, getResources()));
        setBackgroundResource(R.drawable.background_button_float);
    }
}
