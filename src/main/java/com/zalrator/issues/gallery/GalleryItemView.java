/*
 * Shows one gallery thumbnail together with its selection state. The constructor inflates the
 * element layout into itself and keeps the image, overlay and frame views. display(url, selected)
 * loads the local file through Glide and then applies the selection look, while display(selected)
 * on its own switches only the overlay and the border.
 */
package com.zalrator.issues.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalrator.municipium.R;

public class GalleryItemView extends FrameLayout {

    private ImageView imageView;
    private View background, checked;

    public GalleryItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.issue_gallery_element, this);
        // Before attachment getRootView() returns this view itself, so these lookups search the
        // element just inflated.
        imageView = getRootView().findViewById(com.onesignal.R.id.image);
        background = getRootView().findViewById(R.id.image_overlay);
        checked = getRootView().findViewById(R.id.image_select);
    }

    public void display(String url, boolean selected) {
        // The path is turned into a file URI. thumbnail(0.7f) first shows a preview at 70% size,
        // and with no disk cache every bind decodes the file again.
        Glide.with(getContext()).load("file://" + url).thumbnail(0.7f).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
        display(selected);
    }

    public void display(boolean selected) {
        if (selected) {
            background.setVisibility(View.GONE);
            checked.setBackgroundResource(R.drawable.border_white_green);
        } else {
            background.setVisibility(View.VISIBLE);
            checked.setBackgroundResource(R.drawable.border_white);
        }
    }
}
