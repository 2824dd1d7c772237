/*
 * Binds GarbageSubCategory items into rows of the garbage category layout, handing the click
 * handler to BaseAdapter; the view holder keeps the row's title TextView.
 */
package com.zalrator.garbage.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalrator.data.garbage.GarbageSubCategory;
import com.zalrator.municipium.R;
import com.zalrator.utils.BaseAdapter;

public class GarbageCategoryAdapter extends BaseAdapter<GarbageSubCategory> {

    public GarbageCategoryAdapter(Context context, OnClickHandler<GarbageSubCategory> clickHandler, int i) {
        super(context, clickHandler, R.layout.item_garbage_categories);
    }


    @Override
    public void onBindCustomViewHolder(ViewHolder holder, int position, GarbageSubCategory item) {
        MViewHolder mHolder = (MViewHolder) holder;
        String name = item.getName();
        mHolder.title.setText(name.substring(0,1).toUpperCase() + name.substring(1));
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new MViewHolder(v);
    }

    /**
     * Looks up the title view once per row, so binding does not search the layout again.
     */
    public class MViewHolder extends BaseAdapter.ViewHolder {

        TextView title;

        public MViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title_category);

        }
    }
}
