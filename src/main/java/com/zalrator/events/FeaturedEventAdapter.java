/*
 * Pager adapter for featured event cards that shows at most the first three events of the list it
 * is given. Each card uses the item_event_card_layout layout with the title, the first category
 * name, the formatted date and, if there is one, an image loaded by Glide. The ViewPager calls
 * instantiateItem to build and add a card, destroyItem to remove it, and isViewFromObject to match
 * the returned view to its page. Tapping a card opens that event's detail fragment.
 */
package com.zalrator.events;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalrator.data.event.Event;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;

import java.util.ArrayList;
import java.util.List;

public class FeaturedEventAdapter extends PagerAdapter {

    /**
     * These fields are reassigned on every instantiateItem call, so they point to the views of the
     * card created most recently.
     */
    CardView cardViewNews;
    TextView txtCategories;
    TextView txtTitle;
    TextView txtDate;
    ImageView imgImage;

    LayoutInflater inflater;
    FragmentActivity mContext;

    /**
     * The constructor replaces this with the caller's list reference.
     */
    List<Event> eventList = new ArrayList<>();

    public FeaturedEventAdapter(FragmentActivity context, List<Event> events) {

        this.mContext = context;
        this.eventList = events;

    }

    @Override
    public int getCount() {

        // Caps the page count at three: five events give three cards, and two events give two.
        if (eventList.size() > 3){
            return 3;
        }else{
            return eventList.size();
        }

    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_event_card_layout, container, false);
        txtDate = view.findViewById(R.id.txt_event_date);
        txtCategories = view.findViewById(R.id.txt_category_event);
        txtTitle = view.findViewById(R.id.txt_title_event);
        imgImage = view.findViewById(R.id.img_event);
        cardViewNews = (CardView) view.findViewById(R.id.card_news);

        cardViewNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventDetailFragment eventDetailFragment = new EventDetailFragment();
                Bundle args = new Bundle();
                // position is captured as final, so each card opens the event at its own index in
                // eventList.
                args.putLong("eventId", eventList.get(position).getId());
                eventDetailFragment.setArguments(args);
                mContext.getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.frame_container_view, eventDetailFragment, "event_detail_fragment").commit();
            }
        });


        txtTitle.setText(eventList.get(position).getTitle());
        txtCategories.setText(eventList.get(position).getCategory().get(0).getName());
        txtDate.setText(eventList.get(position).getDataFormatted());

        // loading event image using Glide library
        if (eventList.get(position).hasImage()) {
            // Uses the same URL rule as the list rows: the saved municipality's subdomain plus the
            // 320 size image path, or an empty path when that is missing. Results are cached on
            // disk.
            Glide.with(mContext).load(MunicipiumAPI.buildImageURL(Municipality.loadFromSharedPreferences().getSubdomain(), eventList.get(position) != null && eventList.get(position).getImage().getI320() != null ? eventList.get(position).getImage().getI320() : ""))
                    .thumbnail(0.5f)
                    .fitCenter()
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imgImage);
            imgImage.setVisibility(View.VISIBLE);
        }

        // The view is added to the container and also returned, because isViewFromObject compares
        // that returned object with the page view.
        container.addView(view);

        return view;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);

    }

    @Override
    public boolean isViewFromObject(View view, Object o) {

        return view == o;

    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes 80% of the pager width, so part of the next card shows beside it.
        return 0.8f;
    }
}
