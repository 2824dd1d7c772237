/*
 * Connects a PoisFragment's view fields to the views in its layout. The constructor looks up the
 * tabs, the expandable POI list, the progress bar, the swipe-refresh layout and the map by ID in
 * the source view, and unbind sets those fields back to null.
 */
package com.zalrator.pois;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.google.android.material.tabs.TabLayout;
import com.zalrator.municipium.R;
import com.zalrator.utils.list.AnimatedExpandableListView;
import com.zalrator.utils.materialdesign.views.ProgressBarIndeterminate;

public class PoisFragment_ViewBinding implements Unbinder {
    private PoisFragment target;

    public PoisFragment_ViewBinding(PoisFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when a view with that ID is missing or has another type,
        // and its message names the field.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
        target.expListView = Utils.findRequiredViewAsType(source, R.id.exp_list_pois, "field 'expListView'", AnimatedExpandableListView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar_pois, "field 'progressBar'", ProgressBarIndeterminate.class);
        target.refreshPois = Utils.findRequiredViewAsType(source, R.id.refresh_pois, "field 'refreshPois'", SwipeRefreshLayout.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    }

    @Override
    public void unbind() {
        PoisFragment target = this.target;
        // A second unbind finds the target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.expListView = null;
        target.progressBar = null;
        target.refreshPois = null;
        target.mMapView = null;
    }
}
