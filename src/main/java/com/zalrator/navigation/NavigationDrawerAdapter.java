/*
 * Shows navigation entries in a RecyclerView and keeps one row highlighted. Selection is tracked
 * two ways: mSelectedPosition holds a list index, while callbacks receive each item's own menu id,
 * so the two differ when entries are left out of the list. A click or selectPosition changes the
 * index, and onBindViewHolder moves the highlight onto whichever recycled row currently shows that
 * index.
 */
package com.zalrator.navigation;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrator.font.FontMenuMunicipium;
import com.zalrator.municipium.R;

import java.util.List;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.ViewHolder>{


    /**
     * Items in display order; a null list is treated as empty by getItemCount.
     */
    private List<NavigationItem> mData;
    private NavigationDrawerCallbacks mNavigationDrawerCallbacks;
    /**
     * List index of the highlighted row, not a menu id; it starts at 0, so the first row is
     * highlighted until something else is selected.
     */
    private int mSelectedPosition;
    /**
     * The row view currently drawn as selected, or null; kept so its highlight can be cleared when
     * another row takes over.
     */
    private View mSelectedView ;

    /**
     * Caches the child views of one drawer_row so binding does not repeat the lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public ImageView imageView ;
        public FontMenuMunicipium fontIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.item_name);
            imageView = itemView.findViewById(R.id.icon_itemim);
            fontIcon = itemView.findViewById(R.id.icon_item) ;

        }
    }

    public NavigationDrawerAdapter(List<NavigationItem> mData) {
        super();
        this.mData = mData;
    }

    public NavigationDrawerCallbacks getNavigationDrawerCallbacks() {
        return mNavigationDrawerCallbacks;
    }

    public void setNavigationDrawerCallbacks(
            NavigationDrawerCallbacks mNavigationDrawerCallbacks) {
        this.mNavigationDrawerCallbacks = mNavigationDrawerCallbacks;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.drawer_row, parent, false);
        final ViewHolder viewHolder = new ViewHolder(v);
        viewHolder.itemView.setClickable(true);
        // Clears the old highlight, records the clicked index and highlights this view before
        // notifying. The callback gets the item's menu id, so with Home(0), Info(1), News(3) a tap
        // on the third row reports 3, not 2.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mSelectedView != null){
                    mSelectedView.setSelected(false);
                    mSelectedView.setBackgroundColor(Color.TRANSPARENT);
                }
                mSelectedPosition = viewHolder.getAdapterPosition();
                v.setSelected(true);
                v.setBackgroundColor(0xFFEFEFF0);
                mSelectedView = v;

                if (mNavigationDrawerCallbacks != null) {
                    NavigationItem item = mData.get(viewHolder.getAdapterPosition());
                    int position=item.getPosition();
                    mNavigationDrawerCallbacks.onNavigationDrawerItemSelected(position);
                }
            }
        });

        viewHolder.itemView.setBackgroundResource(R.drawable.row_selector);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textView.setText(mData.get(position).getText());
        holder.imageView.setImageResource(mData.get(position).getFontIcon());
        // Rows are recycled, so the highlight follows the index rather than a view: the row bound
        // to mSelectedPosition takes the highlight from the previous view, and any other row is
        // reset to the plain selector.
        if(mSelectedPosition == position){
            if(mSelectedView != null){
                mSelectedView.setSelected(false);
                mSelectedView.setBackgroundColor(Color.TRANSPARENT);
            }
            mSelectedPosition = position;
            mSelectedView = holder.itemView;
            mSelectedView.setSelected(true);
            mSelectedView.setBackgroundColor(0xFFEFEFF0);
        } else {
            // This recycled view was the highlighted one but now shows another item, so it is
            // forgotten rather than cleared later while showing something else.
            if(mSelectedView == holder.itemView){
                mSelectedView = null;
            }
            holder.itemView.setSelected(false);
            holder.itemView.setBackgroundResource(R.drawable.row_selector);
        }
    }

    /**
     * Translates a menu id into a list index and redraws that row. With Home(0), Info(1), News(3),
     * selectPosition(3) sets the index to 2. If no item carries the id, the previous index is kept
     * and that row is only refreshed.
     */
    public void selectPosition(int position){
        for(NavigationItem item:mData)
        {
            if(item.getPosition()==position){

                mSelectedPosition=mData.indexOf(item);
                break;
            }
        }
        super.notifyItemChanged(mSelectedPosition);
    }

    @Override
    public int getItemCount() {
        return (mData!=null)?mData.size():0 ;
    }

}
