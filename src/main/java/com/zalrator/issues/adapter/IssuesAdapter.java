/*
 * Feeds a list widget with Issue rows. getView inflates a row or reuses one, keeps the row's views
 * in a ButterKnife ViewHolder stored as the row's tag, and fills it from the issue at that
 * position: number, title, creation time, an optional sync badge, an optional status badge and a
 * trash icon. The status badge and the trash icon depend on municipality settings, which are read
 * from shared preferences on every bind. Taps on the trash icon go to the OnTrashClicked listener
 * with the issue id and an action string.
 */
package com.zalrator.issues.adapter;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrator.data.issues.Issue;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.municipium.R;
import com.zalrator.utils.date.DateInfoProvider;

import java.util.ArrayList;
import java.util.List;

public class IssuesAdapter extends BaseAdapter {

    private static final String TAG = "IssuesAdapter";

    /**
     * Never null, because both constructors replace a null list with an empty one, so getCount
     * returns 0 for no data.
     */
    private final List<Issue> issues;
    private final FragmentActivity context;
    /**
     * When true, each row shows a badge telling whether the issue is synced or still waiting to
     * sync.
     */
    private Boolean toSync = false;

    /**
     * Must be set through setOnTrashClickedListener before a trash icon is tapped, because the
     * click handler calls it without a null check.
     */
    OnTrashClicked mCallBack;
    public interface OnTrashClicked {
        /**
         * action is "delete" for a closed issue and "cancel" for any other.
         */
        void onTrashClick(Long issueId, String action);
    }

    public void setOnTrashClickedListener(OnTrashClicked callback) { this.mCallBack = callback; }

    public IssuesAdapter(FragmentActivity context, List<Issue> issues) {
        this.issues = issues == null ? new ArrayList<Issue>() : issues;
        this.context = context;
    }

    public IssuesAdapter(FragmentActivity context, List<Issue> issues, Boolean toSync) {
        this.issues = issues == null ? new ArrayList<Issue>() : issues;
        this.context = context;
        this.toSync = toSync;
    }

    @Override
    public int getCount() {
        return issues.size();
    }

    @Override
    public Object getItem(int position) {
        return issues.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the issues' own ids, not their positions.
        return issues.get(position).getIssueId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A fresh row gets its holder stored as its tag; a reused row gets its holder back from
        // that tag, so the views are looked up only once per row.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.material_list_two_line_issue, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Issue issue;
        // A null entry leaves the row as it is, with no fields set.
        if(issues.get(position) != null){

            issue = issues.get(position);

            if(toSync) {
                holder.issueMerge.setVisibility (View.VISIBLE);
                if(issue.isMerged()) {
                    holder.issueMerge.setText(context.getString(R.string.sync));

                    // Each badge gets its rounded border tinted with the color for its state: the
                    // sync color when merged, deep orange when waiting to sync.
                    Drawable border = context.getResources().getDrawable(R.drawable.rounded_border);

                    if (border != null) {
                        border.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.color_spid), PorterDuff.Mode.SRC));
                    }

                    holder.issueMerge.setBackgroundDrawable(border);
                }else {
                    holder.issueMerge.setText(context.getString(R.string.to_sync));
                    
                    Drawable border = context.getResources().getDrawable(R.drawable.rounded_border);

                    if (border!=null) {
                        border.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.deep_orange_400), PorterDuff.Mode.SRC));
                    }
                    holder.issueMerge.setBackgroundDrawable(border);
                }
            }

            // The issue id also goes into the number view's tag, next to the visible "#id" text.
            holder.issueNumber.setText(context.getString(R.string.issue) + " #"+ issue.getIssueId());
            holder.issueNumber.setTag(issue.getIssueId());

            // The status checks do not exclude each other; they run in order and the last one that
            // matches sets the badge. Example: an issue that is not started, not closed but
            // archived first gets "open", then the archived check replaces it.
            if(Municipality.loadFromSharedPreferences().getFeatures().isEnhancedIssuesEnabled()){
                holder.issueStatus.setVisibility(View.VISIBLE);
                if(!issue.isStarted() && !issue.isClosed()) {
                    holder.issueStatus.setText(context.getString(R.string.issue_open));
                    Drawable border = context.getResources().getDrawable(R.drawable.rounded_border);

                    if (border!=null) {
                        border.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.issue_open), PorterDuff.Mode.SRC));
                    }

                    holder.issueStatus.setBackgroundDrawable(border);
                }
                if(issue.isStarted()  && !issue.isClosed() ) {
                    holder.issueStatus.setText(context.getString(R.string.issue_doing));
                    Drawable border = context.getResources().getDrawable(R.drawable.rounded_border);

                    if (border!=null) {
                        border.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.issue_doing), PorterDuff.Mode.SRC));
                    }

                    holder.issueStatus.setBackgroundDrawable(border);
                }
                if(issue.isClosed() ) {
                    holder.issueStatus.setText(context.getString(R.string.issue_soved));
                    Drawable border = context.getResources().getDrawable(R.drawable.rounded_border);

                    if (border!=null) {
                        border.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.icons), PorterDuff.Mode.SRC));
                    }

                    holder.issueStatus.setBackgroundDrawable(border);
                }

                // This check runs last, so for an unstarted archived issue it overrides the open
                // or closed badge set above.
                if(!issue.isStarted()  && issue.isArchived() ) {
                    holder.issueStatus.setText(R.string.issue_archived);
                    Drawable border = context.getResources().getDrawable(R.drawable.rounded_border);

                    if (border!=null) {
                        border.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.myPrimaryColor), PorterDuff.Mode.SRC));
                    }

                    holder.issueStatus.setBackgroundDrawable(border);
                }
            }else {
                holder.issueStatus.setVisibility(View.GONE);
            }

            holder.issueTitle.setText(issue.getContent());
            holder.issueTime.setText(DateInfoProvider.buildTimeStringForIssue(context, issue.getCreatedAt()));

            // The trash icon shows only when the municipality's nuovo_bo flag is on and the issue
            // is neither started nor archived; in every other case it is hidden.
            if(Municipality.loadFromSharedPreferences().getNuovo_bo()) {
                if ((!issue.isStarted() && !issue.isArchived())) {
                    holder.issueCancel.setVisibility(View.VISIBLE);
                }else {
                    holder.issueCancel.setVisibility(View.GONE);
                }
            }else {
                holder.issueCancel.setVisibility(View.GONE);
            }

            // A new listener replaces the old one on every bind, so a reused row always reports
            // the issue it now shows.
            holder.issueCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBack.onTrashClick(issue.getIssueId(), issue.isClosed() ? "delete" : "cancel");
                }
            });
        }

        return convertView;
    }

    /**
     * Holds one row's views; the fields are package-visible so the ButterKnife binding class can
     * assign them.
     */
    public static class ViewHolder {

        @BindView(R.id.issue_number)
        TextView issueNumber;
        @BindView(R.id.issue_time)
        TextView issueTime;
        @BindView(R.id.issue_status)
        TextView issueStatus;
        @BindView(R.id.issue_title)
        TextView issueTitle;
        @BindView(R.id.img_trash)
        ImageView issueCancel;
        @BindView(R.id.issue_merge)
        TextView issueMerge;


        public ViewHolder(View view) {
            // Fills the @BindView fields from the row view and throws if one of them is missing.
            ButterKnife.bind(this, view);
        }

    }

}
