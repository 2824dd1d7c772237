/*
 * Lists Street items by name, reusing the garbage category row layout and its title_category view;
 * the click handler goes to BaseAdapter, and the holder here only caches the title view.
 */
package com.zalrator.garbage.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalrator.data.garbage.Street;
import com.zalrator.municipium.R;
import com.zalrator.utils.BaseAdapter;

public class StreetNameAdapter extends BaseAdapter<Street> {

    public StreetNameAdapter(Context context, OnClickHandler<Street> clickHandler, int i) {
        super(context, clickHandler, R.layout.item_garbage_categories);
    }


    @Override
    public void onBindCustomViewHolder(ViewHolder holder, int position, Street item) {
        MViewHolder mHolder = (MViewHolder) holder;
        mHolder.title.setText(item.getName());
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new MViewHolder(v);
    }

    public class MViewHolder extends BaseAdapter.ViewHolder {
        TextView title;

        public MViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title_category);

        }
    }
}
