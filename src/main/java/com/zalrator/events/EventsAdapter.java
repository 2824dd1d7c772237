/*
 * Binds events to rows of the item_news_recycler_layout layout. Each row shows a formatted date,
 * the title, the category names joined by a bullet separator and, when the event has an image, a
 * rounded picture fetched by Glide. BaseAdapter inflates the row, wraps it through getViewHolder
 * and calls onBindCustomViewHolder with each event; the OnClickHandler given to the constructor is
 * handed on to BaseAdapter.
 */
package com.zalrator.events;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zalrator.data.event.Event;
import com.zalrator.data.event.EventCategorys;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.utils.BaseAdapter;

import io.realm.RealmList;

public class EventsAdapter extends BaseAdapter<Event> {

    private static final String TAG = EventsAdapter.class.getSimpleName();
    /**
     * Separator placed between category names: a space, a bullet character, then a space.
     */
    private static final String DIVIDER = " " + "\u2022" + " ";

    private Context mContext;



    public EventsAdapter(Context context,
                         OnClickHandler<Event> onClickHandler) {
        super(context, onClickHandler, R.layout.item_news_recycler_layout);
        this.mContext = context;
    }

    @Override
    public void onBindCustomViewHolder(ViewHolder viewHolder, int position, Event item) {
        MViewHolder holder = (MViewHolder) viewHolder;

        holder.date.setText(item.getDataFormatted());
        holder.title.setText(item.getTitle());

        // Hidden first because rows are reused, so a row that showed categories for an earlier
        // event does not keep them when this event has none.
        holder.categories.setVisibility(View.GONE);
        RealmList<EventCategorys> categories = item.getCategory();
        if (categories != null) {
            String category = "";

            // The separator is appended only while another name follows, so names A, B, C give "A
            // • B • C" with no trailing bullet.
            for (int i = 0; i < item.getCategory().size(); i++) {
                category = category + item.getCategory().get(i).getName() + (item.getCategory().size() > i + 1 ? DIVIDER : "");
            }

            // The categories view is made visible only when at least one name was joined. An empty
            // list leaves it hidden.
            if (!category.isEmpty()) {
                holder.categories.setText(category);
                holder.categories.setVisibility(View.VISIBLE);
            }
        }

        holder.title.setTag(position);

        if (item.hasImage()) {
            // The URL joins the subdomain of the municipality saved in shared preferences with the
            // event's 320 size image path, or with an empty path when that is missing. Disk
            // caching is turned off and the bitmap is requested at its original size.
            Glide.with(mContext).load(MunicipiumAPI.buildImageURL(Municipality.loadFromSharedPreferences().getSubdomain(), item.getImage() != null && item.getImage().getI320() != null ? item.getImage().getI320() : ""))
                    .asBitmap()
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .into(new BitmapImageViewTarget(holder.image) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // Replaces the default setter so the loaded bitmap is shown through a
                            // RoundedBitmapDrawable built from it with this context's resources.
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            holder.image.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            holder.image.setVisibility(View.VISIBLE);
        } else {
            // Clearing cancels any load still pending for this reused image view, so a late bitmap
            // from an earlier event does not appear in a row that has no image.
            Glide.clear(holder.image);
            holder.image.setVisibility(View.GONE);
        }


    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new MViewHolder(view);
    }

    public class MViewHolder extends ViewHolder {
        TextView date;
        TextView title;
        TextView categories;
        RoundedImageView image;

        public MViewHolder(View itemView) {
            super(itemView);

            date = itemView.findViewById(R.id.date);
            categories = itemView.findViewById(R.id.categories);
            title = itemView.findViewById(R.id.title);
            image = itemView.findViewById(R.id.image);

            // The holder is also kept as the row view's tag.
            itemView.setTag(this);

        }


    }
}
