/*
 * Binds News items to a card layout for a preview list that shows at most three cards. Each bind
 * casts the holder to MViewHolder, the type getViewHolder creates. It then fills the date, a
 * shortened title and the joined category names, and shows or hides the image. The image URL joins
 * the subdomain of the municipality stored in shared preferences with the item's image path, and
 * Glide loads it.
 */
package com.zalrator.dashboard;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.data.news.News;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.utils.BaseAdapter;

public class PreviewCardAdapter extends BaseAdapter<News> {

    private static final String TAG = "PreviewCardAdapter";
    /**
     * Item count given by the caller. getItemCount returns this value, capped at three, instead of
     * measuring any list.
     */
    private int size;
    private Context mContext;
    private static final String DIVIDER = " • ";

    public PreviewCardAdapter(Context context, OnClickHandler<News> clickHandler, int size) {
        super(context, clickHandler, R.layout.item_event_card_layout);

        mContext = context;
        this.size = size;
    }

    @Override
    public int getItemCount() {
        // A size of 5 gives 3 cards and a size of 2 gives 2. A zero or negative size is returned
        // unchanged.
        if (size>3)
            return 3;

        return size;
    }

    @Override
    public void onBindCustomViewHolder(ViewHolder holder, final int position, final News news) {
        try {

            MViewHolder mViewHolder = (MViewHolder) holder;
            mViewHolder.date.setText(news.getDataFormatted());
            mViewHolder.title.setText(news.getTitle());
            // A title longer than 120 characters is cut to its first 115 and given "...", so a
            // 130-character title shows as 118 characters. The Math.min never changes the cut
            // here, because the length already exceeds 115.
            if(news.getTitle().length() > 120)
            {
                mViewHolder.title.setText(
                        String.format("%s...",
                                news.getTitle().substring(0, Math.min(news.getTitle().length(), 115))));
            }
            // Hidden by default. It is shown again below only when the joined category text is
            // non-empty, so an item with no categories leaves no stale text.
            mViewHolder.categories.setVisibility(View.GONE);
            if(news.getCategory() != null ) {
                String strCategory = "";
                for (int i = 0; i < news.getCategory().size(); i++) {
                    // The divider goes only between names: [A, B, C] gives "A • B • C". An empty
                    // list leaves the string empty and the view hidden.
                    strCategory += news.getCategory().get(i).getName() + (news.getCategory().size() > (i + 1) ? DIVIDER : "");
                }
                if(!strCategory.isEmpty()) {
                    mViewHolder.categories.setText(strCategory);
                    mViewHolder.categories.setVisibility(View.VISIBLE);
                }
            }
            mViewHolder.title.setTag(position);

            if (news.hasImage()) {

                // Uses the I320 image path, or an empty path when the image or that path is null.
                // Glide first shows a thumbnail at half resolution and caches both the source and
                // the transformed result on disk.
                Glide.with(mContext)
                        .load(MunicipiumAPI.buildImageURL(Municipality.loadFromSharedPreferences().getSubdomain(), news.getImage() != null && news.getImage().getI320() != null ? news.getImage().getI320() : ""))
                        .thumbnail(0.5f)
                        .fitCenter()
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(mViewHolder.image);

                mViewHolder.image.setVisibility(View.VISIBLE);
            } else {
                // Clears any Glide request on this view, so an earlier load cannot arrive after
                // the image has been hidden.
                Glide.clear(mViewHolder.image);
                mViewHolder.image.setVisibility(View.GONE);
            }

        } catch (Exception ignored) {

        }
    }

    @Override
    public ViewHolder getViewHolder(View itemView) {
        return new MViewHolder(itemView);
    }

    /**
     * Looks up the card's four views once per inflated item view. It stores itself as that view's
     * tag.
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
