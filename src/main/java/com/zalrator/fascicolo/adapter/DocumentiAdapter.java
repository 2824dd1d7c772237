/*
 * Lists DocumentoContabile items of one Tributo, each with a colored state marker, a title, an
 * issue date, a total and the amount still to pay. Tapping a row opens FragmentDettaglioDocumento
 * with the Tributo as JSON and that document's id.
 */
package com.zalrator.fascicolo.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;
import com.zalrator.fascicolo.fragment.DocumentiFragment;
import com.zalrator.fascicolo.fragment.FragmentDettaglioDocumento;
import com.zalrator.fascicolo.model.Tributo;
import com.zalrator.fascicolo.model.dbObj.DocumentoContabile;
import com.zalrator.municipium.R;
import com.zalrator.utils.ValueHelper;
import com.zalrator.utils.date.DateInfoProvider;
import com.zalrator.utils.helpers.FragmentHelper;

import java.util.List;

public class DocumentiAdapter extends RecyclerView.Adapter<DocumentiAdapter.MyViewHolder> {

    /**
     * The caller's list itself is held, not a copy; rows are read from it by position.
     */
    private List<DocumentoContabile> list;
    private Activity act;
    private Tributo tributo;

    class MyViewHolder extends RecyclerView.ViewHolder{
        View state;
        TextView expired, title, totale, daPagare;

        public MyViewHolder(View view) {
            super(view);

            state = view.findViewById(R.id.view_bkg);
            expired = (TextView) view.findViewById(R.id.expired);
            title = (TextView) view.findViewById(R.id.text_title);
            totale = (TextView) view.findViewById(R.id.totale_lbl);
            daPagare = (TextView) view.findViewById(R.id.to_pay_lbl);
        }
    }

    public DocumentiAdapter(Activity act, List<DocumentoContabile> list, Tributo tributo){
        this.act = act;
        this.list = list;
        this.tributo = tributo;
    }

    @Override
    public DocumentiAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(act).inflate(R.layout.documento_item, parent, false);

        return new DocumentiAdapter.MyViewHolder(v);
    }


    @Override
    public void onBindViewHolder(DocumentiAdapter.MyViewHolder holder, final int position) {
        final DocumentoContabile current = list.get(position);

        // The residual is doubleTot minus sumPagamento. It is green when it rounds to zero cents:
        // a total of 100 with payments of 100.004 gives -0.004, times 100 is -0.4, which rounds to
        // 0. It is red when the residual equals the total exactly, as with 100 and 0. Anything
        // else is yellow, for example 100 and 40 leaves 60, and 100 and 101 leaves -1.
        if(Math.round((current.doubleTot()-current.sumPagamento()) * 100) == 0){
            holder.state.setBackgroundDrawable(act.getResources().getDrawable(R.drawable.bell_green));
        }else if((current.doubleTot()-current.sumPagamento()) == current.doubleTot()){
            holder.state.setBackgroundDrawable(act.getResources().getDrawable(R.drawable.bell_red));
        }else{
            holder.state.setBackgroundDrawable(act.getResources().getDrawable(R.drawable.bell_yellow));
        }

        holder.title.setText(current.getTitolo());
        // DateInfoProvider converts getDataEmissione from the first pattern to the second before
        // the localized issued label is put in front.
        holder.expired.setText(act.getResources().getString(R.string.emesso)+" "+DateInfoProvider.getDateFormatted(current.getDataEmissione(),"yyyy-mm-dd", "dd/mm/yyyy"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentDettaglioDocumento f = new FragmentDettaglioDocumento();
                Bundle bundle = new Bundle();
                // The Tributo is passed as a Gson JSON string, and the document is identified by
                // its getIdDocumento value.
                bundle.putString("tributo", new GsonBuilder().create().toJson(tributo));
                bundle.putString("id", current.getIdDocumento());
                f.setArguments(bundle);

                // The back-stack entry is tagged with DocumentiFragment's class name, not the
                // detail fragment's.
                FragmentHelper.setFragmentToBackStack(f, (FragmentActivity)act, R.id.frame_container_view,
                        DocumentiFragment.class.getName());
            }
        });
        // The total shows getTotale as given.
        holder.totale.setText(act.getResources().getString(R.string.of) + " " + ValueHelper.numberFormatted(current.getTotale()));
        // The to-pay line uses the same residual as the color choice, with the euro sign in front.
        holder.daPagare.setText("\u20ac "+ValueHelper.numberFormatted(current.doubleTot()-current.sumPagamento()));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
