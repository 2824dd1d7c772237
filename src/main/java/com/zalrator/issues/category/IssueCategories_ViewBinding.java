/*
 * Sets the radioGroup field of IssueCategories through ButterKnife, failing at once if the view is
 * missing or is not a RadioGroup, and nulls that field on unbind.
 */
package com.zalrator.issues.category;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrator.municipium.R;

public class IssueCategories_ViewBinding implements Unbinder {
  private IssueCategories target;

  @UiThread
  public IssueCategories_ViewBinding(IssueCategories target, View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the field, so a second unbind throws.
    IssueCategories target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
  }
}
