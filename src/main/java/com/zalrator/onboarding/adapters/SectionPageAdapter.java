/*
 * Builds each onboarding page from one layout, filling its title, subtitle and header image from
 * three parallel lists indexed by page position. The ViewPager calls instantiateItem to inflate
 * and attach a page, and calls destroyItem to remove it. The page view itself serves as the key
 * object. The page count is fixed at three, so the title, subtitle and image lists must each keep
 * exactly three entries, in the same order.
 */
package com.zalrator.onboarding.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zalrator.municipium.R;

public class SectionPageAdapter extends PagerAdapter {


    Context mContext;
    LayoutInflater inflater;

    /**
     * These are overwritten on each instantiateItem call, so they hold only the views of the most
     * recently built page.
     */
    TextView textViewTitle, textViewSubTitle;
    ImageView imageViewHeader;



    public SectionPageAdapter(Context context) {
        this.mContext = context;
    }


    private int[] slide_images = {

            R.drawable.illustration_onboarding_comune,
            R.drawable.illustration_onboarding_community,
            R.drawable.group_1958

    };

    /**
     * Rebuilt from string resources through the given context on every call, once per page
     * instantiation.
     */
    private String[] slide_title(final Context context){
        return new String[]
                {
                        context.getString(R.string.onboarding_title_one),
                        context.getString(R.string.onboarding_title_two),
                        context.getString(R.string.onboarding_title_three),
                };
    }

    private String[] slide_subtitle(final Context context){
        return new String[]
                {
                        context.getString(R.string.onboarding_subtitle_one),
                        context.getString(R.string.onboarding_subtitle_two),
                        context.getString(R.string.onboarding_subtitle_three),
                };

    }

    private int[] getSlideImages() {

        return slide_images;
    }



    @Override
    public int getCount() {
        // Must match the length of the three lists, since instantiateItem indexes each of them
        // with the page position.
        return 3;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false because the adapter attaches the view itself with
        // addView below.
        View view = inflater.inflate(R.layout.sliding_onboarding_layout, container, false);
        textViewTitle = (TextView)view.findViewById(R.id.txt_title);
        textViewSubTitle = (TextView)view.findViewById(R.id.txt_subtitle);
        imageViewHeader = (ImageView)view.findViewById(R.id.image_header);
        textViewTitle.setText(this.slide_title(mContext)[position]);
        textViewSubTitle.setText(this.slide_subtitle(mContext)[position]);
        imageViewHeader.setImageResource(this.getSlideImages()[position]);
        container.addView(view);
        return view;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }
}
