/*
 * Shows a list of detail entries as rows that are either amount lines or section headers. An entry
 * whose amount is zero becomes a bold header on a rounded white background, with the amount
 * hidden. Any other entry shows its formatted amount in euro with the row's inflated look. Because
 * rows are recycled, each bind sets the typeface, the background and the amount visibility in both
 * cases.
 */
package com.zalrator.fascicolo.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrator.fascicolo.model.dbObj.VoceDettaglio;
import com.zalrator.municipium.R;
import com.zalrator.utils.ValueHelper;

import java.util.List;

public class VociDettaglioAdapter extends RecyclerView.Adapter<VociDettaglioAdapter.MyViewHolder> {


    private Activity act;
    private List<VoceDettaglio> list;

    public VociDettaglioAdapter(Activity act, List<VoceDettaglio> list){
        this.act = act;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view =
                LayoutInflater.from(act).inflate(R.layout.voce_dettaglio_item, parent,
                        false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final VoceDettaglio current = list.get(position);


        holder.voce.setText(current.getDescrizione());

        // The amount is converted with Double.valueOf and compared with 0.0. An amount of 12.5
        // gives an amount row, while 0 or -0.0 (which also equals 0.0) gives a header.
        if(Double.valueOf(current.getImporto()) != 0.0) {

            holder.importo.setText(ValueHelper.numberFormatted(current.getImporto()) + "\u20ac");
            holder.importo.setVisibility(View.VISIBLE);
            holder.voce.setTypeface(holder.defaultTypeface);
            holder.bkg.setBackgroundDrawable(holder.defaultBkg);
        }else{
            // entries without an amount are shown as bold headers
            holder.importo.setVisibility(View.GONE);
            holder.voce.setTypeface(null, Typeface.BOLD);
            holder.bkg.setBackgroundDrawable(act.getResources().getDrawable(R.drawable.background_rect_rounded_white));

        }

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {


        TextView importo;
        TextView voce;
        ConstraintLayout bkg;
        /**
         * The typeface and background are captured at inflation, before any bind changes them, so
         * a row reused after being a header can be restored to its original look.
         */
        Typeface defaultTypeface;
        Drawable defaultBkg;

        public MyViewHolder(View view) {
            super(view);
            this.importo = view.findViewById(R.id.importo_voce_txt);
            this.voce = view.findViewById(R.id.voce_txt);
            this.bkg = view.findViewById(R.id.layout_bkg);
            this.defaultTypeface = this.voce.getTypeface();
            this.defaultBkg = this.bkg.getBackground();
        }
    }
}
