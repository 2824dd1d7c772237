/*
 * Binds the fragment's progress bar and map view from the inflated layout in the constructor;
 * unbind clears both fields.
 */
package com.zalrator.civil.defence.maps;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.zalrator.municipium.R;
import com.zalrator.utils.materialdesign.views.ProgressBarIndeterminate;

public class CivilDefencePoisFragment_ViewBinding implements Unbinder {
    private CivilDefencePoisFragment target;

    public CivilDefencePoisFragment_ViewBinding(CivilDefencePoisFragment target, View source) {
        this.target = target;

        // Throws, naming the field, if the id is missing or the view has the wrong type.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarNews, "field 'progressBar'", ProgressBarIndeterminate.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    }

    @Override
    public void unbind() {
        CivilDefencePoisFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.mMapView = null;
    }
}
