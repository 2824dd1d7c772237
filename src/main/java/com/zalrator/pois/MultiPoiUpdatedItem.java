/*
 * Does the same as MultiPoiItem but holds an ItemMappe. It is a marker value with a position, a
 * title taken from the item's name, an address snippet, and a list of other items at the same spot
 * along with a single-point flag. Equality holds when two positions lie under 2 metres apart by
 * haversine distance. With the constant hashCode, a hash set keeps only one of several items that
 * are that close together.
 */
package com.zalrator.pois;

import com.google.android.gms.maps.model.LatLng;
import com.zalrator.viewmodels.ItemMappe;

import java.util.ArrayList;
import java.util.List;

public class MultiPoiUpdatedItem {

    private final LatLng mPosition;
    private boolean isSinglePoint = true;
    private List<ItemMappe> similarPoints;
    private ItemMappe item;
    private String title;

    /**
     * Sets only the position, and item, title and the similar list stay null. getSnippet and
     * addSimilarPoint therefore need an item from the ItemMappe constructor.
     */
    public MultiPoiUpdatedItem(LatLng position) {
        this.mPosition = position;
    }

    public MultiPoiUpdatedItem(ItemMappe item) {
        // The position is built once from the item's latitude and longitude, so later changes to
        // the item do not move this marker.
        this.mPosition = new LatLng(item.getLatitude(), item.getLongitude());
        this.title = item.getName();
        this.similarPoints = new ArrayList<>();
        this.item = item;
    }

    public ItemMappe getItem() {
        return item;
    }


    public LatLng getPosition() {
        return mPosition;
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

    public List<ItemMappe> getSimilarPoints() {
        return similarPoints;
    }

    public void setSimilarPoints(List<ItemMappe> similarPoints) {
        this.similarPoints = similarPoints;
    }

    public void addSimilarPoint(ItemMappe item) {
        similarPoints.add(item);
    }


    @Override
    public boolean equals(Object o) {

        // Check if o is an instance of MultiPoiUpdatedItem or not
        // "null instanceof [type]" also returns false
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        // typecast o to MultiPoiUpdatedItem so that we can compare data members
        MultiPoiUpdatedItem c = (MultiPoiUpdatedItem) o;

        // Compare the data members and return accordingly
        if (mPosition != null && c.mPosition != null)
            if (getDistance(mPosition, c.mPosition) < 2) {
                return true;
            } else return false;
        else {
            // A null position on either side makes two distinct instances unequal, even if both
            // positions are null.
            return false;
        }
    }

    /**
     * For 1 degree of longitude at the equator, dLon is 0.01745 rad, a is sin² of 0.008727, about
     * 0.0000762, and c is about 0.01745. The distance comes out near 111,319 m.
     */
    public double getDistance(LatLng LatLng1, LatLng LatLng2) {
        double distance = 0;
        double Radius = 6378137;
        double lat1 = LatLng1.latitude;
        double lat2 = LatLng2.latitude;
        double lon1 = LatLng1.longitude;
        double lon2 = LatLng2.longitude;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
                        Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        distance = Radius * c;
        return distance;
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

    // constant, because equality is by distance and close points must hash alike
    @Override
    public int hashCode() {
        // All instances share one hash bucket, so each hash lookup falls back to equals against
        // every stored item.
        return 0;
    }
}
