/*
 * Binds news items into rows of a BaseAdapter-driven list. Each holder caches a row's date,
 * category, title and image views, and each bind fills them from one NewsItem. Categories are
 * joined into one line with a divider. The image is the item's 320 variant, which Glide fetches
 * from a URL built on the stored municipality's subdomain and keeps in its disk cache. Because
 * holders are reused, each bind first resets or clears what an earlier item may have left in the
 * row.
 */
package com.zalrator.news;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.data.news.NewsItem;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.utils.BaseAdapter;

public class CriticalNewsAdapter extends BaseAdapter<NewsItem> {
        private static final String TAG = NewsAdapter.class.getSimpleName();
        private static final String DIVIDER = " \u2022 ";
        private Context mContext;

    /**
     * Looks up the row's child views once for each inflated row and stores the holder as the row
     * view's tag.
     */
    public class MViewHolder extends ViewHolder {
        TextView date;
        TextView categories;
        TextView title;
        ImageView image;

        public MViewHolder(View view) {
            super(view);
            date = view.findViewById(R.id.date);
            categories = view.findViewById(R.id.categories);
            title = view.findViewById(butterknife.R.id.title);
            image = view.findViewById(com.onesignal.R.id.image);

            view.setTag(this);
        }
    }

    public CriticalNewsAdapter(Context context, OnClickHandler<NewsItem> clickHandler) {
        super(context, clickHandler, R.layout.item_news_recycler_layout);
        mContext = context;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new MViewHolder(view);
    }


    @Override
    public void onBindCustomViewHolder(ViewHolder holder, final int position, final NewsItem newsItem) {
        final MViewHolder mViewHolder = (MViewHolder) holder;

        mViewHolder.date.setText(newsItem.getDataFormatted());
        mViewHolder.title.setText(newsItem.getTitle());

        // The view is hidden first because a recycled holder may still show an earlier item's
        // categories. It is shown again only when the loop below builds a non-empty string.
        mViewHolder.categories.setVisibility(View.GONE);

        if (newsItem.getNewsCategories() != null){
            String categories="";
            for (int i = 0; i < newsItem.getNewsCategories().size(); ){
                // The index is incremented inside the expression, so the divider is added only
                // when another name follows. With "Roads" and "Events", i goes from 0 to 1 (2 > 1,
                // divider added) and then from 1 to 2 (no divider), giving "Roads • Events".
                categories = categories+newsItem.getNewsCategories().get(i).getCategoryName()+ (newsItem.getNewsCategories().size() > ++i ? DIVIDER : "");
            }

            // With an empty category list the string stays empty, and the categories view stays
            // hidden.
            if (!categories.isEmpty()){
                mViewHolder.categories.setText(categories);
                mViewHolder.categories.setVisibility(View.VISIBLE);
            }
        }
        mViewHolder.title.setTag(position);
        if (newsItem.hasImage()){
            Glide.with(mContext)
                    .load(MunicipiumAPI.buildImageURL(Municipality.loadFromSharedPreferences().getSubdomain(), newsItem.getImage() != null && newsItem.getImage().get320() != null ? newsItem.getImage().get320() : ""))
                    .asBitmap()
                    .fitCenter()

                    .diskCacheStrategy(DiskCacheStrategy.ALL)

                    .into(new BitmapImageViewTarget(mViewHolder.image) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // The decoded bitmap is wrapped in a RoundedBitmapDrawable created
                            // from the context's resources and set on the view directly.
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            mViewHolder.image.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            mViewHolder.image.setVisibility(View.VISIBLE);
        } else {
            // Cancels any Glide load still pending on this recycled view, so an earlier item's
            // bitmap cannot arrive in a row whose item has no image.
            Glide.clear(mViewHolder.image);
            mViewHolder.image.setVisibility(View.GONE);
        }

    }

}
