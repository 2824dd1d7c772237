/*
 * Shows a searchable, alphabetical glossary of every garbage item across all categories and opens
 * a category's detail screen when an item is tapped. onStart downloads the category list for the
 * saved municipality. getSubCategory then flattens it into one sorted list of items for the
 * adapter. The text watcher calls filter, which rebuilds that list from the downloaded categories
 * on each keystroke. filter does nothing until the first download has filled the shared filtered
 * list.
 */
package com.zalrator.garbage.newGarbage.glossario;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zalrator.app.Oracle;
import com.zalrator.data.garbage.GarbageCategory;
import com.zalrator.data.garbage.GarbageSubCategory;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.garbage.adapters.GarbageCategoryAdapter;
import com.zalrator.garbage.categories.GarbageCategoriesDetailFragment;
import com.zalrator.garbage.categories.GarbageCategoriesFragment;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.managers.NetworkManager;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.utils.BaseAdapter;
import com.zalrator.utils.helpers.FragmentHelper;
import com.zalrator.utils.list.HeaderListView;
import com.zalrator.utils.materialdesign.views.ProgressBarIndeterminate;
import com.zalrator.utils.toast.ToastBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GlossarioFragment extends Fragment {

    private HeaderListView listView;
    private GarbageCategoryAdapter adapter;
    TextInputEditText textInputEditText;
    /**
     * Starts true, so the top bar is set up for returning to main when no arguments are passed.
     */
    private Boolean flagReturnToMain = true;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    private List<GarbageCategory> garbageCategories;
    private ProgressBarIndeterminate progressBar;
    /**
     * Holds the last flattened list built by getSubCategory; filter uses it being non-null as the
     * sign that data has loaded.
     */
    private List<GarbageSubCategory> filtered;
    private TextWatcher textWatcher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_rifiuti_glossario_layout, container, false);
        progressBar = rootView.findViewById(R.id.progressBarHorizontalT);
        recyclerView = rootView.findViewById(R.id.recycler_category);
        textInputEditText = rootView.findViewById(R.id.textInputEditText);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        if (getArguments() != null) {
            // Once any arguments bundle is present, a missing key yields false rather than keeping
            // the true default.
            flagReturnToMain = getArguments().getBoolean("flagReturnToMain", false);
        }

        FragmentHelper.setVisibileTopBar(rootView, getActivity(), flagReturnToMain);

        return  rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Detaches the watcher from any earlier onStart so repeated starts leave only one listener
        // on the field.
        textInputEditText.removeTextChangedListener(textWatcher);
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Categories arrive only with the network response, so typing before then is
                // ignored.
                if (garbageCategories != null){
                    filter(charSequence.toString(),garbageCategories);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        textInputEditText.addTextChangedListener(textWatcher);

        // A new adapter is built on every start; it is attached to the list only once the download
        // succeeds.
        adapter = new GarbageCategoryAdapter(getActivity(), new BaseAdapter.OnClickHandler<GarbageSubCategory>() {
            @Override
            public void onClick(GarbageSubCategory selectedItem) {
                GarbageCategoriesDetailFragment fragment = new GarbageCategoriesDetailFragment();

                Bundle args = new Bundle();
                // The detail screen receives only the id of the tapped item's parent category.
                args.putLong("garbageCategoryItem", selectedItem.getGarbageCategory().getCategoryId());
                fragment.setArguments(args);

                // The detail fragment is added over the current one, not in place of it, with a
                // back stack entry so Back returns to the glossary.
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .addToBackStack(null)
                        .add(R.id.frame_container_view, fragment, "garbage_category_detail")
                        .commit();
            }
        }, R.layout.item_garbage_categories);

        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.rifiuti,AWSClientMetrics.MetricheActions.enter,"notes","section:glossario");


        // Fetches the categories of the municipality whose subdomain is stored in shared
        // preferences.
        CustomStringRequest customStringRequest = new CustomStringRequest(Request.Method.GET, MunicipiumAPI.getGarbageCategoriesURL(Municipality.loadFromSharedPreferences().getSubdomain()),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Gson gson = new GsonBuilder().create();
                        garbageCategories = gson.fromJson(response, new TypeToken<List<GarbageCategory>>(){}.getType());
                        // Keeps the parsed categories in Oracle under "garbageCategories" as well
                        // as in the field used for filtering.
                        Oracle.putObject("garbageCategories",garbageCategories);
                        adapter.swapData(getSubCategory(garbageCategories));
                        recyclerView.setAdapter(adapter);
                        // The progress bar is hidden on both success and error, so loading never
                        // stays visible after the request ends.
                        progressBar.setVisibility(View.GONE);
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                String message = NetworkManager.manageRequestError(getActivity(), error, GarbageCategoriesFragment.class);

                ToastBuilder.showToastErrorMessage(getActivity(), message);
                progressBar.setVisibility(View.GONE);
            }
        });
        Oracle.getOracle().addToRequestQueue(customStringRequest);


    }

    /**
     * Flattens categories into their items and sorts them by name, ignoring case. For example,
     * category A holding "Vetro" and "carta" and category B holding "Batteria" give Batteria,
     * carta, Vetro. It replaces the shared filtered field with the result.
     */
    private List<GarbageSubCategory> getSubCategory(List<GarbageCategory> garbageCategories){
        filtered = new ArrayList<GarbageSubCategory>();
        for (int i = 0; i < garbageCategories.size(); i++) {
            for (int j = 0; j < garbageCategories.get(i).getGarbage().size(); j++) {
                GarbageSubCategory subCategory = garbageCategories.get(i).getGarbage().get(j);
                // Each item gets its own clone of the parent with an emptied item list, so it
                // carries the parent's data but not the parent's items.
                GarbageCategory garbageCategory = (GarbageCategory) garbageCategories.get(i).clone();
                garbageCategory.setGarbage(new ArrayList<>());
                subCategory.setGarbageCategory(garbageCategory);
                filtered.add(subCategory);
            }
        }
        if (filtered != null){
            // If the sort throws, for example on a null name, the exception is discarded and the
            // list is returned in whatever order it is left in.
            try {
                Collections.sort(filtered, new Comparator<GarbageSubCategory>() {
                    @Override
                    public int compare(GarbageSubCategory item, GarbageSubCategory t1) {

                        String s1 = item.getName();
                        String s2 = t1.getName();
                        return s1.toLowerCase().compareTo(s2.toLowerCase());
                    }
                });
            }catch (Exception e){
            }

        }
        return filtered;
    }

    /**
     * Search is a trimmed, case-insensitive substring match on item names. For example, "  CAR "
     * becomes "car" and matches "Carta" and "Cartone". An empty or blank query restores the full
     * sorted list.
     */
    public void filter(String text, List<GarbageCategory> garbageCategories) {
        String charText = text.trim().toLowerCase();
        if (filtered != null){
            filtered.clear();
            if (charText.length() == 0) {
                // getSubCategory replaces filtered with a fresh full list, so clearing the old one
                // first does not leave it empty.
                adapter.swapData(getSubCategory(garbageCategories));
            } else {
                List<GarbageSubCategory> filteredList = new ArrayList<>();
                for (int i = 0; i < garbageCategories.size(); i++) {
                    for (int j = 0; j < garbageCategories.get(i).getGarbage().size(); j++) {
                        if (garbageCategories.get(i).getGarbage().get(j).getName().toLowerCase().contains(charText)) {
                            GarbageSubCategory subCategory = garbageCategories.get(i).getGarbage().get(j);
                            // Matching items are re-linked to parent clones the same way
                            // getSubCategory does it, so a tap still finds the category id.
                            GarbageCategory garbageCategory = (GarbageCategory) garbageCategories.get(i).clone();
                            garbageCategory.setGarbage(new ArrayList<>());
                            subCategory.setGarbageCategory(garbageCategory);
                            filteredList.add(subCategory);
                        }
                    }
                }
                try {
                    Collections.sort(filteredList, new Comparator<GarbageSubCategory>() {
                        @Override
                        public int compare(GarbageSubCategory item, GarbageSubCategory t1) {

                            String s1 = item.getName();
                            String s2 = t1.getName();
                            return s1.toLowerCase().compareTo(s2.toLowerCase());
                        }
                    });
                }catch (Exception e){
                }finally {
                    // Inside finally, so the adapter gets the matches even when sorting fails.
                    adapter.swapData(filteredList);
                }

            }
        }

    }

}
