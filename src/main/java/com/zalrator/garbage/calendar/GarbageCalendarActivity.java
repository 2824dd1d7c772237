/*
 * Shows the collection entries of the garbage calendar whose id is stored in Oracle under
 * "garbageCalendarId", in a swipe-to-refresh list. onStart looks up that calendar's zone name and
 * description in the stored "calendarsWithZones" list. It then either reads the entries stored
 * under CALENDARS_PREFERENCES, if their expiry is still in the future, or fetches them with a
 * Volley GET. A non-empty response is written back with a new expiry, while onRefresh repeats the
 * fetch without checking the expiry. The menu depends on messageCenter's visibility and on
 * calendarDescription, so every path that changes either calls invalidateOptionsMenu.
 */
package com.zalrator.garbage.calendar;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zalrator.app.Oracle;
import com.zalrator.data.garbage.GarbageCalendar;
import com.zalrator.data.garbage.GarbageCalendarDetail;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.garbage.notifications.NotificationsActivity;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.managers.NetworkManager;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.utils.logger.Log;
import com.zalrator.utils.materialdesign.views.ProgressBarIndeterminate;
import com.zalrator.utils.toast.ToastBuilder;

import java.util.List;

/**
 * GarbageCalendarActivity shows the garbage collection calendar of the selected zone.
 *
 * The entries are loaded from the cache or fetched from the server.
 * It extends AppCompatActivity class.
 *
 */
public class GarbageCalendarActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * A tag for logging
     */
    private static final String TAG = "GarbageCalendarDetail";

    /**
     * A tag for the calendar long timer
     */
    public final static String CALENDARS_TIMEOUT = "calendars-garbage-timeout";

    /**
     * A tag for calendar list key on preferences
     */
    public final static String CALENDARS_PREFERENCES = "calendars-garbage-list";
    /**
     * Request code passed to requestPermissions by both checkPermissionREAD_EXTERNAL_STORAGE and
     * the showDialog button, so a permission result can be matched to either request.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    /**
     * Let you configure the timestamp for refreshing the calendar and load item from server again.
     */
    private final long TIMEOUT = 43200000; // 12 hours

    /**
     * ListView representation of the calendar item fetched
     */
    private ListView listView;
    /**
     * Calendar adapter
     */
    private GarbageCalendarAdapter calendarAdapter;
    /**
     * Progress bar in the middle of the activity
     */
    private ProgressBarIndeterminate progressBar;
    /**
     * SwipeRefreshLayout decorator for material design
     */
    private SwipeRefreshLayout refreshCalendar;
    /**
     * Message shown when the server returns no calendar entries
     */
    private TextView messageCenter;
    /**
     * Toolbar top action bar
     */
    private Toolbar mToolbar;
    /**
     * flag telling whether the activity was opened from a push notification
     */
    private boolean fromPushNotification = false;
    /**
     * Calendar description
     */
    private String calendarDescription;
    /**
     * Zone name of the selected calendar; onStart sets it, and it becomes the title of the info
     * dialog.
     */
    private String calendarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_garbage_calendar);

        // Setup the top Action Bar
        mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        // The toolbar has to be installed as the support action bar first; otherwise
        // getSupportActionBar in the next lines has no bar to configure.
        setSupportActionBar(mToolbar);
        // Shows the Up arrow, whose android.R.id.home selection is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setTitle(R.string.garbage);

        // Check if the activity came from a push notification
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("pushNotification"))
            fromPushNotification = getIntent().getExtras().getBoolean("pushNotification");

        listView = (ListView) findViewById(R.id.list_calendar);
        // Stops the ListView from saving its own state, since each onStart fills the list again
        // from storage or from the server.
        listView.setSaveEnabled(false);

        progressBar = (ProgressBarIndeterminate) findViewById(R.id.progressBar_calendar);
        // Create swipe to refresh content
        refreshCalendar = (SwipeRefreshLayout) findViewById(R.id.refresh_calendar);
        // Registers this activity so a swipe gesture calls onRefresh.
        refreshCalendar.setOnRefreshListener(GarbageCalendarActivity.this);

        // Colors for the swipe to refresh loader
        refreshCalendar.setColorSchemeResources(
                R.color.blue_300,
                R.color.blue_800
        );

        // Its visibility doubles as the empty-calendar flag: onCreateOptionsMenu shows the
        // notifications item only while it is GONE.
        messageCenter = (TextView) findViewById(R.id.message_center);
    }


    /**
     * This method loads the cached materials or fetch the server in case of stored one has timed out.
     */
    @Override
    public void onStart() {
        // Runs on every start, not only the first one, so the zone lookup and the
        // storage-or-network decision are repeated each time the screen returns to the foreground.
        super.onStart();

        // Send AWS metrics
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.rifiuti, AWSClientMetrics.MetricheActions.enter,
                "notes", "section:calendario");

        // Find the zone of the selected calendar
        List<GarbageCalendar> calendars = (List<GarbageCalendar>) Oracle.getObject("calendarsWithZones", new TypeToken<List<GarbageCalendar>>() {
        }.getType());
        // Linear search for the first calendar whose id equals the stored "garbageCalendarId". If
        // none matches, calendarTitle and calendarDescription keep their earlier values, and
        // onCreateOptionsMenu does not switch the info item on.
        for (GarbageCalendar calendar : calendars) {
            // longValue() unboxes the id so the test compares numbers rather than Long object
            // references.
            if (calendar.getCalendarId().longValue() == Oracle.getLongValue("garbageCalendarId")) {
                calendarDescription = calendar.getZone().getDescription();
                calendarTitle = calendar.getZone().getName();
                // Asks for onCreateOptionsMenu to run again, so the info item can appear now that
                // calendarDescription is known.
                invalidateOptionsMenu();
                break;
            }
        }

        // Created once and captured by the anonymous response listener below, which parses the
        // response body with it.
        final Gson gson = new GsonBuilder().create();

        // Load and read the items on the Cache if exist and not timed out (12 hours)
        if (Oracle.isKeyPresent(CALENDARS_PREFERENCES) && Oracle.isKeyPresent(CALENDARS_TIMEOUT) && Oracle.getLongValue(CALENDARS_TIMEOUT) > System.currentTimeMillis()) {
            // Reached only when both keys exist and the stored expiry is later than now. For
            // example, with entries saved at time T the expiry is T + 43,200,000 ms (12 h): a
            // start at T + 1 h reads them here, while a start at T + 13 h goes to the fetch
            // branch.
            List<GarbageCalendarDetail> calendarItems = (List<GarbageCalendarDetail>) Oracle.getObject(CALENDARS_PREFERENCES, new TypeToken<List<GarbageCalendarDetail>>() {
            }.getType());
            // The adapter constructor sorts this list in place and inserts date headers before the
            // list is displayed.
            calendarAdapter = new GarbageCalendarAdapter(GarbageCalendarActivity.this, calendarItems);
            listView.setAdapter(calendarAdapter);
            // Nothing is loading on this path, so the spinner is hidden at once and messageCenter
            // is left untouched.
            progressBar.setVisibility(View.GONE);
        } else { // no valid cache present fetch the server

            // Without a network this branch only shows a toast; no request is made and nothing is
            // written to storage.
            if (NetworkManager.isNetworkAvailable(this)) {
                // The thread only builds and enqueues the request. Every view change in the
                // callbacks goes through runOnUiThread, so it works whichever thread delivers the
                // response.
                new Thread() {
                    @Override
                    public void run() {

                        // GET request whose URL is built from the saved municipality's subdomain
                        // and the selected calendar id.
                        CustomStringRequest request = new CustomStringRequest(Request.Method.GET, MunicipiumAPI.getCalendarsGetURL(Municipality.loadFromSharedPreferences().getSubdomain(), Oracle.getLongValue("garbageCalendarId")), new Response.Listener<String>() {

                            @Override
                            public void onResponse(String response) {
                                Log.debug(TAG, "Response: " + response);
                                // try to populate list of items
                                try {

                                    // Gson reads the body as a JSON array of entries. Malformed
                                    // JSON throws, and a literal null body makes the size() call
                                    // below throw; both cases end in the catch block.
                                    final List<GarbageCalendarDetail> calendarItems = gson.fromJson(response, new TypeToken<List<GarbageCalendarDetail>>() {
                                    }.getType());

                                    if (calendarItems.size() != 0) {
                                        // The adapter is built on the callback thread, which also
                                        // does the sorting and header insertion; only setAdapter
                                        // and the spinner change are posted to the UI thread.
                                        calendarAdapter = new GarbageCalendarAdapter(GarbageCalendarActivity.this, calendarItems);

                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                listView.setAdapter(calendarAdapter);
                                                progressBar.setVisibility(View.GONE);
                                            }
                                        });

                                        // Store items to the cache
                                        Oracle.putObject(CALENDARS_PREFERENCES, calendarItems);
                                        // The new expiry is now plus TIMEOUT. The entries are
                                        // stored on the line before, so a stored expiry always
                                        // belongs to the list saved just before it.
                                        Oracle.putKeyValue(CALENDARS_TIMEOUT, System.currentTimeMillis() + TIMEOUT);

                                    } else {
                                        // An empty array is treated as having no calendar. The
                                        // empty message is shown, nothing is stored, and the next
                                        // onStart will fetch again.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                messageCenter.setVisibility(View.VISIBLE);
                                                progressBar.setVisibility(View.GONE);
                                                // Rebuilding the menu after messageCenter becomes
                                                // visible hides the notifications item.
                                                invalidateOptionsMenu();
                                            }
                                        });
                                        Log.error(TAG, "Error on getting calendars from server");
                                    }

                                } catch (Exception e) {
                                    // Parse and runtime failures land here. Nothing is stored, and
                                    // the user sees a generic network error instead of the list.
                                    Log.error(TAG, "Error on getting calendars from server", e);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar.setVisibility(View.GONE);
                                            // Display the error message
                                            ToastBuilder.showToastErrorMessage(GarbageCalendarActivity.this, getString(R.string.unknown_network_error));
                                        }
                                    });
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Volley reported a failure. The spinner is hidden, and the
                                // message text comes from NetworkManager.manageRequestError.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.GONE);
                                    }
                                });
                                Log.error(TAG, "Response error code", error);
                                // Manage the request error to show it to the user
                                ToastBuilder.showToastErrorMessage(GarbageCalendarActivity.this, NetworkManager.manageRequestError(GarbageCalendarActivity.this, error, GarbageCalendarFragment.class));

                            }
                        });

                        // HIGH PRIORITY request send it first
                        request.setPriority(Request.Priority.HIGH);
                        // access the Volley RequestQueue on the Oracle
                        Oracle.getOracle().addToRequestQueue(request);
                    }
                }.start();

            } else {
                // Reached only when there is no valid stored copy and no network.
                ToastBuilder.showToastErrorMessage(this, R.string.network_problem);
            }
        }


    }

    /**
     * These three overrides only delegate to the superclass; no extra state is kept, because
     * onStart rebuilds the list each time.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * This reloads the calendar from the server ignoring the timer, in a thread separated from the UiThread.
     */
    @Override
    public void onRefresh() {

        // Start a background request to the server for calendars
        new Thread() {
            // Unlike onStart, the stored expiry is ignored and the server is always asked,
            // provided a network is available.
            @Override
            public void run() {

                // Creating the GSON builder for formatting from JSON to Java element
                final Gson gson = new GsonBuilder().create();

                // Checking available network
                if (NetworkManager.isNetworkAvailable(GarbageCalendarActivity.this)) {
                    // Show the progress bar
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The network check runs on the background thread, so showing the
                            // spinner has to be posted to the UI thread.
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    });

                    // The same GET as in onStart; success and failure are handled alike except
                    // that every path here also stops the swipe indicator.
                    CustomStringRequest request = new CustomStringRequest(Request.Method.GET, MunicipiumAPI.getCalendarsGetURL(Municipality.loadFromSharedPreferences().getSubdomain(), Oracle.getLongValue("garbageCalendarId")), new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            Log.debug(TAG, "Response: " + response);
                            // try to populate list of items
                            try {
                                final List<GarbageCalendarDetail> calendarItems = gson.fromJson(response, new TypeToken<List<GarbageCalendarDetail>>() {
                                }.getType());


                                if (calendarItems.size() != 0) {
                                    calendarAdapter = new GarbageCalendarAdapter(GarbageCalendarActivity.this, calendarItems);

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // messageCenter is hidden before the menu rebuild is
                                            // requested, so a calendar that was empty before
                                            // regains the notifications item.
                                            messageCenter.setVisibility(View.GONE);
                                            invalidateOptionsMenu();
                                            listView.setAdapter(calendarAdapter);
                                            // Stops the swipe animation started by the gesture;
                                            // each outcome below does the same, so the indicator
                                            // never stays spinning.
                                            refreshCalendar.setRefreshing(false);
                                            progressBar.setVisibility(View.GONE);
                                        }
                                    });

                                    // Store items to the cache
                                    Oracle.putObject(CALENDARS_PREFERENCES, calendarItems);
                                    // A successful refresh replaces the stored list and restarts
                                    // the 12-hour window, so the next onStart reads this copy.
                                    Oracle.putKeyValue(CALENDARS_TIMEOUT, System.currentTimeMillis() + TIMEOUT);

                                } else {
                                    // An empty response on refresh shows the empty message and
                                    // hides the notifications item, even if a list was shown
                                    // before. The stored copy is not cleared, though.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            invalidateOptionsMenu();
                                            messageCenter.setVisibility(View.VISIBLE);
                                            refreshCalendar.setRefreshing(false);
                                            progressBar.setVisibility(View.GONE);
                                        }
                                    });
                                    Log.error(TAG, "Error on getting calendars from server");
                                }

                            } catch (Exception e) {
                                // As in onStart, a parse failure leaves the stored copy unchanged
                                // and shows a generic error toast.
                                Log.error(TAG, "Error on getting calendars from server", e);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshCalendar.setRefreshing(false);
                                        progressBar.setVisibility(View.GONE);
                                        // Display the error message
                                        ToastBuilder.showToastErrorMessage(GarbageCalendarActivity.this, getString(R.string.unknown_network_error));
                                    }
                                });
                            }

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Only the indicator and spinner are reset here; the error text itself
                            // comes from NetworkManager.manageRequestError.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    refreshCalendar.setRefreshing(false);
                                    progressBar.setVisibility(View.GONE);
                                }
                            });
                            Log.error(TAG, "Response error code", error);
                            // Manage the request error to show it to the user
                            ToastBuilder.showToastErrorMessage(GarbageCalendarActivity.this, NetworkManager.manageRequestError(GarbageCalendarActivity.this, error, GarbageCalendarFragment.class));

                        }
                    });

                    // HIGH PRIORITY request send it first
                    request.setPriority(Request.Priority.HIGH);
                    // access the Volley RequestQueue on the Oracle
                    Oracle.getOracle().addToRequestQueue(request);
                } else {
                    // No network: the refresh ends at once with a toast, and both loading
                    // indicators are reset.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshCalendar.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            ToastBuilder.showToastErrorMessage(GarbageCalendarActivity.this, getString(R.string.network_problem));
                        }
                    });
                }
            }
        }.start();


    }

    /**
     * Add toolbar menu options
     *
     * @param menu the configurable menu
     * @return boolean state
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.notifications_menu, menu);

        // Notifications are offered only while messageCenter is GONE, that is, while no empty
        // response has been shown.
        if (messageCenter.getVisibility() == View.GONE)
            menu.findItem(R.id.action_notifications).setVisible(true);
        else
            menu.findItem(R.id.action_notifications).setVisible(false);

        // calendar description
        if (calendarDescription != null && !calendarDescription.isEmpty()) {
            // The info item is only ever switched on here, and only when onStart found a non-empty
            // zone description.
            menu.findItem(R.id.action_info_calendar).setVisible(true);
        }

        // Returning true makes the inflated menu visible.
        return true;
    }

    /**
     * Overridden option select method of the app
     *
     * @param item the chosen menu item
     * @return the state
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up posts the same exit metric as onBackPressed and then closes the activity.
        if (id == android.R.id.home) {
            // Send AWS metrics
            AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.rifiuti, AWSClientMetrics.MetricheActions.exit,
                    "notes", "section:calendario");
            finish();
            return true;
        }
        else if (id == R.id.action_info_calendar) {
            // The info dialog shows the zone name as its title and the zone description, rendered
            // as HTML, in a WebView.
            AlertDialog.Builder infoAlertDialogBuilder = new AlertDialog.Builder(this);
            infoAlertDialogBuilder.setTitle(calendarTitle)
                    .setCancelable(true)
                    .setPositiveButton(getString(R.string.dialog_ok),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
            WebView wv = new WebView(this);

            // The description is wrapped in a padded body. '%' is escaped before '#' so the "%23"
            // produced for '#' is not escaped a second time: "50% #1" becomes "50%25 %231".
            wv.loadData(("<body style=\"margin: 0; padding:24px;\">" + this.calendarDescription+"</body>").replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null);
            wv.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true for every URL keeps the WebView from navigating. Only links
                    // containing ".pdf" are opened, as an ACTION_VIEW intent that first targets
                    // the Chrome package.
                    if(url.contains(".pdf")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // The intent is started from the application context rather than an
                        // activity, so it needs FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setPackage("com.android.chrome");
                        try {
                            getApplicationContext().startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                            // Chrome browser not installed
                            intent.setPackage(null);
                            getApplicationContext().startActivity(intent);
                        }
                    }
                    return true;
                }
            });

            infoAlertDialogBuilder.setView(wv);
            AlertDialog enableAlert = infoAlertDialogBuilder.create();
            // getButton returns the button only after show(), so show() must come first; any
            // exception from either call is swallowed, and the metric is still posted.
            try {
                enableAlert.show();
                enableAlert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.navigation_bar));
            } catch (Exception e) {

            }

            // Send AWS metrics
            AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.rifiuti, AWSClientMetrics.MetricheActions.openContent,
                    "notes", "info calendario");

            return true;
        } else if (id == R.id.action_notifications) {
            // Open the notifications activity for the selected calendar
            Intent i = new Intent(this, NotificationsActivity.class);
            // The notifications screen gets the selected calendar id as an extra instead of
            // reading it from Oracle itself.
            i.putExtra("garbageCalendarId", Oracle.getLongValue("garbageCalendarId"));
            startActivity(i);
            // Slide-in-from-right animation for the new screen.
            overridePendingTransition(R.anim.enter_right, R.anim.leave_left);
            return true;
        }

        // Unhandled items go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Despite its name, it checks WRITE_EXTERNAL_STORAGE. It returns true below API 23 or when the
     * permission is already granted. Otherwise it shows a rationale dialog or requests the
     * permission directly, and returns false; the user's answer arrives later under
     * MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE. context must be an Activity for the casts.
     */
    public boolean checkPermissionREAD_EXTERNAL_STORAGE(
            final Context context) {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showDialog("External storage", context,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);

                } else {
                    ActivityCompat
                            .requestPermissions(
                                    (Activity) context,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                }
                // False means "not granted yet", not "denied", because the request is still
                // pending.
                return false;
            } else {

                return true;
            }

        } else {
            return true;
        }
    }

    /**
     * Rationale dialog titled "Permission necessary" with a message built from msg. Its yes button
     * requests the given permission with the same request code; cancelling just closes it.
     */
    public void showDialog(final String msg, final Context context,
                           final String permission) {
        android.app.AlertDialog.Builder alertBuilder = new android.app.AlertDialog.Builder(context);
        alertBuilder.setCancelable(true);
        alertBuilder.setTitle("Permission necessary");
        alertBuilder.setMessage(msg + " permission is necessary");
        alertBuilder.setPositiveButton(android.R.string.yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions((Activity) context,
                                new String[]{permission},
                                MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                    }
                });
        android.app.AlertDialog alert = alertBuilder.create();
        alert.show();
    }

    /**
     * The back key posts the same exit metric as the Up button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Send AWS metrics
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.rifiuti, AWSClientMetrics.MetricheActions.exit,
                "notes", "section:calendario");
        finish();
    }
}
