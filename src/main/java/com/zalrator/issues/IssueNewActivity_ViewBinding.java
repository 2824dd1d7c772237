/*
 * Wires an IssueNewActivity's view fields to views found by id under a root view, and gives the
 * back action a debounced click listener that calls goBack. The constructor fills the fields, and
 * unbind clears them and the listener. unbind may run only once per instance.
 */
package com.zalrator.issues;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrator.font.FontIconMunicipium;
import com.zalrator.municipium.R;
import com.zalrator.utils.materialdesign.views.ProgressBarIndeterminate;
import com.zalrator.utils.pager.CustomViewPager;

public class IssueNewActivity_ViewBinding implements Unbinder {
  private IssueNewActivity target;

  private View backActionView;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set.
   */
  public IssueNewActivity_ViewBinding(IssueNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if its id is absent, and the typed lookups also throw if the view
   * has the wrong type. The description string names the field in that error.
   */
  public IssueNewActivity_ViewBinding(final IssueNewActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolbar'", Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.issue_details_progressbar, "field 'progressBar'", ProgressBarIndeterminate.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back_action, "field 'backAction' and method 'goBack'");
    target.backAction = view;
    // Kept here so unbind can still reach the view to detach its listener after the target's field
    // is nulled.
    backActionView = view;
    // The debouncing listener ignores rapid repeat clicks, so a burst of taps calls goBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", FontIconMunicipium.class);
    // Only looked up here, with no click listener, unlike backAction.
    target.nextAction = Utils.findRequiredView(source, R.id.next_action, "field 'nextAction'");
    target.nextArrow = Utils.findRequiredViewAsType(source, R.id.next_arrow, "field 'nextArrow'", FontIconMunicipium.class);
    target.backText = Utils.findRequiredViewAsType(source, R.id.back_text, "field 'backText'", TextView.class);
    target.nextText = Utils.findRequiredViewAsType(source, R.id.next_text, "field 'nextText'", TextView.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    IssueNewActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.progressBar = null;
    target.backAction = null;
    target.backArrow = null;
    target.nextAction = null;
    target.nextArrow = null;
    target.backText = null;
    target.nextText = null;
    target.mPager = null;

    // Removes the listener, whose inner class captures target, so the view stops referencing the
    // activity.
    backActionView.setOnClickListener(null);
    backActionView = null;
  }
}
