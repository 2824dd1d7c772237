package com.zalrator.utils.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.zalrator.data.pois.Poi;
import com.zalrator.data.pois.PoiItem;

import java.util.Objects;

/**
 * One point of interest as a marker for the ClusterManager: its id, name (the marker title),
 * address (the snippet) and position, and for a Poi its type. Two items are equal when id, name
 * and position are the same, so a set keeps one marker for a point listed twice, while different
 * points at the same place stay apart (and cluster together).
 */
public class GeoItem implements ClusterItem {

    private final long id;
    private final String title;
    private final String address;
    private final String typeExternal;
    private final LatLng position;

    public GeoItem(Poi poi) {
        this.id = poi.getId();
        this.title = poi.getName();
        this.address = poi.getAddress();
        this.typeExternal = poi.getType();
        this.position = new LatLng(poi.getLatitude(), poi.getLongitude());
    }

    /**
     * A PoiItem carries no type, so getTypeExternal is null.
     */
    public GeoItem(PoiItem poiItem) {
        this.id = poiItem.getPoiId();
        this.title = poiItem.getName();
        this.address = poiItem.getAddress();
        this.typeExternal = null;
        this.position = new LatLng(poiItem.getLatitude(), poiItem.getLongitude());
    }

    public long getId() {
        return id;
    }

    @Override
    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return address;
    }

    public String getAddress() {
        return address;
    }

    /**
     * The point's type as the server gives it, e.g. "e015-prontoSoccorso" for points that come
     * from an outside source.
     */
    public String getTypeExternal() {
        return typeExternal;
    }

    /**
     * No z-index of its own: the renderer's default stacking applies.
     */
    public Float getZIndex() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GeoItem geoItem = (GeoItem) o;
        return id == geoItem.id
                && Objects.equals(title, geoItem.title)
                && Objects.equals(position, geoItem.position);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, title, position);
    }

    @Override
    public String toString() {
        return "GeoItem{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", address='" + address + '\'' +
                ", typeExternal='" + typeExternal + '\'' +
                ", position=" + position +
                '}';
    }
}
