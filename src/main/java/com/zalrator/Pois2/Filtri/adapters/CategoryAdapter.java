/*
 * Binds each category into a list row that shows its name, truncated past 31 characters, with its
 * POI count, and a checkbox that mirrors the element's checked flag. The holder made by
 * getViewHolder attaches the checkbox listener once. A user toggle goes to the check handler
 * first, then is written back into the element at the row's adapter position, so later binds show
 * it. The check handler comes from the four-argument constructor or setOnCheckHandler, and must be
 * set before the user toggles a box.
 */
package com.zalrator.Pois2.Filtri.adapters;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zalrator.Pois2.Data.CategoryPoiViewModel;
import com.zalrator.municipium.R;
import com.zalrator.utils.BaseAdapter;

public class CategoryAdapter extends BaseAdapter<CategoryPoiViewModel> {

    private Context mContext;
    MViewHolder holder;

    OnCheckHandler<CategoryPoiViewModel> handler;


    public CategoryAdapter(Context context, View inflater, OnClickHandler<CategoryPoiViewModel> handler) {
        super(context, inflater, handler, R.layout.item_categorie_adapter);
        this.mContext = context;
    }

    public CategoryAdapter(Context context, View inflater, OnClickHandler<CategoryPoiViewModel> handler, OnCheckHandler<CategoryPoiViewModel> handlerCheck){
        super(context, inflater, handler, R.layout.item_categorie_adapter);
        this.handler = handlerCheck;
        this.mContext = context;
    }

    public void setOnCheckHandler(OnCheckHandler<CategoryPoiViewModel> handler){
        this.handler = handler;
    }

    @Override
    public void onBindCustomViewHolder(final ViewHolder viewHolder, int position, CategoryPoiViewModel element) {
        holder = (MViewHolder) viewHolder;

        // For example, a 40-character name with 7 POIs shows its first 31 characters followed by
        // "...  (7)", while a 10-character name shows in full followed by " (7)".
        if(element.getName().length() > 31){
            holder.title.setText(element.getName().substring(0, 31) + "...  (" +  element.getN_pois() + ")");
        } else {
            holder.title.setText(element.getName() + " (" +  element.getN_pois() + ")"   );
        }

        // Both branches set the box on every bind, so a reused holder never keeps the previous
        // row's check state.
        if(element.isIs_checked()){
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new MViewHolder(v);
    }

    public class MViewHolder extends ViewHolder {

        TextView title;
        TextView number;
        CheckBox checkBox;


        public MViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.chk_category);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // ignore changes made programmatically while binding
                    if(!isOnBind) {
                        // The handler is called before the model is updated, so it receives the
                        // element still holding its old flag alongside the new isChecked value.
                        handler.onCheckedChanged(viewModels.get(getAdapterPosition()), isChecked);
                        viewModels.get(getAdapterPosition()).setIs_checked(isChecked);
                        Log.d("position", getAdapterPosition()+ "");
                    }
                }
            });
            title = itemView.findViewById(R.id.text_category);
            itemView.setTag(this);
        }
    }

    public interface OnCheckHandler<T>{
        void onCheckedChanged(T elemento, boolean isChecked);
    }
}
