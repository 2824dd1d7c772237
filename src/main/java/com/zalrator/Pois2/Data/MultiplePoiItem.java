/*
 * Wraps a map point with its position, title and a Poi, and gathers other Pois at the same spot
 * into similarPoints, with isSinglePoint flagging a lone point. Equality is by proximity: two
 * items are equal when their positions are under 2 metres apart by the haversine distance. PoiItem
 * inputs are turned into Poi objects by poiParser, which copies address, id, coordinates and name.
 */
package com.zalrator.Pois2.Data;

import com.google.android.gms.maps.model.LatLng;
import com.zalrator.data.pois.Poi;
import com.zalrator.data.pois.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class MultiplePoiItem {

    private final LatLng mPosition;

    private boolean isSinglePoint = true;

    private List<Poi> similarPoints;

    private Poi item;
    private String title;

    /**
     * This constructor leaves similarPoints and item null, so addSimilarPoint and getSnippet throw
     * NullPointerException until they are set.
     */
    public MultiplePoiItem(LatLng position) {
        mPosition = position;
    }

    public MultiplePoiItem(Poi pointOfInterest) {
        mPosition = new LatLng(pointOfInterest.getLatitude(), pointOfInterest.getLongitude());

        this.title = pointOfInterest.getName();

        this.similarPoints = new ArrayList<>();
        this.item = pointOfInterest;
    }

    public MultiplePoiItem(PoiItem poiItem) {
        mPosition = new LatLng(poiItem.getLatitude(), poiItem.getLongitude());
        this.title = poiItem.getName();
        this.similarPoints = new ArrayList<>();
        this.item = poiParser(poiItem);
    }

    public Poi getItem() {
        return item;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    /**
     * A constant hash keeps hashCode consistent with the distance-based equals, because nearby
     * points could otherwise get different hashes. Every item shares one bucket, so hash-based
     * lookups compare against each stored item.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return item.getAddress();
    }


    public boolean isSinglePoint() {

        return isSinglePoint;
    }

    public void setIsSinglePoint(boolean isSinglePoint) {
        this.isSinglePoint = isSinglePoint;
    }

    public List<Poi> getSimilarPoints() {

        return similarPoints;
    }

    public void setSimilarPoints(List<Poi> similarPoints) {
        this.similarPoints = similarPoints;
    }

    public void addSimilarPoint(Poi similarPoint) {
        this.similarPoints.add(similarPoint);
    }

    public void addSimilarPoint(PoiItem similarPoint) {
        this.similarPoints.add(poiParser(similarPoint));
    }

    /**
     * Only these five fields are copied; all other Poi fields keep whatever a new Poi starts with.
     */
    private Poi poiParser(PoiItem pi) {
        Poi point = new Poi();

        point.setAddress(pi.getAddress());
        point.setId(pi.getPoiId());
        point.setLatitude(pi.getLatitude());
        point.setLongitude(pi.getLongitude());
        point.setName(pi.getName());
        return point;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MultiplePoiItem that = (MultiplePoiItem) o;
        if (mPosition != null && that.mPosition != null) {
            // This equality is not transitive. If A and B are 1.5 m apart, and B and C are 1.5 m
            // apart, but A and C are 3 m apart, then A equals B and B equals C, yet A does not
            // equal C.
            return getDistance(mPosition, that.mPosition) < 2;
        }
        return false;
    }

    @Override
    public String toString() {
        return "MultiPoiItem{" +
                "mPosition=" + mPosition +
                ", isSinglePoint=" + isSinglePoint +
                ", similarPoints=" + similarPoints +
                ", item=" + item +
                ", title='" + title + '\'' +
                '}';
    }

    /**
     * Haversine formula: a is the squared half-chord between the points, c the central angle in
     * radians, and d = R·c in metres. A latitude change of 0.00001° gives about 6378137 × 1.745e-7
     * ≈ 1.11 m, under the 2 m equality threshold.
     */
    public double getDistance(LatLng latLng1, LatLng latLng2) {
        // generally used geo measurement function
        double latitude1 = latLng1.latitude;
        double longitude1 = latLng1.longitude;

        double latitude2 = latLng2.latitude;
        double longitude2 = latLng2.longitude;

        double R = 6378137; // Radius of earth in M
        double dLat = Math.toRadians(latitude2 - latitude1);
        double dLon = Math.toRadians(longitude2 - longitude1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(latitude1)) * Math.cos(Math.toRadians(latitude2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double d = R * c;
        return d;
    }


}
