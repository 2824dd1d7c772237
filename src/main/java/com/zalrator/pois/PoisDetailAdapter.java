/*
 * Lists POIs as rows of name and address for a list view, recycling rows through a ViewHolder
 * stored as each row's tag. A null list passed to the constructor is replaced by an empty one.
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

import java.util.ArrayList;
import java.util.List;

public class PoisDetailAdapter extends BaseAdapter {

    private static final String TAG = PoisDetailAdapter.class.getSimpleName();
    private final List<PoiItem> pois;
    private final Context context;

    public PoisDetailAdapter(Context context, List<PoiItem> pois) {
        this.context = context;
        // With an empty list, getCount returns 0 and the view shows no rows.
        if (pois == null)
            pois = new ArrayList<>();
        this.pois = pois;
    }

    @Override
    public int getCount() {
        return pois.size();
    }

    @Override
    public Object getItem(int position) {
        return pois.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row IDs are POI IDs rather than positions, so they do not shift when items move.
        return pois.get(position).getPoiId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_row_pois_detail, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.poi_name);
            holder.address = (TextView) convertView.findViewById(R.id.poi_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (pois.get(position) != null) {
            holder.name.setText(pois.get(position).getName());
            // Unlike MultiplePoisAdapter, this tags the name view with the POI's ID rather than
            // the PoiItem, so a reader of the tag gets only the ID.
            holder.name.setTag(pois.get(position).getPoiId());
            holder.address.setText(pois.get(position).getAddress());
        }

        return convertView;
    }

    public void filter(String text) {
        this.notifyDataSetChanged();
    }


    public static class ViewHolder {
        TextView name;
        TextView address;
    }
}
