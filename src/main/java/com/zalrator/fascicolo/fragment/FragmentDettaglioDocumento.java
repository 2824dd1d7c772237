/*
 * Shows one accounting document for a tributo: how much is still owed, the instalments of each
 * payment option, the detail items, and downloads of its attachments. onCreateView reads the
 * fragment arguments, loads the document through DocumentiService and fills the views. The
 * selected option index, the adapter and the attachment labels are fields, because the click
 * listeners installed later read and replace them. checkForAllegati must run after downloadBtn is
 * bound, since it may hide that button. The labels it builds are what startFileDialog offers and
 * then turns into a download request.
 */
package com.zalrator.fascicolo.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zalrator.fascicolo.adapter.RateAdapter;
import com.zalrator.fascicolo.adapter.VociDettaglioAdapter;
import com.zalrator.fascicolo.dbOperation.DocumentiService;
import com.zalrator.fascicolo.model.Payload;
import com.zalrator.fascicolo.model.Tributo;
import com.zalrator.fascicolo.model.dbObj.DocumentoContabile;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipium.R;
import com.zalrator.network.webservice.WebServiceTask;
import com.zalrator.network.webservice.WebServiceTaskListener;
import com.zalrator.network.webservice.WebServiceTaskResult;
import com.zalrator.utils.PermissionHelper;
import com.zalrator.utils.ValueHelper;
import com.zalrator.utils.date.DateInfoProvider;
import com.zalrator.utils.helpers.FragmentHelper;
import com.zalrator.utils.logger.Log;
import com.zalrator.utils.materialdesign.views.ProgressBarIndeterminate;
import com.zalrator.utils.mmc.MmcManager;
import com.zalrator.ws.OperationDownloadDocumenti;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentDettaglioDocumento extends Fragment {

    private List<Button> buttons = new ArrayList<>();
    private RecyclerView recycler;
    private RateAdapter adapter;
    private Toolbar mToolbar;
    private Tributo tributo;
    /**
     * Raw "tributoString" argument, used as the tax code whenever the tributo JSON does not give a
     * Tributo object, both for the lookup and for the download payload.
     */
    private String tributoString;
    private DocumentoContabile doc;
    /**
     * Position of the payment option on display; it starts at 0 and the arrow listener cycles it.
     */
    private int indexOpzione = 0;
    private TextView opzioneLbl;
    /**
     * Attachment labels listed in the download dialog; a label equal to "F24" also selects the F24
     * request instead of the document request.
     */
    private String[] allegati;
    private ConstraintLayout downloadBtn;
    private ProgressBarIndeterminate progress;
    private Button btnVoci;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.activity_dettaglio_documento, container, false);
        recycler = (RecyclerView)rootView.findViewById(R.id.recycler_rate);
        progress = (ProgressBarIndeterminate)rootView.findViewById(R.id.progress_dettaglio);
        progress.setVisibility(View.GONE);
        ImageView imagePayed = (ImageView)rootView.findViewById(R.id.image_payed);

        String tributoJson = getArguments().getString("tributo");
        String idDocumento = getArguments().getString("id");
        tributoString = getArguments().getString("tributoString");
        // Gson returns null for a null JSON string, so tributo is null when the "tributo" argument
        // is missing, and the code below then falls back to tributoString.
        tributo = new Gson().fromJson(tributoJson, Tributo.class);
        // The lookup key is the tax code from the tributo JSON when it parses, otherwise the raw
        // "tributoString" argument. The download request's payload uses the same rule, so both
        // must change together.
        doc = new DocumentiService().getById(idDocumento, tributo != null ? tributo.getTax_code() : tributoString);
        TextView titleDoc = (TextView)rootView.findViewById(R.id.title_doc);
        btnVoci = (Button)rootView.findViewById(R.id.btn_voci_dettaglio);

        TextView toPayLbl = (TextView)rootView.findViewById(R.id.to_pay_lbl);
        TextView totLbl = (TextView)rootView.findViewById(R.id.tot_lbl);
        TextView expireLbl = (TextView)rootView.findViewById(R.id.expire_lbl);
        opzioneLbl = (TextView)rootView.findViewById(R.id.text_opzione_rata);
        ImageView upOpzione = (ImageView)rootView.findViewById(R.id.up_opzione);
        ImageView downOpzione = (ImageView)rootView.findViewById(R.id.down_opzione);
        setOpzioni(upOpzione, downOpzione);
        downloadBtn = (ConstraintLayout) rootView.findViewById(R.id.download_btn);
        if(doc != null){
            // The first option is shown at start, so the document must have at least one payment
            // option or get(0) fails here.
            opzioneLbl.setText(doc.getListaOpzioniPagamento().get(indexOpzione).getDescrizione());
            adapter = new RateAdapter(getActivity(), doc.getListaOpzioniPagamento().get(indexOpzione).getRate());

            recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            recycler.setAdapter(adapter);

            checkForAllegati();

            // Green when fully paid, red when nothing paid, yellow when partially paid
            if(ValueHelper.numberFormatted(Math.abs(doc.doubleTot() - doc.sumPagamento())).equals(ValueHelper.numberFormatted(0.0))){
                imagePayed.setBackgroundDrawable(getResources().getDrawable(R.drawable.bell_out_green));
            } else if((doc.doubleTot() - doc.sumPagamento()) == doc.doubleTot()){
                imagePayed.setBackgroundDrawable(getResources().getDrawable(R.drawable.bell_out_red));
            } else {
                imagePayed.setBackgroundDrawable(getResources().getDrawable(R.drawable.bell_out_yellow));
            }
            // Shows what is left against the total, e.g. a total of 100 with 40 paid reads as 60
            // "of" 100, in ValueHelper's number format.
            totLbl.setText("€" + ValueHelper.numberFormatted(doc.doubleTot() - doc.sumPagamento()) + " " + getResources().getString(R.string.of) + " €" + ValueHelper.numberFormatted(doc.getTotale()));

            titleDoc.setText(doc.getTitolo());
            String emesso = getResources().getString(R.string.emesso) + " " + DateInfoProvider.getDateFormatted(doc.getDataEmissione(), "yyyy-mm-dd", "dd/mm/yyyy");
            expireLbl.setText(emesso);
            // With zero or one option there is nothing to cycle through, so both arrows are
            // hidden.
            if(doc.getListaOpzioniPagamento().size() <= 1){
                downOpzione.setVisibility(View.GONE);
                upOpzione.setVisibility(View.GONE);
            }
            final List list = doc.getListaVociDettaglio();
            // When there are no detail items the button gets no listener, so tapping it does
            // nothing.
            if(!list.isEmpty()) {
                btnVoci.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (doc != null && list.size() > 0) {
                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_voci_dettaglio, null);

                            final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                                    .setView(view)
                                    .setCancelable(false)
                                    .create();
                            dialog.show();

                            RecyclerView recyclerVoci = view.findViewById(R.id.recycler_voci);

                            view.findViewById(R.id.view_back_voci).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            VociDettaglioAdapter vociAdapter = new VociDettaglioAdapter(getActivity(), list);

                            recyclerVoci.setLayoutManager(new LinearLayoutManager(getActivity()));
                            recyclerVoci.setAdapter(vociAdapter);
                        }
                    }
                });
            }
        } else {
            // With no matching document the screen has nothing to show, so the only way out is a
            // dialog that finishes the host activity.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle("Errore")
                    .setCancelable(false)
                    .setMessage("Documento non trovato")
                    .setPositiveButton("Esci", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().finish();
                        }
                    });
            builder.show();
        }

        downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens only if PermissionHelper reports storage permission as already
                // granted; otherwise the tap does nothing here.
                if(PermissionHelper.isStoragePermissionGranted(getActivity())) {
                    startFileDialog();
                }
            }
        });

        FragmentHelper.setVisibileTopBar(rootView, getActivity(), false);
        return rootView;
    }

    /**
     * Installs one shared listener on both arrows and tells them apart by view id. Up moves
     * forward and down moves back, wrapping at both ends. With three options, up from index 2
     * gives 3 and wraps to 0, and down from 0 gives -1 and wraps to 2.
     */
    private void setOpzioni(ImageView upButton, ImageView downButton){
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards the cycling for the one-option case, where the arrows are already hidden.
                if(doc.getListaOpzioniPagamento().size() > 1){
                    switch (view.getId()){
                        case R.id.up_opzione:
                            indexOpzione++;
                            if(indexOpzione > (doc.getListaOpzioniPagamento().size() - 1)){
                                indexOpzione = 0;
                            }
                            break;
                        case R.id.down_opzione:
                            indexOpzione--;
                            if(indexOpzione < 0){
                                indexOpzione = doc.getListaOpzioniPagamento().size() - 1;
                            }
                            break;
                    }

                    opzioneLbl.setText(doc.getListaOpzioniPagamento().get(indexOpzione).getDescrizione());
                    // A new RateAdapter is built for the instalments of the selected option and
                    // replaces the previous one.
                    adapter = new RateAdapter(getActivity(), doc.getListaOpzioniPagamento().get(indexOpzione).getRate());

                    recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                    recycler.setAdapter(adapter);
                }
            }
        };
        upButton.setOnClickListener(listener);
        downButton.setOnClickListener(listener);
    }

    /**
     * Builds the attachment labels from the Tributo flags. The "Documento" entry needs
     * download_document, a non-null repository id and autoLiquidazione "0". The F24 entry needs
     * download_f24 and autoLiquidazione "0". With both, the array is rebuilt as documento then
     * F24. With neither, the download button is hidden. Without a Tributo, only F24 is offered and
     * the button stays visible.
     */
    private void checkForAllegati() {
        if (tributo != null) {
            if (tributo.isDownload_document()
                    && doc.getIdRepDocument() != null
                    && doc.getAutoLiquidazione().equals("0")) {
                allegati = new String[1];
                allegati[0] = getResources().getString(R.string.documento);
            }
            if (tributo.isDownload_f24()
                    && doc.getAutoLiquidazione().equals("0")) {
                // If no document entry was set just before, F24 becomes the single entry.
                // Otherwise the one-slot array is replaced by a two-slot one so both can be
                // listed.
                if (allegati == null || allegati[0] == null) {
                    allegati = new String[1];
                    allegati[0] = "F24";
                } else {
                    allegati = new String[2];
                    allegati[0] = getResources().getString(R.string.documento);
                    allegati[1] = "F24";
                }
            }
            if (allegati == null || allegati.length == 0) {
                downloadBtn.setVisibility(View.GONE);
            }
        }else{
            allegati = new String[1];
            allegati[0] = "F24";
        }
    }

    /**
     * Records a download usage metric, then lists the attachment labels. Picking one sends a
     * background download through WebServiceTask, with the progress bar shown until the task
     * reports completion.
     */
    private void startFileDialog(){
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.multe, AWSClientMetrics.MetricheActions.download);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.attachments))
                .setItems(allegati, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        progress.setVisibility(View.VISIBLE);
                        // Same tax-code rule as the document lookup in onCreateView. The outer
                        // field is named explicitly because this local shadows it.
                        String tributoString = tributo != null ? tributo.getTax_code() : FragmentDettaglioDocumento.this.tributoString;
                        // The request carries the current user's token and cf from MmcManager, so
                        // a logged-in user must exist when an item is picked.
                        Payload payload = new Payload(MmcManager.getInstance().getCurrentUser().getToken(), tributoString, MmcManager.getInstance().getCurrentUser().getCf());
                        boolean isF24 = allegati[which].equals("F24");
                        // F24 requests are keyed by the document id. Document requests are keyed
                        // by the repository id parsed as an int, so it must be a numeric string.
                        HashMap<String, Object> params = isF24 ? payload.getParamsDownloadF24(doc.getIdDocumento()) : payload.getParamsDownloadDoc(Integer.parseInt(doc.getIdRepDocument()));
                        OperationDownloadDocumenti operationDownload = new OperationDownloadDocumenti(getActivity(),
                                allegati[which] + "_" + doc.getIdDocumento(), isF24, params);
                        WebServiceTask wsTask = new WebServiceTask(operationDownload, getContext());
                        wsTask.setWebServiceTaskListener(new WebServiceTaskListener(){

                            @Override
                            public void onWebServiceTaskCompletato(WebServiceTaskResult result) {
                                // The progress bar is hidden on every completion, whatever the
                                // result holds; the result itself is only logged.
                                progress.setVisibility(View.GONE);
                                Log.debug("DEBUG_REQUEST_SERVICE", "download:  -- result: "+result);
                            }
                        });
                        wsTask.execute();


                    }
                });
        try{
            builder.show();
        }catch (Exception e){

        }

    }

}
