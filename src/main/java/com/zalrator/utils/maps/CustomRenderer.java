package com.zalrator.utils.maps;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

/**
 * Cluster renderer for the app's maps. Any two or more items that fall together are drawn as one
 * cluster marker (the default waits for more), so points at the same place are never hidden
 * under one another: the cluster's click handler can list them instead. A single item is drawn as
 * a marker with its title and snippet.
 */
public class CustomRenderer<T extends ClusterItem> extends DefaultClusterRenderer<T> {

    public CustomRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        super(context, map, clusterManager);
    }

    @Override
    protected boolean shouldRenderAsCluster(Cluster<T> cluster) {
        return cluster.getSize() > 1;
    }

    @Override
    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
        if (item instanceof GeoItem) {
            markerOptions.title(((GeoItem) item).getTitle()).snippet(((GeoItem) item).getSnippet());
        }
    }
}
