/*
 * Process-wide cache of Typeface objects loaded from the app's assets and keyed by asset path,
 * shared by all the custom font views.
 */
package com.zalrator.font;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class FontCache {

    private static Hashtable<String, Typeface> fontCache = new Hashtable<String, Typeface>();

    /**
     * Returns the cached typeface or loads and caches it; a failed load returns null and caches
     * nothing, so the next call tries again.
     */
    public static Typeface getTypeface(String fontname, Context context) {
        Typeface typeface = fontCache.get(fontname);

        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(),
                        fontname);
            } catch (Exception e) {
                return null;
            }

            fontCache.put(fontname, typeface);
        }

        return typeface;
    }

}
