/*
 * Shows the civil defence risks as a title-sorted RecyclerView list, taken either from a
 * five-minute cache kept through Oracle or from the server through a Volley request. onCreateView
 * wires the views. onStart uses the cache while it is fresh, else fetches from the network, else
 * shows a network toast and falls back to any stale cached list. onRefresh fetches again whenever
 * the network is available. Each successful fetch sorts the list, binds a new adapter on the UI
 * thread and rewrites the cache with a new expiry, while listPosition carries the scroll position
 * across recreation.
 */
package com.zalrator.civil.defence.risks;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zalrator.app.Oracle;
import com.zalrator.data.civil.defence.risks.Risk;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.managers.NetworkManager;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.utils.helpers.FragmentHelper;
import com.zalrator.utils.materialdesign.views.ProgressBarIndeterminate;
import com.zalrator.utils.toast.ToastBuilder;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RisksFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private final static String TAG = RisksFragment.class.getSimpleName();

    /**
     * Oracle key under which the fetched risk list is stored and from which it is read back as a
     * List of Risk.
     */
    public final static String RISKS_PREFERENCES = "risks-list";
    /**
     * Oracle key holding the absolute expiry time in milliseconds; the cache counts as fresh only
     * while this value is greater than System.currentTimeMillis().
     */
    public final static String RISKS_TIMEOUT = "risks-timeout";

    /**
     * Cache lifetime in milliseconds (5 minutes), because it is added to
     * System.currentTimeMillis().
     */
    private final long TIMEOUT = 5 * 60 * 1000;

    private RecyclerView mRecyclerView;

    /**
     * Declared as the generic type but always created as a LinearLayoutManager, which
     * onSaveInstanceState relies on when it casts it back.
     */
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * A new adapter is built and set on every load, rather than the existing one being given new
     * data.
     */
    private RisksAdapter risksAdapter;

    /**
     * Index of the first fully visible item. It is reapplied with scrollToPosition after every
     * adapter is set, and it starts at 0 so a fresh fragment opens at the top.
     */
    private int listPosition = 0;
    private TextView textCenter;
    private TextView textViewNomeSezione;

    private ProgressBarIndeterminate progressBar;

    private SwipeRefreshLayout refreshRisks;

    /**
     * Stays true when the fragment has no arguments. If arguments exist but lack the key, it
     * becomes false, because the lookup default is false.
     */
    private boolean flagReturnToMain = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, TAG + " onCreate");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_cards_refresh, container, false);

        mRecyclerView = view.findViewById(R.id.list);
        // Saving the RecyclerView's own state is turned off, so scrolling back after recreation
        // depends only on listPosition.
        mRecyclerView.setSaveEnabled(false);
        // Tells the RecyclerView that adapter changes never alter its own size, so swapping
        // adapters does not resize the view.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        progressBar = view.findViewById(R.id.progressBar);

        refreshRisks = view.findViewById(R.id.refresh);
        refreshRisks.setOnRefreshListener(this);
        refreshRisks.setColorSchemeResources(R.color.blue_300, R.color.blue_800);

        textCenter = view.findViewById(R.id.message_center);
        textViewNomeSezione = view.findViewById(R.id.text_nome_sezione);

        if (getArguments() != null)
            flagReturnToMain = requireArguments().getBoolean("flagReturnToMain", false);

        // Passes the flag read above to FragmentHelper for setting up the top bar, so the
        // arguments must be read before this call.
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
        // A bundle is present only when the fragment is recreated, so a first start keeps position
        // 0.
        if (savedInstanceState != null) {
            listPosition = savedInstanceState.getInt("listPosition");
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        textViewNomeSezione.setText(getString(R.string.tab_are_you_ready));

        // The enter event for this section is paired with the exit event sent in onStop, using
        // the same module and notes.
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.protezioneCivile,
                AWSClientMetrics.MetricheActions.enter,
                "notes", "section:sei-preparato");

        // Used only by the network branch below. It is final so the anonymous response listener
        // can capture it.
        final Gson gson = new GsonBuilder().create();

        // All three checks must pass for the cache to be used. For example, a fetch at 1,000,000
        // ms stores an expiry of 1,300,000. A start at 1,200,000 reads the cache, while a start at
        // 1,400,000 goes to the network.
        if (Oracle.isKeyPresent(RISKS_PREFERENCES) &&
                Oracle.isKeyPresent(RISKS_TIMEOUT) &&
                Oracle.getLongValue(RISKS_TIMEOUT) > System.currentTimeMillis()) {
            // The anonymous TypeToken subclass keeps the generic List of Risk type, so the stored
            // JSON is rebuilt as Risk objects rather than plain maps.
            List<Risk> risks = Oracle.getObject(RISKS_PREFERENCES, new TypeToken<List<Risk>>() {
            }.getType());
            // Sorts by String.compareTo on titles, which is case-sensitive and needs every title
            // to be non-null.
            Collections.sort(risks, new Comparator<Risk>() {
                @Override
                public int compare(Risk riskOne, Risk riskOther) {
                    return riskOne.getTitle().compareTo(riskOther.getTitle());
                }
            });
            risksAdapter = new RisksAdapter(risks, getActivity());

            mRecyclerView.setAdapter(risksAdapter);
            mLayoutManager.scrollToPosition(listPosition);
            progressBar.setVisibility(View.GONE);
        } else if (NetworkManager.isNetworkAvailable(getActivity())) {

            // The thread only builds the request and enqueues it; Volley's queue does the HTTP
            // work. The listeners post every view change through runOnUiThread.
            Thread thread = new Thread() {
                @Override
                public void run() {


                    // The endpoint is built from the subdomain of the municipality stored in
                    // shared preferences, so results follow the currently saved municipality.
                    CustomStringRequest risksRequest = new CustomStringRequest(Request.Method.GET, MunicipiumAPI.getCivilDefenceRisks(Municipality.loadFromSharedPreferences().getSubdomain()),
                            new Response.Listener<String>() {

                                @Override
                                public void onResponse(String response) {

                                    List<Risk> risks = gson.fromJson(response, new TypeToken<List<Risk>>() {
                                    }.getType());

                                    Collections.sort(risks, new Comparator<Risk>() {
                                        @Override
                                        public int compare(Risk riskOne, Risk riskOther) {
                                            return riskOne.getTitle().compareTo(riskOther.getTitle());
                                        }
                                    });

                                    // An empty list shows the no_news message and writes nothing
                                    // to the cache, so the next onStart tries the network again.
                                    if (risks.size() != 0) {
                                        risksAdapter = new RisksAdapter(risks, getActivity());

                                        // If the fragment is no longer attached, the view update
                                        // is skipped, but the cache below is still written.
                                        if (getActivity() != null)
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mRecyclerView.setAdapter(risksAdapter);
                                                    mLayoutManager.scrollToPosition(listPosition);
                                                    progressBar.setVisibility(View.GONE);
                                                }
                                            });

                                        // Writing the list together with an expiry of now plus
                                        // TIMEOUT makes any onStart in the next five minutes take
                                        // the cache branch.
                                        Oracle.putObject(RISKS_PREFERENCES, risks);
                                        Oracle.putKeyValue(RISKS_TIMEOUT, System.currentTimeMillis() + TIMEOUT);
                                    } else {
                                        if (getActivity() != null)
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    textCenter.setVisibility(View.VISIBLE);
                                                    textCenter.setText(getString(R.string.no_news));
                                                    progressBar.setVisibility(View.GONE);
                                                }
                                            });

                                        // This is logged as an error even though the server
                                        // answered successfully with an empty list.
                                        Log.e(TAG, "Error on getting risks from server");

                                    }
                                }
                            }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(final VolleyError error) {
                            // On failure the cache is left unchanged. The toast text comes from
                            // NetworkManager.manageRequestError, and the progress bar is hidden.
                            Log.e(TAG, "Response error code", error);
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastBuilder.showToastErrorMessage(getActivity(), NetworkManager.manageRequestError(getContext(), error, RisksFragment.class));
                                        progressBar.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }
                    });
                    // Adding request to request queue
                    risksRequest.setPriority(Request.Priority.HIGH);
                    // Enqueued on the shared queue that Oracle provides, with HIGH priority set
                    // just above.
                    Oracle.getOracle().addToRequestQueue(risksRequest);
                }
            };
            thread.start();


        } else {
            // Offline branch: the user is warned first, then any cached list is shown whatever its
            // expiry.
            ToastBuilder.showToastErrorMessage(getActivity(), getString(R.string.network_problem));
            // Any exception while reading, sorting or binding the stale list is swallowed, which
            // leaves the screen without a list.
            try {
                List<Risk> risks = Oracle.getObject(RISKS_PREFERENCES, new TypeToken<List<Risk>>() {
                }.getType());
                Collections.sort(risks, new Comparator<Risk>() {
                    @Override
                    public int compare(Risk riskOne, Risk riskOther) {
                        return riskOne.getTitle().compareTo(riskOther.getTitle());
                    }
                });
                risksAdapter = new RisksAdapter(risks, getActivity());

                mRecyclerView.setAdapter(risksAdapter);
                mLayoutManager.scrollToPosition(listPosition);
                progressBar.setVisibility(View.GONE);
            } catch (Exception ignored) {

            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.protezioneCivile,
                AWSClientMetrics.MetricheActions.exit,
                "notes", "section:sei-preparato");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Assumes the host is an AppCompatActivity; the title is set only when a support action
        // bar exists.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null)
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.civil_defence);
        // When the toolbar view exists, it is recoloured, and layout_container gets new full-size
        // RelativeLayout params placed BELOW the toolbar. This needs layout_container to sit
        // inside a RelativeLayout.
        if (getActivity() != null && getActivity().findViewById(R.id.toolbar_actionbar) != null) {
            getActivity().findViewById(R.id.toolbar_actionbar).setBackgroundColor(getResources().getColor(R.color.navigation_bar));
            RelativeLayout.LayoutParams paramslayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            paramslayout.addRule(RelativeLayout.BELOW, R.id.toolbar_actionbar);
            getActivity().findViewById(R.id.layout_container).setLayoutParams(paramslayout);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The position is read at save time, not during scrolling. It goes into the bundle and is
        // also kept in the field for the next scrollToPosition.
        listPosition = ((LinearLayoutManager) mLayoutManager).findFirstCompletelyVisibleItemPosition();
        outState.putInt("listPosition", listPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onRefresh() {

        // Unlike onStart, a refresh ignores whether the cache is still fresh and always fetches
        // while the network is available.
        Thread thread = new Thread() {
            @Override
            public void run() {

                final Gson gson = new GsonBuilder().create();
                // The activity is captured once on the background thread. If the fragment is
                // already detached, the refresh does nothing.
                final FragmentActivity activity = getActivity();
                if (activity == null)
                    return;

                if (NetworkManager.isNetworkAvailable(activity)) {
                    // The progress bar is shown again here because an earlier load in onStart may
                    // have hidden it.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    });

                    CustomStringRequest risksRequest = new CustomStringRequest(Request.Method.GET, MunicipiumAPI.getCivilDefenceRisks(Municipality.loadFromSharedPreferences().getSubdomain()),
                            new Response.Listener<String>() {

                                @Override
                                public void onResponse(String response) {

                                    List<Risk> risks = gson.fromJson(response, new TypeToken<List<Risk>>() {
                                    }.getType());

                                    Collections.sort(risks, new Comparator<Risk>() {
                                        @Override
                                        public int compare(Risk riskOne, Risk riskOther) {
                                            return riskOne.getTitle().compareTo(riskOther.getTitle());
                                        }
                                    });

                                    // On success textCenter is hidden, clearing a no_news message
                                    // left by an earlier empty result.
                                    if (risks.size() != 0) {

                                        risksAdapter = new RisksAdapter(risks, getActivity());

                                        if (getActivity() != null)
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mRecyclerView.setAdapter(risksAdapter);
                                                    mLayoutManager.scrollToPosition(listPosition);
                                                    textCenter.setVisibility(View.GONE);
                                                    progressBar.setVisibility(View.GONE);
                                                    // setRefreshing(false) appears in every outcome
                                                    // branch, so the swipe indicator stops whether the
                                                    // fetch succeeds, returns nothing or fails.
                                                    refreshRisks.setRefreshing(false);
                                                }
                                            });

                                        // Same cache update as in onStart, restarting the
                                        // five-minute window from this refresh.
                                        Oracle.putObject(RISKS_PREFERENCES, risks);
                                        Oracle.putKeyValue(RISKS_TIMEOUT, System.currentTimeMillis() + TIMEOUT);

                                    } else {
                                        if (getActivity() != null)
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    textCenter.setVisibility(View.VISIBLE);
                                                    textCenter.setText(getString(R.string.no_news));
                                                    progressBar.setVisibility(View.GONE);
                                                    refreshRisks.setRefreshing(false);
                                                }
                                            });

                                        Log.e(TAG, "Error on getting risks from server");

                                    }
                                }
                            }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(final VolleyError error) {
                            Log.e(TAG, "Response error code", error);
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastBuilder.showToastErrorMessage(getActivity(), NetworkManager.manageRequestError(getContext(), error, RisksFragment.class));
                                        refreshRisks.setRefreshing(false);
                                        progressBar.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }
                    });
                    // Adding request to request queue
                    risksRequest.setPriority(Request.Priority.HIGH);
                    Oracle.getOracle().addToRequestQueue(risksRequest);

                } else {
                    // Offline refresh only warns and stops the indicator. Unlike onStart, it does
                    // not fall back to the cache, so the list already shown stays.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastBuilder.showToastErrorMessage(activity, activity.getString(R.string.network_problem));
                            refreshRisks.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                }
            }
        };
        thread.start();
    }
}
