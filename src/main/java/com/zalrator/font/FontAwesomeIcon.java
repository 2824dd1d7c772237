/*
 * TextView whose text is drawn with the fontawesome.ttf asset font; each of the three constructors
 * runs the base setup first, then swaps the typeface through FontCache, so the asset is read once
 * and shared by all instances.
 */
package com.zalrator.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontAwesomeIcon extends TextView {

    public FontAwesomeIcon(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public FontAwesomeIcon(Context context,
                           AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public FontAwesomeIcon(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context);
    }

    /**
     * Runs after super(), so it replaces any typeface set from XML attributes or a style.
     */
    private void applyCustomFont (Context context) {
        Typeface customFont = FontCache.getTypeface("fonts/fontawesome.ttf",
                context);
        setTypeface(customFont);
    }

}
