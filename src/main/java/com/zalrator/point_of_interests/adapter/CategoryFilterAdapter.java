/*
 * Shows POI categories as rows, each with a title that includes the category's point count and a
 * checkbox that mirrors the category's check flag. The base adapter builds holders through
 * getViewHolder and fills them through onBindCustomViewHolder. Each holder registers one checkbox
 * listener. Outside binding, that listener passes the toggle to the OnCheckHandler and then stores
 * it on the model.
 */
package com.zalrator.point_of_interests.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zalrator.data.pois.CategoryPoi;
import com.zalrator.municipium.R;
import com.zalrator.utils.BaseAdapter;

public class CategoryFilterAdapter extends BaseAdapter<CategoryPoi> {

    /**
     * Holds the holder bound most recently, and every bind overwrites it.
     */
    MViewHolder holder;
    OnCheckHandler<CategoryPoi> handler;
    private Context mContext;

    public CategoryFilterAdapter(Context baseContext, View v, OnClickHandler<CategoryPoi> handler) {
        super(baseContext, v, handler, R.layout.item_categorie_adapter);
        mContext = baseContext;
    }

    public CategoryFilterAdapter(Context baseContext, View rootView, OnClickHandler<CategoryPoi> handler,
            OnCheckHandler<CategoryPoi> onCheckHandler) {
        super(baseContext, rootView, handler, R.layout.item_categorie_adapter);
        this.handler = onCheckHandler;
        mContext = baseContext;
    }


    public void setOnCheckHandler(OnCheckHandler<CategoryPoi> handler) {
        this.handler = handler;
    }

    @Override
    public void onBindCustomViewHolder(ViewHolder holder, final int position, CategoryPoi category) {
        this.holder= (MViewHolder) holder;
        if (category.getName().length() > 31)
            this.holder.title.setText(category.getName().substring(0, 31) + "...  (" + category.getNumber_of_point_of_interest() + ")");
        else
            this.holder.title.setText(category.getName() + " (" + category.getNumber_of_point_of_interest() + ")");

        if (category.isCheck())
            this.holder.checkBox.setChecked(true);
        else
            this.holder.checkBox.setChecked(false);
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new MViewHolder(v);
    }


    public class MViewHolder extends ViewHolder {

        TextView title, number;
        CheckBox checkBox;

        public MViewHolder(View v) {
            super(v);

            checkBox = (CheckBox) v.findViewById(R.id.chk_category);

            checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // ignore changes caused by binding the view
                    if (!isOnBind) {
                        // The handler runs before setCheck, so during the callback the category
                        // still holds its previous check value. The position is read again for
                        // each use.
                        handler.onCheckedChanged(viewModels.get(getAdapterPosition()), isChecked);
                        viewModels.get(getAdapterPosition()).setCheck(isChecked);

                        Log.d("position", getAdapterPosition() + "");
                    }
                }
            });

            title = (TextView) v.findViewById(R.id.text_category);
            v.setTag(this);
        }

    }

    /**
     * Receives the row's category and its new checked state whenever a checkbox changes outside
     * binding.
     */
    public interface OnCheckHandler<T> {
        void onCheckedChanged(T item, boolean isChecked);
    }
}
