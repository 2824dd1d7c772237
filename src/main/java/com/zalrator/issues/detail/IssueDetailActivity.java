/*
 * Shows one reported issue. The issue id arrives as an intent extra; onStart fetches the issue's
 * JSON over the network and parses it with Gson, using a lenient number adapter. issueSetup then
 * fills the views with the parsed data. The parsed issue is kept in a field so that the map dialog
 * can read its coordinates; until a response arrives, confirming the map action does nothing.
 * Usage metrics events are posted on entry from a notification, on opening the map, and on leaving
 * through up or back.
 */
package com.zalrator.issues.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.zalrator.app.Oracle;
import com.zalrator.data.issues.Issue;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.issues.adapter.IssueEmailAdapter;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.managers.NetworkManager;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.utils.BaseAdapter;
import com.zalrator.utils.date.DateInfoProvider;
import com.zalrator.utils.toast.ToastBuilder;

import java.io.IOException;

public class IssueDetailActivity extends AppCompatActivity {

    private static final String TAG = "IssueDetailActivity";

    @BindView(R.id.issue_date)
    TextView issueDate;

    @BindView(R.id.issue_address)
    TextView issueAddress;

    @BindView(R.id.issue_title)
    TextView issueTitle;

    @BindView(R.id.issue_category)
    TextView issueCategory;

    @BindView(R.id.issue_message)
    TextView issueMessage;

    @BindView(R.id.issue_status)
    TextView issueStatus;

    @BindView(R.id.toolbar_actionbar)
    Toolbar mToolbar;

    @BindView(R.id.scroll)
    ScrollView scroll;

    @BindView(R.id.issue_status_holder)
    View statusHolder;

    @BindView(R.id.status_divider)
    View statusDivider;

    /**
     * The RecyclerView used to display the email list.
     */
    @BindView(R.id.recycler_email_issue)
    RecyclerView recyclerViewEmail;

    /**
     * The adapter used to display the email list.
     */
    IssueEmailAdapter adapter;

    /**
     * Null until the first successful response has been parsed; the map dialog reads it.
     */
    private Issue issue;

    /**
     * Stays 0 when the intent carries no extras, and that value is still used in the request URL.
     */
    private long issueId;


    /**
     * Reads each number through its string form, so both JSON numbers and numeric strings such as
     * "12.5" parse. A JSON null or an empty string gives null, and any other non-numeric text
     * becomes a JsonSyntaxException. Writing passes the value through unchanged.
     */
    TypeAdapter<Number> DoubleTypeAdapter = new TypeAdapter<Number>() {
        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            out.value(value);
        }

        @Override
        public Number read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            try {
                // nextString also accepts a number token and returns its text, which lets one path
                // handle both forms.
                String result = in.nextString();
                if ("".equals(result)) {
                    return null;
                }
                return Double.parseDouble(result);
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }
    };

    private boolean fromPushNotification = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_detail);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Any extras at all are treated as an entry from a notification for the metrics event, and
        // issueId is read from the same bundle.
        if (this.getIntent().getExtras() != null) {
            AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.segnalazioni, AWSClientMetrics.MetricheActions.enterFromNotification, "notes", "section:segnalazione-detail");
            issueId = this.getIntent().getExtras().getLong("issueId");
        }

        adapter = new IssueEmailAdapter(getApplicationContext(), new BaseAdapter.OnClickHandler() {
            @Override
            public void onClick(Object item) {
            }
        });

        recyclerViewEmail = (RecyclerView) findViewById(R.id.recycler_email_issue);

        recyclerViewEmail.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        recyclerViewEmail.setAdapter(adapter);

    }


    @Override
    protected void onStart() {
        super.onStart();


        // The request is sent only when a network is available; otherwise an error toast is shown
        // and the views stay empty. It runs on every onStart, so returning to this activity
        // fetches the issue again and refills the views.
        if (NetworkManager.isNetworkAvailable(this)) {


            // The URL is built from the saved municipality's subdomain, issueId, the stored device
            // UDID and an empty last argument.
            CustomStringRequest request = new CustomStringRequest(Request.Method.GET,
                    MunicipiumAPI.getIssueDetailURL(Municipality.loadFromSharedPreferences().getSubdomain(),
                            issueId, Oracle.getStringValue("deviceUDID"), ""),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.d(TAG, "onResponse: " + response);

                            try {

                                // Registering the adapter for both double and Double makes
                                // primitive and boxed fields parse the same way.
                                Gson gson = new GsonBuilder()
                                        .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                                        .registerTypeAdapter(double.class, DoubleTypeAdapter)
                                        .registerTypeAdapter(Double.class, DoubleTypeAdapter).create();
                                issue = gson.fromJson(response, Issue.class);

                                issueSetup(issue);

                            } catch (Exception e) {
                                // Any parse or view-filling failure is only logged, and the screen
                                // keeps whatever it showed before.
                                Log.e(TAG, "onResponse: " + e.getMessage(), e);
                            }

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e(TAG, "onErrorResponse: " + error.getMessage(), error);
                        }
                    });

            Oracle.getOracle().addToRequestQueue(request);

        } else {
            ToastBuilder.showToastErrorMessage(this, getString(R.string.network_problem));
        }


    }

    /**
     * Asks for confirmation before handing the issue's location to an external map viewer.
     */
    @OnClick(R.id.issue_map_view)
    public void viewIssueOnMap() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);


        builder.setMessage(R.string.open_maps)
                .setCancelable(true)
                .setNeutralButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.dialog_map), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {

                        // The issue is still null if no response has arrived or parsing failed; in
                        // that case confirming does nothing.
                        if (issue == null) {
                            return;
                        }

                        // Builds a maps web query made of "loc:" followed by latitude and
                        // longitude separated by a comma, and passes it to whatever app handles
                        // ACTION_VIEW.
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse("http://maps.google.com/maps?q=loc:" + issue.getLatitude() + "," + issue.getLongitude()));
                        startActivity(intent);

                        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.segnalazioni, AWSClientMetrics.MetricheActions.openContent, "notes", "apri mappa");

                    }
                });

        final AlertDialog alert = builder.create();

        try {
            // The buttons exist only after show(), so their colors are set after that call.
            alert.show();
            alert.getButton(AlertDialog.BUTTON_NEUTRAL)
                    .setTextColor(getResources().getColor(R.color.navigation_bar));

            alert.getButton(alert.BUTTON_POSITIVE)
                    .setTextColor(getResources().getColor(R.color.navigation_bar));
        } catch (Exception ex) {
            // dialog styling is best-effort
        }

    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }


    private void issueSetup(Issue issue) {

        issueTitle.setText("Segnalazione #" + issue.getIssueId());
        issueAddress.setText(issue.getAddress());
        issueCategory.setText(issue.getIssueCategory().getName());

        if (Municipality.loadFromSharedPreferences().getFeatures().isEnhancedIssuesEnabled()) {

            // The three status checks run in sequence, and a later match overwrites an earlier
            // one. For example, an issue that is started, not closed but archived first shows
            // "doing" and then resolved. An issue that is neither started, closed nor archived
            // shows only "open".
            if (!issue.isStarted() && !issue.isClosed()) {
                issueStatus.setText(getString(R.string.issue_open));

                Drawable drawable = getResources().getDrawable(R.drawable.rounded_border);

                if (drawable != null) {
                    // SRC mode replaces the border drawable's pixels with the status color.
                    drawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.issue_open), PorterDuff.Mode.SRC));
                }

                issueStatus.setBackgroundDrawable(drawable);
            }

            if (issue.isStarted() && !issue.isClosed()) {
                issueStatus.setText(getString(R.string.issue_doing));

                Drawable drawable = getResources().getDrawable(R.drawable.rounded_border);

                if (drawable != null) {
                    drawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.issue_doing), PorterDuff.Mode.SRC));
                }

                issueStatus.setBackgroundDrawable(drawable);
            }

            // Any closed or archived issue shows as resolved.
            if (issue.isClosed() || issue.isArchived()) {
                issueStatus.setText(getString(R.string.issue_soved));

                Drawable drawable = getResources().getDrawable(R.drawable.rounded_border);

                if (drawable != null) {
                    drawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.icons), PorterDuff.Mode.SRC));
                }

                issueStatus.setBackgroundDrawable(drawable);
            }
        } else {
            // With the enhanced issues feature off, the whole status row and its divider are
            // hidden.
            statusHolder.setVisibility(View.GONE);
            statusDivider.setVisibility(View.GONE);
        }


        issueMessage.setText(issue.getContent());

        // Replaces the email list each time a response is shown.
        adapter.swapData(issue.getEmails());

        issueDate.setText(DateInfoProvider.buildTimeStringForIssue(this, issue.getCreatedAt()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();


        // Only the home (up) item is handled here; everything else goes to the default handling.
        if (id == android.R.id.home) {
            AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.segnalazioni, AWSClientMetrics.MetricheActions.exit, "notes", "section:segnalazione-detail");
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {


        super.onBackPressed();
        // Back posts the same exit event as the up button before finishing.
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.segnalazioni, AWSClientMetrics.MetricheActions.exit, "notes", "section:segnalazione-detail");
        finish();


    }


}
