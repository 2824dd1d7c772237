/*
 * Shows the municipality's news as a pager of up to three featured cards above a full vertical
 * list, both fed from one network response. onCreateView wires the views and builds the list
 * adapter but attaches nothing. Each onStart calls getNews, which sends a Volley GET for the
 * stored municipality's subdomain. A non-empty parsed list fills both adapters, an empty one shows
 * the empty-state layout, and the list is stored through Oracle with an expiry time. A failed
 * request shows an error toast built by NetworkManager.
 */
package com.zalrator.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zalrator.app.Oracle;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.data.news.NewsItem;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.managers.NetworkManager;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.utils.BaseAdapter;
import com.zalrator.utils.helpers.FragmentHelper;
import com.zalrator.utils.list.EndlessRecyclerViewScrollListener;
import com.zalrator.utils.logger.Log;
import com.zalrator.utils.materialdesign.views.ProgressBarIndeterminate;
import com.zalrator.utils.toast.ToastBuilder;

import java.util.List;

public class NewsFragment extends Fragment {
    TextView textViewNomeSection;


    ViewPager pager;
    RecyclerView recyclerViewNews;
    NestedScrollView sectionEvents;
    RelativeLayout relativeLayoutNoEvents;
    RelativeLayout relativeLayoutTopbarDashboard, relativeLayoutTopBarSection;

    public static final String NEWS_PREFERENCES = "news-list";
    public static final String NEWS_TIMEOUT = "news-timeout";



    int page_size = 30;
    int page_index = 0;
    /**
     * Freshness window in milliseconds: 1,800,000 = 30 × 60 × 1000, or 30 minutes.
     */
    private final long TIMEOUT = 1800000;
    private ProgressBarIndeterminate progressBar;

    FeaturedNewsAdapter featuredNewsAdapter;
    NewsAdapter newsAdapter;

    private LinearLayoutManager mLayoutManager;
    private EndlessRecyclerViewScrollListener scrollListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_news_layout, container, false);

        pager = view.findViewById(R.id.news_viewpager);

        progressBar  = view.findViewById(R.id.progressBar);

        sectionEvents = view.findViewById(R.id.section_events);
        relativeLayoutNoEvents = view.findViewById(R.id.relative_layout_no_events);

        recyclerViewNews = view.findViewById(R.id.recycler_news);


        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        // Passing true lets the tabs follow the pager adapter that getNews sets later and refresh
        // when that adapter's contents change.
        tabLayout.setupWithViewPager(pager, true);

        mLayoutManager = new LinearLayoutManager(getActivity());

        recyclerViewNews.setLayoutManager(mLayoutManager);

        // The adapter is created here but attached to the RecyclerView only after a successful,
        // non-empty response. Tapping an item adds NewsDetailFragment for that item's id over the
        // main frame with a back stack entry and no custom animations.
        newsAdapter = new NewsAdapter(getActivity(), new BaseAdapter.OnClickHandler<NewsItem>() {
            @Override
            public void onClick(NewsItem newsItem) {
                Fragment fragment = new NewsDetailFragment();
                Bundle mArgs = new Bundle();
                mArgs.putLong("newsId", newsItem.getNewsId());
                fragment.setArguments(mArgs);
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .addToBackStack(null)
                        .add(R.id.frame_container_view, fragment, "news_detail_fragment")
                        .commit();
            }
        });

        FragmentHelper.setVisibileTopBar(view, getActivity(), true);

        return view;
    }


    private void getNews() {

        final Gson gson= new GsonBuilder().create();



        CustomStringRequest stringRequest = new CustomStringRequest(Request.Method.GET, MunicipiumAPI.getNewsURL(Municipality.loadFromSharedPreferences().getSubdomain()),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.debug(Oracle.TAG, "Response: " + response);

                        // The progress bar is hidden as soon as any response arrives, before
                        // parsing, so it also disappears when the body cannot be parsed.
                        progressBar.setVisibility(View.GONE);
                        try {
                            // If parsing throws or returns null, the size check below fails and
                            // control passes to the catch block.
                            List<NewsItem> newsResult = gson.fromJson(response, new TypeToken<List<NewsItem>>(){}.getType());

                            if (newsResult.size() > 0){
                                sectionEvents.setVisibility(View.VISIBLE);
                                // The same list backs both views: the pager shows its first three
                                // items and the RecyclerView shows all of them.
                                featuredNewsAdapter = new FeaturedNewsAdapter(getActivity(), newsResult);

                                pager.setAdapter(featuredNewsAdapter);
                                newsAdapter.swapData(newsResult);

                                recyclerViewNews.setAdapter(newsAdapter);

                            }else {
                                relativeLayoutNoEvents.setVisibility(View.VISIBLE);
                            }

                            // Runs after any successful parse, empty or not; for a response
                            // handled at time T, the stored expiry is T + 1,800,000 ms.
                            Oracle.putObject(NEWS_PREFERENCES, newsResult);
                            Oracle.putKeyValue(NEWS_TIMEOUT, System.currentTimeMillis() + TIMEOUT);


                        } catch (Exception e) {
                            Log.error(Oracle.TAG, "Error on getting news from server, incomplete object", e);
                            // The empty state appears only when no list has been attached yet, so
                            // a list loaded by an earlier onStart stays visible after a later
                            // parse failure.
                            if (recyclerViewNews.getAdapter() == null) {
                                relativeLayoutNoEvents.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {

                        Log.error(Oracle.TAG, "Response error code", error);

                        // The fragment may already be detached when the error arrives, and without
                        // an activity no toast is shown.
                        if(getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastBuilder.showToastErrorMessage(getActivity(), NetworkManager.manageRequestError(getContext(), error, NewsFragment.class));
                                }
                            });
                        }
                    }
                });

        // HIGH makes the Volley queue dispatch this request ahead of lower-priority requests
        // waiting with it.
        stringRequest.setPriority(Request.Priority.HIGH);
        Oracle.getOracle().addToRequestQueue(stringRequest);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        // newsAdapter is kept in a field when the view is recreated, so detaching it here breaks
        // the destroyed RecyclerView's link to it. A recreated view gets the adapter back only
        // after the next successful load.
        recyclerViewNews.setAdapter(null);
        super.onDestroyView();
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the fragment sends a new request and rebuilds both
        // adapters from the fresh response.
        getNews();
    }
}
