/*
 * Binds Event items to the same card layout the news preview uses, showing at most three cards.
 * Each bind casts the holder to the MViewHolder that getViewHolder creates. It fills the formatted
 * date, a shortened title and the bullet-joined category names. When the event has an image, Glide
 * loads it from a URL built from the stored municipality's subdomain; otherwise the image view is
 * cleared and hidden.
 */
package com.zalrator.dashboard;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalrator.data.event.Event;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.utils.BaseAdapter;

public class PreviewCardEAdapter extends BaseAdapter<Event> {

    private static final String TAG = "PreviewCardEAdapter";
    private Context mContext;
    /**
     * Count supplied by the caller. It alone decides getItemCount, capped at three.
     */
    private int size;
    private static final String DIVIDER = " • ";

    public PreviewCardEAdapter(Context context, OnClickHandler<Event> clickHandler, int size) {
        super(context, clickHandler, R.layout.item_event_card_layout);

        mContext = context;
        this.size = size;
    }

    @Override
    public int getItemCount() {
        // Returns 3 for any size above three, such as 10, and the size itself otherwise.
        if (size>3)
            return 3;

        return size;
    }

    @Override
    public void onBindCustomViewHolder(ViewHolder holder, final int position, final Event event) {

        try{

            MViewHolder mViewHolder = (MViewHolder) holder;
            mViewHolder.date.setText(event.getDataFormatted());
            mViewHolder.title.setText(event.getTitle());
            // Event titles are cut more tightly than news titles. Past 55 characters only the
            // first 50 are kept plus "...", so a 60-character title shows as 53 characters.
            if(event.getTitle().length() > 55)
            {
                mViewHolder.title.setText(
                        String.format("%s...",
                                event.getTitle().substring(0, Math.min(event.getTitle().length(), 50))));
            }
            // Starts hidden and becomes visible only when at least one category name produced
            // text.
            mViewHolder.categories.setVisibility(View.GONE);
            if(event.getCategory() != null ) {
                String strCategory = "";
                for (int i = 0; i < event.getCategory().size(); i++) {
                    // A bullet divider is added after every name except the last: [Music, Sport]
                    // gives "Music • Sport".
                    strCategory += event.getCategory().get(i).getName() + (event.getCategory().size() > (i + 1) ? DIVIDER : "");
                }
                if(!strCategory.isEmpty()) {
                    mViewHolder.categories.setText(strCategory);
                    mViewHolder.categories.setVisibility(View.VISIBLE);
                }
            }
            mViewHolder.title.setTag(position);

            if (event.hasImage()) {

                // The image path is the I320 value, or an empty path when the image or that value
                // is null. DiskCacheStrategy.ALL keeps both the original and the resized data on
                // disk.
                Glide.with(mContext)
                        .load(MunicipiumAPI.buildImageURL(Municipality.loadFromSharedPreferences().getSubdomain(),event.getImage() != null && event.getImage().getI320() != null ? event.getImage().getI320() : ""))
                        .thumbnail(0.5f)
                        .fitCenter()
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(mViewHolder.image);

                mViewHolder.image.setVisibility(View.VISIBLE);
            } else {
                // Cancels any request still targeting this view before it is hidden, so an older
                // load cannot fill it.
                Glide.clear(mViewHolder.image);
                mViewHolder.image.setVisibility(View.GONE);
            }

        }catch (Exception ignored) {

        }
    }

    @Override
    public ViewHolder getViewHolder(View itemView) {
        return new MViewHolder(itemView);
    }

    /**
     * Holds the date, title, category and image views found in the inflated card. It registers
     * itself as the item view's tag.
     */
    public class MViewHolder extends BaseAdapter.ViewHolder {

        TextView date;
        TextView title;
        TextView categories;
        ImageView image;

        public MViewHolder(View itemView) {
            super(itemView);

            date = itemView.findViewById(R.id.txt_event_date);
            categories = itemView.findViewById(R.id.txt_category_event);
            title = itemView.findViewById(R.id.txt_title_event);
            image = itemView.findViewById(R.id.img_event);
            itemView.setTag(this);
        }
    }
}
