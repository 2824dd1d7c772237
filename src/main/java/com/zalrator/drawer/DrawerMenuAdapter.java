/*
 * Shows a flat list of NavigationWithSubItem entries in the drawer and highlights one selected
 * row. Selection lives in two fields: the selected list index and the row view currently styled as
 * selected. Both clicks and binds reset the old view to gray with a transparent background, then
 * paint the new one blue with the selected background. A click reports the item's own position
 * value, not its index, to the optional NavigationDrawerCallbacks. selectPosition maps a position
 * value back to an index and rebinds that row.
 */
package com.zalrator.drawer;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrator.font.FontMenuMunicipium;
import com.zalrator.municipium.R;
import com.zalrator.navigation.NavigationDrawerCallbacks;
import com.zalrator.navigation.NavigationWithSubItem;

import java.util.List;

public class DrawerMenuAdapter extends RecyclerView.Adapter<DrawerMenuAdapter.ViewHolder> {
    private List<NavigationWithSubItem> mData;
    private Context mContext;
    /**
     * Starts at 0, so the first row is painted as selected on its first bind until something else
     * is chosen.
     */
    private int mSelectedPosition;
    /**
     * Holds the view rather than the holder. Rows are recycled, so this view may later show
     * another index, which is why every new selection first resets its styling.
     */
    private View mSelectedView;
    private NavigationDrawerCallbacks mNavigationDrawerCallbacks;

    public DrawerMenuAdapter(List<NavigationWithSubItem> data, Context context) {
        this.mData = data;
        this.mContext = context;
    }

    public NavigationDrawerCallbacks getNavigationDrawerCallbacks() {
        return mNavigationDrawerCallbacks;
    }

    public void setNavigationDrawerCallbacks(NavigationDrawerCallbacks mNavigationDrawerCallbacks) {
        this.mNavigationDrawerCallbacks = mNavigationDrawerCallbacks;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.drawer_item, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);

        viewHolder.itemView.setClickable(true);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redraw the old selection and the new
                if (mSelectedView != null) {
                    mSelectedView.setSelected(false);
                    mSelectedView.setBackgroundColor(Color.TRANSPARENT);
                    ((TextView) mSelectedView.findViewById(R.id.item_name)).setTextColor(ContextCompat.getColor(mContext, R.color.dark_gray));
                }
                // Read at click time because the holder may have been rebound to a different index
                // since it was created.
                mSelectedPosition = viewHolder.getAdapterPosition();
                v.setSelected(true);
                viewHolder.textView.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
                v.setBackgroundResource(R.drawable.background_selected_menu_item);
                mSelectedView = v;
                if (mNavigationDrawerCallbacks != null) {
                    // Passes the item's position value, which can differ from its index: an item
                    // at index 0 whose getPosition is 3 reports 3.
                    mNavigationDrawerCallbacks.onNavigationDrawerItemSelected(mData.get(viewHolder.getAdapterPosition()).getPosition());
                }
            } // Listener
        });

        viewHolder.textView.setTextColor(ContextCompat.getColor(mContext, R.color.dark_gray));
        viewHolder.itemView.setBackgroundResource(R.drawable.row_selector);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.textView.setText(mData.get(position).getText());
        holder.imageView.setImageResource(mData.get(position).getFontIcon());


        // Only entries whose position value is 2 or 5 show the drop-down arrow; every other entry
        // hides it.
        if (mData.get(position).getPosition() == 2 || mData.get(position).getPosition() == 5) {
            holder.imageViewArrow.setVisibility(View.VISIBLE);
        } else {
            holder.imageViewArrow.setVisibility(View.GONE);
        }

        // When this index is the selected one, the previously styled view is reset and this
        // holder's view takes its place. For example, with mSelectedPosition 3, binding row 3
        // clears the old highlight and paints row 3 blue.
        if (mSelectedPosition == position) {
            if (mSelectedView != null) {
                mSelectedView.setSelected(false);
                mSelectedView.setBackgroundColor(Color.TRANSPARENT);
                ((TextView) mSelectedView.findViewById(R.id.item_name)).setTextColor(ContextCompat.getColor(mContext, R.color.dark_gray));
            }
            mSelectedPosition = position;
            mSelectedView = holder.itemView;
            mSelectedView.setSelected(true);
            holder.textView.setTextColor(ContextCompat.getColor(mContext, R.color.blue));
            mSelectedView.setBackgroundResource(R.drawable.background_selected_menu_item);
        }


    }

    public void selectPosition(int position) {
        // Linear search for the first item whose position value matches. With values [0, 2, 5],
        // selectPosition(5) sets index 2. When nothing matches, the old index is kept and that row
        // is refreshed anyway.
        for (NavigationWithSubItem drawerItemData : mData) {
            if (drawerItemData.getPosition() == position) {
                mSelectedPosition = mData.indexOf(drawerItemData);
                break;
            }
        }
        // This receives the selected list index, not the position value that was passed in.
        notifyItemChanged(mSelectedPosition);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData != null ? mData.size() : 0;
    }

    /**
     * Caches the row's views once, so binding avoids repeated findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public ImageView imageView;
        public ImageView imageViewArrow;
        public FontMenuMunicipium fontIcon;

        public ViewHolder(View v) {
            super(v);
            textView = (TextView) v.findViewById(R.id.item_name);
            imageView = (ImageView) v.findViewById(R.id.icon_itemim);
            fontIcon = (FontMenuMunicipium) v.findViewById(R.id.icon_item);
            imageViewArrow = (ImageView) v.findViewById(R.id.img_arrow_down);
        }
    }

    /**
     * Holds the single title view of a sub-item row.
     */
    public static class SubViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;


        public SubViewHolder(View v) {
            super(v);
            textView = (TextView) v.findViewById(R.id.txt_sub_item);
        }
    }
}
