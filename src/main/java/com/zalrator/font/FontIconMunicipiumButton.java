/*
 * Button whose label uses the municipium.ttf asset font, the same one the icon TextView uses,
 * loaded through FontCache, so buttons and text views share one Typeface.
 */
package com.zalrator.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class FontIconMunicipiumButton extends Button {


    public FontIconMunicipiumButton(Context context) {
        // Delegates to the two-argument constructor, which already applies the font, so this path
        // needs no call of its own.
        this(context, null);
    }

    public FontIconMunicipiumButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public FontIconMunicipiumButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont(context);
    }


    /**
     * Also takes a default style resource; the font is still set after super(), so neither style
     * can override it.
     */
    public FontIconMunicipiumButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyCustomFont(context);
    }

    private void applyCustomFont(Context context) {
        Typeface customFont = FontCache.getTypeface("fonts/municipium.ttf",
                context);
        setTypeface(customFont);
    }

}
