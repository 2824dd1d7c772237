/*
 * Shows Poi items as rows with a name and an address, on top of BaseAdapter, which receives the
 * click handler and empty-list id given to the constructor. getViewHolder creates the row holder
 * and onBindCustomViewHolder fills its two text views for the item at a position.
 */
package com.zalrator.point_of_interests;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrator.data.pois.Poi;
import com.zalrator.municipium.R;
import com.zalrator.utils.BaseAdapter;

public class PointOfInterestAdapter extends BaseAdapter<Poi> {

    public PointOfInterestAdapter(Context context, OnClickHandler<Poi> onClickHandler, int idListaVuota) {
        super(context, onClickHandler, idListaVuota);
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new MyViewHolder(v);
    }

    /**
     * Any exception while binding is logged with the row position and not rethrown, so one row's
     * failure does not stop the others.
     */
    @Override
    public void onBindCustomViewHolder(ViewHolder holder, int position, Poi item) {
        try {
            // The cast holds because getViewHolder always returns a MyViewHolder. The text is
            // cleared first, so if a later step throws the row is left blank.
            MyViewHolder poiHolder = (MyViewHolder) holder;
            poiHolder.txtNome.setText(null);
            poiHolder.txtIndirizzo.setText(null);
            poiHolder.txtNome.setText(item.getName());
            poiHolder.txtIndirizzo.setText(item.getAddress());
        }catch (Exception e){
            Log.w("PointOfInterestAdapter", "Could not bind row " + position, e);
        }
    }

    public class MyViewHolder extends ViewHolder{
        @BindView(R.id.txtComuneName)
        TextView txtNome;
        @BindView(R.id.imageViewPosizione)
        ImageView img;
        @BindView(R.id.txtIndirizzo)
        TextView txtIndirizzo;
        @BindView(R.id.view_line)
        View view;

        public MyViewHolder(View view) {
            super(view);
            // Fills the four @BindView fields from the row view; they stay unset until this call.
            ButterKnife.bind(this, view);
        }

    }
}
