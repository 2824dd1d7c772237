/*
 * Lists points of interest for a menu type page by page and lets the user open a category filter,
 * a map dialog or a point's detail. onCreateView builds the view once and keeps it, reading the
 * type and the shared category filter from CategoryPoiViewModel; onStart wires the filter and map
 * buttons and loads the first page. Each request goes through getPoisPaged, which sends the type
 * and, when applicable, the joined categories, then shows everything PoiServices holds. Further
 * pages are requested by an endless scroll listener while the network is available.
 */
package com.zalrator.point_of_interests;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalrator.Pois2.Data.CategoryPoiViewModel;
import com.zalrator.data.municipality.ObjMenu;
import com.zalrator.data.pois.Poi;
import com.zalrator.network.managers.NetworkManager;
import com.zalrator.network.webservice.WebServiceTask;
import com.zalrator.network.webservice.WebServiceTaskListener;
import com.zalrator.network.webservice.WebServiceTaskResult;
import com.zalrator.services.PoiServices;
import com.zalrator.utils.BaseAdapter;
import com.zalrator.utils.dialog.BackgroundPositionPolityDialog;
import com.zalrator.utils.helpers.FragmentHelper;
import com.zalrator.utils.list.EndlessRecyclerViewScrollListener;
import com.zalrator.utils.logger.Log;
import com.zalrator.utils.materialdesign.views.ProgressBarIndeterminate;
import com.zalrator.ws.OperazioneMappePaginate;

import java.util.ArrayList;
import java.util.List;

public class PointOfInterestListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    RecyclerView recyclerViewElenco;
    TextView textViewEmpity;
    ProgressBarIndeterminate progressBar;
    LinearLayout relativeFilter;
    LinearLayout relativeMaps;
    TextView textViewFragment;

    SwipeRefreshLayout refreshPois;

    PointOfInterestAdapter poisAdapter;

    private EndlessRecyclerViewScrollListener scrollListener;

    /**
     * Each request asks for 20 items; page_index stays 0, so initPois always asks for the first
     * page.
     */
    int page_size = 20;
    int page_index = 0;

    /**
     * Category ids from the shared filter, read once per view inflation; their order is the order
     * sent to the server.
     */
    List<String> categories = new ArrayList<>();
    List<Poi> poiItems = new ArrayList<>();

    View view;
    String type = "";

    /**
     * Passed to FragmentHelper.setVisibileTopBar; false unless the "back_to_main" argument is
     * true.
     */
    Boolean backToMain = false;



    public PointOfInterestListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            setHasOptionsMenu(true);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuse the already inflated view
        if(view != null) return view;

        // Only a freshly built view reaches this point, so the setup below happens once per
        // fragment instance.
        setHasOptionsMenu(true);

        view = inflater.inflate(com.zalrator.municipium.R.layout.fragment_list_of_pois_layout, container, false);

        recyclerViewElenco = view.findViewById(com.zalrator.municipium.R.id.recyclerElenco);

        textViewEmpity = view.findViewById(com.zalrator.municipium.R.id.recyclerview_empty);

        progressBar = view.findViewById(com.zalrator.municipium.R.id.progressBar_pois);
        textViewFragment = view.findViewById(com.zalrator.municipium.R.id.textMap);
        progressBar.setVisibility(View.VISIBLE);

        TextView textViewHeader = view.findViewById(com.zalrator.municipium.R.id.textViewTitle);

        poisAdapter = new PointOfInterestAdapter(getActivity(), new BaseAdapter.OnClickHandler<Poi>() {
            @Override
            public void onClick(Poi item) {
                goToDetail(item);
            }
        }, com.zalrator.municipium.R.layout.item_recyler_pois_layout);

        recyclerViewElenco.setAdapter(poisAdapter);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerViewElenco.setLayoutManager(llm);

        relativeFilter = view.findViewById(com.zalrator.municipium.R.id.relFilter);
        relativeMaps = view.findViewById(com.zalrator.municipium.R.id.relMaps);

        categories = CategoryPoiViewModel.getfiltered();

        // Filter and map buttons stay disabled until the first successful load enables them.
        relativeFilter.setEnabled(false);
        relativeMaps.setEnabled(false);

        if (getArguments() != null) {
            // Unlike the filter fragment, this converts the argument before use, and the converted
            // value is what goes on to the filter, map and detail screens.
            type = ObjMenu.Companion.convertNameForParameterDms(getArguments().getString("type"),requireContext());

            if (!type.equals("")) {
                textViewHeader.setText(ObjMenu.Companion.convertNameForHeaderDms(type, requireContext()));
            }

            backToMain = getArguments().getBoolean("back_to_main");
        }

        // Runs even without arguments, with the empty type.
        CategoryPoiViewModel.addToSelectedTypes(type);

        scrollListener = new EndlessRecyclerViewScrollListener(llm) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Offline, scrolling to the end requests no page.
                if (NetworkManager.isNetworkAvailable(getActivity())) {
                    getPoisPaged(page, type);
                }
            }
        };

// Add the scroll listener to your RecyclerView
        recyclerViewElenco.addOnScrollListener(scrollListener);

        FragmentHelper.setVisibileTopBar(view,getActivity(),backToMain);

        return view;
    }


    @Override
    public void onStart() {
        super.onStart();

        relativeFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new PointOfInterestsFilterCategoryFragment();

                Bundle bundle = new Bundle();
                bundle.putString("type",type);

                fragment.setArguments(bundle);
                // The filter goes on the back stack, so Back returns to this list, whose
                // onCreateView then returns the kept view.
                getFragmentManager().beginTransaction().addToBackStack(null).replace(com.zalrator.municipium.R.id.frame_container_view, fragment, "poi_filter_fragment").commit();
            }
        });

        relativeMaps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The child fragment manager ties the dialog to this fragment's lifecycle.
                BackgroundPositionPolityDialog dialog = new BackgroundPositionPolityDialog();
                FragmentManager fm = getChildFragmentManager();
                Bundle bundle =new Bundle();

                bundle.putString("fragment", "poi");
                bundle.putString("type", type);
                dialog.setArguments(bundle);

                dialog.show(fm, "fragment_edit_name");


            }
        });


        // Runs on every onStart, for example after coming back from the filter screen, so page 0
        // is fetched again.
        initPois(getActivity(), poiItems);
    }



    /**
     * Hospital detail only for type "e015-prontoSoccorso", general detail otherwise. add keeps
     * this list under the detail fragment, so Back reveals it without rebuilding.
     */
    private void goToDetail (Poi poi) {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        Bundle b = new Bundle();
        b.putLong("id", poi.getId());
        b.putString("type",type);
        if(poi.getType().equals("e015-prontoSoccorso")){
            PointOfInterestHospitalDetail fragment = new PointOfInterestHospitalDetail();
            fragment.setArguments(b);
            fragmentTransaction.addToBackStack(null).add(com.zalrator.municipium.R.id.frame_container_view, fragment, "poi_detail_fragment").commit();
        }else {
            PointOfInterestDetail fragment = new PointOfInterestDetail();
            fragment.setArguments(b);
            fragmentTransaction.addToBackStack(null).add(com.zalrator.municipium.R.id.frame_container_view, fragment, "poi_detail_fragment").commit();
        }
    }

    /**
     * Joins the list with the separator between items and none after the last, matching
     * String.join for older SDKs. Example: ["3","8","12"] with "," gives "3,8,12"; null or empty
     * gives "".
     */
    private String customJoin(String separator,List<String> categories) {
        StringBuilder sb = new StringBuilder();
        if(categories != null && categories.size() > 0) {
            for (int i = 0; i < categories.size(); i++) {
                sb.append(categories.get(i));
                if (i != categories.size() - 1) {
                    sb.append(separator);
                }
            }
            return sb.toString();
        }
        else{
            return "";
        }
    }

    private void getPoisPaged(int page,String type){
        OperazioneMappePaginate operazioneMappePaginate = null;
        // No category filter is sent when none is selected or when CategoryPoiViewModel reports
        // the type has changed; then only the type goes with page and size.
        if (categories.size() == 0 || CategoryPoiViewModel.checkTypeChanged(type, requireContext())) {
            operazioneMappePaginate = new OperazioneMappePaginate(page_size, page, type);
        } else {
            String joined = "";
            // String.join exists from API 26, so older devices use customJoin for the same result.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                joined = String.join(",", categories);
            } else {
                joined = customJoin(",", categories);
            }
            operazioneMappePaginate = new OperazioneMappePaginate(page_size, page, joined,type);
        }

        WebServiceTask webServiceTask = new WebServiceTask(operazioneMappePaginate, getActivity());
        webServiceTask.setWebServiceTaskListener(new WebServiceTaskListener() {
            @Override
            public void onWebServiceTaskCompletato(WebServiceTaskResult webServiceTaskResult) {
                if (webServiceTaskResult.isCompletedWithoutError() == true) {
                    progressBar.setVisibility(View.GONE);
                    // The adapter is given the full result of PoiServices.getAll(), not only the
                    // page just fetched.
                    poisAdapter.swapData(new PoiServices().getAll());

                    relativeFilter.setEnabled(true);
                    relativeMaps.setEnabled(true);
                }else{
                    // On error the progress bar and the two buttons keep their current state.
                    Log.error("Error_pois", webServiceTaskResult.getMessageForUser());
                }
            }
        });
        webServiceTask.execute();
    }

    /**
     * Offline, the adapter shows the passed list (poiItems from both callers), the progress bar is
     * made visible and no request is sent.
     */
    private  void initPois(Context context, List<Poi> poi){
        if(NetworkManager.isNetworkAvailable(getActivity())) {
            getPoisPaged(page_index,type);
        }
        else{
            poisAdapter.swapData(poi);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same path as onStart: a network check, then page 0 or the local list.
     */
    @Override
    public void onRefresh() {

        initPois(getActivity(), poiItems);

    }

}
