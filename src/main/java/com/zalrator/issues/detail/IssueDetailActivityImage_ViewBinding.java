/*
 * Connects the fields of IssueDetailActivityImage to views in its layout, and routes clicks on the
 * map control to its viewIssueOnMap method. The constructor looks up each id under a root view and
 * stores the view in the matching activity field. unbind later clears those fields and detaches
 * the click listener, and it can run only once per binding.
 */
package com.zalrator.issues.detail;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.zalrator.municipium.R;

public class IssueDetailActivityImage_ViewBinding implements Unbinder {
  private IssueDetailActivityImage target;

  /**
   * Kept so unbind can remove the click listener attached below.
   */
  private View issueMapDetailView;

  public IssueDetailActivityImage_ViewBinding(IssueDetailActivityImage target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public IssueDetailActivityImage_ViewBinding(final IssueDetailActivityImage target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field when the id is missing, and the typed
    // variant also checks the view's class. The toolbar and the image are bound as plain Views and
    // cast by the activity later.
    target.mToolbarView = Utils.findRequiredView(source, R.id.toolbar_actionbar, "field 'mToolbarView'");
    target.issueTitle = Utils.findRequiredViewAsType(source, R.id.issue_title, "field 'issueTitle'", TextView.class);
    target.issueStatus = Utils.findRequiredViewAsType(source, R.id.issue_status, "field 'issueStatus'", TextView.class);
    target.issueDate = Utils.findRequiredViewAsType(source, R.id.issue_date, "field 'issueDate'", TextView.class);
    target.issueAddress = Utils.findRequiredViewAsType(source, R.id.issue_address, "field 'issueAddress'", TextView.class);
    target.issueCategory = Utils.findRequiredViewAsType(source, R.id.issue_category, "field 'issueCategory'", TextView.class);
    target.issueMessage = Utils.findRequiredViewAsType(source, R.id.issue_message, "field 'issueMessage'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'mScrollView'", ObservableScrollView.class);
    target.image = Utils.findRequiredView(source, R.id.image, "field 'image'");
    target.galleryAction = Utils.findRequiredView(source, R.id.gallery_action, "field 'galleryAction'");
    target.photoNumbers = Utils.findRequiredViewAsType(source, R.id.photo_numbers, "field 'photoNumbers'", TextView.class);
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
    IssueDetailActivityImage target = this.target;
    // A second call throws, because the first call clears target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarView = null;
    target.issueTitle = null;
    target.issueStatus = null;
    target.issueDate = null;
    target.issueAddress = null;
    target.issueCategory = null;
    target.issueMessage = null;
    target.mScrollView = null;
    target.image = null;
    target.galleryAction = null;
    target.photoNumbers = null;
    target.statusHolder = null;
    target.statusDivider = null;
    target.recyclerViewEmail = null;

    // Removing the listener drops its reference to the activity before the view reference is
    // cleared.
    issueMapDetailView.setOnClickListener(null);
    issueMapDetailView = null;
  }
}
