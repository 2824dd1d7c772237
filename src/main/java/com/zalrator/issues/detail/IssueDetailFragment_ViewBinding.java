/*
 * Binds an IssueDetailFragment to its inflated layout. The constructor looks up each required view
 * under the given source view, casts it where a type is given, and stores it in the fragment's
 * fields. It then attaches a debounced click handler that forwards taps on the map view to
 * viewIssueOnMap. unbind reverses this once, clearing every bound field and the listener so the
 * fragment stops referencing the views. The constructor must run before the fragment reads any of
 * these fields, and unbind may be called only once per binding object.
 */
package com.zalrator.issues.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.google.android.material.card.MaterialCardView;
import com.zalrator.municipium.R;

public class IssueDetailFragment_ViewBinding implements Unbinder {

    /**
     * Fragment being bound; unbind sets it to null, and that null also marks the binding as
     * already cleared.
     */
    private IssueDetailFragment target;

    /**
     * Kept here so unbind can remove the click listener attached below; this view is not stored on
     * the fragment.
     */
    private View issueMapDetailView;

    /**
     * Each findRequired lookup throws when its id is absent from source, and the description
     * string names the field in that error. A layout missing any of these views therefore fails at
     * binding time rather than later through a null field.
     */
    public IssueDetailFragment_ViewBinding(final IssueDetailFragment target, View source) {

        this.target = target;

        target.issueTitle = Utils.findRequiredViewAsType(source, R.id.issue_title, "field 'issueTitle'", TextView.class);

        target.issueStatus = Utils.findRequiredViewAsType(source, R.id.issue_status, "field 'issueStatus'", TextView.class);

        target.issueDate = Utils.findRequiredViewAsType(source, R.id.issue_date, "field 'issueDate'", TextView.class);

        target.issueAddress = Utils.findRequiredViewAsType(source, R.id.issue_address, "field 'issueAddress'", TextView.class);

        target.issueCategory = Utils.findRequiredViewAsType(source, R.id.issue_category, "field 'issueCategory'", TextView.class);

        target.issueMessage = Utils.findRequiredViewAsType(source, R.id.issue_message, "field 'issueMessage'", TextView.class);

        // The scroll view and image view ids come from other libraries' resource classes, so the
        // layout has to use those same ids for these lookups to succeed.
        target.mScrollView = Utils.findRequiredViewAsType(source, com.arlib.floatingsearchview.R.id.scroll, "field 'mScrollView'", ObservableScrollView.class);

        target.imageView = Utils.findRequiredViewAsType(source, com.onesignal.R.id.image, "field 'imageView'", ImageView.class);

        // galleryAction, statusHolder and statusDivider are bound as plain View with no type cast.
        target.galleryAction = Utils.findRequiredView(source, R.id.gallery_action, "field 'galleryAction'");

        target.photoNumbers = Utils.findRequiredViewAsType(source, R.id.photo_numbers, "field 'photoNumbers'", TextView.class);

        target.statusHolder = Utils.findRequiredView(source, R.id.issue_status_holder, "field 'statusHolder'");

        target.statusDivider = Utils.findRequiredView(source, R.id.status_divider, "field 'statusDivider'");

        target.recyclerViewEmail = Utils.findRequiredViewAsType(source, R.id.recycler_email_issue, "field 'recyclerViewEmail'", RecyclerView.class);

        target.linearLayoutTextHover = Utils.findRequiredViewAsType(source, R.id.linear_text_hover, "field 'linearLayoutTextHover'", LinearLayout.class);

        target.linearLayoutBlueImage = Utils.findRequiredViewAsType(source, R.id.linear_not_image, "field 'linearLayoutBlueImage'", LinearLayout.class);

        target.ic_delete =  Utils.findRequiredViewAsType(source, R.id.ic_delete, "field 'ic_delete'", ImageView.class);

        target.materialCardView =  Utils.findRequiredViewAsType(source, R.id.material_add_notes,"field 'materialCardView'", MaterialCardView.class);

        target.txtIssueMerge = Utils.findRequiredViewAsType(source, R.id.issue_merge,"field 'txtIssueMerge'",TextView.class);

        target.extraHolderLayout = Utils.findRequiredViewAsType(source, R.id.extra_holder,"field 'extraHolderLayout'",RelativeLayout.class);

        target.textExtraFields = Utils.findRequiredViewAsType(source, R.id.extra_fields, "field 'textExtraFields'", TextView.class);

        target.imageViewSync = Utils.findRequiredViewAsType(source, R.id.ic_sync, "field 'imageViewSync'", ImageView.class);

        issueMapDetailView = Utils.findRequiredView(source, R.id.issue_map_detail, "method 'viewIssueOnMap'");
        // DebouncingOnClickListener ignores further clicks until the pending one has been handled,
        // so a rapid double tap calls viewIssueOnMap only once.
        issueMapDetailView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewIssueOnMap();
            }
        });
    }

    @Override
    public void unbind() {

        // Copied to a local so the field can be nulled first and the fragment's fields cleared
        // through the local.
        IssueDetailFragment target = this.target;

        // A second unbind finds target null and throws, which enforces the one-call rule.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.issueTitle = null;
        target.issueStatus = null;
        target.issueDate = null;
        target.issueAddress = null;
        target.issueCategory = null;
        target.issueMessage = null;
        target.mScrollView = null;
        target.imageView = null;
        target.galleryAction = null;
        target.photoNumbers = null;
        target.statusHolder = null;
        target.statusDivider = null;
        target.recyclerViewEmail = null;
        target.linearLayoutTextHover = null;
        target.linearLayoutBlueImage = null;
        target.ic_delete = null;
        target.materialCardView = null;
        target.txtIssueMerge = null;
        target.extraHolderLayout = null;
        target.textExtraFields = null;
        target.imageViewSync = null;

        // The listener is removed before the reference is dropped, so the view stops holding the
        // anonymous listener, which captures the fragment.
        issueMapDetailView.setOnClickListener(null);
        issueMapDetailView = null;
    }
}
