/*
 * Lists every garbage item of every category as one flat list sorted by name, and lets the user
 * narrow it with the toolbar search. onStart takes the category list from the Oracle cache under
 * "garbageCategories". If nothing is cached, it fetches the list over the network and caches it;
 * getSubCategory then flattens it for the adapter. Typing in the search view calls filter, which
 * rebuilds a matching list from the same categories, and a pull to refresh fetches and caches them
 * again. Tapping an item opens GarbageCategoriesDetailActivity with that item's parent category
 * passed as JSON.
 */
package com.zalrator.garbage.categories;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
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
import com.zalrator.data.garbage.GarbageCategory;
import com.zalrator.data.garbage.GarbageSubCategory;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.garbage.adapters.GarbageCategoryAdapter;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.managers.NetworkManager;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.utils.BaseAdapter;
import com.zalrator.utils.helpers.FragmentHelper;
import com.zalrator.utils.list.HeaderListView;
import com.zalrator.utils.logger.Log;
import com.zalrator.utils.materialdesign.views.ProgressBarIndeterminate;
import com.zalrator.utils.toast.ToastBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GarbageCategoriesFragment extends Fragment implements SearchView.OnQueryTextListener, SwipeRefreshLayout.OnRefreshListener {

    private final static String TAG = "GarbageCategoriesAdapter";
    RecyclerView recyclerView;
    /**
     * Categories as loaded from the cache or the network; both getSubCategory and filter rebuild
     * their lists from this field.
     */
    private List<GarbageCategory> garbageCategories;
    private GarbageCategoryAdapter adapter;
    private ProgressBarIndeterminate progressBar;
    private HeaderListView listView;
    /**
     * Last list built by getSubCategory; it stays null until data has been shown once, and filter
     * does nothing while it is null.
     */
    private List<GarbageSubCategory> filtered;

    SwipeRefreshLayout   refreshLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu is never called, so the search field
        // would not appear.
        setHasOptionsMenu(true);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Paired with the enter event posted in onStart, so each visible period of this section is
        // logged as enter then exit.
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.rifiuti,AWSClientMetrics.MetricheActions.exit, "notes", "section:glossario");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_garbage_category, container, false);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_pages);
        refreshLayout.setOnRefreshListener(this);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_category);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL,false));
        FragmentHelper.setVisibileTopBar(view, getActivity(), true);
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.rifiuti,AWSClientMetrics.MetricheActions.enter, "notes", "section:glossario");
        // Copy cached by an earlier load or refresh; null means nothing is cached yet, and the
        // network branch below runs.
        garbageCategories = (List<GarbageCategory>) Oracle.getObject("garbageCategories", new TypeToken<List<GarbageCategory>>() {}.getType());
        // A new adapter is built on every start, but it is attached to the list only once data is
        // available, in either branch below.
        adapter = new GarbageCategoryAdapter(getActivity(), new BaseAdapter.OnClickHandler<GarbageSubCategory>() {
            @Override
            public void onClick(GarbageSubCategory item) {
                Intent intent = new Intent(getActivity(),GarbageCategoriesDetailActivity.class);
                Gson gson = new GsonBuilder().create();

                // Only the item's parent category is sent, as JSON; getSubCategory gave that
                // parent an empty item list, so the JSON does not repeat the whole category
                // contents.
                intent.putExtra("garbageCategoryItem", gson.toJson(item.getGarbageCategory().clone()));
                getActivity().startActivity(intent);
            }
        },R.layout.item_garbage_categories);
        if ( garbageCategories == null) {
            CustomStringRequest customStringRequest = new CustomStringRequest(
                    Request.Method.GET,
                    MunicipiumAPI.getGarbageCategoriesURL(Municipality.loadFromSharedPreferences().getSubdomain()),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            Gson gson = new GsonBuilder().create();
                            Log.debug(TAG, "GarbageCategories response: " + response);
                            // The field and the cache entry are replaced before the fragment
                            // check, so a response that arrives after the fragment has left the
                            // screen is still kept for the next start.
                            garbageCategories = gson.fromJson(response, new TypeToken<List<GarbageCategory>>() {
                            }.getType());
                            Oracle.putObject("garbageCategories",garbageCategories);
                            // The fragment may already be detached when the response arrives;
                            // getActivity is then null and the UI update is skipped.
                            if (getActivity() == null) {
                                return;
                            }
                            // The adapter and the RecyclerView are touched only from the UI
                            // thread.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.swapData(getSubCategory(garbageCategories));
                                    recyclerView.setAdapter(adapter);
                                }
                            });


                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // On failure the adapter is not attached in this pass, and only an error toast
                    // is shown.
                    Log.error(TAG, "Response error code", error);

                    ToastBuilder.showToastErrorMessage(getActivity(),
                            NetworkManager.manageRequestError(getActivity(), error, GarbageCategoriesFragment.class));
                }
            });

            // Queued on the app-wide request queue; the listeners above run when the request
            // completes.
            Oracle.getOracle().addToRequestQueue(customStringRequest);
        } else {
            // Cached data is shown at once, with no network request.
            adapter.swapData(getSubCategory(garbageCategories));
            recyclerView.setAdapter(adapter);
        }


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The search item is shown explicitly in this menu, and its query events come back to
        // onQueryTextSubmit and onQueryTextChange.
        inflater.inflate(R.menu.notifications_menu, menu);
        menu.findItem(R.id.action_search).setVisible(true);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(this);
        // The inner text field is looked up so its hint and typed text can be drawn white; if the
        // id finds nothing, the colours are left unchanged.
        SearchView.SearchAutoComplete tv = (SearchView.SearchAutoComplete) menu.findItem(R.id.action_search).getActionView().findViewById(com.onesignal.R.id.search_src_text);
        if (tv != null) {
            tv.setHintTextColor(Color.WHITE);
            tv.setTextColor(Color.WHITE);
        }
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

        }
        return super.onOptionsItemSelected(item);
    }



    /**
     * Flattens the categories into one list of their items, sorted by name ignoring case. Each
     * item is linked to a clone of its own category whose item list is emptied, so the link back
     * does not carry the item's siblings. Example: category A holding Glass and bottle, plus
     * category B holding apple, gives apple, bottle, Glass. The result is also kept in the field
     * filtered, and that same list is what the adapter receives.
     */
    private List<GarbageSubCategory> getSubCategory(List<GarbageCategory> garbageCategories) {
            filtered = new ArrayList<>();
            for (int i=0; i <  garbageCategories.size(); i++){

                for (int y=0; y <  garbageCategories.get(i).getGarbage().size(); y++){
                    GarbageSubCategory garbageSubCategory = garbageCategories.get(i).getGarbage().get(y);
                    GarbageCategory garbageCategory = (GarbageCategory) garbageCategories.get(i).clone();
                    garbageCategory.setGarbage(new ArrayList<GarbageSubCategory>());
                    garbageSubCategory.setGarbageCategory(garbageCategory);
                    filtered.add(garbageSubCategory);

                }
            }

            if ( filtered != null) {

                try
                {
                    Collections.sort(filtered, new Comparator<GarbageSubCategory>() {
                        @Override
                        public int compare(GarbageSubCategory o1, GarbageSubCategory o2) {
                            // Lower-casing both names makes the order case-insensitive, so Glass
                            // sorts between bottle and paper rather than before every lower-case
                            // name.
                            return o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase());
                        }
                    });
                }
                catch (Exception e){}
            }

        return filtered;

    }

    /**
     * Shows only the items whose name contains the query, ignoring case and surrounding spaces; an
     * empty query restores the full list through getSubCategory. Nothing happens until filtered is
     * non-null, that is, until data has been displayed once. Example: "  GL " becomes "gl" and,
     * with the categories above, keeps only Glass.
     */
    public void filter(String charText,List<GarbageCategory> garbageCategories) {
        charText = charText.trim().toLowerCase();
        if (filtered != null) {
            // Empties the list the adapter currently holds before either branch hands it a new
            // one.
            filtered.clear();
            if (charText.length() == 0) {

                adapter.swapData(getSubCategory(garbageCategories));

            } else {
                List<GarbageSubCategory>   newFiltered = new ArrayList<>();
                for (int i = 0; i < garbageCategories.size(); i++) {
                    for (int y = 0; y < garbageCategories.get(i).getGarbage().size(); y++) {
                        if (garbageCategories.get(i).getGarbage().get(y).getName().toLowerCase().contains(charText)) {
                            GarbageSubCategory garbageSubCategory = garbageCategories.get(i).getGarbage().get(y);
                            // Matches get the same cloned, emptied parent as in getSubCategory, so
                            // the detail screen receives the same JSON shape either way.
                            GarbageCategory garbageCategory = (GarbageCategory) garbageCategories.get(i).clone();
                            garbageCategory.setGarbage(new ArrayList<GarbageSubCategory>());
                            garbageSubCategory.setGarbageCategory(garbageCategory);
                            newFiltered.add(garbageSubCategory);

                        }
                    }
                }


                try
                {
                    Collections.sort(newFiltered, new Comparator<GarbageSubCategory>() {
                        @Override
                        public int compare(GarbageSubCategory o1, GarbageSubCategory o2) {
                            return o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase());
                        }
                    });
                }
                catch (Exception e){}
                finally {

                    // This runs in finally, so the adapter is updated even when sorting throws;
                    // the matches then stay in whatever order they are in.
                    adapter.swapData(newFiltered);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The title and toolbar colour are set on every resume, not only once, so they are
        // restored whenever this fragment comes back to the front.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null)
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.garbage);

        if ( getActivity() != null && getActivity().findViewById(R.id.toolbar_actionbar) != null) {
            getActivity().findViewById(R.id.toolbar_actionbar).setBackgroundColor(getResources().getColor(R.color.navigation_bar));

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // Places the content container directly under the toolbar, filling the remaining
            // space.
            layoutParams.addRule(RelativeLayout.BELOW, R.id.toolbar_actionbar);
            getActivity().findViewById(R.id.layout_container).setLayoutParams(layoutParams);
        }
    }

    /**
     * Unlike onStart, this ignores the cache and always fetches, overwriting both the field and
     * the cached copy on success.
     */
    @Override
    public void onRefresh() {
        // Same request as in onStart, but it only swaps data into the adapter already attached.
        // The refresh indicator is cleared in both the success and the error handler.
        CustomStringRequest customStringRequest = new CustomStringRequest(
                Request.Method.GET,
                MunicipiumAPI.getGarbageCategoriesURL(Municipality.loadFromSharedPreferences().getSubdomain()),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Gson gson = new GsonBuilder().create();
                        Log.debug(TAG, "GarbageCategories response: " + response);
                        garbageCategories = gson.fromJson(response, new TypeToken<List<GarbageCategory>>() {
                        }.getType());
                        Oracle.putObject("garbageCategories",garbageCategories);
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.swapData(getSubCategory(garbageCategories));
                                // The refresh indicator is cleared here only while the activity is
                                // still present; if the fragment has detached, the early return
                                // above skips this step.
                                refreshLayout.setRefreshing(false);
                            }
                        });


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.error(TAG, "Response error code", error);

                ToastBuilder.showToastErrorMessage(getActivity(),
                        NetworkManager.manageRequestError(getActivity(), error, GarbageCategoriesFragment.class));
                refreshLayout.setRefreshing(false);
            }
        });

        Oracle.getOracle().addToRequestQueue(customStringRequest);
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Submit and every text change run the same filter; returning true marks the event as
        // handled, so the search view takes no default action.
        filter(s,garbageCategories);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        filter(s,garbageCategories);
        return true;
    }
}
