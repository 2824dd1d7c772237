package com.zalrator.utils.materialdesign.utils;

import android.content.res.Resources;
import android.util.TypedValue;

public class Utils {

    /**
     * Converts density-independent pixels to whole pixels on this screen, rounded to the nearest.
     * Example: 20 dp on a 3x screen (480 dpi) gives 60 px.
     */
    public static int dpToPx(float dp, Resources resources) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
        return Math.round(px);
    }
}
