/*
 * Fills the six view fields of an IssuesAdapter.ViewHolder from a row view, and clears them again
 * on unbind. The constructor finds each view by id and checks its class. unbind nulls the fields
 * so the holder no longer refers to the row's views.
 */
package com.zalrator.issues.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrator.municipium.R;

public class IssuesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IssuesAdapter.ViewHolder target;

  @UiThread
  public IssuesAdapter$ViewHolder_ViewBinding(IssuesAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row has no view with this id or the view has a
    // different class; the string names the field in that error.
    target.issueNumber = Utils.findRequiredViewAsType(source, R.id.issue_number, "field 'issueNumber'", TextView.class);
    target.issueTime = Utils.findRequiredViewAsType(source, R.id.issue_time, "field 'issueTime'", TextView.class);
    target.issueStatus = Utils.findRequiredViewAsType(source, R.id.issue_status, "field 'issueStatus'", TextView.class);
    target.issueTitle = Utils.findRequiredViewAsType(source, R.id.issue_title, "field 'issueTitle'", TextView.class);
    target.issueCancel = Utils.findRequiredViewAsType(source, R.id.img_trash, "field 'issueCancel'", ImageView.class);
    target.issueMerge = Utils.findRequiredViewAsType(source, R.id.issue_merge, "field 'issueMerge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local so the field can be cleared first; a second unbind then finds it
    // null and throws.
    IssuesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.issueNumber = null;
    target.issueTime = null;
    target.issueStatus = null;
    target.issueTitle = null;
    target.issueCancel = null;
    target.issueMerge = null;
  }
}
