/*
 * Used in two steps: the constructor fills the target's view fields and listeners, and then unbind
 * must be called exactly once to undo both. Until then, the two views stored here keep their
 * listeners.
 */
package com.zalrator.issues.gallery;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalrator.municipium.R;

/**
 * Binds gridView and layCheckPermission from the gallery layout, wires the permission button to
 * target.check and the camera icon to target.newPhoto, and keeps both views so unbind can detach
 * the listeners.
 */
public class IssueGallery_ViewBinding implements Unbinder {
  private IssueGallery target;

  private View permissionView;

  private View cameraView;

  @UiThread
  public IssueGallery_ViewBinding(final IssueGallery target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the view is missing from the
    // layout.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.layCheckPermission = Utils.findRequiredViewAsType(source, R.id.lay_check_permission, "field 'layCheckPermission'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.button_akkordon_gallery_permission, "method 'check'");
    permissionView = view;
    // The debouncing listener ignores taps that follow one another too quickly, so a fast double
    // tap runs check only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.check();
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_camera, "method 'newPhoto'");
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.newPhoto();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IssueGallery target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is marked cleared before any view is touched, so a later call fails at the check
    // above.
    this.target = null;

    target.gridView = null;
    target.layCheckPermission = null;

    // Each listener keeps the target it calls, so clearing it lets the views stop referring to the
    // fragment.
    permissionView.setOnClickListener(null);
    permissionView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
  }
}
