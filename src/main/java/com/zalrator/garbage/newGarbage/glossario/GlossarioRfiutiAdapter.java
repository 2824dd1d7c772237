/*
 * Recycler adapter that shows each garbage category by its name, using the
 * item_garbage_categories_layout row. Taps go to the click handler passed to the constructor.
 */
package com.zalrator.garbage.newGarbage.glossario;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalrator.data.garbage.GarbageCategory;
import com.zalrator.municipium.R;
import com.zalrator.utils.BaseAdapter;

public class GlossarioRfiutiAdapter extends BaseAdapter<GarbageCategory> {
    Context mContext;


    public GlossarioRfiutiAdapter(Context context, OnClickHandler<GarbageCategory> onClickHandler) {
        super(context, onClickHandler, R.layout.item_garbage_categories_layout);
        mContext = context;
    }

    @Override
    public void onBindCustomViewHolder(ViewHolder holder, final int position, final GarbageCategory item) {
        // The cast holds because getViewHolder creates every holder as an MViewHolder.
        MViewHolder vh = (MViewHolder) holder;
        vh.name.setText(item.getName());

    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new MViewHolder(view);
    }

    public class MViewHolder extends ViewHolder {


        TextView name;

        public MViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }

}
