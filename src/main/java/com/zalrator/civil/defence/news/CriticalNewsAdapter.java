/*
 * Shows each news item as a list row with its formatted date, its title, its category names joined
 * by a bullet, and an optional picture. The base adapter inflates the row layout and calls
 * getViewHolder, which builds an MViewHolder that looks up the four child views once.
 * onBindCustomViewHolder casts the holder back to MViewHolder and fills it. Every bind resets the
 * category and image views first, so a recycled row never keeps the previous item's content.
 */
package com.zalrator.civil.defence.news;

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

    private static final String TAG = "NewsAdapter";
    /**
     * Goes between category names, so two categories come out as "A • B".
     */
    private static final String DIVIDER = " \u2022 ";
    private Context mContext;

    public CriticalNewsAdapter(Context context, OnClickHandler<NewsItem> clickHandler) {
        super(context, clickHandler, R.layout.item_news_recycler_layout);
        this.mContext = context;
    }

    @Override
    public void onBindCustomViewHolder(ViewHolder holder, int position, NewsItem current) {
        final MViewHolder mHolder = (MViewHolder) holder;
        mHolder.date.setText(current.getDataFormatted());
        mHolder.title.setText(current.getTitle());
        // The category line is hidden before it is rebuilt, so a recycled row does not keep
        // another item's categories; it reappears only when the text below is non-empty.
        String categoriesTxt = "";
        mHolder.categories.setVisibility(View.GONE);
        if (current.getNewsCategories() != null) {
            // the counter is advanced inside the divider check
            for (int mCount = 0; mCount < current.getNewsCategories().size(); ) {
                // The divider is added only while more names follow. Tracing [Fire, Flood]: Fire
                // is appended, 2 > 1, so the divider is added; Flood is appended, 2 > 2 is false,
                // so nothing follows. Result: "Fire • Flood". An empty list skips the loop and the
                // line stays hidden.
                categoriesTxt = categoriesTxt + current.getNewsCategories().get(mCount).getCategoryName() +  ((current.getNewsCategories().size() > ++mCount) ? DIVIDER : "");
            }
            if (!categoriesTxt.isEmpty()) {
                mHolder.categories.setText(categoriesTxt);
                mHolder.categories.setVisibility(View.VISIBLE);
            }
        }
        mHolder.title.setTag(position);

        if (current.hasImage()) {
            // Only the 320 size of the image is requested; with no image object or no 320 variant
            // an empty path is passed to the URL builder.
            String image = current.getImage() != null && current.getImage().get320() != null ? current.getImage().get320() : "";
            // The host part of the URL comes from the municipality saved in shared preferences,
            // read again on every bind.
            String imageUrl = MunicipiumAPI.buildImageURL(Municipality.loadFromSharedPreferences().getSubdomain(), image);
            // The picture is loaded as a bitmap and fitted to the view; DiskCacheStrategy.ALL
            // keeps both the downloaded data and the resized result on disk.
            Glide
                    .with(mContext)
                    .load(imageUrl)
                    .asBitmap()
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new BitmapImageViewTarget(mHolder.image) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // The loaded bitmap is wrapped in a RoundedBitmapDrawable and set on
                            // the view in place of the plain bitmap that BitmapImageViewTarget
                            // would set.
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            mHolder.image.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            mHolder.image.setVisibility(View.VISIBLE);
        } else {
            // Cancels any load still pending for this recycled view, so an image requested for an
            // earlier item cannot land here after the view is hidden.
            Glide.clear(mHolder.image);
            mHolder.image.setImageDrawable(null);
            mHolder.image.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new MViewHolder(view);
    }

    /**
     * Holds the row's child views, so binding needs no findViewById calls; it also stores itself
     * as the row view's tag.
     */
    public class MViewHolder extends ViewHolder {
        TextView date;
        TextView categories;
        TextView title;
        ImageView image;

        public MViewHolder(View view) {
            super(view);
            this.date = view.findViewById(R.id.date);
            this.categories = view.findViewById(R.id.categories);
            this.title = view.findViewById(R.id.title);
            this.image = view.findViewById(R.id.image);
            view.setTag(this);
        }
    }
}
