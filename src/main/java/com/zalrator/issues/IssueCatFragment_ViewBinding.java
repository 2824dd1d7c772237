/*
 * Sets the radioGroup field of an IssueCatFragment from the inflated view and clears it again in
 * unbind.
 */
package com.zalrator.issues;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrator.municipium.R;

public class IssueCatFragment_ViewBinding implements Unbinder {
  private IssueCatFragment target;

  @UiThread
  public IssueCatFragment_ViewBinding(IssueCatFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or it is not a RadioGroup.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    IssueCatFragment target = this.target;
    // A second unbind throws because the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
  }
}
