/*
 * Shows a list of instalments as rows. Each row has a bell icon for its payment state, the amount
 * still due against the total, the due date and a button for its registered payments. Pressing
 * that button opens a dialog with a nested RecyclerView, driven by PagamentiRegistratiAdapter over
 * the same instalment's payment list, so both adapters read that list. The button is hidden for
 * instalments with no registered payments, so the dialog opens only when there is something to
 * list.
 */
package com.zalrator.fascicolo.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrator.fascicolo.model.dbObj.PagamentoRegistrato;
import com.zalrator.fascicolo.model.dbObj.Rata;
import com.zalrator.municipium.R;
import com.zalrator.utils.ValueHelper;
import com.zalrator.utils.date.DateInfoProvider;

import io.realm.RealmList;

import java.util.List;

public class RateAdapter extends RecyclerView.Adapter<RateAdapter.MyViewHolder> {

    private Activity act;
    private List<Rata> list;

    public RateAdapter(Activity act, List<Rata> list) {
        this.act = act;
        this.list = list;

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(act).inflate(R.layout.rata_item, parent,
                        false);
        return new MyViewHolder(view);
    }


    @Override

    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Rata current = list.get(position);


        // Visibility is set in both branches because rows are recycled. Setting it only in the
        // empty case would leave a reused row's button hidden.
        if(current.getPagamentiRegistrati().size() == 0){
            holder.viewPaga.setVisibility(View.GONE);
        } else {
            holder.viewPaga.setVisibility(View.VISIBLE);
        }
        // Only these three state strings set a bell drawable; any other value leaves the
        // background the view already has.
        switch (current.getStato()) {
            case "Pagata":
                holder.state.setBackgroundDrawable(act.getResources().getDrawable(R.drawable.bell_green));
                break;
            case "NonPagata":
                holder.state.setBackgroundDrawable(act.getResources().getDrawable(R.drawable.bell_yellow));
                break;
            case "PagataParzialmente":
                holder.state.setBackgroundDrawable(act.getResources().getDrawable(R.drawable.bell_red));
                break;
        }


        // Built as remaining amount, then total. If the two amounts format to 30 and 100, the text
        // reads €30, then the localized R.string.of word, then €100.
        holder.da_pagare_txt.setText("\u20ac" + ValueHelper.numberFormatted(current.getImportoDaPagare()) + " " + act.getResources().getString(R.string.of) + " " + "\u20ac" + ValueHelper.numberFormatted(current.getImporto()));
        holder.expire_txt.setText(act.getResources().getString(R.string.expire_in) + " " + DateInfoProvider.getDateFormatted(current.getScadenza(), "yyyy-mm-dd", "dd/mm/yyyy"));

        // Each bind replaces the previous listener with a new one that captures this position's
        // instalment, so a recycled button opens the right payments.
        holder.viewPaga.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RealmList<PagamentoRegistrato> list_pagamenti = current.getPagamentiRegistrati();

                View view = LayoutInflater.from(act).inflate(R.layout.popup_pagamenti_registrati, null);
                // The dialog is not cancelable, so neither back nor an outside touch closes it;
                // the backView click below is the way to dismiss it.
                final AlertDialog dialog_pagamenti = new AlertDialog.Builder(act).setView(view).setCancelable(false).create();
                dialog_pagamenti.show();

                RecyclerView recycler_pagamenti_registrati = view.findViewById(R.id.recycler_pagamenti_reg);


                View backView = view.findViewById(R.id.view_back_pagam);
                backView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_pagamenti.dismiss();
                    }
                });

                // The nested adapter keeps a reference to the instalment's own payment list and
                // reads it as it is.
                PagamentiRegistratiAdapter adapter = new PagamentiRegistratiAdapter(act, list_pagamenti);


                recycler_pagamenti_registrati.setLayoutManager(new LinearLayoutManager(act));
                recycler_pagamenti_registrati.setAdapter(adapter);
            }
        });

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {


        ImageView state;
        TextView expire_txt;
        TextView da_pagare_txt;
        Button viewPaga;

        public MyViewHolder(View view) {
            super(view);
            this.state = view.findViewById(R.id.state_img);
            this.expire_txt = view.findViewById(R.id.expire_lbl);
            this.da_pagare_txt = view.findViewById(R.id.to_pay_lbl);
            this.viewPaga = view.findViewById(R.id.btn_pagamenti);


        }
    }
}
