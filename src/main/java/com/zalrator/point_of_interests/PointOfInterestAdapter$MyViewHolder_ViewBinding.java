/*
 * Wires a PointOfInterestAdapter.MyViewHolder to its row's views for ButterKnife: the constructor
 * finds each view by id and stores it in the holder, and unbind nulls those fields, which is
 * allowed once per binding.
 */
package com.zalrator.point_of_interests;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrator.municipium.R;

public class PointOfInterestAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PointOfInterestAdapter.MyViewHolder target;

  public PointOfInterestAdapter$MyViewHolder_ViewBinding(PointOfInterestAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.view = Utils.findRequiredView(source, R.id.view_line, "field 'view'");
    target.img = Utils.findRequiredViewAsType(source, R.id.imageViewPosizione, "field 'img'", ImageView.class);
    // Optional lookups leave these text fields null when the id is absent from the row.
    target.txtNome = Utils.findOptionalViewAsType(source, R.id.txtComuneName, "field 'txtNome'", TextView.class);
    target.txtIndirizzo = Utils.findOptionalViewAsType(source, R.id.txtIndirizzo, "field 'txtIndirizzo'", TextView.class);
  }

  @Override
  public void unbind() {
    PointOfInterestAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.img = null;
    target.txtNome = null;
    target.txtIndirizzo = null;
  }
}
