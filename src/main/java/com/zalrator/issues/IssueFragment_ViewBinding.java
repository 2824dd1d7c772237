/*
 * Links IssueFragment's annotated view fields to views in an inflated layout, and clears them
 * again. The constructor looks up each id in the source view, casting where a concrete type is
 * needed; unbind nulls every field and drops the target reference.
 */
package com.zalrator.issues;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalrator.municipium.R;
import com.zalrator.utils.materialdesign.views.ProgressBarIndeterminate;

public class IssueFragment_ViewBinding implements Unbinder {
  private IssueFragment target;

  /**
   * Each lookup is required, so a layout missing any of these seven ids throws here instead of
   * leaving a field null.
   */
  public IssueFragment_ViewBinding(IssueFragment target, View source) {
    this.target = target;

    target.buttonNewIssue = Utils.findRequiredView(source, R.id.float_new_issue, "field 'buttonNewIssue'");
    target.issueEmpty = Utils.findRequiredView(source, R.id.issue_empty, "field 'issueEmpty'");
    target.issueRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_issue, "field 'issueRefresh'", SwipeRefreshLayout.class);
    target.issueList = Utils.findRequiredViewAsType(source, R.id.list_issue, "field 'issueList'", ListView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview_issues, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar_issue, "field 'progressBar'", ProgressBarIndeterminate.class);
    target.textViewIssueDescription = Utils.findRequiredViewAsType(source, R.id.txt_issue_description, "field 'textViewIssueDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    IssueFragment target = this.target;
    // A second unbind finds the target already null and throws, so the bindings can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonNewIssue = null;
    target.issueEmpty = null;
    target.issueRefresh = null;
    target.issueList = null;
    target.webView = null;
    target.progressBar = null;
    target.textViewIssueDescription = null;
  }
}
