/*
 * Lets the user turn reminders for one garbage calendar on or off, and pick their time and
 * frequency, while keeping the server's subscription in step. onStart reads the calendar id from
 * the arguments and fetches the device's subscriptions. It caches them in Oracle under
 * "garbageSubscriptions" and keeps the one for that calendar. updateUI fills the switch, spinner
 * and time picker, then records a fingerprint of their values. Listeners keep notificationEnabled,
 * earlyNotification and time current while the user edits. onPause takes a fresh fingerprint and,
 * only when it differs, sends an add, update or delete request whose reply also rewrites the
 * cached list.
 */
package com.zalrator.garbage.notifications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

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
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPIV3;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.utils.logger.Log;
import com.zalrator.utils.materialdesign.views.Switch;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

@SuppressWarnings("FieldCanBeLocal")
public class NotificationsFragment extends Fragment {
    /**
     * Thirty minutes in milliseconds: 30 × 60 × 1000 = 1,800,000.
     */
    private static final long TIMEOUT = 30 * 60 * 1000;
    private static final String GARBAGE_SUBSCRIPTIONS_TIMEOUT = "garbage-subscriptions-timeout";
    private static final String TAG = "NotificationsActivity";
    /**
     * Stays -1 until onStart reads it from the arguments. Fetched subscriptions are matched
     * against it, and it identifies the calendar when a new subscription is created.
     */
    private long calendarId = -1;
    private View notificationSettings;
    private Spinner notificationFrequency;
    private TimePicker notificationTime;
    private Button btnAggiorna;
    private Switch notificationEnable;
    private ImageView imageViewBack;
    /**
     * Fingerprint of the editable values, taken at the end of updateUI and again after each update
     * sent from onPause. onPause sends a request only when the current fingerprint differs from
     * it.
     */
    private String hashModification;

    // notification values
    private int earlyNotification = 0;

    /**
     * Mirrors the switch: the check listener assigns it, and updateGarbageSubscription uses it to
     * choose between saving and deleting.
     */
    private boolean notificationEnabled = false;
    /**
     * Null until a fetched subscription matches calendarId or a save reply arrives, and reset to
     * null after a successful delete. Whether it is null decides between PUT and POST when saving.
     */
    private GarbageSubscription garbageSubscription = null;
    /**
     * The chosen reminder time. Only its hour and minute are shown, compared and changed by the
     * picker.
     */
    private DateTime time;

    public NotificationsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_notifications, container, false);
        notificationEnable = view.findViewById(R.id.notification_enable);
        notificationSettings = view.findViewById(R.id.notification_settings);
        notificationFrequency = view.findViewById(R.id.notification_frequency);
        notificationTime = view.findViewById(R.id.notification_time);

        imageViewBack = view.findViewById(R.id.image_arrow_back);
        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStackImmediate();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        //NOTIFICATIONS
        if (getArguments() != null) {
            // Bundle.getLong returns 0 when the key is absent, so arguments without this key match
            // calendar id 0.
            calendarId = getArguments().getLong("garbageCalendarId");
            // Compares language display names in the current default locale. When the device
            // language is Italian, the picker shows a 24-hour clock.
            if (Locale.getDefault().getDisplayLanguage()
                    .equalsIgnoreCase(Locale.ITALIAN.getDisplayLanguage())) {
                notificationTime.setIs24HourView(true);
            }

            CustomStringRequest subscriptionsRequest = new CustomStringRequest(Request.Method.GET, MunicipiumAPIV3.getGarbageSubscriptionsOfDevice(Oracle.getStringValue("deviceUDID")),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The same date format is used when the subscription is serialized, so
                            // notificationTime round-trips. 'Z' means a numeric zone offset such
                            // as +0100.
                            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                                    .create();
                            Log.debug(TAG, "SubscriptionsRequest response: " + response);
                            List<GarbageSubscription> subscriptions = gson.fromJson(response, new TypeToken<List<GarbageSubscription>>() {
                            }.getType());
                            // The whole list is cached so the save and delete callbacks below can
                            // patch it instead of fetching it again.
                            Oracle.putObject("garbageSubscriptions", subscriptions);
                            for (GarbageSubscription garbageSubscription : subscriptions) {
                                // The first subscription whose calendar matches is kept. If none
                                // matches, the field keeps its previous value (null on a first
                                // start) and updateUI falls back to defaults.
                                if (garbageSubscription.getCalendar().getCalendarId() == calendarId) {
                                    NotificationsFragment.this.garbageSubscription = garbageSubscription;
                                    // The stored Date becomes a Joda DateTime in the default time
                                    // zone, so the picker shows the local hour and minute.
                                    time = new DateTime(NotificationsFragment.this.garbageSubscription.getNotificationTime());
                                    break;
                                }
                            }
                            // Runs only on success. On error nothing is filled in and no
                            // fingerprint is recorded.
                            updateUI();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.error(TAG, "Response error code", error);
                }
            }
            );
            subscriptionsRequest.setPriority(Request.Priority.HIGH);
            Oracle.getOracle().addToRequestQueue(subscriptionsRequest);
        }
    }

    public void updateUI() {
        if (garbageSubscription != null) {
            Log.debug(TAG, "GarbageSubscription found: " + garbageSubscription);

            // Maps the flag to a spinner position: early notification is position 0, otherwise
            // position 1. updateGarbageSubscription maps it back with earlyNotification == 0.
            earlyNotification = garbageSubscription.isEarlyNotification() ? 0 : 1;

            notificationEnable.setChecked(true);
            notificationEnabled = true;

            notificationSettings.setVisibility(View.VISIBLE);
            notificationFrequency.setSelection(earlyNotification);

        } else {
            // Without a subscription the default reminder time is 19:00 today, and the switch and
            // spinner keep their layout defaults.
            time = new DateTime().withTime(19, 0, 0, 0);
        }

        notificationEnable.setOncheckListener(new Switch.OnCheckListener() {
            @Override
            public void onCheck(Switch view, boolean checked) {
                // Assigns and then tests in one expression, so notificationEnabled follows the
                // switch and the settings panel is shown only while the switch is on.
                if (notificationEnabled = checked) {
                    notificationSettings.setVisibility(View.VISIBLE);
                } else {
                    notificationSettings.setVisibility(View.GONE);
                }
            }
        });

        // Hour and minute are pushed into the picker before its change listener is attached below.
        notificationTime.setCurrentHour(time.getHourOfDay());
        notificationTime.setCurrentMinute(time.getMinuteOfHour());

        notificationTime.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // Only hour and minute change and the date part of time is kept, so both the
                // fingerprint and the saved time follow the picker.
                time = time.withTime(hourOfDay, minute, 0, 0);
            }
        });

        notificationFrequency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner position is stored as is: 0 means early notification, and any other
                // position means not early.
                earlyNotification = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Taken last, once every widget and field holds its starting value, so only later edits by
        // the user make onPause send a request.
        hashModification = hashValues();
    }

    @Override
    public void onPause() {
        super.onPause();
        // If updateUI has not run yet, hashModification is still null. The comparison then fails
        // and an update is sent with the current defaults.
        if (!hashValues().equals(hashModification)) {
            Log.debug(TAG, "Update notification... ");
            updateGarbageSubscription();
            // The baseline is refreshed as soon as the request is queued, without waiting for the
            // reply, so a second pause with no edits sends nothing.
            hashModification = hashValues();
        } else {
            Log.debug(TAG, "Notification unchanged");
        }
    }

    /**
     * Builds and queues one request from the current fields. With notifications on, it saves: a
     * held subscription with an id is referred to by that id, otherwise calendarId and the saved
     * municipality describe a new one. The save uses PUT when no subscription is held and POST
     * when one is. With notifications off, it sends DELETE only for a subscription that has an id,
     * and otherwise does nothing.
     */
    public void updateGarbageSubscription() {
        CustomStringRequest customStringRequest = null;
        if (notificationEnabled) {
            final SubscriptionAddUpdate subscriptionAddUpdate = new SubscriptionAddUpdate();
            if (garbageSubscription != null && garbageSubscription.getId() != null) {
                subscriptionAddUpdate.setId(garbageSubscription.getId());
            } else {
                subscriptionAddUpdate.setCalendarId(calendarId);
                subscriptionAddUpdate.setMunicipalityId(Municipality.loadFromSharedPreferences()
                        .getMunicipalityId());
            }
            subscriptionAddUpdate.setUdid(Oracle.getStringValue("deviceUDID"));
            // Spinner position 0 becomes true, and any other position becomes false.
            subscriptionAddUpdate.setEarlyNotification(earlyNotification == 0);
            // The full DateTime is sent, date part included, although the user edits only its hour
            // and minute.
            subscriptionAddUpdate.setNotificationTime(time.toDate());
            final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                    .create();
            customStringRequest = new CustomStringRequest(garbageSubscription == null ?
                    Request.Method.PUT : Request.Method.POST,
                    MunicipiumAPIV3.getGarbageSubscriptionsURL(),
                    gson.toJson(subscriptionAddUpdate),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.debug(TAG, "SubscriptionsRequest response: " + response);
                            // The reply is parsed as the saved subscription and becomes the one
                            // this screen holds, so the next save uses POST.
                            GarbageSubscription subscription = gson.fromJson(response, GarbageSubscription.class);
                            List<GarbageSubscription> subscriptions;
                            // Without a cached list, a new one-element list is stored. Otherwise
                            // any entry equal to the reply is removed and the reply appended, so
                            // the cache does not hold it twice.
                            if (!Oracle.isKeyPresent("garbageSubscriptions")) {
                                subscriptions = new ArrayList<>();
                                subscriptions.add(subscription);
                            } else {
                                subscriptions = Oracle.getObject("garbageSubscriptions",
                                        new TypeToken<List<GarbageSubscription>>() {
                                        }.getType());
                                if (subscriptions.contains(subscription)) {
                                    subscriptions.remove(subscription);
                                }
                                subscriptions.add(subscription);
                            }
                            Oracle.putObject("garbageSubscriptions", subscriptions);
                            NotificationsFragment.this.garbageSubscription = subscription;
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.error(TAG, "Response error code", error);
                        }
                    }
            );
            Oracle.getOracle().addToRequestQueue(customStringRequest);
        } else {
            if (garbageSubscription != null && garbageSubscription.getId() != null) {
                customStringRequest = new CustomStringRequest(Request.Method.DELETE,
                        MunicipiumAPIV3.getGarbageSubscriptionURL(garbageSubscription.getId()),
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.debug(TAG, "Garbage subscription remove: " + response);
                                if (Oracle.isKeyPresent("garbageSubscriptions")) {
                                    List<GarbageSubscription> subscriptions = Oracle.getObject
                                            ("garbageSubscriptions",
                                                    new TypeToken<List<GarbageSubscription>>() {
                                                    }.getType());
                                    if (subscriptions.contains(garbageSubscription)) {
                                        subscriptions.remove(garbageSubscription);
                                    }

                                    // An empty list is removed from storage rather than saved, so
                                    // isKeyPresent reports false until a new subscription is
                                    // cached.
                                    if (subscriptions.size() > 0) {
                                        Oracle.putObject("garbageSubscriptions", subscriptions);
                                    } else {
                                        Oracle.removePreference("garbageSubscriptions");
                                    }
                                }
                                // Cleared even when no cached list exists, so enabling again later
                                // takes the create path with calendarId and a PUT.
                                garbageSubscription = null;
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.error(TAG, "Response error code", error);
                            }
                        }
                );
                Oracle.getOracle().addToRequestQueue(customStringRequest);
            }
        }
    }

    /**
     * Builds the fingerprint as the enabled flag, a space, hour:minute and then the spinner
     * position with no separator. For example, true, 7:30 and position 1 give "true 7:301". It
     * first sets time to 19:00 today when no time has been set yet.
     */
    private String hashValues() {
        if (time == null) {
            time = new DateTime().withTime(19, 0, 0, 0);
        }
        return notificationEnabled + " " + time.getHourOfDay() + ":" + time.getMinuteOfHour() +
                earlyNotification;
    }
}
