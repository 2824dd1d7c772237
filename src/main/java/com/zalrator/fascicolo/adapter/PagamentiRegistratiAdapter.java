/*
 * Binds a list of registered payments to rows of a RecyclerView, one pagamento_reg_item row per
 * list element. onCreateViewHolder inflates a row and MyViewHolder looks up its four labels once;
 * onBindViewHolder then fills them from the element at the bound position. The list is read
 * directly, so the item count follows its size at each call.
 */
package com.zalrator.fascicolo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrator.fascicolo.model.dbObj.PagamentoRegistrato;
import com.zalrator.municipium.R;
import com.zalrator.utils.ValueHelper;
import com.zalrator.utils.date.DateInfoProvider;

import java.util.List;

public class PagamentiRegistratiAdapter  extends RecyclerView.Adapter<PagamentiRegistratiAdapter.MyViewHolder> {

    private Activity act;
    private List<PagamentoRegistrato> list;

    public PagamentiRegistratiAdapter(Activity act, List<PagamentoRegistrato> list){
        this.act = act;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view =
                LayoutInflater.from(act).inflate(R.layout.pagamento_reg_item, parent,
                        false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final PagamentoRegistrato current = list.get(position);


        // The state label gets the same fixed string on every row; no field of the payment is read
        // for it.
        holder.stateLbl.setText(act.getResources().getString(R.string.state_eseguito));
        // The euro sign is appended after the formatted amount, so the label reads amount first,
        // then symbol.
        holder.priceLbl.setText(ValueHelper.numberFormatted(current.getImporto())+"\u20ac");
        holder.dateLbl.setText(DateInfoProvider.getDateFormatted(current.getDataPagamento(), "yyyy-mm-dd", "dd/mm/yyyy"));
        holder.typeLbl.setText(current.getTipologia());


    }





    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row's labels, so findViewById runs once per inflated row rather than on every
     * bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {



        TextView stateLbl;
        TextView priceLbl;
        TextView dateLbl;
        TextView typeLbl;


        MyViewHolder(View view) {
            super(view);

            this.stateLbl = view.findViewById(R.id.state_pagamento_lbl);
            this.typeLbl = view.findViewById(R.id.type_pagamento_lbl);
            this.dateLbl = view.findViewById(R.id.date_pagamento_lbl);
            this.priceLbl = view.findViewById(R.id.amount_pagamento_lbl);

        }
    }
}
