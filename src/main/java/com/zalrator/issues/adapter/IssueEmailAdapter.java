/*
 * Shows a list of IssueEmail messages. The base adapter inflates the email row layout and asks
 * getViewHolder for a holder for each row. onBindCustomViewHolder then fills in the mail text, its
 * date and an icon that shows who wrote the message.
 */
package com.zalrator.issues.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalrator.data.issues.IssueEmail;
import com.zalrator.municipium.R;
import com.zalrator.utils.BaseAdapter;

public class IssueEmailAdapter extends BaseAdapter<IssueEmail>{

    public IssueEmailAdapter (@NonNull Context context, OnClickHandler clickHandler) {
        super(context, clickHandler, R.layout.item_email_segnalazioni_layout);
    }

    @Override
    public void onBindCustomViewHolder(ViewHolder holder, int position, final IssueEmail item) {

        // The cast holds because getViewHolder below creates every holder as an MViewHolder.
        final IssueEmailAdapter.MViewHolder itemHolder = (IssueEmailAdapter.MViewHolder)holder;

        itemHolder.emailMessage.setText(item.getMail());
        itemHolder.emailData.setText(item.getDate_mail());
        // Messages written by the user get the message icon and all others get the email icon;
        // both branches set an image, so a reused row never keeps the previous icon.
        if(item.getIs_by_user()) {
            itemHolder.iconOwner.setImageResource(R.drawable.ic_message_black54_24dp);
        }else {
            itemHolder.iconOwner.setImageResource(R.drawable.ic_baseline_email_24);

        }
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new IssueEmailAdapter.MViewHolder(view);
    }

    public class MViewHolder extends ViewHolder {

        /**
         * Found once per row view in the constructor, so each bind only sets content.
         */
        ImageView iconOwner;
        TextView emailMessage;
        TextView emailData;


        public MViewHolder (View view) {
            super(view);
            iconOwner = (ImageView) view.findViewById(R.id.ic_owner);
            emailMessage = (TextView) view.findViewById(R.id.issue_email_message);
            emailData = (TextView) view.findViewById(R.id.txt_email_data);
        }
    }
}
