/*
 * Supplies a list of POIs to a list view, with each row showing a name and an address. A
 * ViewHolder kept as the row's tag lets recycled rows skip the view lookups. Row IDs are the POIs'
 * own IDs.
 */
package com.zalrator.pois;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrator.data.pois.PoiItem;
import com.zalrator.municipium.R;

import java.util.List;

public class MultiplePoisAdapter extends BaseAdapter {

    private static final String TAG = MultiplePoisAdapter.class.getSimpleName();
    private final Context context;
    private final List<PoiItem> poiItems;

    public MultiplePoisAdapter(Context context, List<PoiItem> poiItems) {
        this.context = context;
        this.poiItems = poiItems;
    }

    @Override
    public int getCount() {
        return poiItems.size();
    }

    @Override
    public Object getItem(int position) {
        return poiItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the POI's ID rather than its position, so an ID stays with its item if the list is
        // reordered.
        return poiItems.get(position).getPoiId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_row_maps_pois, parent, false);
            holder = new ViewHolder();
            holder.setTitle((TextView) convertView.findViewById(R.id.title));
            holder.address = (TextView) convertView.findViewById(R.id.snippet);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null entry leaves the row's views untouched, so a recycled row keeps the text it
        // showed before.
        if (poiItems.get(position) != null) {
            holder.getTitle().setText(poiItems.get(position).getName());
            holder.address.setText(poiItems.get(position).getAddress());
            // The whole PoiItem is tagged on the title view, so code that holds that view can
            // recover the item.
            holder.getTitle().setTag(poiItems.get(position));
        }

        return convertView;
    }


    public static class ViewHolder {
        TextView title;
        TextView address;

        public TextView getTitle() {
            return title;
        }

        public void setTitle(TextView title) {
            this.title = title;
        }
    }
}
