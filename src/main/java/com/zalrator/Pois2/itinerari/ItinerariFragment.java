/*
 * Shows the itineraries on the points list layout with its filter and map bars hidden.
 * onCreateView builds the progress bar and the adapter, and onStart, which runs after it, uses
 * both: each start downloads the list, and the task's listener hides the progress bar and fills
 * the adapter. The fragment's only state is these two fields, shared by the view setup and the
 * download callback.
 */
package com.zalrator.Pois2.itinerari;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrator.data.pois.ItemItinerari;
import com.zalrator.municipium.R;
import com.zalrator.network.webservice.WebServiceTask;
import com.zalrator.network.webservice.WebServiceTaskListener;
import com.zalrator.network.webservice.WebServiceTaskResult;
import com.zalrator.services.ItinerariService;
import com.zalrator.utils.BaseAdapter;
import com.zalrator.utils.helpers.FragmentHelper;
import com.zalrator.utils.logger.Log;
import com.zalrator.utils.materialdesign.views.ProgressBarIndeterminate;
import com.zalrator.ws.OperazioneItinerari;

/**
 * The town's itineraries, opened from the tourism dashboard when the town has them. They are
 * loaded through OperazioneItinerari, which stores them, and then read back from
 * ItinerariService, as the points lists load theirs; a row opens the itinerary's detail.
 */
public class ItinerariFragment extends Fragment {

    private BaseAdapter<ItemItinerari> adapter;
    private ProgressBarIndeterminate progressBar;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_of_pois_layout, container, false);
        ((TextView) view.findViewById(R.id.textViewTitle)).setText(R.string.maps_itineraries);
        // the points' filter and map have no counterpart for itineraries
        view.findViewById(R.id.relFilter).setVisibility(View.GONE);
        view.findViewById(R.id.relMaps).setVisibility(View.GONE);
        progressBar = view.findViewById(R.id.progressBar_pois);

        // The adapter gets the layout's empty-list view and the points' row layout. The
        // itinerary's title goes in the row's name field and its description in the address field.
        adapter = new BaseAdapter<ItemItinerari>(getActivity(), view.findViewById(R.id.recyclerview_empty), new BaseAdapter.OnClickHandler<ItemItinerari>() {
            @Override
            public void onClick(ItemItinerari item) {
                Intent intent = new Intent(getActivity(), IninerariDettaglioFragment.class);
                // The key "iditinerario" must match the one the detail screen reads the id from.
                intent.putExtra("iditinerario", item.getId());
                startActivity(intent);
            }
        }, R.layout.item_recyler_pois_layout) {
            @Override
            public ViewHolder getViewHolder(View row) {
                return new ViewHolder(row);
            }

            @Override
            public void onBindCustomViewHolder(ViewHolder holder, int position, ItemItinerari item) {
                ((TextView) holder.itemView.findViewById(R.id.txtComuneName)).setText(item.getTitle());
                ((TextView) holder.itemView.findViewById(R.id.txtIndirizzo)).setText(item.getDescription());
            }
        };
        RecyclerView list = view.findViewById(R.id.recyclerElenco);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);

        FragmentHelper.setVisibileTopBar(view, getActivity(), false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new task starts on every onStart, so coming back to the screen downloads the list
        // again.
        WebServiceTask task = new WebServiceTask(new OperazioneItinerari(), getActivity());
        task.setWebServiceTaskListener(new WebServiceTaskListener() {
            @Override
            public void onWebServiceTaskCompletato(WebServiceTaskResult result) {
                // The progress bar hides whether the download succeeded or failed.
                progressBar.setVisibility(View.GONE);
                if (result.isCompletedWithoutError()) {
                    // On success the rows come from what ItinerariService holds, not from the
                    // result object. The download's job is only to refresh that store.
                    adapter.swapData(new ItinerariService().getAll());
                } else {
                    // On failure the list keeps whatever rows it already had, and the message is
                    // only logged, not shown to the user.
                    Log.error("Error_itinerari", result.getMessageForUser());
                }
            }
        });
        // The listener is set before execute, so the task's completion has somewhere to go.
        task.execute();
    }
}
