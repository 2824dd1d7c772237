/*
 * Supplies at most three featured news cards to a ViewPager, each page 80% of the pager's width.
 * Each page is inflated fresh in instantiateItem, filled from the item at its position, added to
 * the container and returned as its own key. isViewFromObject compares that key by identity, and
 * destroyItem removes it. Tapping a card opens NewsDetailFragment for that item's id over the
 * activity's main frame and adds a back stack entry.
 */
package com.zalrator.news;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.data.news.NewsItem;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;

import java.util.ArrayList;
import java.util.List;

public class FeaturedNewsAdapter extends PagerAdapter {

    /**
     * The view fields below are overwritten on every instantiateItem call, so after several pages
     * are built they refer only to the page created last.
     */
    FragmentActivity mContext;
    LayoutInflater inflater;
    List<NewsItem> newsItems;
    List<NewsItem> items = new ArrayList<>();
    TextView txtDate, txtTitle, txtCategories;
    ImageView imgImage;
    CardView cardViewNews;

    public FeaturedNewsAdapter(FragmentActivity context, List<NewsItem> newsItems) {
        this.mContext = context;
        this.newsItems = newsItems;

    }

    @Override
    public int getCount() {
        // Caps the page count at three: a list of 10 items gives 3 pages, a list of 2 gives 2, and
        // an empty list gives none.
        return newsItems.size()>3?3:newsItems.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * This allows us to make the next item peak through.
     */
    @Override
    public float getPageWidth(int position) {
        return 0.8f;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_event_card_layout, container, false);

        txtDate = view.findViewById(R.id.txt_event_date);
        txtCategories = view.findViewById(R.id.txt_category_event);
        txtTitle = view.findViewById(R.id.txt_title_event);
        imgImage = view.findViewById(R.id.img_event);
        cardViewNews = view.findViewById(R.id.card_news);

        // The listener captures the page's position, which getCount keeps between 0 and 2, and
        // reads the item from newsItems when the card is tapped.
        cardViewNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Fragment fragment = new NewsDetailFragment();
                Bundle mArgs = new Bundle();
                mArgs.putLong("newsId", newsItems.get(position).getNewsId());
                fragment.setArguments(mArgs);
                mContext.getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.anim_enter_to_right,
                                R.anim.anim_exit_to_right,
                                R.anim.anim_enter_to_right,
                                R.anim.anim_exit_to_right)
                        .addToBackStack(null)
                        .add(R.id.frame_container_view, fragment, "news_detail_fragment")
                        .commit();
            }
        });

        txtTitle.setText(newsItems.get(position).getTitle());
        // Only the first category is shown on a card; an item without categories shows none.
        txtCategories.setText(newsItems.get(position).getNewsCategories() != null
                && !newsItems.get(position).getNewsCategories().isEmpty()
                ? newsItems.get(position).getNewsCategories().get(0).getCategoryName() : "");
        txtDate.setText(newsItems.get(position).getDataFormatted());

        // When the item has no image, the image view keeps the visibility set in the card layout.
        if (newsItems.get(position).hasImage()){
            Glide.with(mContext)
                    .load(MunicipiumAPI.buildImageURL(Municipality.loadFromSharedPreferences().getSubdomain(), newsItems.get(position) != null && newsItems.get(position).getImage().get320() != null ? newsItems.get(position).getImage().get320() : ""))
                    .thumbnail(0.5f)
                    .fitCenter()
                    .crossFade()

                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imgImage);
            imgImage.setVisibility(View.VISIBLE);
        }

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }

}
