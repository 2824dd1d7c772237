/*
 * Binds news items into rows of a BaseAdapter-driven list, filling each reused holder's date,
 * title, category line and image from one NewsItem. The image is the item's 320 variant, fetched
 * with Glide from a URL built on the stored municipality's subdomain. It is decoded at its
 * original pixel size and is never written to or read from the disk cache. Because holders are
 * recycled, each bind resets the category view and clears any pending image load before filling
 * the row again.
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
import com.bumptech.glide.request.target.SimpleTarget;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.data.news.NewsItem;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.utils.BaseAdapter;

public class NewsAdapter extends BaseAdapter<NewsItem> {
        private static final String TAG = NewsAdapter.class.getSimpleName();
        private static final String DIVIDER = " \u2022 ";
        private Context mContext;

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

    public NewsAdapter(Context context, OnClickHandler<NewsItem> clickHandler) {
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

        // Reset because a recycled holder may still show an earlier item's categories.
        mViewHolder.categories.setVisibility(View.GONE);
        if (newsItem.getNewsCategories() != null){
            String categories="";
            for (int i = 0; i < newsItem.getNewsCategories().size(); ){
                // The ++i inside the expression both advances the loop and decides the divider.
                // With categories A, B and C the checks are 3 > 1, 3 > 2 and 3 > 3, which gives "A
                // • B • C" with no trailing divider.
                categories = categories+newsItem.getNewsCategories().get(i).getCategoryName()+ (newsItem.getNewsCategories().size() > ++i ? DIVIDER : "");
            }

            // An empty list leaves the categories view hidden.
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

                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override(SimpleTarget.SIZE_ORIGINAL, SimpleTarget.SIZE_ORIGINAL)
                    .into(new BitmapImageViewTarget(mViewHolder.image) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // The decoded bitmap is wrapped in a RoundedBitmapDrawable built from
                            // the context's resources before it is set on the view.
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            mViewHolder.image.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            mViewHolder.image.setVisibility(View.VISIBLE);
        } else {
            // Cancels a load that may still be pending on this recycled view for an earlier item,
            // then hides the view.
            Glide.clear(mViewHolder.image);
            mViewHolder.image.setVisibility(View.GONE);
        }

    }

}
