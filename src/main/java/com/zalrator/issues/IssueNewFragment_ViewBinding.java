/*
 * Connects the back_action view of an IssueNewFragment to its goBack method through ButterKnife,
 * and undoes that link on unbind so the view stops calling into the fragment.
 */
package com.zalrator.issues;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrator.municipium.R;

public class IssueNewFragment_ViewBinding implements Unbinder {
  private IssueNewFragment target;

  private View backActionView;

  @UiThread
  public IssueNewFragment_ViewBinding(final IssueNewFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_action, "method 'goBack'");
    backActionView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one has
    // finished posting, so a burst of taps calls goBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind may run only once; a null target marks a binding that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backActionView.setOnClickListener(null);
    backActionView = null;
  }
}
