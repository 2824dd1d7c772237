/*
 * Shows the civil defence "critical" news of the saved municipality, taken from its first
 * configured news category. onStart chooses the source: a list cached through Oracle whose expiry
 * is still in the future, otherwise a network request, or the cached list of any age when offline.
 * If no category id is configured, it shows the empty message and downloads the municipality info
 * again, so the ids can be found on a later start or refresh. Each non-empty download is cached
 * with an expiry five minutes ahead. onRefresh always downloads, without checking the cache. The
 * scroll position is saved in onSaveInstanceState, restored in onActivityCreated and applied when
 * an adapter is attached. Tapping a row adds a NewsDetailFragment on the back stack.
 */
package com.zalrator.civil.defence.news;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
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
import com.zalrator.data.municipality.Municipality;
import com.zalrator.data.news.NewsItem;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.managers.NetworkManager;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.news.NewsDetailFragment;
import com.zalrator.utils.BaseAdapter;
import com.zalrator.utils.helpers.FragmentHelper;
import com.zalrator.utils.logger.Log;
import com.zalrator.utils.materialdesign.views.ProgressBarIndeterminate;
import com.zalrator.utils.toast.ToastBuilder;

import java.lang.reflect.Type;
import java.util.List;

public class CriticalNewsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Oracle key under which the last non-empty downloaded list is stored.
     */
    public static final String NEWS_PREFERENCES = "critical-alerts-list";
    /**
     * Oracle key holding the time in milliseconds after which the cached list counts as stale.
     */
    public static final String NEWS_TIMEOUT = "critical-alerts-timeout";

    private static final String TAG = CriticalNewsFragment.class.getSimpleName();
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private ProgressBarIndeterminate progressBar;
    private TextView textCenter;
    private CriticalNewsAdapter criticalAlertsAdapter;

    /**
     * Cache lifetime: 5 × 60 × 1000 = 300000 ms, that is five minutes.
     */
    private final long TIMEOUT = 5 * 60 * 1000;

    /**
     * Passed to FragmentHelper.setVisibileTopBar. It stays true without arguments, but becomes
     * false when arguments exist and lack the key.
     */
    private boolean flagReturnToMain = true;

    private SwipeRefreshLayout refreshNews;

    /**
     * Index of the row to scroll to when the list is shown; 0 unless restored from saved state.
     */
    private int listPosition = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_cards_refresh, container, false);

        this.mRecyclerView = view.findViewById(R.id.list);
        // The RecyclerView does not save its own state, so listPosition is the only scroll restore
        // this screen has.
        this.mRecyclerView.setSaveEnabled(false);
        // Tells the RecyclerView that its size does not depend on adapter contents, so changes to
        // the data do not trigger a full relayout.
        this.mRecyclerView.setHasFixedSize(true);

        this.mLayoutManager = new LinearLayoutManager(getActivity());
        this.mRecyclerView.setLayoutManager(mLayoutManager);

        this.progressBar = view.findViewById(R.id.progressD);

        this.refreshNews = view.findViewById(R.id.refresh);
        this.refreshNews.setOnRefreshListener(this);
        // Colors cycled by the pull-to-refresh spinner.
        this.refreshNews.setColorSchemeResources(R.color.blue_300, R.color.blue_800);

        this.textCenter = view.findViewById(R.id.message_center);

        if (getArguments() != null) {
            flagReturnToMain = getArguments().getBoolean("flagReturnToMain", false);
        }
        // Uses the flag resolved just above, so arguments must be read before this call.
        FragmentHelper.setVisibileTopBar(view, getActivity(), flagReturnToMain);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // Reads back the value written in onSaveInstanceState, so onStart scrolls to the row
            // that was first fully visible before recreation.
            this.listPosition = savedInstanceState.getInt("listPosition");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        /**METRICHE**/
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.protezioneCivile, AWSClientMetrics.MetricheActions.enter, "notes", "section:avvisi-criticità");
        // Shared by the response listeners created below, which parse with it after this method
        // has returned.
        final Gson gson = new GsonBuilder().create();

        boolean isKeyPresent = Oracle.isKeyPresent(NEWS_PREFERENCES);
        boolean isKeyTimeoutPresent = Oracle.isKeyPresent(NEWS_TIMEOUT);
        // The cache is used only if both keys exist and the stored expiry is still ahead. Example:
        // saved at t=1000000 ms gives an expiry of 1300000; a start at 1200000 reads the cache,
        // while one at 1400000 goes to the network.
        if (isKeyPresent && isKeyTimeoutPresent && Oracle.getLongValue(NEWS_TIMEOUT) > System.currentTimeMillis()) {
            Type type = new TypeToken<List<NewsItem>>() {
            }.getType();
            // The stored JSON is turned back into a List<NewsItem> through the type token, because
            // a raw List type would not tell Gson the element class.
            List<NewsItem> listNews = (List<NewsItem>) Oracle.getObject(NEWS_PREFERENCES, type);
            // Tapping a row passes the item's id and the civil defence flag to a new
            // NewsDetailFragment. The fragment is added, not replaced, over frame_container_view,
            // and the transaction goes on the back stack, so Back returns to this list.
            this.criticalAlertsAdapter = new CriticalNewsAdapter(getActivity(), new BaseAdapter.OnClickHandler<NewsItem>() {
                @Override
                public void onClick(NewsItem news) {
                    NewsDetailFragment newsDetailFragment = new NewsDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putLong("newsId", news.getNewsId());
                    bundle.putBoolean("isFromCivilDefence", true);
                    newsDetailFragment.setArguments(bundle);
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .addToBackStack(null)
                            .add(R.id.frame_container_view, newsDetailFragment, "news_detail_fragment")
                            .commit();
                }
            });
            mRecyclerView.setAdapter(criticalAlertsAdapter);
            // Restores the position saved before recreation.
            mLayoutManager.scrollToPosition(listPosition);
            progressBar.setVisibility(View.GONE);
            criticalAlertsAdapter.swapData(listNews);
        } else {
            // A stale or missing cache leads here. Without a network the old list is shown
            // whatever its age.
            if (NetworkManager.isNetworkAvailable(getActivity())) {
                // A download needs at least one configured category id; only the first, get(0), is
                // ever requested.
                if(Municipality.loadFromSharedPreferences().getCivilDefenceNewsCategoryIds() != null
                    && Municipality.loadFromSharedPreferences().getCivilDefenceNewsCategoryIds().size() > 0) {
                    CustomStringRequest criticalAlertRequest = new CustomStringRequest(
                            Request.Method.GET,
                            MunicipiumAPI.getNewsByCategoryURL(Municipality.loadFromSharedPreferences().getSubdomain(), Municipality.loadFromSharedPreferences().getCivilDefenceNewsCategoryIds().get(0)),
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    Log.debug(TAG, "Response: " + response);
                                    // Any parse failure lands in the catch below. This includes a
                                    // null list, since Gson returns null for a "null" body and
                                    // size() then throws.
                                    try {
                                        Type type = new TypeToken<List<NewsItem>>() {
                                        }.getType();
                                        List<NewsItem> listNews = gson.fromJson(response, type);
                                        // An empty result shows the no-news message and is not
                                        // cached, so the next onStart asks the server again.
                                        if (listNews.size() != 0) {

                                            // A new adapter is built for each response, so the
                                            // list always shows only the latest download.
                                            criticalAlertsAdapter = new CriticalNewsAdapter(getActivity(), new BaseAdapter.OnClickHandler<NewsItem>() {
                                                @Override
                                                public void onClick(NewsItem news) {
                                                    NewsDetailFragment newsDetailFragment = new NewsDetailFragment();
                                                    Bundle bundle = new Bundle();
                                                    bundle.putLong("newsId", news.getNewsId());
                                                    bundle.putBoolean("isFromCivilDefence", true);
                                                    newsDetailFragment.setArguments(bundle);
                                                    getActivity().getSupportFragmentManager().beginTransaction()
                                                            .addToBackStack(null)
                                                            .add(R.id.frame_container_view, newsDetailFragment, "news_detail_fragment")
                                                            .commit();
                                                }
                                            });
                                            criticalAlertsAdapter.swapData(listNews);
                                            // The response may arrive after the fragment has left
                                            // its activity; the view updates are then skipped, but
                                            // the list below is still cached.
                                            if (getActivity() != null) {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // The adapter is attached only now, on the UI
                                                        // thread, after swapData has already filled it.
                                                        mRecyclerView.setAdapter(criticalAlertsAdapter);
                                                        mLayoutManager.scrollToPosition(listPosition);
                                                        progressBar.setVisibility(View.GONE);
                                                    }
                                                });
                                            }
                                            Oracle.putObject(NEWS_PREFERENCES, listNews);
                                            // Expiry is the current time plus five minutes, which
                                            // is what the check in onStart compares against.
                                            Oracle.putKeyValue(NEWS_TIMEOUT, System.currentTimeMillis() + TIMEOUT);
                                        } else {
                                            if (getActivity() != null) {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        textCenter.setVisibility(View.VISIBLE);
                                                        textCenter.setText(getString(R.string.no_news));
                                                        progressBar.setVisibility(View.GONE);
                                                    }
                                                });
                                            }
                                            Log.error(TAG, "Error on getting news from server, empty object");
                                        }

                                    } catch (Exception e) {
                                        // Parse or data failures show a generic network error
                                        // toast. The progress bar is not touched on this path.
                                        Log.error(TAG, "Error on getting news from server, incomplete object", e);
                                        if (getActivity() != null) {
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastBuilder.showToastErrorMessage(getActivity(), getActivity().getString(R.string.unknown_network_error));
                                                }
                                            });
                                        }
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(final VolleyError error) {
                                    Log.error(TAG, "Response error code", error);
                                    if (getActivity() != null) {
                                        // A failed request hides the progress bar and shows the
                                        // message chosen by NetworkManager.manageRequestError for
                                        // this error.
                                        progressBar.setVisibility(View.GONE);
                                        ToastBuilder.showToastErrorMessage(getActivity(), NetworkManager.manageRequestError(getContext(), error, CriticalNewsFragment.class));
                                    }
                                }
                            });
                    // In Volley's queue, HIGH priority requests are dispatched before those of
                    // normal priority.
                    criticalAlertRequest.setPriority(Request.Priority.HIGH);
                    Oracle.getOracle().addToRequestQueue(criticalAlertRequest);
                }else{
                    textCenter.setVisibility(View.VISIBLE);
                    textCenter.setText(getString(R.string.no_news));
                    progressBar.setVisibility(View.GONE);
                    CustomStringRequest municipalityRequest = new CustomStringRequest(
                            Request.Method.GET,
                            MunicipiumAPI.getMunicipalityInfoURL(Municipality.loadFromSharedPreferences().getMunicipalityId()),
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(final String response) {
                                    try {
                                        // A newer municipality record may carry category ids,
                                        // which the next onStart or onRefresh will pick up. Parse
                                        // errors and request errors are ignored apart from
                                        // logging.
                                        Municipality muni = gson.fromJson(response, Municipality.class);
                                        // Only a successfully parsed municipality replaces the
                                        // saved one.
                                        if(muni != null){
                                            Municipality.saveToSharedPreferences(muni);
                                        }
                                    } catch (Exception e) {
                                        //Don't care
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(final VolleyError error) {
                                    Log.error(TAG, "Response error code", error);
                                }
                            });
                    Oracle.getOracle().addToRequestQueue(municipalityRequest);
                }
            } else {
                // Offline: after the warning toast, the cached list is shown regardless of
                // NEWS_TIMEOUT.
                ToastBuilder.showToastErrorMessage(getActivity(), getString(R.string.network_problem));
                Type type = new TypeToken<List<NewsItem>>() {
                }.getType();
                List<NewsItem> listNews = (List<NewsItem>) Oracle.getObject(NEWS_PREFERENCES, type);
                criticalAlertsAdapter = new CriticalNewsAdapter(getActivity(), new BaseAdapter.OnClickHandler<NewsItem>() {
                    @Override
                    public void onClick(NewsItem news) {
                        NewsDetailFragment newsDetailFragment = new NewsDetailFragment();
                        Bundle bundle = new Bundle();
                        bundle.putLong("newsId", news.getNewsId());
                        bundle.putBoolean("isFromCivilDefence", true);
                        newsDetailFragment.setArguments(bundle);
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .addToBackStack(null)
                                .add(R.id.frame_container_view, newsDetailFragment, "news_detail_fragment")
                                .commit();
                    }
                });
                criticalAlertsAdapter.swapData(listNews);
                mRecyclerView.setAdapter(criticalAlertsAdapter);
                mLayoutManager.scrollToPosition(listPosition);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        /**METRICHE**/
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.protezioneCivile, AWSClientMetrics.MetricheActions.exit, "notes", "section:avvisi-criticità");
    }

    @Override
    public void onResume() {
        super.onResume();

        // The title is set through the activity's support action bar, which requires the host to
        // be an AppCompatActivity.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.civil_defence);
        }

        if (this.getActivity() != null) {

            if (getActivity().findViewById(R.id.toolbar_actionbar) != null) {
                // Colors the toolbar, then makes layout_container fill its parent just below the
                // toolbar.
                this.getActivity().findViewById(R.id.toolbar_actionbar).setBackgroundColor(getResources().getColor(R.color.navigation_bar));

                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                rlp.addRule(RelativeLayout.BELOW, R.id.toolbar_actionbar);
                this.getActivity().findViewById(R.id.layout_container).setLayoutParams(rlp);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the first fully visible row. LinearLayoutManager returns RecyclerView.NO_POSITION
        // (-1) when no row is fully visible, as with an empty list.
        this.listPosition = ((LinearLayoutManager) this.mLayoutManager).findFirstCompletelyVisibleItemPosition();
        outState.putInt("listPosition", this.listPosition);
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Pull-to-refresh handler. With no configured category id it only clears the refreshing
     * indicator; otherwise it requests the first id.
     */
    @Override
    public void onRefresh() {
        // Unlike onStart, this never reads the cache; a successful refresh overwrites it and
        // restarts the five-minute expiry.
        final Gson gson = new GsonBuilder().create();

        if (Municipality.loadFromSharedPreferences().getCivilDefenceNewsCategoryIds() == null
                || Municipality.loadFromSharedPreferences().getCivilDefenceNewsCategoryIds().size() == 0) {
            refreshNews.setRefreshing(false);
            return;
        }

        /** check if user has Internet Connection */
        if (NetworkManager.isNetworkAvailable(this.getActivity())) {

            // The progress bar is shown alongside the spinner until one of the response paths
            // hides it.
            this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.VISIBLE);
                }
            });

            // Same request as in onStart: the first configured category of the saved
            // municipality's subdomain.
            CustomStringRequest criticalAlertRequest = new CustomStringRequest(
                    Request.Method.GET,
                    MunicipiumAPI.getNewsByCategoryURL(Municipality.loadFromSharedPreferences().getSubdomain(), Municipality.loadFromSharedPreferences().getCivilDefenceNewsCategoryIds().get(0)),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.debug(TAG, "Response: " + response);
                            try {
                                Type type = new TypeToken<List<NewsItem>>() {
                                }.getType();
                                List<NewsItem> listNews = gson.fromJson(response, type);

                                criticalAlertsAdapter = new CriticalNewsAdapter(getActivity(), new BaseAdapter.OnClickHandler<NewsItem>() {
                                    @Override
                                    public void onClick(NewsItem news) {
                                        NewsDetailFragment newsDetailFragment = new NewsDetailFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putLong("newsId", news.getNewsId());
                                        bundle.putBoolean("isFromCivilDefence", true);
                                        newsDetailFragment.setArguments(bundle);
                                        getActivity().getSupportFragmentManager().beginTransaction()
                                                .addToBackStack(null)
                                                .add(R.id.frame_container_view, newsDetailFragment, "news_detail_fragment")
                                                .commit();
                                    }
                                });
                                // The new adapter is filled before the size check. On an empty
                                // result it is never attached, so the RecyclerView keeps the
                                // adapter it already had.
                                criticalAlertsAdapter.swapData(listNews);
                                if (listNews.size() != 0) {
                                    if (getActivity() != null) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mRecyclerView.setAdapter(criticalAlertsAdapter);
                                                // Hides a no-news message that onStart or an earlier
                                                // refresh may have shown.
                                                textCenter.setVisibility(View.GONE);
                                                // Each response path calls setRefreshing(false), so
                                                // the pull-to-refresh spinner stops whatever the
                                                // outcome.
                                                refreshNews.setRefreshing(false);
                                                progressBar.setVisibility(View.GONE);
                                            }
                                        });
                                    }
                                    Oracle.putObject(NEWS_PREFERENCES, listNews);
                                    // Refreshes both the cached list and its expiry, as in
                                    // onStart.
                                    Oracle.putKeyValue(NEWS_TIMEOUT, System.currentTimeMillis() + TIMEOUT);
                                } else {
                                    Log.debug(TAG, "Error on getting news from server, empty object");
                                    if (getActivity() != null) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The message is shown while the RecyclerView keeps
                                                // its current adapter.
                                                textCenter.setText(getString(R.string.no_news));
                                                textCenter.setVisibility(View.VISIBLE);
                                                refreshNews.setRefreshing(false);
                                                progressBar.setVisibility(View.GONE);
                                            }
                                        });
                                    }
                                }

                            } catch (Exception e) {
                                Log.error(TAG, "Error on getting news from server, incomplete object", e);
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Unlike the onStart parse handler, this one also
                                            // stops the spinner and hides the progress bar.
                                            ToastBuilder.showToastErrorMessage(getActivity(), getActivity().getString(R.string.unknown_network_error));
                                            refreshNews.setRefreshing(false);
                                            progressBar.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(final VolleyError error) {
                            // The UI is reset only while the fragment is still attached; the error
                            // is then logged and a toast is requested.
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshNews.setRefreshing(false);
                                        progressBar.setVisibility(View.GONE);
                                    }
                                });
                            }
                            Log.error(TAG, "Response error code", error);
                            ToastBuilder.showToastErrorMessage(getActivity(), NetworkManager.manageRequestError(getContext(), error, CriticalNewsFragment.class));
                        }
                    });
            criticalAlertRequest.setPriority(Request.Priority.HIGH);
            Oracle.getOracle().addToRequestQueue(criticalAlertRequest);
        } else {
            // Offline: the spinner is stopped and the warning shown; the current list stays as it
            // is.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastBuilder.showToastErrorMessage(getActivity(), getString(R.string.network_problem));
                    refreshNews.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }
}
