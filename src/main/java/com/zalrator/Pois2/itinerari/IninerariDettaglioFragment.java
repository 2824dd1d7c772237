/*
 * Shows one itinerary, chosen by the "iditinerario" intent extra, with its title, an HTML
 * description and its route on a Google map. onCreate binds the views and asks for the map
 * asynchronously. onStart loads the matching ItemItinerari through ItinerariService's Realm query,
 * fills the title and the WebView, and wires the arrow that expands or collapses the bottom sheet.
 * onMapReady configures the map and then calls setMyMap, which reads itemItinerari, so it relies
 * on onStart having filled that field first.
 */
package com.zalrator.Pois2.itinerari;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zalrator.data.pois.ItemItinerari;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipium.R;
import com.zalrator.services.ItinerariService;

import io.realm.RealmQuery;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IninerariDettaglioFragment extends AppCompatActivity implements OnMapReadyCallback{
    private Animation rotationArrow;
    private Animation rotationArrowReverse;
    CoordinatorLayout relative;
    private BottomSheetBehavior bottomInfo;
    private View bottomsheetInfo;
    LinearLayout layoutNotLoad;
    private Toolbar mToolbar;
    ItemItinerari itemItinerari;
    ItinerariService service;
    TextView textViewTitel,textViewdescrizione;
    /**
     * Itinerary id from the intent; it stays 0 when the extra is absent.
     */
    int id=0;
    ImageButton arrowImage;
    RealmQuery<ItemItinerari> list;
    /**
     * Passed to ItinerariService.elaborate and replaced by its result; a null result means the
     * camera is not moved.
     */
    LatLng routeCenter;
    WebView webViewd;

    GoogleMap myMap;

    /**
     * Zoom level used when the camera is placed on the route centre.
     */
    private static final float ZOOM_ROUTE = 14;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_dettaglio_itinerari);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);

        mapFragment.getMapAsync(this);

        mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        // Initializes the Maps classes, including CameraUpdateFactory, which setMyMap uses to move
        // the camera.
        MapsInitializer.initialize(this);

        mToolbar.setBackgroundResource(R.color.navigation_bar);
        mToolbar.setTitle("Dettaglio");

        this.setSupportActionBar(mToolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        service = new ItinerariService();

        relative = (CoordinatorLayout) this.findViewById(R.id.coordinator);

        bottomsheetInfo = findViewById(R.id.bottom_sheet_info);
        bottomInfo = BottomSheetBehavior.from(bottomsheetInfo);
        arrowImage = (ImageButton) this.findViewById(R.id.imageArrowBottom);
        layoutNotLoad = (LinearLayout) this.findViewById(R.id.lay_notload);
        rotationArrow = AnimationUtils.loadAnimation(this,R.anim.rotate_forward);
        rotationArrowReverse = AnimationUtils.loadAnimation(this,R.anim.rotate_backward);
        textViewTitel = (TextView) this.findViewById(R.id.txtTitolo);
        webViewd = (WebView) this.findViewById(R.id.wbvdescrizione);
        // Read after the views are bound but before onStart, which uses it to look the itinerary
        // up.
        id = getIntent().getIntExtra("iditinerario",0);
        textViewdescrizione = (TextView) this.findViewById(R.id.txtDescrizione);
        Log.d("giu", "è entrato");


        if (bottomInfo.getState() == BottomSheetBehavior.STATE_DRAGGING) {
            setBottomsheetInfo();

        }




    }

    /**
     * Toggles the sheet between collapsed and expanded and rotates the arrow to match: forward on
     * expand, backward on collapse. Any other state, such as dragging, settling or hidden, is left
     * unchanged.
     */
    public void setBottomsheetInfo(){

        if(bottomInfo.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomInfo.setState(BottomSheetBehavior.STATE_EXPANDED);
            arrowImage.startAnimation(rotationArrow);
        }
        else if(bottomInfo.getState() == BottomSheetBehavior.STATE_EXPANDED){
            bottomInfo.setState(BottomSheetBehavior.STATE_COLLAPSED);
            arrowImage.startAnimation(rotationArrowReverse);
        }


    }




    @Override
    protected void onStart() {
        super.onStart();




        // Matches on the "id" field, and findFirst takes the first record with that id; every
        // later step in onStart reads that record.
        list = service.getRealmQuery().equalTo("id",id);

       itemItinerari=  list.findFirst();

        // Set in onStart, so the listener is attached again each time the activity starts;
        // setOnClickListener replaces the earlier one.
        arrowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             setBottomsheetInfo();
            }
        });
        textViewTitel.setText(itemItinerari.getTitle());
        // With JavaScript off, scripts in the description HTML do not run.
        webViewd.getSettings().setJavaScriptEnabled(false);

     final String description= itemItinerari.getDescription();
        runOnUiThread(new Runnable() {
                          @Override
                          public void run() {
                              // loadData reads its text as URL-encoded, so '%' and '#' must be
                              // escaped, and '%' must go first. For example, "10% #1" becomes
                              // "10%25 #1" and then "10%25 %231". In the reverse order, '#' would
                              // become "%23" and then "%2523".
                              webViewd.loadData(description.replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null);

                          }
                      }
        );

        Log.d("webvi",""+service.findFirst().getDescription());




    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This local id shadows the itinerary id field and holds the menu item's id.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            // finish only schedules the close, so the exit event is still posted before returning.
            AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.infoMunicipium, AWSClientMetrics.MetricheActions.exit);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }



    @Override
    public void onMapReady(GoogleMap googleMap) {

        if (googleMap!= null) {
            this.myMap = googleMap;
            myMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);


            myMap.setOnMarkerClickListener(new com.google.android.gms.maps.GoogleMap.OnMarkerClickListener() {

                // Shows the marker's info window with its own title, or with its position text,
                // e.g. "lat/lng: (45.4,9.1)", when it has none. Returning true consumes the click,
                // so the map's default handling does not run.
                public boolean onMarkerClick(Marker marker) {
                    Log.d("infomarker","ID: "+  marker.getId());
                    if (marker.getTitle() != null)
                    {
                        marker.getTitle();

                        marker.setTitle(""+ marker.getTitle());
                        marker.showInfoWindow();
                    }else{
                    marker.setTitle(""+marker.getPosition());
                    marker.showInfoWindow();
                   }
                    return true;
                }
            });

            // checkSelfPermission on an Activity exists only from API 23, so the version test
            // comes first and short-circuits. The if guards only the setMyLocationEnabled call;
            // the UI settings below always apply.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)

                this.myMap.setMyLocationEnabled(true);
            // Leaves zoom to gestures only and turns off rotation, the compass, the toolbar and
            // the floor picker.
            this.myMap.getUiSettings().setZoomControlsEnabled(false);
            this.myMap.getUiSettings().setMyLocationButtonEnabled(false);
            this.myMap.getUiSettings().setCompassEnabled(false);
            this.myMap.getUiSettings().setRotateGesturesEnabled(false);
            this.myMap.getUiSettings().setZoomGesturesEnabled(true);

            this.myMap.getUiSettings().setMapToolbarEnabled(false);
            this.myMap.getUiSettings().setIndoorLevelPickerEnabled(false);
            // The route is drawn only after the map is configured, and only if a non-null map
            // arrived.
            setMyMap(myMap);
        }

    }

    /**
     * Shows the itinerary's route: the first feature's coordinates of its GeoJSON ([longitude,
     * latitude] pairs) joined as a line, and the camera on their centre as ItinerariService works
     * it out. A first feature that is no line (a single point) draws no line.
     */
    public void setMyMap(GoogleMap googleMap)
    {
        String geoJson = itemItinerari.getGeoItem();
        PolylineOptions route = new PolylineOptions();
        try {
            // Each point arrives as [longitude, latitude] and is swapped into LatLng(latitude,
            // longitude), e.g. [9.19, 45.46] becomes LatLng(45.46, 9.19). A missing key, or a
            // first geometry whose coordinates are plain numbers, throws JSONException before
            // addPolyline runs.
            JSONArray points = new JSONObject(geoJson).getJSONArray("features").getJSONObject(0)
                    .getJSONObject("geometry").getJSONArray("coordinates");
            for (int i = 0; i < points.length(); i++) {
                route.add(new LatLng(points.getJSONArray(i).getDouble(1), points.getJSONArray(i).getDouble(0)));
            }
            googleMap.addPolyline(route);
        } catch (JSONException e) {
            // Any parse failure skips only the line; the centring step below still runs.
            Log.d("itinerario", "no route: " + e.getMessage());
        }
        // layoutNotLoad is passed in together with the previous centre; the camera moves only if a
        // centre comes back.
        routeCenter = service.elaborate(routeCenter, geoJson, layoutNotLoad);
        if (routeCenter != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(routeCenter, ZOOM_ROUTE));
        }
    }
}
