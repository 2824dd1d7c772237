/*
 * Inflates the layout holding the map and the point-of-interest bottom sheet, and binds its views
 * with ButterKnife; onCreateView is the only method, and the map, clustering, location and toolbar
 * fields are not assigned anywhere in this class.
 */
package com.zalrator.pois.MappeF;

import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.maps.android.clustering.ClusterManager;
import com.zalrator.data.pois.PoiItem;
import com.zalrator.municipium.R;
import com.zalrator.pois.MultiPoiItem;
import com.zalrator.utils.maps.GeoItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MappeFragment extends Fragment {

    private static final int LOCATION_REQUEST = 7;
    LayoutInflater inflater;
    private View view;
    private SupportMapFragment mapFragment;
    private GoogleMap map;
    private ClusterManager<GeoItem> mClusterManager;
    private View detailClick;
    private View bottomSheetPOI;
    private BottomSheetBehavior mBottomSheetPOI;
    private View centerMap;
    private View nearMe;
    private Location userLocation;
    private TextView poiTitle;
    private TextView poiAddress;
    /**
     * Only the last declarator gets an initializer, so filtered starts as an empty HashMap while
     * poisCategories starts as null.
     */
    private Map<String, List<PoiItem>> poisCategories, filtered = new HashMap<>();
    double[] centroid = new double[]{0,0};
    int i =0;
    private List<MultiPoiItem> geoItems = new ArrayList<>();
    private Toolbar mToolbar;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            //indichiamo la classe a Butterknife
            view = inflater.inflate(R.layout.activity_pois_detail_maps, container, false);
            // ButterKnife.bind needs the inflated view, so it must come after inflate; if inflate
            // throws, view keeps its previous value (null on the first call), and that is what
            // gets returned.
            ButterKnife.bind(this, view);

        } catch (Exception e){
            Log.d("Errore",e.getMessage());
        }
        return view;
    }
}
