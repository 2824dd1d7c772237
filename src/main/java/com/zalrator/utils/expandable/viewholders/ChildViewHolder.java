/*
 * RecyclerView view holder type for child rows, adding nothing to the base holder.
 */
package com.zalrator.utils.expandable.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
