/*
 * Reduces the coordinates of the first GeoJSON feature in a JSON string to one map position by
 * averaging them. The elaborate method reads the geometry of feature zero, sums longitude and
 * latitude over its coordinates, divides by the number parsed, and shifts the latitude slightly.
 * The fields latTmp and location are overwritten on every call, so one instance shares them across
 * calls. Parse errors on single coordinates are reported by showing the passed error view. A
 * missing or malformed document leaves the caller's position unchanged.
 */
package com.zalrator.services;

import android.util.Log;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.zalrator.data.pois.ItemItinerari;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItinerariService extends BaseService<ItemItinerari> {


    /**
     * Holds each LineString coordinate pair as bracket-free "lng,lat" text, appended at the loop
     * index so that latTmp.get(a) reads the entry just added.
     */
    List<String> latTmp = new ArrayList <>();
    /**
     * Coordinates array of the last parsed geometry: either a flat [lng, lat] pair (Point) or an
     * array of such pairs (LineString).
     */
    JSONArray location;


    public ItinerariService(){

    }

    /**
     * Returns latLng unchanged when nothing could be averaged, so the caller passes in its
     * fallback position; imgError must be non-null if any coordinate fails to parse.
     */
    public LatLng elaborate(LatLng latLng , String json, View imgError){

        try {
            JSONObject document = new JSONObject(json);
            JSONArray featureArray = document.getJSONArray("features");
            // An empty features array, or a missing geometry or coordinates key, throws
            // JSONException here and falls through to returning the input position.
            JSONObject feature = featureArray.getJSONObject(0);
            JSONObject geometry = feature.getJSONObject("geometry");
           location = geometry.getJSONArray("coordinates");

            double tmpLat = 0;
            double tmpLng = 0;
            int count = 0;

            // gli indici di latTmp devono corrispondere a quelli di location
            latTmp.clear();

            // Runs once per element of coordinates, so for a Point it runs twice and for a
            // LineString once per vertex.
            for (int a = 0; a < location.length(); a++) {
                try {
                    // A first element that is not an array means a Point. Every pass then re-reads
                    // the same pair, for example [12.5, 45.6] summed twice gives 25.0 and 91.2,
                    // divided by count 2 gives the original point back.
                    if(location.optJSONArray(0) == null){
                       Log.d("tuttelelat",""+location.length());
                        double lng = Double.parseDouble(location.optString(0));
                        double lat = Double.parseDouble(location.optString(1));
                        tmpLng += lng;
                        tmpLat += lat;
                        count++;

                    }else {
                        // Each vertex arrives as text like "[12.5,45.6]"; stripping brackets and
                        // splitting on the comma yields longitude first, following the GeoJSON
                        // order.
                        latTmp.add(location.optString(a).replace("[", "")
                                .replace("]", ""));
                        String values[] = latTmp.get(a).split(",");
                        double lng = Double.parseDouble(values[0]);
                        double lat = Double.parseDouble(values[1]);
                        tmpLng += lng;
                        tmpLat += lat;
                        count++;
                        Log.d("tuttelelat",""+tmpLng);
                        Log.d("tuttelelat",""+tmpLat);
                    }
                }catch (Exception ex){
                    // A bad vertex is skipped without touching count, so the average covers only
                    // the pairs that parsed; the loop goes on with the next one.
                    imgError.setVisibility(View.VISIBLE);
                }

            }
            // The guard avoids dividing by zero. LatLng takes latitude first, and 0.0015f is
            // subtracted from the averaged latitude only.
            if (count > 0) {
                latLng = new LatLng(tmpLat / count - 0.0015f, tmpLng / count);
            }
        }catch (JSONException ex){

        }
        return  latLng;
    }

    /**
     * Sample FeatureCollection whose first feature is a six-vertex LineString, so elaborate would
     * average those six pairs and ignore the Point features.
     */
    private String testJson(){
        return "{\n" +
                "  \"type\": \"FeatureCollection\",\n" +
                "  \"features\": [\n" +
                "       {\n" +
                "      \"type\": \"Feature\",\n" +
                "      \"properties\": {},\n" +
                "      \"geometry\": {\n" +
                "        \"type\": \"LineString\",\n" +
                "        \"coordinates\": [\n" +
                "          [\n" +
                "            12.529904544353485,\n" +
                "            45.66252115560803\n" +
                "          ],\n" +
                "          [\n" +
                "            12.529124021530151,\n" +
                "            45.661716967425555\n" +
                "          ],\n" +
                "          [\n" +
                "            12.52941906452179,\n" +
                "            45.661535133065144\n" +
                "          ],\n" +
                "          [\n" +
                "            12.529051601886747,\n" +
                "            45.661032742277925\n" +
                "          ],\n" +
                "          [\n" +
                "            12.528252303600311,\n" +
                "            45.66039162509943\n" +
                "          ],\n" +
                "          [\n" +
                "            12.527994811534882,\n" +
                "            45.66015729681335\n" +
                "          ]\n" +
                "        ]\n" +
                "      }\n" +
                "    },\n" +
                "    {\n" +
                "      \"type\": \"Feature\",\n" +
                "      \"properties\": {\n" +
                "        \"marker-color\": \"#00ff00\",\n" +
                "        \"marker-size\": \"medium\",\n" +
                "        \"marker-symbol\": \"town-hall\"\n" +
                "      },\n" +
                "      \"geometry\": {\n" +
                "        \"type\": \"Point\",\n" +
                "        \"coordinates\": [\n" +
                "          12.528944313526154,\n" +
                "          45.661120848450885\n" +
                "        ]\n" +
                "      }\n" +
                "    },\n" +
                "     {\n" +
                "      \"type\": \"Feature\",\n" +
                "      \"properties\": {\n" +
                "        \"marker-color\": \"#0000ff\",\n" +
                "        \"marker-size\": \"medium\",\n" +
                "        \"marker-symbol\": \"town-hall\"\n" +
                "      },\n" +
                "      \"geometry\": {\n" +
                "        \"type\": \"Point\",\n" +
                "        \"coordinates\": [\n" +
                "          12.529939413070679,\n" +
                "          45.66260738489059\n" +
                "        ]\n" +
                "      }\n" +
                "    },\n" +
                "\n" +
                "    {\n" +
                "      \"type\": \"Feature\",\n" +
                "      \"properties\": {\n" +
                "        \"marker-color\": \"#7e7e7e\",\n" +
                "        \"marker-size\": \"medium\",\n" +
                "        \"marker-symbol\": \"monument\"\n" +
                "      },\n" +
                "      \"geometry\": {\n" +
                "        \"type\": \"Point\",\n" +
                "        \"coordinates\": [\n" +
                "          12.52803236246109,\n" +
                "          45.65995296174744\n" +
                "        ]\n" +
                "      }\n" +
                "    },\n" +
                "    {\n" +
                "      \"type\": \"Feature\",\n" +
                "      \"properties\": {\n" +
                "        \"marker-color\": \"#800040\",\n" +
                "        \"marker-size\": \"medium\",\n" +
                "        \"marker-symbol\": \"religious-christian\"\n" +
                "      },\n" +
                "      \"geometry\": {\n" +
                "        \"type\": \"Point\",\n" +
                "        \"coordinates\": [\n" +
                "          12.528965771198273,\n" +
                "          45.66188567919054\n" +
                "        ]\n" +
                "      }\n" +
                "    }\n" +
                "  ]\n" +
                "}";
    }
}
