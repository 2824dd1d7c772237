/*
 * Backs a list view of municipalities with two lists: the full list it was given and a filtered
 * copy that every adapter method reads. The constructor copies the full list into the filtered
 * copy and sorts it by name. filter rebuilds the copy from a case-insensitive substring match, and
 * setMunicipalities replaces both lists. Each row shows "name (initials)" and a logo loaded
 * through Glide and drawn as a circle.
 */
package com.zalrator.municipality.change;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zalrator.municipality.data.MunicipalityJson;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ChangeMunicipalityAdapter extends BaseAdapter {

    private static final String TAG = ChangeMunicipalityAdapter.class.getSimpleName();
    private Context context;
    private List<MunicipalityJson> municipalityJson;
    /**
     * Rows come only from this list. It is separate from municipalityJson, so clearing it never
     * empties the source list.
     */
    private List<MunicipalityJson> filtered;

    public ChangeMunicipalityAdapter(Context context, List<MunicipalityJson> municipalityJson) {

        this.municipalityJson = municipalityJson;
        filtered = new ArrayList<>();
        if (municipalityJson != null) {

            filtered.addAll(municipalityJson);

            // Sorts with String.compareTo, which is case-sensitive, and a null name throws here.
            // Only the constructor sorts; filter and setMunicipalities add rows in the order of
            // municipalityJson.
            Collections.sort(filtered, new Comparator<MunicipalityJson>() {
                @Override
                public int compare(MunicipalityJson m1, MunicipalityJson m2) {
                    return (m1.getName().compareTo(m2.getName()));
                }
            });
        }

        this.context = context;
    }

    public int getCount() {
        return filtered.size();
    }

    public Object getItem(int i) {
        return filtered.get(i);
    }

    @Override
    public long getItemId(int position) {
        // The municipality id becomes the row id, so a list item click listener receives it as its
        // id argument.
        return filtered.get(position).getId();
    }

    public View getView(int index, View view, ViewGroup parent) {
        // Rows are recycled. A view is inflated and given a new ViewHolder in its tag only when
        // none is passed in; otherwise the holder is read back from the tag.
        ViewHolder holder = null;
        // first check to see if the view is null. if so, we have to inflate it.
        // to inflate it basically means to render, or show, the view.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_row_change_municipality, parent, false);
            holder = new ViewHolder();

            holder.text = (TextView) view.findViewById(R.id.item_name);
            holder.icon = (RoundedImageView) view.findViewById(R.id.logo_municipality);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (filtered.get(index) != null) {
            holder.text.setText(filtered.get(index).getName() + " (" + filtered.get(index).getProvinceInitials() + ")");
            // The id is also kept on the text view's tag, so code holding only the view can get
            // the municipality id.
            holder.text.setTag(filtered.get(index).getId());
            final ViewHolder viewHolder = holder;

            // When there is no logo or no 320 size, an empty string is loaded instead of a URL
            // built by MunicipiumAPI.
            Glide.with(context)
                    .load(filtered.get(index).getLogo() != null && filtered.get(index).getLogo().get320() != null
                            ? MunicipiumAPI.buildImageURL(filtered.get(index).getLogo().get320()) : "")
                    .asBitmap()
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new BitmapImageViewTarget(holder.icon) {
                        @Override
                        protected void setResource(Bitmap resource) {

                            // Overrides the target's default bitmap handling so the icon gets a
                            // circular drawable.
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            viewHolder.icon.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }

        return view;
    }

    public void filter(String text) {
        // Query and candidate text are both lowercased with the default locale, so the match
        // ignores case. For example, "ma r" matches "roma rm", built from name "Roma" and initials
        // "RM". A null text throws here.
        text = text.toLowerCase(Locale.getDefault());
        filtered.clear();
        // An empty query restores every municipality. Either branch needs municipalityJson to be
        // non-null.
        if (text.length() == 0) {
            filtered.addAll(municipalityJson);
        } else {
            for (MunicipalityJson s : municipalityJson) {
                if ((s.getName() + " " + s.getProvinceInitials()).toLowerCase(Locale.getDefault())
                        .contains(text)) {
                    filtered.add(s);
                }
            }
        }
        // The list view redraws only after this notification.
        notifyDataSetChanged();
    }

    public void setMunicipalities(List<MunicipalityJson> municipality) {

        this.municipalityJson = municipality;

        filtered.clear();
        // The new list is not sorted, and a null argument throws here.
        filtered.addAll(municipality);
        this.notifyDataSetChanged();
    }

    /**
     * Caches a row's views so recycled rows skip findViewById.
     */
    public static class ViewHolder {

        public TextView getText() {
            return text;
        }

        public RoundedImageView getIcon() {
            return icon;
        }

        TextView text;
        RoundedImageView icon;


    }
}
