/*
 * Shows each Service as one row of the item_service_layout layout, with its name in a text view.
 * The base adapter gets a holder for each row from getViewHolder and fills it through
 * onBindCustomViewHolder, so both methods must use the same holder type.
 */
package com.zalrator.mi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalrator.data.services.Service;
import com.zalrator.municipium.R;
import com.zalrator.utils.BaseAdapter;

public class ServiceaAdapter extends BaseAdapter<Service> {

    private boolean isChild;

    public ServiceaAdapter(Context context, OnClickHandler handler, int selectionMode, boolean isChild) {
        super(context, handler,R.layout.item_service_layout);
        this.isChild = isChild;
    }

    @Override
    public void onBindCustomViewHolder(ViewHolder holder, int position, Service item) {
        // This cast holds because getViewHolder is the only place that creates holders for this
        // adapter.
        MViewHolder serviceHolder = (MViewHolder) holder;
        serviceHolder.nomeServizio.setText(item.getName());
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new MViewHolder(view);
    }


    public class MViewHolder extends ViewHolder{
        TextView nomeServizio;
        public MViewHolder(View v){
            super(v);
            nomeServizio = v.findViewById(R.id.nome_servizio);
        }
    }


}
