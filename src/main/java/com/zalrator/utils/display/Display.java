package com.zalrator.utils.display;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Conversions between density-independent pixels and screen pixels.
 */
public class Display {

    /**
     * Screen pixels for dp on context's display, e.g. 60 dp are 180 px at 480 dpi.
     */
    public static float convertDpToPixel(float dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }
}
