/*
 * Connects IssueData's annotated view fields to the views in its inflated layout and clears them
 * again on unbind. The constructor looks up each view by id and casts it to the field's type; the
 * library helper fails when a required view is missing or has a different type.
 */
package com.zalrator.issues.data;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.zalrator.municipium.R;

public class IssueData_ViewBinding implements Unbinder {
  private IssueData target;

  public IssueData_ViewBinding(IssueData target, View source) {
    this.target = target;

    target.formDati = Utils.findRequiredViewAsType(source, R.id.form_dati, "field 'formDati'", LinearLayout.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextInputEditText.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextInputEditText.class);
    target.surname = Utils.findRequiredViewAsType(source, R.id.surname, "field 'surname'", TextInputEditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextInputEditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextInputEditText.class);
  }

  @Override
  public void unbind() {
    IssueData target = this.target;
    // The target is cleared first, so a second unbind call throws instead of running again;
    // afterwards the fragment's view fields are all null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formDati = null;
    target.message = null;
    target.name = null;
    target.surname = null;
    target.email = null;
    target.phone = null;
  }
}
