package com.zalrator.utils.expandable.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrator.utils.expandable.listeners.OnGroupClickListener;

/**
 * Group row holders extend it. A tap anywhere on the row reports the row's adapter position to
 * the listener that the adapter sets when it binds the holder.
 */
public class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private OnGroupClickListener listener;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int position = getAdapterPosition();
        // NO_POSITION while the row is being removed or before the layout has placed it.
        if (listener != null && position != RecyclerView.NO_POSITION) {
            listener.onGroupClick(position);
        }
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }
}
