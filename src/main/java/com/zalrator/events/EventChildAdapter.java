/*
 * Binds a list of child records to rows of the item_child_event layout and shows only each
 * record's child title. The inherited BaseAdapter is given the layout and the click handler, wraps
 * each row through getViewHolder, and calls onBindCustomViewHolder with the record at that
 * position.
 */
package com.zalrator.events;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalrator.data.utils.SimpleChildObjectRealm;
import com.zalrator.municipium.R;
import com.zalrator.utils.BaseAdapter;

public class EventChildAdapter extends BaseAdapter<SimpleChildObjectRealm> {

    public EventChildAdapter(Context context,
                             OnClickHandler onClickHandler) {
        super(context, onClickHandler, R.layout.item_child_event);
    }

    @Override
    public void onBindCustomViewHolder(ViewHolder viewHolder, int position,
                                       SimpleChildObjectRealm item) {
        // The cast holds because getViewHolder in this adapter only ever creates MViewHolder
        // instances.
        MViewHolder holder = (MViewHolder) viewHolder;
        holder.childTitle.setText(item.getChild_title());

    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new MViewHolder(view);
    }


    public class MViewHolder extends BaseAdapter.ViewHolder {
        TextView childTitle;


        public MViewHolder(View itemView) {
            super(itemView);
            childTitle = itemView.findViewById(R.id.textViewChildTitle);

        }


    }
}
