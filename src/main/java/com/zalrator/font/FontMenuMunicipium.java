/*
 * TextView whose text uses the icomoon.ttf asset font, applied through FontCache after the base
 * constructor in each of the three constructors; the path doubles as the cache key, so all these
 * views share one Typeface.
 */
package com.zalrator.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontMenuMunicipium extends TextView {

    public FontMenuMunicipium(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public FontMenuMunicipium(Context context,
                              AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public FontMenuMunicipium(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context);
    }

    /**
     * Runs after super(), so the asset font replaces any typeface set by XML attributes or a
     * style.
     */
    private void applyCustomFont(Context context) {
        Typeface customFont = FontCache.getTypeface("fonts/icomoon.ttf",
                context);
        setTypeface(customFont);
    }

}
