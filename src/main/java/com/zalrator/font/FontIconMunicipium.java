/*
 * TextView whose text is drawn with the municipium.ttf asset font, fetched through FontCache after
 * the base constructor finishes, so every constructor path ends with that typeface set.
 */
package com.zalrator.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontIconMunicipium extends TextView {

    public FontIconMunicipium(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public FontIconMunicipium(Context context,
            AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public FontIconMunicipium(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context);
    }

    /**
     * Runs last, so the asset font overrides any typeface applied from XML attributes during
     * super().
     */
    private void applyCustomFont (Context context) {
        Typeface customFont = FontCache.getTypeface("fonts/municipium.ttf",
                context);
        setTypeface(customFont);
    }

}
