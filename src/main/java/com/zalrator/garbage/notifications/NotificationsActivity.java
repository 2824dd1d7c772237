/*
 * Screen for turning a reminder for one garbage calendar on or off and choosing its time and
 * whether it comes early. onStart loads the device's subscriptions from the Oracle cache while
 * that cache is under 30 minutes old, and otherwise from the server. It then picks the one for
 * calendarId and calls updateUI. updateUI fills the switch, time picker and spinner, wires their
 * listeners into the fields, and records a snapshot string of the values. onPause compares the
 * current values with that snapshot and, when they differ, calls updateGarbageSubscription to add,
 * update or delete the subscription on the server. The cached list is refreshed after each
 * successful call.
 */
package com.zalrator.garbage.notifications;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import com.zalrator.utils.materialdesign.views.Switch;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zalrator.app.Oracle;
import com.zalrator.data.garbage.GarbageSubscription;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.garbage.data.SubscriptionAddUpdate;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipality.loading.SettingMunicipalityActivity;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPIV3;
import com.zalrator.network.managers.NetworkManager;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.utils.logger.Log;
import com.zalrator.utils.toast.ToastBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public class NotificationsActivity extends AppCompatActivity {
    private static final String TAG = NotificationsActivity.class.getSimpleName();

    /**
     * Oracle key holding the time in milliseconds after which the cached subscription list is
     * treated as stale.
     */
    private static final String GARBAGE_SUBSCRIPTIONS_TIMEOUT = "garbage-subscriptions-timeout";
    /**
     * 1000 × 60 × 30 = 1,800,000 ms.
     */
    private static final long TIMEOUT = 1000 * 60 * 30; //30 minuti in millisecondi

    private Toolbar mToolbar;
    private Switch notificationEnable;
    private View notificationSettings;
    private Spinner notificationFrequency;
    private TimePicker notificationTime;
    private DateTime time;
    /**
     * Stays -1 when the activity starts without extras, so no subscription will match.
     */
    private long calendarId = -1;
    /**
     * Spinner position of the frequency choice: 0 means an early notification and any other
     * position means not early.
     */
    private int earlyNotification = 0;
    private boolean notificationEnabled = false;
    private GarbageSubscription garbageSubscription = null;
    /**
     * Snapshot from hashValues taken at the end of updateUI; onPause compares against it to decide
     * whether anything changed.
     */
    private String hashModification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setTitle(R.string.action_notifications);
        if (getIntent().getExtras() != null) {
            // Bundle.getLong gives 0 when extras exist but this key is absent.
            this.calendarId = getIntent().getExtras().getLong("garbageCalendarId");
        }

        notificationEnable = findViewById(R.id.notification_enable);
        notificationSettings = findViewById(R.id.notification_settings);
        notificationFrequency = findViewById(R.id.notification_frequency);
        notificationTime = findViewById(R.id.notification_time);

    }

    @Override
    protected void onStart() {
        super.onStart();

        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.rifiuti,AWSClientMetrics.MetricheActions.enter,"notes","section:notifiche");

        //set format 24 hour for italian language
        if(Locale.getDefault().getDisplayLanguage().equalsIgnoreCase(Locale.ITALIAN.getDisplayLanguage())) {
            // Compares display language names, so only an Italian default locale switches the
            // picker to 24-hour mode.
            notificationTime.setIs24HourView(true);
        }

        // Reset on every start so a subscription from a previous visit is not reused if the
        // calendar is no longer in the list.
        garbageSubscription = null;
        //get GarbageSubscription from sharedprefs and search the same on calendarId
        if (Oracle.isKeyPresent("garbageSubscriptions") && Oracle.isKeyPresent(GARBAGE_SUBSCRIPTIONS_TIMEOUT) && Oracle.getLongValue(GARBAGE_SUBSCRIPTIONS_TIMEOUT) > System.currentTimeMillis()) {
            // Cache path: used only when the list and its expiry are both stored and the expiry is
            // still in the future.
            List<GarbageSubscription> garbageSubscriptions = Oracle.getObject("garbageSubscriptions", new TypeToken<List<GarbageSubscription>>(){}.getType());
            for (GarbageSubscription g : garbageSubscriptions) {
                if (g.getCalendar().getCalendarId() == calendarId) {
                    garbageSubscription = g;
                    // time is set only when a match is found; otherwise updateUI falls back to the
                    // default.
                    time = new DateTime(garbageSubscription.getNotificationTime());
                    break;
                }
            }

            updateUI();
        } else {
            //get subscription on server and save local on sharedpref
            CustomStringRequest stringRequest = new CustomStringRequest(Request.Method.GET, MunicipiumAPIV3.getGarbageSubscriptionsOfDevice(Oracle.getStringValue("deviceUDID")),
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            // Dates are read with millisecond precision and a numeric zone offset,
                            // the same pattern used when sending updates.
                            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create();
                            Log.debug(TAG, "SubscriptionsRequest response: " + response);
                            List<GarbageSubscription> garbageSubscriptions = gson.fromJson(response, new TypeToken<List<GarbageSubscription>>(){}.getType());
                            Oracle.putObject("garbageSubscriptions", garbageSubscriptions);
                            // Starts a new 30-minute validity window from the moment of this
                            // response.
                            Oracle.putKeyValue("garbage-subscriptions-timeout", System.currentTimeMillis() + TIMEOUT);
                            for (GarbageSubscription g : garbageSubscriptions) {
                                if (g.getCalendar().getCalendarId() == calendarId) {
                                    garbageSubscription = g;
                                    time = new DateTime(garbageSubscription.getNotificationTime());
                                    break;
                                }
                            }

                            updateUI();
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.error(TAG, "Response error code", error);

                    // Shows the error toast through the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastBuilder.showToastErrorMessage(NotificationsActivity.this, NetworkManager.manageRequestError(getApplicationContext(), error, SettingMunicipalityActivity.class));
                        }
                    });
                }
            });

            Oracle.getOracle().addToRequestQueue(stringRequest);
        }
    }

    /**
     * Shows the subscription values in the UI, or the defaults if there is none
     */
    public void updateUI(){
        //set prev values if subscription exists
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With a subscription, the switch is turned on and the settings panel shown. The
                // spinner gets index 0 for early and 1 otherwise.
                if (garbageSubscription != null) {
                    Log.debug(TAG, "GarbageSubscription found: "+garbageSubscription);
                    //Boolean to int
                    earlyNotification = garbageSubscription.isEarlyNotification() ? 0 : 1;
                    notificationEnable.setChecked(true);
                    notificationEnabled = true;
                    notificationSettings.setVisibility(View.VISIBLE);
                    notificationFrequency.setSelection(earlyNotification);
                } else {
                    // With no subscription, the picker starts at 19:00 today.
                    time = new DateTime()
                            .withTime(19, 0, 0, 0);
                }

                // The switch turns the reminder on or off, as in NotificationsFragment
                notificationEnable.setOncheckListener(new Switch.OnCheckListener() {
                    @Override
                    public void onCheck(Switch view, boolean checked) {
                        // Only updates the field and panel visibility; nothing is sent until
                        // onPause.
                        notificationEnabled = checked;
                        notificationSettings.setVisibility(checked ? View.VISIBLE : View.GONE);
                    }
                });

                //time
                notificationTime.setCurrentHour(time.getHourOfDay());
                // Assumes time is non-null here: either set from the matched subscription or
                // defaulted above.
                notificationTime.setCurrentMinute(time.getMinuteOfHour());

                notificationTime.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                    @Override
                    public void onTimeChanged(TimePicker timePicker, int hour, int minute) {
                        // Keeps the date of time and replaces only the hour and minute, zeroing
                        // seconds and milliseconds.
                        time = time.withTime(hour, minute, 0, 0);
                    }
                });

                notificationFrequency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // The selected position becomes earlyNotification directly, so spinner
                        // order must match the 0 = early convention.
                        earlyNotification = i;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });

                // Taken after the controls are filled so the snapshot matches the loaded state.
                // hashModification stays null until this runs, and the comparison in onPause then
                // never matches.
                hashModification = hashValues();
            }
        });
    }

    /**
     * Call Add or Update or Remove Subscription API
     */
    public void updateGarbageSubscription() {

        // Enabled: send an add or update. Disabled: send a delete only if a server-side
        // subscription with an id exists; otherwise nothing is sent.
        if(notificationEnabled) {
            SubscriptionAddUpdate subscriptionAddUpdate = new SubscriptionAddUpdate();

            // A new subscription is identified by calendar and municipality; an existing one with
            // an id is identified by that id alone.
            if(garbageSubscription == null || garbageSubscription.getId() == null) {
                subscriptionAddUpdate.setCalendarId(calendarId);
                subscriptionAddUpdate.setMunicipalityId(Municipality.loadFromSharedPreferences().getMunicipalityId());
            } else {
                subscriptionAddUpdate.setId(garbageSubscription.getId());
            }

            subscriptionAddUpdate.setUdid(Oracle.getStringValue("deviceUDID"));
            // Converts the spinner index back to the boolean: position 0 → true, any other →
            // false.
            subscriptionAddUpdate.setEarlyNotification(earlyNotification == 0);
            subscriptionAddUpdate.setNotificationTime(time.toDate());

            final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create();

            // PUT when no subscription is loaded and POST when one is, including one without an
            // id.
            CustomStringRequest stringRequest = new CustomStringRequest(garbageSubscription == null ? Request.Method.PUT : Request.Method.POST, MunicipiumAPIV3.getGarbageSubscriptionsURL(), gson.toJson(subscriptionAddUpdate),
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            Log.debug(TAG, "SubscriptionsRequest response: " + response);
                            GarbageSubscription garbageSubscriptionResponse = gson.fromJson(response, GarbageSubscription.class);

                            List<GarbageSubscription> garbageSubscriptions;
                            if(Oracle.isKeyPresent("garbageSubscriptions")) {
                                garbageSubscriptions = Oracle.getObject("garbageSubscriptions", new TypeToken<List<GarbageSubscription>>(){}.getType());

                                // Relies on GarbageSubscription equality to replace the cached
                                // entry for the same subscription instead of adding a duplicate.
                                if (garbageSubscriptions.contains(garbageSubscriptionResponse)) {
                                    garbageSubscriptions.remove(garbageSubscriptionResponse);
                                }
                                garbageSubscriptions.add(garbageSubscriptionResponse);

                            } else {
                                garbageSubscriptions = new ArrayList<>();
                                garbageSubscriptions.add(garbageSubscriptionResponse);
                            }
                            Oracle.putObject("garbageSubscriptions", garbageSubscriptions);
                            // Keeping the server's copy means a later save in the same session
                            // updates this subscription by id.
                            garbageSubscription = garbageSubscriptionResponse;
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.error(TAG, "Response error code", error);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastBuilder.showToastErrorMessage(NotificationsActivity.this, NetworkManager.manageRequestError(getApplicationContext(), error, NotificationsActivity.class));
                        }
                    });
                }
            });

            Oracle.getOracle().addToRequestQueue(stringRequest);
        } else if(garbageSubscription != null && garbageSubscription.getId() != null) {
            // Captured so the callback removes this subscription from the cache even if the field
            // changes before the response arrives.
            final GarbageSubscription removedSubscription = garbageSubscription;
            CustomStringRequest stringRequest = new CustomStringRequest(Request.Method.DELETE, MunicipiumAPIV3.getGarbageSubscriptionURL(garbageSubscription.getId()),
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            Log.debug(TAG, "Garbage subscription remove: " + response);
                            List<GarbageSubscription> garbageSubscriptions;
                            if(Oracle.isKeyPresent("garbageSubscriptions")) {
                                garbageSubscriptions = Oracle.getObject("garbageSubscriptions", new TypeToken<List<GarbageSubscription>>(){}.getType());

                                if (garbageSubscriptions.contains(removedSubscription)) {
                                    garbageSubscriptions.remove(removedSubscription);
                                }

                                // An emptied list removes the preference entirely instead of
                                // storing an empty list.
                                if (garbageSubscriptions.size() > 0) {
                                    Oracle.putObject("garbageSubscriptions", garbageSubscriptions);
                                } else {
                                    Oracle.removePreference("garbageSubscriptions");
                                }
                            }
                            garbageSubscription = null;
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.error(TAG, "Response error code", error);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastBuilder.showToastErrorMessage(NotificationsActivity.this, NetworkManager.manageRequestError(getApplicationContext(), error, NotificationsActivity.class));
                        }
                    });
                }
            });

            Oracle.getOracle().addToRequestQueue(stringRequest);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Only a change since the last snapshot triggers a request; the snapshot is then retaken
        // so the next pause without edits sends nothing.
        if (!hashValues().equals(hashModification))
        {
            Log.debug(TAG, "Update notification... ");
            updateGarbageSubscription();
            hashModification = hashValues();
        } else {
            Log.debug(TAG, "Notification unchanged");
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.rifiuti,AWSClientMetrics.MetricheActions.exit,"notes","section:notifiche");
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.rifiuti,AWSClientMetrics.MetricheActions.exit,"notes","section:notifiche");
        finish();
        // finish is called before the default Back handling, after the exit metric is posted.
        super.onBackPressed();
    }

    /**
     * Builds a comparison string from the switch state, hour, minute and spinner index, with time
     * defaulted to 19:00 when unset. For example, enabled at 19:05 with index 1 gives "true
     * 19:51".
     */
    private String hashValues() {
        if (time == null) {
            time = new DateTime()
                    .withTime(19, 0, 0, 0);
        }

        return (notificationEnabled + " " + time.getHourOfDay() + ":" + time.getMinuteOfHour() + earlyNotification);
    }
}
