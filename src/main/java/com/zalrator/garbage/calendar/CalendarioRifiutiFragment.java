/*
 * Shows the detail entries of the selected garbage calendar in a pull-to-refresh list, with an
 * info dialog for the calendar's zone and a button that opens notification settings. onCreateView
 * binds the views and reads whether the screen was opened from a push notification. onStart and
 * onRefresh use those views, so they rely on onCreateView having run first. onStart wires the two
 * image buttons and looks up the zone title and description. It then fills the list from the
 * cached details while the stored expiry lies in the future, and otherwise through a GET request;
 * pull-to-refresh always refetches. Both fetch paths save each non-empty result and a new expiry
 * under the two preference keys, which is what the cache branch reads.
 */
package com.zalrator.garbage.calendar;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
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
import com.zalrator.garbage.notifications.NotificationsFragment;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.managers.NetworkManager;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.utils.helpers.FragmentHelper;
import com.zalrator.utils.logger.Log;
import com.zalrator.utils.materialdesign.views.ProgressBarIndeterminate;
import com.zalrator.utils.toast.ToastBuilder;

import java.util.List;

/**
 * Reacts to the swipe gesture through onRefresh, which it registers on the SwipeRefreshLayout in
 * onCreateView.
 */
public class CalendarioRifiutiFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "GarbageCalendarDetail";

    /**
     * Key under which the last non-empty list of GarbageCalendarDetail is stored by either fetch
     * path and read back by onStart's cache branch.
     */
    public static final String CALENDARS_PREFERENCES = "calendars-garbage-list";
    /**
     * Key for the cache expiry, an absolute time in milliseconds since the epoch, compared against
     * System.currentTimeMillis() in onStart.
     */
    public static final String CALENDARS_TIMEOUT = "calendars-garbage-timeout";
    /**
     * Milliseconds added to the save time to form the expiry. At 0, a list saved at time T gets
     * expiry T, so the cache check at a later start fails (T > now is false) and the list is
     * fetched again.
     */
    private final long TIMEOUT = 0;

    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;

    /**
     * Stays false unless the "isFromNotification" argument is true; passed to FragmentHelper in
     * onCreateView.
     */
    private boolean fromPushNotification = false;

    private ImageView imageViewInfo;
    private ImageView imageViewNotification;
    private SwipeRefreshLayout refreshCalendar;
    private ProgressBarIndeterminate progressBar;
    private ListView listView;
    private TextView messageCenter;
    private GarbageCalendarAdapter calendarAdapter;

    /**
     * Zone description and name of the calendar whose id matches "garbageCalendarId", set in
     * onStart. They stay null when no calendar matches, and the info dialog reads them.
     */
    private String calendarDescription;
    private String calendarTitle;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_calendario_rifiuti_layout, container, false);

        listView = rootView.findViewById(R.id.list_calendar);
        // Turns off the list's own saved-state restore; the adapter is rebuilt from cache or
        // network on each onStart instead.
        listView.setSaveEnabled(false);
        progressBar = rootView.findViewById(R.id.progressBar_calendar);
        refreshCalendar = rootView.findViewById(R.id.refresh_calendar);
        // Pull-to-refresh calls this fragment's onRefresh, which must end every outcome with
        // setRefreshing(false).
        refreshCalendar.setOnRefreshListener(this);
        refreshCalendar.setColorSchemeResources(R.color.blue_300, R.color.blue_800);
        messageCenter = rootView.findViewById(R.id.message_center);
        imageViewNotification = rootView.findViewById(R.id.imageNotification);
        imageViewInfo = rootView.findViewById(R.id.img_info_calendar);

        // The flag is copied only when the argument is present and true, so a missing bundle or a
        // false value keeps the default false.
        if (getArguments() != null) {
            if (getArguments().getBoolean("isFromNotification")) {
                fromPushNotification = getArguments().getBoolean("isFromNotification");
            }
        }
        FragmentHelper.setVisibileTopBar(rootView, getActivity(), fromPushNotification);

        return rootView;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs each time the fragment becomes started, so the listeners below are
        // reassigned, the entry metric is posted and the data is reloaded on every start.
        imageViewNotification.setVisibility(View.VISIBLE);

        imageViewInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

                alert.setTitle(calendarTitle)
                        .setCancelable(true)
                        .setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                final WebView webView = new WebView(getActivity());
                // The HTML is passed to loadData with a null encoding, so "%" and "#" are escaped
                // as %25 and %23 to be read as literal text. "&#39;" is turned into an apostrophe
                // first; if "#" were escaped first, the entity would become "&%2339;". For
                // example, "it&#39;s 50%" becomes "it's 50%25". A null description gives an empty
                // body.
                webView.loadData("<body style=\"margin: 0; padding:24px;\">" + (calendarDescription != null ? calendarDescription.replace("&#39;", "'").replace("%", "%25").replace("#", "%23") : "") + "</body>", "text/html; charset=UTF-8", null);
                webView.setWebViewClient(new WebViewClient() {

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {

                        // Web and mail links are handed to external apps
                        if (url != null) {
                            // Returning true stops the WebView from loading the URL, since an
                            // external app gets it as an ACTION_VIEW intent instead.
                            if (url.startsWith("http://") || url.startsWith("https://")) {
                                view.getContext().startActivity(
                                        new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                return true;
                            } else if (url.startsWith("mailto:")) {
                                view.getContext().startActivity(
                                        new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                                return true;
                            }
                        }
                        // Any other scheme, or a null URL, is left for the WebView to handle
                        // itself.
                        return false;

                    }
                });

                alert.setView(webView);
                AlertDialog dialog = alert.create();
                try {
                    // AlertDialog creates its buttons only when shown, so getButton must come
                    // after show() to return the positive button that is recolored.
                    dialog.show();

                    Button alertButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    alertButton.setTextColor(getResources().getColor(R.color.blue));


                } catch (Exception e) {

                }

                AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.rifiuti, AWSClientMetrics.MetricheActions.openContent, "notes", "info calendario");

            }

        });

        imageViewNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                NotificationsFragment notificationsFragment = new NotificationsFragment();
                Bundle bundle = new Bundle();
                // The notifications screen gets the same calendar id that this screen shows,
                // passed through its arguments.
                bundle.putLong("garbageCalendarId", Oracle.getLongValue("garbageCalendarId"));
                notificationsFragment.setArguments(bundle);

                // add() instead of replace() lays the notifications fragment over this one in the
                // same container, and addToBackStack lets Back remove it.
                getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null)
                        .add(R.id.frame_container_view, notificationsFragment, "notification_fragment")
                        .commit();
            }
        });

        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.rifiuti, AWSClientMetrics.MetricheActions.enter, "notes", "section:calendario");

        // The cached calendars are searched for the first one whose id equals the stored
        // "garbageCalendarId". Its zone supplies the info dialog's title and body, and the loop
        // stops at the first match.
        List<GarbageCalendar> calendars = (List<GarbageCalendar>) Oracle.getObject("calendarsWithZones", new TypeToken<List<GarbageCalendar>>() {
        }.getType());

        for (GarbageCalendar calendar : calendars) {
            if (calendar.getCalendarId() == Oracle.getLongValue("garbageCalendarId")) {
                calendarDescription = calendar.getZone().getDescription();
                calendarTitle = calendar.getZone().getName();
                break;
            }
        }

        // The request callbacks capture this Gson instance to parse the response body.
        final Gson gson = new GsonBuilder().create();

        // Use the cached calendar details while the stored timeout has not expired
        if (Oracle.isKeyPresent(CALENDARS_PREFERENCES) && Oracle.isKeyPresent(CALENDARS_TIMEOUT)
                && Oracle.getLongValue(CALENDARS_TIMEOUT) > System.currentTimeMillis()) {
            // Cache branch: the stored list is shown right away with no request, and the progress
            // bar is hidden. The empty-list message view is not changed here.
            List<GarbageCalendarDetail> calendarDetails = (List<GarbageCalendarDetail>) Oracle.getObject(CALENDARS_PREFERENCES, new TypeToken<List<GarbageCalendarDetail>>() {
            }.getType());
            calendarAdapter = new GarbageCalendarAdapter(getActivity(), calendarDetails);
            listView.setAdapter(calendarAdapter);
            progressBar.setVisibility(View.GONE);

        } else {
            // The network check happens before the thread is started, and with no connection only
            // a toast is shown.
            if (NetworkManager.isNetworkAvailable(getActivity())) {
                // The worker thread only builds the request and adds it to the queue. The
                // callbacks switch to the UI thread through runOnUiThread before touching any
                // view.
                Thread t = new Thread() {
                    public void run() {

                        // The URL is built from the stored municipality's subdomain and the
                        // selected calendar id, the same way as in onRefresh.
                        CustomStringRequest request = new CustomStringRequest(Request.Method.GET, MunicipiumAPI.getCalendarsGetURL(Municipality.loadFromSharedPreferences().getSubdomain(),
                                Oracle.getLongValue("garbageCalendarId")),
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        Log.debug(TAG, "Response: " + response);
                                        // The response can arrive after the fragment has been
                                        // detached. At that point getActivity() returns null, and
                                        // the result is dropped without touching the UI or the
                                        // cache.
                                        if (getActivity() == null) return;

                                        try {
                                            // Gson returns null for an empty body. The size() call
                                            // then throws, and the catch block below shows the
                                            // generic error toast.
                                            List<GarbageCalendarDetail> listCalendars = gson.fromJson(response, new TypeToken<List<GarbageCalendarDetail>>() {
                                            }.getType());

                                            // Only a non-empty list replaces the adapter and is
                                            // written to the cache. An empty array shows the
                                            // message view and leaves the stored list and expiry
                                            // unchanged.
                                            if (listCalendars.size() != 0) {
                                                calendarAdapter = new GarbageCalendarAdapter(
                                                        getActivity(), listCalendars);

                                                getActivity().runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        // Setting the adapter and toggling visibility happen
                                                        // on the UI thread, because Android views may only
                                                        // be changed from it.
                                                        listView.setAdapter(calendarAdapter);
                                                        messageCenter.setVisibility(View.GONE);
                                                        progressBar.setVisibility(View.GONE);
                                                    }
                                                });

                                                // The list and its expiry are written together so
                                                // that onStart's cache check finds both keys
                                                // present.
                                                Oracle.putObject(CALENDARS_PREFERENCES, listCalendars);
                                                Oracle.putKeyValue(CALENDARS_TIMEOUT, System.currentTimeMillis() + TIMEOUT);

                                            } else {

                                                getActivity().runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        messageCenter.setVisibility(View.VISIBLE);
                                                        progressBar.setVisibility(View.GONE);
                                                    }
                                                });

                                                Log.error(TAG, "Error on getting calendars from server");

                                            }

                                        } catch (Exception e) {
                                            // Malformed JSON or any other failure while handling
                                            // the response ends here. The progress bar is hidden
                                            // and a generic network error toast is shown.
                                            Log.error(TAG, "Error on getting calendars from server", e);

                                            getActivity().runOnUiThread(new Runnable() {
                                                public void run() {
                                                    progressBar.setVisibility(View.GONE);
                                                    ToastBuilder.showToastErrorMessage(getActivity(), getString(R.string.unknown_network_error));
                                                }
                                            });
                                        }
                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                progressBar.setVisibility(View.GONE);
                                Log.error(TAG, "Response error code", error);
                                // NetworkManager turns the Volley error into the message shown in
                                // the toast.
                                ToastBuilder.showToastErrorMessage(getActivity(), NetworkManager.manageRequestError(getActivity(), error, GarbageCalendarFragment.class));
                            }
                        });

                        // HIGH priority lets the queue dispatch this request ahead of
                        // lower-priority requests that are waiting.
                        request.setPriority(Request.Priority.HIGH);
                        Oracle.getOracle().addToRequestQueue(request);
                    }
                };
                t.start();
            } else {
                ToastBuilder.showToastErrorMessage(getActivity(), R.string.network_problem);
            }
        }
    }

    @Override
    public void onRefresh() {

        // Unlike onStart, refresh skips the cache check and always asks the server, then
        // overwrites the cache on a non-empty result.
        Thread t = new Thread() {
            public void run() {


                final Gson gson = new GsonBuilder().create();

                if (NetworkManager.isNetworkAvailable(getActivity())) {

                    // The progress bar is shown from the UI thread, since this code runs on the
                    // worker thread.
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    });


                    CustomStringRequest request = new CustomStringRequest(Request.Method.GET, MunicipiumAPI.getCalendarsGetURL(Municipality.loadFromSharedPreferences().getSubdomain(), Oracle.getLongValue("garbageCalendarId")),
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    Log.debug(TAG, "Response: " + response);
                                    // This check drops a response that arrives after the fragment
                                    // has been detached, before getActivity() is used below.
                                    if (getActivity() == null) return;

                                    try {
                                        // The list is final because the UI runnable and the cache
                                        // write below both use it.
                                        final List<GarbageCalendarDetail> listCalendars = gson.fromJson(response, new TypeToken<List<GarbageCalendarDetail>>() {
                                        }.getType());

                                        if (listCalendars.size() != 0) {
                                            calendarAdapter = new GarbageCalendarAdapter(getActivity(), listCalendars);

                                            // Every branch of the refresh, including success,
                                            // empty result, parse failure, request error and no
                                            // network, calls setRefreshing(false); any new branch
                                            // must do the same or the swipe spinner keeps turning.
                                            getActivity().runOnUiThread(new Runnable() {
                                                public void run() {
                                                    listView.setAdapter(calendarAdapter);
                                                    messageCenter.setVisibility(View.GONE);
                                                    refreshCalendar.setRefreshing(false);
                                                    progressBar.setVisibility(View.GONE);
                                                }
                                            });

                                            // The refreshed list and a new expiry replace the
                                            // cached values that onStart reads.
                                            Oracle.putObject(CALENDARS_PREFERENCES, listCalendars);
                                            Oracle.putKeyValue(CALENDARS_TIMEOUT, System.currentTimeMillis() + TIMEOUT);
                                        } else {

                                            // An empty server list shows the message view but
                                            // keeps the previous adapter and the cached data.
                                            getActivity().runOnUiThread(new Runnable() {
                                                public void run() {
                                                    messageCenter.setVisibility(View.VISIBLE);
                                                    refreshCalendar.setRefreshing(false);
                                                    progressBar.setVisibility(View.GONE);
                                                }
                                            });

                                            Log.error(TAG, "Error on getting calendars from server");

                                        }

                                    } catch (Exception e) {
                                        Log.error(TAG, "Error on getting calendars from server", e);

                                        getActivity().runOnUiThread(new Runnable() {
                                            public void run() {
                                                refreshCalendar.setRefreshing(false);
                                                progressBar.setVisibility(View.GONE);
                                                ToastBuilder.showToastErrorMessage(getActivity(), getString(R.string.unknown_network_error));
                                            }
                                        });
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The error callback also returns early when the fragment is detached,
                            // so getActivity() is not null below.
                            if (getActivity() == null) return;

                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    refreshCalendar.setRefreshing(false);
                                    progressBar.setVisibility(View.GONE);
                                }
                            });

                            Log.error(TAG, "Response error code", error);
                            // The toast text comes from NetworkManager's mapping of the Volley
                            // error.
                            ToastBuilder.showToastErrorMessage(getActivity(), NetworkManager.manageRequestError(getActivity(), error, GarbageCalendarFragment.class));
                        }
                    });

                    request.setPriority(Request.Priority.HIGH);
                    Oracle.getOracle().addToRequestQueue(request);

                } else {
                    // With no connection, no request is sent. The spinner and progress bar are
                    // cleared, and a network problem toast is shown.
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            refreshCalendar.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            ToastBuilder.showToastErrorMessage(getActivity(), getString(R.string.network_problem));
                        }
                    });
                }
            }
        };
        // Starting the thread returns at once; the swipe spinner stays visible until one of the
        // branches above stops it.
        t.start();
    }
}
