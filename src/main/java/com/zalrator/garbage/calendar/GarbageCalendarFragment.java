/*
 * Shows the garbage collection entries for the calendar whose id is stored under
 * "garbageCalendarId", putting them in a ListView through GarbageCalendarAdapter. onStart first
 * finds that calendar's zone for the info menu item. It then either reuses the list cached under
 * CALENDARS_PREFERENCES while its stored expiry is still in the future, or fetches the list with a
 * Volley GET request and caches it with a new expiry. A swipe calls onRefresh, which always
 * refetches. Network callbacks post their UI changes through runOnUiThread, mostly guarded by a
 * null check on the activity. The visibility of messageCenter decides whether the notifications
 * menu item shows, so the menu is invalidated after it changes.
 */
package com.zalrator.garbage.calendar;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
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
import com.zalrator.garbage.notifications.NotificationsActivity;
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

public class GarbageCalendarFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = GarbageCalendarFragment.class.getSimpleName();

    /**
     * onStart and onRefresh add this to System.currentTimeMillis() after each non-empty fetch.
     * onStart refetches once the current time reaches that sum.
     */
    private final long TIMEOUT = 43200000; //cache timeout 1000*60*60*12 (12H)

    /**
     * These are storage keys in Oracle. The first holds the last non-empty list of
     * GarbageCalendarDetail, and the next holds its expiry time in epoch milliseconds.
     */
    public static final String CALENDARS_PREFERENCES = "calendars-garbage-list";
    public static final String CALENDARS_TIMEOUT = "calendars-garbage-timeout";

    /**
     * A new adapter is built on every successful load, cached or fetched, and then set on
     * listView.
     */
    private GarbageCalendarAdapter calendarAdapter;

    /**
     * These are the zone description (HTML body of the info dialog) and the zone name (dialog
     * title) of the calendar matching the stored id. They stay null when no calendar matches, and
     * then the info item is not switched on.
     */
    private String calendarDescription, calendarTitle;

    private ListView listView;
    private SwipeRefreshLayout refreshCalendar;
    /**
     * Shown when the server returns an empty list. onCreateOptionsMenu also reads its visibility
     * to decide whether to offer notifications.
     */
    private TextView messageCenter;
    private ProgressBarIndeterminate progressBar;

    public GarbageCalendarFragment() {
    }

    @Override

    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View viewRoot = inflater.inflate(R.layout.fragment_garbage_calendar, container, false);

        listView = (ListView) viewRoot.findViewById(R.id.list_calendar);
        // The list does not save or restore its own state; onStart sets a fresh adapter each time
        // the fragment starts.
        listView.setSaveEnabled(false);
        progressBar = ((ProgressBarIndeterminate) viewRoot.findViewById(R.id.progressBar_calendar));
        refreshCalendar = (SwipeRefreshLayout) viewRoot.findViewById(R.id.refresh_calendar);
        // A pull-to-refresh gesture calls onRefresh on this fragment.
        refreshCalendar.setOnRefreshListener(this);
        refreshCalendar.setColorSchemeResources(R.color.blue_300, R.color.blue_800);

        messageCenter = (TextView) viewRoot.findViewById(R.id.message_center);

        FragmentHelper.setVisibileTopBar(viewRoot, getActivity(), false);

        return viewRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Posts the "enter" usage event for the calendar section; the matching "exit" event is
        // posted in onPause.
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.rifiuti,
                AWSClientMetrics.MetricheActions.enter, "notes", "section:calendario");
        // Scans the stored calendars for the one whose id equals the stored "garbageCalendarId"
        // and stops at the first match. Its zone fills the title and description, and invalidating
        // the menu makes onCreateOptionsMenu run again so the info item can appear.
        List<GarbageCalendar> calendarList = Oracle.getObject("calendarsWithZones",
                new TypeToken<List<GarbageCalendar>>() {
                }.getType());
        for (GarbageCalendar garbageCalendar : calendarList) {
            // longValue() compares the numbers themselves, not two Long object references.
            if (garbageCalendar.getCalendarId().longValue() == Oracle.getLongValue("garbageCalendarId")) {
                calendarDescription = garbageCalendar.getZone().getDescription();
                calendarTitle = garbageCalendar.getZone().getName();
                getActivity().invalidateOptionsMenu();
                break;
            }
        }
        final Gson gson = new GsonBuilder().create();
        // The cache is used only when both keys exist and the stored expiry is strictly greater
        // than now. For example, with an expiry of 1000 and a time of 999 the cache is read; at
        // 1000 the list is refetched.
        if (!Oracle.isKeyPresent(CALENDARS_PREFERENCES) || !Oracle.isKeyPresent(CALENDARS_TIMEOUT) || Oracle.getLongValue(CALENDARS_TIMEOUT) <= System.currentTimeMillis()) {
            // With no network and no valid cache, only a toast is shown: the list stays empty and
            // the progress bar stays visible.
            if (NetworkManager.isNetworkAvailable(getActivity())) {

                // The request is built on a separate thread. Every UI change in its callbacks goes
                // through runOnUiThread, guarded by a null check on the activity.
                new Thread() {
                    @Override
                    public void run() {

                        // The URL is built from the saved municipality's subdomain and the stored
                        // calendar id.
                        CustomStringRequest request = new CustomStringRequest(Request.Method.GET, MunicipiumAPI.getCalendarsGetURL(Municipality.loadFromSharedPreferences().getSubdomain(), Oracle.getLongValue("garbageCalendarId")), new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.debug(TAG, "Response: " + response);
                                try {

                                    // The JSON array is parsed into a list. A null result makes
                                    // list.size() throw, and the catch below then shows the
                                    // generic network error.
                                    List<GarbageCalendarDetail> list = gson.fromJson(response, new TypeToken<List<GarbageCalendarDetail>>() {
                                    }.getType());
                                    // An empty list shows messageCenter and is not cached, so the
                                    // next onStart tries the server again.
                                    if (list.size() != 0) {
                                        // The adapter is created here, off the UI thread; only
                                        // setAdapter runs inside the posted Runnable.
                                        calendarAdapter = new GarbageCalendarAdapter(getContext(), list);
                                        if (getActivity() != null) {
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    listView.setAdapter(calendarAdapter);
                                                    progressBar.setVisibility(View.GONE);

                                                }
                                            });
                                        }

                                        // Caching happens only after a non-empty result. The
                                        // expiry is set to now plus 12 hours, so onStart reads
                                        // this copy until then.
                                        Oracle.putObject(CALENDARS_PREFERENCES, list);
                                        Oracle.putKeyValue(CALENDARS_TIMEOUT, System.currentTimeMillis() + TIMEOUT);
                                    } else {
                                        if (getActivity() != null) {
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    messageCenter.setVisibility(View.VISIBLE);
                                                    progressBar.setVisibility(View.GONE);
                                                }
                                            });
                                        }
                                        Log.error(TAG, "Error on getting calendars from server");
                                    }
                                } catch (Exception e) {
                                    // Any exception while parsing or handling the response ends in
                                    // a generic error toast and a hidden progress bar.
                                    Log.error(TAG, "Error on getting calendars from server", e);
                                    if (getActivity() != null) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastBuilder.showToastErrorMessage(getActivity(), getActivity().getString(R.string.unknown_network_error));
                                                progressBar.setVisibility(View.GONE);
                                            }
                                        });
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.error(TAG, "Response error code", error);
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // NetworkManager turns the VolleyError into the
                                            // message shown in the toast; this fragment's class is
                                            // passed along with it.
                                            ToastBuilder.showToastErrorMessage(getContext(), NetworkManager.manageRequestError(getContext(), error, GarbageCalendarFragment.class));
                                            progressBar.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            }
                        });
                        // The request is queued at HIGH priority on the shared queue reached
                        // through Oracle.getOracle().
                        request.setPriority(Request.Priority.HIGH);
                        Oracle.getOracle().addToRequestQueue(request);

                    }
                }.

                        start();

            } else {
                ToastBuilder.showToastErrorMessage(getContext(), R.string.network_problem);
            }
        } else {
            // Cache path: it runs directly on the main thread within onStart, so the views can be
            // touched without posting.
            List<GarbageCalendarDetail> cachedList = Oracle.getObject(CALENDARS_PREFERENCES, new TypeToken<List<GarbageCalendarDetail>>() {
            }.getType());

            calendarAdapter = new GarbageCalendarAdapter(getContext(), cachedList);
            listView.setAdapter(calendarAdapter);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the "enter" event posted in onStart.
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.rifiuti,
                AWSClientMetrics.MetricheActions.exit, "notes", "section:calendario");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRefresh() {

        // Unlike onStart, this ignores the cache expiry and always refetches when a network is
        // available. The progress bar is posted visible first, and each outcome below stops the
        // swipe spinner and hides the bar again.
        new Thread() {
            @Override
            public void run() {
                final Gson gson = new GsonBuilder().create();
                if (NetworkManager.isNetworkAvailable(getActivity())) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    });
                    // Same URL as in onStart: the municipality subdomain plus the stored calendar
                    // id.
                    CustomStringRequest request = new CustomStringRequest(Request.Method.GET, MunicipiumAPI.getCalendarsGetURL(Municipality.loadFromSharedPreferences().getSubdomain(), Oracle.getLongValue("garbageCalendarId")), new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.debug(TAG, "Response: " + response);
                            try {

                                // A null parse result throws on size() and is handled by the catch
                                // below.
                                List<GarbageCalendarDetail> list = gson.fromJson(response, new TypeToken<List<GarbageCalendarDetail>>() {
                                }.getType());
                                if (list.size() != 0) {
                                    calendarAdapter = new GarbageCalendarAdapter(getContext(), list);
                                    if (getActivity() != null) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // messageCenter is hidden before the menu is
                                                // rebuilt, so onCreateOptionsMenu sees GONE and
                                                // shows the notifications item again.
                                                messageCenter.setVisibility(View.GONE);
                                                getActivity().invalidateOptionsMenu();
                                                listView.setAdapter(calendarAdapter);
                                                refreshCalendar.setRefreshing(false);
                                                progressBar.setVisibility(View.GONE);
                                            }
                                        });
                                    }
                                    // Each successful refresh overwrites the cache and pushes the
                                    // expiry to 12 hours from now.
                                    Oracle.putObject(CALENDARS_PREFERENCES, list);
                                    Oracle.putKeyValue(CALENDARS_TIMEOUT, System.currentTimeMillis() + TIMEOUT);
                                } else {
                                    // An empty result keeps whatever adapter the list already has.
                                    // It shows messageCenter, and rebuilding the menu then hides
                                    // the notifications item.
                                    Log.error(TAG, "Error on getting calendars from server");
                                    if (getActivity() != null) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                getActivity().invalidateOptionsMenu();
                                                messageCenter.setVisibility(View.VISIBLE);
                                                refreshCalendar.setRefreshing(false);
                                                progressBar.setVisibility(View.GONE);
                                            }
                                        });
                                    }

                                }
                            } catch (Exception e) {
                                // Parse or handling failures show the generic network error and
                                // reset both loading indicators.
                                Log.error(TAG, "Error on getting calendars from server", e);
                                if (getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastBuilder.showToastErrorMessage(getActivity(), getActivity().getString(R.string.unknown_network_error));
                                            refreshCalendar.setRefreshing(false);
                                            progressBar.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The loading indicators are reset on the UI thread. The error is then
                            // logged and turned into a user-facing message by NetworkManager.
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        refreshCalendar.setRefreshing(false);
                                        progressBar.setVisibility(View.GONE);
                                    }
                                });
                            }
                            Log.error(TAG, "Response error code", error);
                            ToastBuilder.showToastErrorMessage(getContext(), NetworkManager.manageRequestError(getContext(), error, GarbageCalendarFragment.class));

                        }
                    });
                    request.setPriority(Request.Priority.HIGH);
                    Oracle.getOracle().addToRequestQueue(request);
                } else {
                    // Without a network, no request is made; the toast is shown and the spinner
                    // and bar are cleared so the gesture does not hang.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastBuilder.showToastErrorMessage(getContext(), getString(R.string.network_problem));
                            refreshCalendar.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                }

            }
        }.

                start();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.notifications_menu, menu);

        // The notifications item is visible only while messageCenter is GONE, meaning a calendar
        // list was loaded or no empty result has been shown.
        if (messageCenter.getVisibility() == View.GONE)
            menu.findItem(R.id.action_notifications).setVisible(true);
        else
            menu.findItem(R.id.action_notifications).setVisible(false);

        // The info item is only switched on here, and only when a zone description was found in
        // onStart; otherwise the menu resource's own setting stands.
        if (calendarDescription != null && !calendarDescription.isEmpty())
            menu.findItem(R.id.action_info_calendar).setVisible(true);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_info_calendar:
                // The info dialog uses the zone name as its title and shows the zone description
                // as HTML in a WebView, wrapped in a body with 24px padding.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

                alertDialog.setTitle(calendarTitle)
                        .setCancelable(true)
                        .setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                WebView webView = new WebView(getActivity());
                String bodyStyle = "<body style=\"margin: 0; padding:24px;\">";
                String closeBody = "</body>";
                // loadData reads '%' and '#' as URL syntax, so they are escaped. '%' must go
                // first, or the '%' inside "%23" would become "%2523". For example, "50% #2"
                // becomes "50%25 %232".
                webView.loadData((bodyStyle + calendarDescription + closeBody).replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null);
                // A link tapped in the description opens inside the same WebView; returning true
                // marks the navigation as handled here.
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);

                        return true;
                    }
                });
                alertDialog.setView(webView);
                try {
                    alertDialog.show();
                } catch (Exception e) {
                    // failures when showing the dialog are ignored
                }

                // The usage event is posted even when showing the dialog failed, because that
                // exception is swallowed above.
                AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.rifiuti,
                        AWSClientMetrics.MetricheActions.openContent, "notes", "info calendario");

                return true;
            case R.id.action_notifications:
                // Opens NotificationsActivity for the stored calendar id, passed under the same
                // "garbageCalendarId" key, with a slide-from-right transition.
                Intent calendarIntent = new Intent(getActivity(), NotificationsActivity.class);

                calendarIntent.putExtra("garbageCalendarId", Oracle.getLongValue("garbageCalendarId"));
                startActivity(calendarIntent);
                getActivity().overridePendingTransition(R.anim.enter_right, R.anim.leave_left);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The action bar, when present, gets the garbage section title each time the fragment
        // resumes.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null)
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.garbage);

        // When the activity has the toolbar, it is recoloured and layout_container is placed below
        // it at full width and height. The RelativeLayout.LayoutParams type matches a
        // RelativeLayout parent.
        if (getActivity()!= null && getActivity().findViewById(R.id.toolbar_actionbar) != null) {

            getActivity().findViewById(R.id.toolbar_actionbar).setBackgroundColor(getResources().getColor(R.color.navigation_bar));

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.toolbar_actionbar);
            getActivity().findViewById(R.id.layout_container).setLayoutParams(layoutParams);
        }
    }
}
