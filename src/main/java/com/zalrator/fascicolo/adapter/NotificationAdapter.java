/*
 * Lists notifications in a RecyclerView, showing each one's title, a line with date, municipality
 * and service, and an archive or unarchive button depending on the list type. The adapter keeps
 * the full list plus a filtered view; binding, counting and taps all use the filtered view, and
 * getFilter swaps it after a search. Tapping a row opens a dialog that renders the notification
 * text as Markdown. Its Scopri button either opens an external link in a web fragment or, for
 * estrattoconto items, runs a document web-service task and then opens the document detail screen.
 * The archive button asks for confirmation, then POSTs the notification id through the app's
 * Volley queue and reports success to the UpdateCallback.
 */
package com.zalrator.fascicolo.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.zalrator.app.Oracle;
import com.zalrator.data.notification.NotificationBody;
import com.zalrator.fascicolo.ListTypeNotification;
import com.zalrator.fascicolo.UpdateCallback;
import com.zalrator.fascicolo.fragment.FragmentDettaglioDocumento;
import com.zalrator.notification.fragment.NotificationListFragment;
import com.zalrator.fascicolo.fragment.NotificationWebFragment;
import com.zalrator.fascicolo.model.Payload;
import com.zalrator.fascicolo.model.SUser;
import com.zalrator.fascicolo.model.Tributo;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumMmcApi;
import com.zalrator.network.managers.NetworkManager;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.network.webservice.WebServiceTask;
import com.zalrator.network.webservice.WebServiceTaskListener;
import com.zalrator.network.webservice.WebServiceTaskResult;
import com.zalrator.notification.dao.DataMmc;
import com.zalrator.utils.date.DateParser;
import com.zalrator.utils.helpers.FragmentHelper;
import com.zalrator.utils.mmc.MmcManager;
import com.zalrator.utils.progress.ProgressCallback;
import com.zalrator.utils.toast.ToastBuilder;
import com.zalrator.ws.OperationDocumenti;

import io.noties.markwon.Markwon;

import java.util.ArrayList;
import java.util.List;

/**
 * listFiltered starts as the same list object as list, and only publishResults points it
 * elsewhere. type decides the archive icon, the confirmation text and the endpoint.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> implements Filterable {
    private List<NotificationBody> list;
    private List<NotificationBody> listFiltered;
    private Activity act;
    private String token;
    private UpdateCallback updateCallback;
    private ProgressCallback progressCallback;
    private ListTypeNotification type;

    public NotificationAdapter(List<NotificationBody> list, Activity act, ListTypeNotification type, UpdateCallback callback, ProgressCallback progressCallback) {
        this.list = list;
        this.listFiltered = list;
        this.act = act;
        this.updateCallback = callback;
        this.progressCallback = progressCallback;
        this.type = type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(this.act)
                .inflate(R.layout.notification_item, parent, false);
        // token is read from the activity intent's token extra only here, so the click and archive
        // actions see it only after a first holder has been created.
        this.token = this.act.getIntent().getStringExtra("token");
        return new NotificationAdapter.MyViewHolder(rootView);
    }

    private String example() {
        return "italics or italics\n" +
                "*bold* or _bold_\n" +
                "~~Linethrough~~" +
                "Strikethroughs. \n" +
                "`code`\n" +
                "\n" +
                "# Header 1\n" +
                "\n" +
                "or\n" +
                "\n" +
                "Header 1\n" +
                "====\n" +
                "\n" +
                "## Header 2\n" +
                "\n" +
                "or\n" +
                "\n" +
                "Header 2\n" +
                "---\n" +
                "\n" +
                "### Header 3\n" +
                "#### Header 4\n" +
                "##### Header 5 #####\n" +
                "###### Header 6 ######\n" +
                "\n" +
                "\tIndented code blocks (spaces or tabs)\n" +
                "\n" +
                "[Links](http://voyagetravelapps.com/)\n" +
                "![Images](<Name of asset in bundle>)\n" +
                "\n" +
                "[Referenced Links][1]\n" +
                "![Referenced Images][2]\n" +
                "\n" +
                "[1]: http://voyagetravelapps.com/\n" +
                "[2]: <Name of asset in bundle>\n" +
                "\n" +
                "> Blockquotes\n" +
                "\n" +
                "- Bulleted\n" +
                "- Lists\n" +
                "\t- Including indented lists\n" +
                "\t\t- Up to three levels\n" +
                "- Neat!\n" +
                "\n" +
                "1. Ordered\n" +
                "1. Lists\n" +
                "\t1. Including indented lists\n" +
                "\t\t- Up to three levels";
    }

    /**
     * index must be a position in listFiltered, not in the full list. Items of type
     * generic.mainpage.ordinario get only the cancel button; every other type also gets Scopri.
     * The item's type must be non-null, because equals and contains are called on it.
     */
    public void click(int index) {
        NotificationBody item = this.listFiltered.get(index);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.act);
        builder.setTitle(item.getTitle());
        builder.setMessage(item.getText());
        if (!item.getType().equals("generic.mainpage.ordinario")) {
            builder.setPositiveButton("Scopri", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The progress indicator starts only when the document task is sent. Only the
                    // document task's completion below stops it.
                    dialog.dismiss();
                    // The checks run in order: a type containing externallink wins even if it also
                    // contains estrattoconto, and a type matching neither only closes the dialog.
                    if (item.getType().contains("externallink")) {

                        NotificationWebFragment f = new NotificationWebFragment();
                        Bundle b = new Bundle();
                        // The web fragment receives only the url taken from the item's data.
                        b.putString("url", item.getData().getUrl());
                        f.setArguments(b);
                        FragmentHelper.setFragmentToBackStack(
                                f,
                                (FragmentActivity) act,
                                R.id.frame_container_view,
                                NotificationWebFragment.class.getName()
                        );
                        dialog.dismiss();
                    } else if (item.getType().contains("estrattoconto")) {
                        if (item.getData() != null) {
                            DataMmc dataMmc = item.getData().convertToDataMmc();
                            // If the data, the document id or the tributo string is missing, the
                            // click only closes the dialog and the progress indicator never
                            // starts.
                            if (dataMmc.getIdDocumento() != null && dataMmc.getTributo() != null) {
                                // Payload carries the token, the tributo string, the item's cf and
                                // its municipality; the same tributo string also builds the
                                // Tributo handed to OperationDocumenti.
                                Payload payload = new Payload(token, dataMmc.getTributo(), item.getId().getCf(), item.getMunicipality());
                                Tributo tributo = new Tributo(dataMmc.getTributo());
                                OperationDocumenti opDocs = new OperationDocumenti(payload, tributo);
                                WebServiceTask docsTask = new WebServiceTask(opDocs, act.getApplicationContext());
                                docsTask.setWebServiceTaskListener(new WebServiceTaskListener() {
                                    @Override
                                    public void onWebServiceTaskCompletato(WebServiceTaskResult result) {
                                        // On completion the current MmcManager user is set from
                                        // the token and the item's cf before any navigation; the
                                        // task result itself is not inspected.
                                        MmcManager.getInstance().setCurrentUser(
                                                SUser.from(token, item.getId().getCf())
                                        );
                                        // The second segment of the notification type selects the target screen
                                        switch (item.getType().split("\\.")[1]) {
                                            // The type needs at least one dot for the split to
                                            // have a second segment. For example,
                                            // "estrattoconto.detail" splits into [estrattoconto,
                                            // detail], so the detail screen opens; any other
                                            // second segment opens nothing.
                                            case "detail":
                                                Bundle bundle = new Bundle();
                                                FragmentDettaglioDocumento docs = new FragmentDettaglioDocumento();
                                                // The detail fragment receives the raw tributo
                                                // string, the document id, the token and the cf as
                                                // separate string arguments.
                                                bundle.putString("tributoString", dataMmc.getTributo());
                                                bundle.putString("id", dataMmc.getIdDocumento());
                                                bundle.putString("token", token);
                                                bundle.putString("cf", item.getId().getCf());
                                                docs.setArguments(bundle);
                                                FragmentHelper.setFragmentToBackStack(
                                                        docs,
                                                        (FragmentActivity) act,
                                                        R.id.frame_container_view,
                                                        FragmentDettaglioDocumento.class.getName()
                                                );
                                                dialog.dismiss();
                                                break;
                                            default:
                                                break;
                                        }
                                        // Progress stops after the switch, so it stops whether or
                                        // not the detail screen was opened.
                                        progressCallback.onProgressStop();
                                    }
                                });
                                // Progress starts before execute, so the indicator is already
                                // showing by the time the task can complete.
                                progressCallback.onProgressStart();
                                docsTask.execute();
                            }

                        }
                    }
                }
            });
        }
        builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        // The Markdown and colour steps come after show() because the message TextView and the
        // buttons exist only once the dialog is shown. For generic.mainpage.ordinario items there
        // is no positive button, and the exception from colouring it is caught here, after the
        // negative button has already been coloured.
        try {
            dialog.show();
            // Markwon renders the text again as Markdown over the plain text set by setMessage.
            Markwon.create(act)
                    .setMarkdown((TextView) dialog.findViewById(android.R.id.message), item.getText());
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(this.act.getResources().getColor(R.color.blue));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(this.act.getResources().getColor(R.color.blue));
        } catch (Exception ex) {

        }
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationAdapter.MyViewHolder holder, int position) {
        // Reads from listFiltered, matching getItemCount, so positions refer to the filtered view.
        NotificationBody item = this.listFiltered.get(position);
        holder.text.setText(item.getTitle());
        // Builds the suffix from whichever names are present: municipality X with service Y gives
        // "X - Y", a missing municipality gives " - Y", and both missing give an empty string.
        String serviceInfo =  (item.getMunicipalityName()!=null?item.getMunicipalityName():"") +
                (item.getServiceName()!=null?" - " + item.getServiceName():"");
        if(item.getDate() != null) {
            System.out.println("DATA_DEBUG: " + item.getDate());
            Log.d("DATA_DEBUG: ", item.getDate());
            try {
                // If DateParser throws on the date, the row falls back to the service text alone.
                holder.date.setText(DateParser.getDateForNotificationList(item.getDate()) + " - " + serviceInfo);
            } catch (Exception ex) {
                holder.date.setText(serviceInfo);
            }
        } else {
            holder.date.setText(serviceInfo);
        }
        // Archived lists show the unarchive icon; received lists and any other type show the
        // archive icon.
        holder.archive.setBackgroundDrawable(this.act.getResources()
                .getDrawable(
                        this.type == ListTypeNotification.ARCHIVED ?
                                R.drawable.ic_icon_unarchive : R.drawable.ic_icon_archive
                )
        );

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index captured at bind time, which click looks up in
                // listFiltered.
                click(position);
            }
        });

        holder.archive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(NotificationAdapter.this.act);
                // RECEIVED lists ask to archive and every other type asks to move the item back to
                // received, matching the endpoint chosen below.
                builder.setMessage(
                        type == ListTypeNotification.RECEIVED ?
                                R.string.archive_notification : R.string.receive_notification
                );
                builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final Gson gson = new Gson();
                        // The item is taken from listFiltered at the captured position at the
                        // moment OK is pressed.
                        final NotificationBody archivedItem = listFiltered.get(position);
                        String url =NotificationAdapter.this.type == ListTypeNotification.RECEIVED ? MunicipiumMmcApi.archiveNotification() : MunicipiumMmcApi.dearchiveNotification();
                        // The body is the notification id serialized by Gson, POSTed to the
                        // endpoint picked by the list type.
                        CustomStringRequest stringRequest = new CustomStringRequest(
                                Request.Method.POST,
                                url,
                                gson.toJson(archivedItem.getId()),
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        try {
                                            // Any response counts as success and its text is
                                            // ignored; the callback receives the idNotifica and
                                            // the list type. An exception thrown by the callback
                                            // becomes a generic network-error toast on the UI
                                            // thread.
                                            updateCallback.updateArchived(archivedItem.getId().getIdNotifica(), type);
                                        } catch (Exception ex) {
                                            act.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastBuilder.showToastErrorMessage(act, act.getString(R.string.unknown_network_error));
                                                }
                                            });
                                        }
                                    }
                                },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(final VolleyError error) {
                                        act.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // NetworkManager turns the Volley error into a
                                                // message, with NotificationListFragment as the
                                                // class it is given, and the message is shown as a
                                                // toast on the UI thread.
                                                ToastBuilder.showToastErrorMessage(act, NetworkManager.manageRequestError(act, error, NotificationListFragment.class));
                                            }
                                        });
                                    }
                                }
                        );
                        // High priority lets Volley dispatch this request ahead of normal-priority
                        // requests waiting in the queue.
                        stringRequest.setPriority(Request.Priority.HIGH);
                        // Add the request to the RequestQueue.
                        Oracle.getOracle().addToRequestQueue(stringRequest);
                    }
                });

                builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                // The button colours can be set only after show(); any failure in these steps is
                // ignored and the dialog stays open.
                try {
                    dialog.show();
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(NotificationAdapter.this.act.getResources().getColor(R.color.navigation_bar));
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(NotificationAdapter.this.act.getResources().getColor(R.color.navigation_bar));
                } catch (Exception e) {
                }
            }
        });

    }


    @Override
    public Filter getFilter() {
        // A new Filter is made on each call; Android's Filter runs performFiltering on a worker
        // thread and publishResults on the UI thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String searchString = charSequence.toString();
                List<NotificationBody> result;
                // An empty query restores the original list object, not a copy.
                if (searchString.isEmpty()) {
                    // `listFiltered` is assigned only in publishResults, on the UI thread.
                    result = list;
                } else {
                    ArrayList<NotificationBody> tempFilteredList = new ArrayList<>();

                    for (NotificationBody model : list) {
                        // The title match lowercases both sides, but the text match uses the raw
                        // query, so "iMu" matches a title "IMU saldo" yet would not match "IMU"
                        // inside the text. Title and text must both be non-null.
                        if (model.getTitle().toLowerCase().contains(searchString.toLowerCase()) || model.getText().contains(charSequence)) {
                            tempFilteredList.add(model);
                        }
                    }
                    result = tempFilteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the filtered view and redraws every row. The values are cast to
                // ArrayList, so the list passed to the constructor needs to be an ArrayList for an
                // empty query to restore it.
                listFiltered = (ArrayList<NotificationBody>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return listFiltered.size();
    }

    /**
     * Holds the views that are looked up and bound for each row.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        Button archive;
        TextView date;
        ImageView delete;

        public MyViewHolder(View view) {
            super(view);
            this.text = (TextView) view.findViewById(R.id.text_notification);
            this.archive = (Button) view.findViewById(R.id.archive_notification);
            this.date = (TextView) view.findViewById(R.id.text_date);
        }
    }


}
