package com.zalrator.utils.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * Resolves HTML image sources as drawable names, first in the app package, then in the platform's.
 */
class ImageGetter implements Html.ImageGetter {

    private Context mContext;

    public ImageGetter(Context context) {
        mContext = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        int id = mContext.getResources().getIdentifier(source, "drawable", mContext.getPackageName());

        if (id == 0) {
            // the drawable resource wasn't found in our package, maybe it is a stock android drawable?
            id = mContext.getResources().getIdentifier(source, "drawable", "android");
        }

        if (id == 0) {
            // prevent a crash if the resource still can't be found
            return null;
        }
        else {
            Drawable d = mContext.getResources().getDrawable(id);
            // Html draws within the drawable's bounds, so without intrinsic bounds the image would
            // take no space.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            return d;
        }
    }
}
