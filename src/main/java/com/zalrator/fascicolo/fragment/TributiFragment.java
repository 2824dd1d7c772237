/*
 * Builds the screen that lists tax documents grouped by tax and year. For each Tributo saved with
 * the municipality, it starts one WebServiceTask carrying the token, tax code and cf from the
 * fragment arguments. Each completion queries DocumentiService for that tax code, turns the rows
 * into one DocYear per year and appends an ExpandableSection to the list the adapter already
 * holds. The sections list, the countProgress counter and the progress bar are shared by all
 * callbacks, and the bar is hidden once the last one reports. Creating the view also sends a
 * logging GET request and may open the settings screen when MmcManager reports no logged-in user.
 */
package com.zalrator.fascicolo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalrator.app.Oracle;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.fascicolo.adapter.ExpandableTributiAdapter;
import com.zalrator.fascicolo.dbOperation.DocumentiService;
import com.zalrator.fascicolo.model.CfsItem;
import com.zalrator.fascicolo.model.DocYear;
import com.zalrator.fascicolo.model.ExpandableSection;
import com.zalrator.fascicolo.model.Payload;
import com.zalrator.fascicolo.model.Tributo;
import com.zalrator.fascicolo.model.dbObj.DocumentoContabile;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.network.webservice.WebServiceTask;
import com.zalrator.network.webservice.WebServiceTaskListener;
import com.zalrator.network.webservice.WebServiceTaskResult;
import com.zalrator.utils.helpers.FragmentHelper;
import com.zalrator.utils.logger.Log;
import com.zalrator.utils.materialdesign.views.ProgressBarIndeterminate;
import com.zalrator.utils.mmc.MmcManager;
import com.zalrator.ws.OperationDocumenti;

import java.util.ArrayList;
import java.util.List;

public class TributiFragment extends Fragment {

    private String nome = "Tributi";
    private ExpandableListView expandableListView;
    private ExpandableTributiAdapter adapter;
    /**
     * This is the same list instance handed to the adapter, so appending to it and then calling
     * notifyDataSetChanged is what makes new rows appear. Sections follow the order in which the
     * tasks complete, not the order of tributi.
     */
    List<ExpandableSection> sections = new ArrayList<>();
    /**
     * Read once when the fragment object is created. Its size is the divisor for the progress
     * percentage, and an empty list starts no task, so no division happens.
     */
    List<Tributo> tributi = (Municipality.loadFromSharedPreferences().getTax());
    /**
     * Incremented once per finished task, whether or not the task returned data.
     */
    private int countProgress = 0;
    private ProgressBarIndeterminate progressBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_tributi, container, false);

        expandableListView = v.findViewById(R.id.expandable_list_view);
        progressBar = v.findViewById(R.id.progress_bar);
        adapter = new ExpandableTributiAdapter(getActivity(), sections);
        expandableListView.setAdapter(adapter);

        // getArguments() must be non-null here, otherwise this call throws NullPointerException.
        final String cf = getArguments().getString("cf");
        final String token = getArguments().getString("token");
        // One independent task per tributo; the Tributo is passed to OperationDocumenti together
        // with the payload.
        for (Tributo t: tributi) {
            OperationDocumenti ws = new OperationDocumenti(
                    new Payload(
                            token,
                            t.getTax_code(),
                            cf
                    ),
                    t
            );

            final WebServiceTask webServiceTask = new WebServiceTask(ws, getActivity());
            webServiceTask.setWebServiceTaskListener(new WebServiceTaskListener<Tributo>() {
                @Override
                public void onWebServiceTaskCompletato(WebServiceTaskResult<Tributo> result) {
                    DocumentiService service = new DocumentiService();
                    // Reads the tributo from the task result rather than from the loop variable,
                    // which this local shadows.
                    Tributo t = result.getData();

                    // A null result adds no section but still counts towards the progress bar.
                    if (null != t) {
                        // Used only for the count in the debug log below.
                        List<DocumentoContabile> allDocTributo = service.getByTributo(t.getTax_code());

                        List<String> years = service.getDistinctYears(t.getTax_code());
                        List<DocYear> docYears = new ArrayList<>();
                        for (String year :
                                years) {
                            // Years whose query returns no rows are skipped, because the DocYear
                            // constructor reads the first element and would throw on an empty
                            // list.
                            List<DocumentoContabile> docPerYear = service.getByYear(year, t.getTax_code());

                            if (docPerYear.size() > 0) {
                                docYears.add(new DocYear(docPerYear));
                            }
                        }

                        // A tributo with no yearly documents gets no section, yet it still
                        // advances the progress.
                        if (docYears.size() > 0) {
                            sections.add(
                                    new ExpandableSection(
                                            t,
                                            docYears
                                    )
                            );
                        }

                        adapter.notifyDataSetChanged();
                        countProgress ++;
                        // Integer percentage of finished tasks: with 3 tributi the bar goes 33,
                        // 66, 100. The result is 100 only when countProgress equals
                        // tributi.size(), so the bar hides after the last callback.
                        progressBar.setProgress((countProgress * 100) / tributi.size());
                        if (progressBar.getProgress() == 100) {
                            progressBar.setVisibility(View.GONE);
                        }

                        Log.debug("DEBUG_REQUEST_SERVICE", "tributo: " + t.getTax_code() + " -- result db: " + allDocTributo.size());
                    } else {
                        countProgress ++;
                        progressBar.setProgress((countProgress * 100) / tributi.size());
                        if (progressBar.getProgress() == 100) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }
            });
            webServiceTask.execute();
        }

        // Fire-and-forget GET built from the municipality subdomain, the session UUID and the
        // device UDID. The response and any error are only printed, and nothing on the screen
        // depends on them.
        CustomStringRequest stringRequest = new CustomStringRequest(
                Request.Method.GET,
                MunicipiumAPI.logFascicoloEstrattoConto(
                        Municipality.loadFromSharedPreferences().getSubdomain(),
                        Oracle.getSessionUUID(), Oracle.getStringValue("deviceUDID")),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                System.out.println(volleyError);
            }
        });
        Oracle.getOracle().addToRequestQueue(stringRequest);
        // When no user is logged in, MmcManager's settings screen is shown with a CfsItem that
        // holds only the token.
        if(!MmcManager.getInstance().isHadUserLogged()){
            CfsItem cfsItem = new CfsItem(token);
            MmcManager.presentSetting(getActivity(), cfsItem, null);
        }

        // Hides the top bar for this screen.
        FragmentHelper.setVisibileTopBar(v, getActivity(), false);
        return v;

    }
}
