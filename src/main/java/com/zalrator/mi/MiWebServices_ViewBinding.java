package com.zalrator.mi;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrator.municipium.R;

/**
 * Butter Knife binding: it fills the fragment's list field from the layout, and unbind clears it
 * again.
 */
public class MiWebServices_ViewBinding implements Unbinder {
    private MiWebServices target;

    public MiWebServices_ViewBinding(MiWebServices target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_service, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MiWebServices target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
