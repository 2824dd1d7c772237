/*
 * Shows the municipality's recycling areas as a list, with a map card above it. onStart reads the
 * list cached in Oracle under "recyclingAreas", binds it to the list, and shows an empty-state
 * message when there is nothing to show. Pull-to-refresh fetches the list from a background
 * thread, caches it again and rebinds the list. Tapping the map card replaces this screen with a
 * map, and tapping a row opens that point's detail on top. An enter metric is posted in onStart
 * and an exit metric in onPause.
 */
package com.zalrator.garbage.poi;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zalrator.app.Oracle;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.data.pois.PoiItem;
import com.zalrator.garbage.GarbageRecyclingAreaMaps;
import com.zalrator.garbage.calendars.GarbageUsersFragment;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.managers.NetworkManager;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.point_of_interests.PointOfInterestDetail;
import com.zalrator.pois.PoisDetailAdapter;
import com.zalrator.utils.helpers.FragmentHelper;
import com.zalrator.utils.materialdesign.views.ProgressBarIndeterminate;
import com.zalrator.utils.toast.ToastBuilder;

import java.util.List;

public class RecyclingAreasFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {


    private static final String TAG = "RecyclingAreasFragment";
    /**
     * Its refresh listener is this fragment. Every outcome of onRefresh (rows, no rows, error,
     * offline) stops its spinner.
     */
    SwipeRefreshLayout refreshLayout;

    /**
     * Rebuilt in onStart and after each successful refresh. The row click handlers read this field
     * when a row is tapped, so they use the newest adapter.
     */
    private PoisDetailAdapter recyclingAreasAdapter;

    private MaterialCardView materialCardView;
    private ListView listView;
    private ImageView imageViewBack;
    private ProgressBarIndeterminate progressBar;
    private TextView messageCenter;

    /**
     * True when there are no arguments. When arguments exist but lack the key, getBoolean's
     * default makes it false.
     */
    private Boolean flagReturnToMain = true;

    public RecyclingAreasFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_list_50dp, container, false);

        //Inizializzazioni
        listView = view.findViewById(R.id.items_list);
        // The list keeps no saved state of its own, because its contents come from the cache each
        // time onStart runs.
        listView.setSaveEnabled(false);
        progressBar = view.findViewById(R.id.progressBar_list);
        // Hidden until a network refresh starts.
        progressBar.setVisibility(View.GONE);
        messageCenter = view.findViewById(R.id.message_center);
        refreshLayout = view.findViewById(R.id.refresh_pages);
        refreshLayout.setOnRefreshListener(this);

        imageViewBack = view.findViewById(R.id.image_arrow_back);
        materialCardView = view.findViewById(R.id.cv_map_card);

        if (getArguments() != null) {
            // requireArguments is reached only after the null check above, so it does not throw
            // here.
            flagReturnToMain = requireArguments().getBoolean("flagReturnToMain",
                    false);
        }

        // The top bar setup receives the resolved flag together with the inflated view and the
        // hosting activity.
        FragmentHelper.setVisibileTopBar(view, getActivity(), flagReturnToMain);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Paired with the exit event posted in onPause; both carry the same section note.
        AWSClientMetrics.postAppUsageEvent(
                AWSClientMetrics.MetricheModules.rifiuti,
                AWSClientMetrics.MetricheActions.enter,
                "notes",
                "section:ecocentri");

        /* Reperimento lista di ecocentri se presente */
        List<PoiItem> recyclingAreas = Oracle.getObject("recyclingAreas", new TypeToken<List<PoiItem>>() {
        }.getType());
        // The adapter is built and bound even when the cache holds nothing, before the emptiness
        // check below.
        recyclingAreasAdapter = new PoisDetailAdapter(getContext(), recyclingAreas);
        listView.setAdapter(recyclingAreasAdapter);

        // A missing cache entry and an empty list both show the no-areas message. The message is
        // hidden again only by a successful refresh that returns rows.
        if (recyclingAreas == null || recyclingAreas.size() == 0) {
            messageCenter.setText(getString(R.string.no_recycling_areas));
            messageCenter.setVisibility(View.VISIBLE);

        }
        materialCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The map replaces this screen, while a point's detail ("poi_detail_fragment") is
                // added on top of it. Both are put on the back stack, so back returns here.
                getFragmentManager().beginTransaction()
                        .addToBackStack(null)
                        .replace(R.id.frame_container_view, new GarbageRecyclingAreaMaps(), "garbage_map_recycling")
                        .commit();
            }
        });

        // Opens the detail of the tapped point, passing its POI id in the arguments. The item is
        // read from the adapter field at tap time.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PoiItem item = (PoiItem) recyclingAreasAdapter.getItem(position);

                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();

                Fragment fragment = new PointOfInterestDetail();
                Bundle myData = new Bundle();
                myData.putLong("id", item.getPoiId());
                myData.putString("type", "");
                fragment.setArguments(myData);

                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.add(R.id.frame_container_view, fragment, "poi_detail_fragment")
                        .commit();
            }
        });
    }

    /**
     * Posts the exit event that matches the enter event sent in onStart.
     */
    public void onPause() {
        super.onPause();
        AWSClientMetrics.postAppUsageEvent(
                AWSClientMetrics.MetricheModules.rifiuti,
                AWSClientMetrics.MetricheActions.exit,
                "notes",
                "section:ecocentri");
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        item.getItemId();
        Log.d(TAG, "MenuItem from " + TAG);
        // Menu items are only logged and then left to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        /* Reperimento ecocentri */
        new Thread() {
            @Override
            public void run() {

                // Uses Gson's default settings, with no date pattern, to parse the list.
                final Gson gson = new GsonBuilder().create();

                // Without a reported connection no request is made. The other branch shows an
                // error toast and stops the spinner.
                if (NetworkManager.isNetworkAvailable(getActivity())) {
                    // aggiornamento messaggio sincronizzazione daati
                    // se la app {e in esecuzione
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    });

                    CustomStringRequest recyclingAreasRequest = new CustomStringRequest(Request.Method.GET, MunicipiumAPI.getRecyclingAreasListURL(
                            Municipality.loadFromSharedPreferences().getSubdomain()
                    ), new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            com.zalrator.utils.logger.Log.debug(TAG, "CalendarsRequest response: " + response);
                            List<PoiItem> resultList = gson.fromJson(response, new TypeToken<List<PoiItem>>() {
                            }.getType());
                            // Cached before the isAdded check, so a reply that arrives after the
                            // fragment is detached still updates the list that the next onStart
                            // reads.
                            Oracle.putObject("recyclingAreas", resultList);
                            // Stops here when the fragment is no longer attached, because the
                            // views, context and string resources used below need it.
                            if (!isAdded()) return;

                            recyclingAreasAdapter = new PoisDetailAdapter(getContext(), resultList);

                            listView.setAdapter(recyclingAreasAdapter);
                            // Both outcomes stop the refresh spinner and hide the progress bar;
                            // only the message differs.
                            if (resultList == null || resultList.size() == 0) {
                                refreshLayout.setRefreshing(false);
                                progressBar.setVisibility(View.GONE);
                                messageCenter.setText(getString(R.string.no_recycling_areas));
                                messageCenter.setVisibility(View.VISIBLE);
                            } else {
                                refreshLayout.setRefreshing(false);
                                progressBar.setVisibility(View.GONE);
                                messageCenter.setVisibility(View.GONE);

                            }


                            // Sets a handler that behaves like the one set in onStart, reading the
                            // current adapter when a row is tapped.
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    PoiItem item = (PoiItem) recyclingAreasAdapter.getItem(position);

                                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();

                                    Fragment fragment = new PointOfInterestDetail();
                                    Bundle myData = new Bundle();
                                    myData.putLong("id", item.getPoiId());
                                    myData.putString("type", "");
                                    fragment.setArguments(myData);

                                    fragmentTransaction.addToBackStack(null);
                                    fragmentTransaction.add(R.id.frame_container_view, fragment, "poi_detail_fragment")
                                            .commit();
                                }
                            });


                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(final VolleyError error) {
                            // aggiornamento messaggio sincronizzazione daati
                            // se la app {e in esecuzione
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshLayout.setRefreshing(false);
                                        progressBar.setVisibility(View.GONE);
                                    }
                                });
                            }
                            com.zalrator.utils.logger.Log.error(TAG, "Response error code", error);
                            // The toast text comes from NetworkManager's handling of the error.
                            ToastBuilder.showToastErrorMessage(getActivity(), NetworkManager
                                    .manageRequestError(getContext(), error,
                                            GarbageUsersFragment.class));
                        }
                    });

                    // The spinner stays on until one of the listeners above runs.
                    Oracle.getOracle().addToRequestQueue(recyclingAreasRequest);
                } else {
                    // aggiornamento messaggio sincronizzazione daati
                    // se la app {e in esecuzione
                    ToastBuilder.showToastErrorMessage(getActivity(), getString(R.string.network_problem));
                    // The offline branch stops the spinner and hides the progress bar the same way
                    // the error path does.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }.start();
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
