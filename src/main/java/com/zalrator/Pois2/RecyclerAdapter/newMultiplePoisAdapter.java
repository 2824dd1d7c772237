/*
 * Shows a list of Poi objects as rows with each one's name and address. A row layout is inflated
 * only when the list offers no recycled view, and the row's two text views are cached in a
 * ViewHolder kept as the row's tag. Positions index straight into the caller's list, and the row
 * id is the Poi's own id.
 */
package com.zalrator.Pois2.RecyclerAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrator.data.pois.Poi;
import com.zalrator.municipium.R;

import java.util.List;

public class newMultiplePoisAdapter extends BaseAdapter {
    private static final String TAG = "MultiplePoisAdapter";

    private final Context context;
    /**
     * Stored as passed, not copied, so each call reads whatever the caller's list holds at that
     * moment.
     */
    private final List<Poi> poiItems;

    public newMultiplePoisAdapter(Context context, List<Poi> poiItems) {
        this.context = context;
        this.poiItems = poiItems;
    }


    public Poi getPoi(int position) {
        return this.poiItems.get(position);
    }

    @Override
    public int getCount() {
        return this.poiItems.size();
    }

    @Override
    public Object getItem(int position) {
        return this.poiItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the Poi's id, not its position, so a row keeps its id when the list is
        // reordered.
        return this.poiItems.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder viewHolder;

        // reuse views
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.list_row_maps_pois, parent, false);
            // configure view holder
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) rowView.findViewById(R.id.title);
            viewHolder.address = (TextView) rowView.findViewById(R.id.snippet);
            // Keeping the holder as the tag lets a recycled row, in the else branch, reach its
            // text views without another findViewById.
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }

        // A null entry sets no text, so a reused row keeps the texts it showed before.
        if(poiItems.get(position)!=null) {
            viewHolder.title.setText(poiItems.get(position).getName());
            viewHolder.address.setText(poiItems.get(position).getAddress());
            // The Poi itself is kept as the title view's tag, so anything holding that view can
            // get the Poi back.
            viewHolder.title.setTag(poiItems.get(position));
        }

        return rowView;
    }

    // static so it holds no reference to the outer class
    public static class ViewHolder {

        public TextView getTitle() {
            return title;
        }

        public void setTitle(TextView title) {
            this.title = title;
        }

        TextView title;
        TextView address;
    }


}
