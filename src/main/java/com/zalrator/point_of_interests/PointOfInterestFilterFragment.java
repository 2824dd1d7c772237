/*
 * Lets the user pick point-of-interest categories for a menu type, then opens the list of points
 * for that type. onStart reads the type, loads categories through a web service task and fills a
 * CategoryAdapter when the call succeeds. Each check change goes through countElement, which
 * updates CategoryPoiViewModel's shared filter and a local map of category ids. The confirm button
 * replaces this fragment with PointOfInterestListFragment, which reads the filter back from
 * CategoryPoiViewModel.
 */
package com.zalrator.point_of_interests;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrator.Pois2.Data.CategoryPoiViewModel;
import com.zalrator.Pois2.Filtri.adapters.CategoryAdapter;
import com.zalrator.data.municipality.ObjMenu;
import com.zalrator.network.webservice.WebServiceTask;
import com.zalrator.network.webservice.WebServiceTaskListener;
import com.zalrator.network.webservice.WebServiceTaskResult;
import com.zalrator.utils.BaseAdapter;
import com.zalrator.utils.CustomHashMap;
import com.zalrator.utils.helpers.FragmentHelper;
import com.zalrator.ws.OperazioneCategoryPoi;

import java.util.ArrayList;
import java.util.List;

public class PointOfInterestFilterFragment extends Fragment {

    RecyclerView recyclerView;
    CategoryAdapter adapter;
    TextView textView;
    TextView textViewHeader;
    Button btnFiltro;
    TextView textViewEmpityRec;
    Button buttonChoose;
    RecyclerView.LayoutManager mLayoutManager;

    int counterPoi = 0;
    int total = 0;
    /**
     * Local set of checked category ids, created anew in each onCreateView; only its count is
     * read.
     */
    CustomHashMap hashMap;
    List<CategoryPoiViewModel> categoryPoisList = new ArrayList<>();
    private Toolbar mToolbar;
    String type = "";

    public PointOfInterestFilterFragment(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.zalrator.municipium.R.layout.fragment_point_of_interests_filter_layout, container, false);
        recyclerView = (RecyclerView)view.findViewById(com.zalrator.municipium.R.id.recyclerview_filtro);
        textView = (TextView)view.findViewById(com.zalrator.municipium.R.id.filter_section_item);
        btnFiltro = (Button)view.findViewById(com.zalrator.municipium.R.id.btnFiltro);
        textViewHeader = (TextView)view.findViewById(com.zalrator.municipium.R.id.textViewTitle);

        mLayoutManager = new LinearLayoutManager(getActivity());
        hashMap = new CustomHashMap();

        FragmentHelper.setVisibileTopBar(view,getActivity(),false);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        btnFiltro.setText(getString(com.zalrator.municipium.R.string.confirm));

        if(getArguments() != null){
            // type is used as given, without the conversion the list fragment applies; the header
            // is set only for a non-empty value.
            type = getArguments().getString("type");
            if(!"".equals(type)) {
                textViewHeader.setText(ObjMenu.Companion.convertNameForHeaderDms(type,requireContext()));
            }
        }

        // total is read from the cached totals before the request and again after a successful
        // load.
        total = CategoryPoiViewModel.getTotal().size();

        OperazioneCategoryPoi operazioneCategoryPoi = new OperazioneCategoryPoi(type, getContext());
        WebServiceTask webServiceTask = new WebServiceTask(operazioneCategoryPoi, getActivity());

        recyclerView.setLayoutManager(mLayoutManager);
        // Row clicks do nothing here; only the check callback acts.
        adapter = new CategoryAdapter(getActivity(), textView, new BaseAdapter.OnClickHandler<CategoryPoiViewModel>() {
            @Override
            public void onClick(CategoryPoiViewModel item) {
            }
        }, new CategoryAdapter.OnCheckHandler<CategoryPoiViewModel>() {
            @Override
            public void onCheckedChanged(CategoryPoiViewModel item, boolean isSelected) {
                countElement(item);
            }
        });

        recyclerView.setAdapter(adapter);

        webServiceTask.setWebServiceTaskListener(new WebServiceTaskListener() {
            @Override
            public void onWebServiceTaskCompletato(WebServiceTaskResult webServiceTaskResult) {
                // On failure nothing is swapped in, so the newly created adapter stays empty.
                if(webServiceTaskResult.isCompletedWithoutError() == true){
                    adapter.swapData(CategoryPoiViewModel.getCachedListOfCategory());
                    total = CategoryPoiViewModel.getTotal().size();
                }
            }
        });
        // Adapter and listener are in place before execute, so the completion callback can fill
        // the list.
        webServiceTask.execute();


        if(hashMap.count().intValue() > 0)
            btnFiltro.setText("Conferma");
        else
            btnFiltro.setText("Conferma");

        btnFiltro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The list fragment gets only the raw type; the chosen categories travel through
                // CategoryPoiViewModel. The transaction is not added to the back stack.
                Fragment fragment = new PointOfInterestListFragment();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();

                Bundle bundle = new Bundle();
                bundle.putString("type",type);
                fragment.setArguments(bundle);
                fragmentTransaction.replace(com.zalrator.municipium.R.id.frame_container_view, fragment).commit();

            }
        });
    }

    /**
     * Branches on item.isIs_checked(), not on the isSelected flag passed to the handler: when true
     * the item's category leaves the shared filter and each of its ids leaves the map; when false
     * the reverse happens. The id_cat is passed as a string, e.g. 7 becomes "7".
     */
    private void countElement(CategoryPoiViewModel item) {
        if(item.isIs_checked() == true) {
            CategoryPoiViewModel.desetfiltered(item.getId_cat() + "" , item.getName());
            for (int i=0; i<item.getIdCategories().size(); i++){
                hashMap.remove(item.getIdCategories().get(i).toString());
            }
        }else {
            CategoryPoiViewModel.setfiltered(item.getId_cat() + "" , item.getName());
            for (int i=0; i<item.getIdCategories().size(); i++){
                hashMap.put(item.getIdCategories().get(i).toString());
            }
        }
        btnFiltro.setText("Conferma");
    }

}
