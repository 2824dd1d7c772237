/*
 * Connects the fields of IssueDetailActivity to views in its layout, and routes clicks on the map
 * control to its viewIssueOnMap method. unbind clears the same fields and detaches the listener,
 * and it can run only once. The toolbar is bound directly as a Toolbar and the scroll container as
 * a plain ScrollView.
 */
package com.zalrator.issues.detail;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrator.municipium.R;

public class IssueDetailActivity_ViewBinding implements Unbinder {
  private IssueDetailActivity target;

  private View issueMapDetailView;

  public IssueDetailActivity_ViewBinding(IssueDetailActivity target) {
    // Uses the decor view as the root, so the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public IssueDetailActivity_ViewBinding(final IssueDetailActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view that is not of the expected class, fails here with an exception
    // naming the field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolbar'", Toolbar.class);
    target.issueTitle = Utils.findRequiredViewAsType(source, R.id.issue_title, "field 'issueTitle'", TextView.class);
    target.issueStatus = Utils.findRequiredViewAsType(source, R.id.issue_status, "field 'issueStatus'", TextView.class);
    target.issueDate = Utils.findRequiredViewAsType(source, R.id.issue_date, "field 'issueDate'", TextView.class);
    target.issueAddress = Utils.findRequiredViewAsType(source, R.id.issue_address, "field 'issueAddress'", TextView.class);
    target.issueCategory = Utils.findRequiredViewAsType(source, R.id.issue_category, "field 'issueCategory'", TextView.class);
    target.issueMessage = Utils.findRequiredViewAsType(source, R.id.issue_message, "field 'issueMessage'", TextView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    target.statusHolder = Utils.findRequiredView(source, R.id.issue_status_holder, "field 'statusHolder'");
    target.statusDivider = Utils.findRequiredView(source, R.id.status_divider, "field 'statusDivider'");
    target.recyclerViewEmail = Utils.findRequiredViewAsType(source, R.id.recycler_email_issue, "field 'recyclerViewEmail'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.issue_map_detail, "method 'viewIssueOnMap'");
    issueMapDetailView = view;
    // The debouncing listener ignores clicks that arrive before its reset runs on the main thread,
    // so a fast double tap calls viewIssueOnMap once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewIssueOnMap();
      }
    });
  }

  @Override
  public void unbind() {
    IssueDetailActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.issueTitle = null;
    target.issueStatus = null;
    target.issueDate = null;
    target.issueAddress = null;
    target.issueCategory = null;
    target.issueMessage = null;
    target.scroll = null;
    target.statusHolder = null;
    target.statusDivider = null;
    target.recyclerViewEmail = null;

    // The listener is removed before the reference is dropped, so the view no longer holds the
    // activity.
    issueMapDetailView.setOnClickListener(null);
    issueMapDetailView = null;
  }
}
