/*
 * Shows a detail's images full screen, one per page, with a counter. onCreateView reads the
 * arguments into images and selectedPosition, corrects the start page, attaches a ViewPager to the
 * inner ImagesPagerAdapter and keeps lblCount in step through a page-change listener. The adapter
 * reads the same images field, so that field must be set before the adapter is attached. Each
 * page's URL is built from the subdomain of the municipality loaded from shared preferences when
 * that page is created.
 */
package com.zalrator.utils.image;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalrator.data.common.Image;
import com.zalrator.data.common.Images;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen dialog that pages through a detail's images, with an "n / total" counter. The
 * images come from the "images" argument (a Serializable list of Images) and the first page shown
 * from the "position" argument.
 */
public class SlideshowDialogFragment extends DialogFragment {

    private ViewPager viewPager;
    private TextView lblCount;
    /**
     * Starts empty so that, with no arguments or no "images" entry, the pager has no pages and the
     * counter stays blank.
     */
    private List<Images> images = new ArrayList<>();
    private int selectedPosition = 0;

    public static SlideshowDialogFragment newInstance() {
        return new SlideshowDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle only takes effect when called before the dialog is built, which is why it runs
        // in onCreate.
        super.onCreate(savedInstanceState);

        // style to show fullscreen
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_image_slider, container, false);
        viewPager = v.findViewById(R.id.viewpager);
        lblCount = v.findViewById(R.id.lbl_count);
        ImageView imageViewClose = v.findViewById(R.id.img_close);

        Bundle args = getArguments();
        if (args != null) {
            // A Serializable comes back untyped, hence the unchecked cast allowed above.
            List<Images> passed = (List<Images>) args.getSerializable("images");
            if (passed != null) {
                images = passed;
            }
            selectedPosition = args.getInt("position", 0);
        }
        // An out-of-range start, e.g. position 7 with 5 images, falls back to the first page; with
        // no images every position becomes 0.
        if (selectedPosition < 0 || selectedPosition >= images.size()) {
            selectedPosition = 0;
        }

        viewPager.setAdapter(new ImagesPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                displayCount(position);
            }
        });
        viewPager.setCurrentItem(selectedPosition, false);
        // The counter is also set directly, so it shows even if no page-change event arrives for
        // the first page.
        displayCount(selectedPosition);

        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return v;
    }

    /**
     * The counter is one-based: index 2 of 5 images shows "3 / 5". Nothing is shown without
     * images.
     */
    private void displayCount(int position) {
        lblCount.setText(images.isEmpty() ? "" : (position + 1) + " / " + images.size());
    }

    /**
     * One full-screen preview per image, loading its 640 rendition with a half-size thumbnail
     * first; an image without that rendition leaves its page empty.
     */
    private class ImagesPagerAdapter extends PagerAdapter {

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.image_fullscreen_preview, container, false);
            ImageView imageViewPreview = view.findViewById(R.id.image_preview);

            // Position indexes the same list whose size getCount returns.
            Image image = images.get(position).getImage();
            if (image != null && image.get640() != null) {
                // thumbnail(0.5f) first shows the image at half resolution, and
                // DiskCacheStrategy.ALL caches both the download and the resized result for when
                // the page is visited again.
                Glide.with(getContext())
                        .load(MunicipiumAPI.buildImageURL(Municipality.loadFromSharedPreferences().getSubdomain(), image.get640()))
                        .thumbnail(0.5f)
                        .fitCenter()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageViewPreview);
            }

            // The page must add its own view to the container; the returned view is the key that
            // isViewFromObject and destroyItem later receive.
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Called for pages that leave the pager's offscreen range; a later visit inflates and
            // loads the page again.
            container.removeView((View) object);
        }
    }
}
