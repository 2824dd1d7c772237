/*
 * Lists the accounting documents of one tributo for one year. onCreateView reads the "year" and
 * "tributo" arguments and decodes the tributo JSON. It passes that tributo's tax code and the year
 * to DocumentiService.getByYear, then shows the results through DocumentiAdapter with the top bar
 * hidden.
 */
package com.zalrator.fascicolo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zalrator.fascicolo.adapter.DocumentiAdapter;
import com.zalrator.fascicolo.dbOperation.DocumentiService;
import com.zalrator.fascicolo.model.Tributo;
import com.zalrator.fascicolo.model.dbObj.DocumentoContabile;
import com.zalrator.municipium.R;
import com.zalrator.utils.helpers.FragmentHelper;

import java.util.List;

public class DocumentiFragment extends Fragment {

    private RecyclerView recycler;
    private DocumentiAdapter adapter;

    private List<DocumentoContabile> documenti;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_documenti, container, false);

        recycler = rootView.findViewById(R.id.recycler_documenti);
        TextView yearTitle = rootView.findViewById(R.id.year_title);

        // The fragment must be created with arguments that include "year" and "tributo"; without
        // them getArguments() or the parsed Tributo is null and the lines below fail.
        String selectedYear = getArguments().getString("year");
        String tributoJson = getArguments().getString("tributo");

        // With year "2023", the title reads the year label, one space, then "2023".
        yearTitle.setText(getResources().getString(R.string.year_lbl) + " " + selectedYear);

        Tributo tributo = new Gson().fromJson(tributoJson, Tributo.class);

        // Documents are queried once at creation; the list is not reloaded while the fragment
        // stays alive.
        documenti = new DocumentiService().getByYear(selectedYear, tributo.getTax_code());

        adapter = new DocumentiAdapter(getActivity(), documenti, tributo);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setAdapter(adapter);

        FragmentHelper.setVisibileTopBar(rootView, getActivity(), false);

        return rootView;
    }
}
