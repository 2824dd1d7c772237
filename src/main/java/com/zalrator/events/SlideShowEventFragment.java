/*
 * Full-screen dialog that pages through a list of event images, one per page, with a "current /
 * total" counter and a close button. newInstance hands the image list to the fragment through
 * setListImages. The caller also supplies arguments with an int under "position", which
 * onCreateView reads to pick the starting page. The inner adapter loads each page's 640 size image
 * with Glide, and the page change listener updates the counter as the user swipes.
 */
package com.zalrator.events;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalrator.data.event.EventImage;
import com.zalrator.data.event.EventListImages;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;

import java.util.ArrayList;

public class SlideShowEventFragment extends DialogFragment {

    private String TAG = "SlideshowDialogFragment";

    private ViewPager viewPager;
    private MyViewPagerAdapter myViewPagerAdapter;
    private TextView lblCount, lblTitle, lblDate;
    private ImageView imageViewClose;
    private ArrayList<EventListImages> images;
    /**
     * Starting page index, read once from the "position" argument; swiping does not update it.
     */
    private int selectedPosition = 0;

    /**
     * The list is set directly on the instance and is not placed in the arguments bundle.
     */
    public static SlideShowEventFragment newInstance(ArrayList<EventListImages> images) {
        SlideShowEventFragment f = new SlideShowEventFragment();
        f.setListImages(images);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recreated by the system, the dialog has no images, as they were not kept; it closes.
        if (images == null) {
            dismissAllowingStateLoss();
            return null;
        }
        View v = inflater.inflate(R.layout.fragment_image_slider, container, false);
        viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        lblCount = (TextView) v.findViewById(R.id.lbl_count);
        lblTitle = (TextView) v.findViewById(R.id.title);
        lblDate = (TextView) v.findViewById(R.id.date);
        imageViewClose = (ImageView) v.findViewById(R.id.img_close);


        // getArguments() has to be non-null here; if the "position" key is missing, getInt yields
        // 0, which is the first image.
        selectedPosition = getArguments().getInt("position");
        Log.e(TAG, "position: " + selectedPosition);
        Log.e(TAG, "images size: " + images.size());
        myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        // Jumps to the starting page without animation and fills the counter; for example,
        // position 2 with five images shows "3 / 5".
        setCurrentItem(selectedPosition);


        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return v;
    }

    protected ArrayList<EventListImages> setListImages(ArrayList<EventListImages> images) {
        this.images = images;
        return images;
    }

    private void setCurrentItem(int position) {
        viewPager.setCurrentItem(position, false);
        displayMetaInfo(selectedPosition);
    }


    private void displayMetaInfo(int position) {
        // The counter is one-based: index 0 of four images reads "1 / 4".
        lblCount.setText((position + 1) + " / " + images.size());
        images.get(position).getImage();
    }

    /**
     * Only onPageSelected does any work, refreshing the counter for the page the user settles on.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            displayMetaInfo(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // style to show fullscreen
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        public MyViewPagerAdapter() {
        }

        /**
         * The ViewPager builds pages on demand. Each page inflates image_fullscreen_preview and
         * loads a URL built from the saved municipality's subdomain and the image's 640 size path,
         * with disk caching. The view is added to the container and returned so that
         * isViewFromObject can match it.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.image_fullscreen_preview, container, false);

            ImageView imageViewPreview = (ImageView) view.findViewById(R.id.image_preview);

            EventImage image = images.get(position).getImage();

            Glide.with(getActivity()).load(MunicipiumAPI.buildImageURL(Municipality.loadFromSharedPreferences().getSubdomain(), image.getI640()))
                    .thumbnail(0.5f)
                    .fitCenter()
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageViewPreview);


            container.addView(view);

            return view;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == ((View) obj);
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }


}
