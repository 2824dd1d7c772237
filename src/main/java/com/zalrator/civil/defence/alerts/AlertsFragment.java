/*
 * Shows civil defence alerts for the municipality stored in shared preferences, with one card per
 * start day and one row per alert. onStart and onRefresh each fetch the alert levels and then the
 * alerts over HTTP. In onStart the alerts request is queued only after the levels response has
 * parsed; onRefresh queues both requests at once. Rows are built on the UI thread into
 * cardContainer. Each row's detail view carries its level id, so a tap can look up the matching
 * entry in the shared levels list and show its name and description.
 */
package com.zalrator.civil.defence.alerts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zalrator.app.Oracle;
import com.zalrator.data.civil.defence.alerts.CivilDefenceAlert;
import com.zalrator.data.civil.defence.alerts.CivilDefenceLevel;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.managers.NetworkManager;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.utils.date.DateParser;
import com.zalrator.utils.dialog.ProtezioneCivileLevelDialog;
import com.zalrator.utils.helpers.FragmentHelper;
import com.zalrator.utils.logger.Log;
import com.zalrator.utils.materialdesign.views.ProgressBarIndeterminate;
import com.zalrator.utils.toast.ToastBuilder;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Registers itself as the swipe listener in onCreateView, so pulling down the refresh layout calls
 * onRefresh. The onStart and onRefresh paths share the fields below and render through the same
 * card and row layouts.
 */
public class AlertsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "AlertsFragment";

    /**
     * Holds one inflated card per start day. Every successful render calls removeAllViews first,
     * so a reload replaces the cards instead of appending a second copy.
     */
    private LinearLayout cardContainer;
    /**
     * Levels from the server. The level responses write this list and the row tap handlers read
     * it. Lookups happen at tap time, not at render time, so a tap after a refresh sees the newest
     * list. The field stays null until a level response arrives or onRefresh replaces it with an
     * empty list.
     */
    private List<CivilDefenceLevel> levels;
    /**
     * Stays visible while a load is in flight. The success, empty-list and caught-error handlers
     * of both load paths hide it.
     */
    private ProgressBarIndeterminate progressBar;
    /**
     * Pull-to-refresh container. Only the onRefresh handlers stop its spinner, and onStart never
     * starts or stops it.
     */
    private SwipeRefreshLayout refreshAlerts;
    /**
     * Starts as true, so a fragment created with no arguments keeps it. onCreateView may overwrite
     * it from the arguments bundle.
     */
    private boolean flagReturnToMain = true;

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only logs. No state is read from savedInstanceState, because everything shown is
        // reloaded in onStart.
        Log.debug(TAG, " onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned root to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_alert_level, container, false);

        cardContainer = root.findViewById(R.id.container);

        progressBar = root.findViewById(R.id.progress_bar_alerts);
        refreshAlerts = root.findViewById(R.id.refresh);
        refreshAlerts.setOnRefreshListener(this);
        // The spinner cycles between these two colours while a refresh runs.
        refreshAlerts.setColorSchemeResources(R.color.blue_300, R.color.blue_800);

        // A bundle that lacks the key gives false, but no bundle at all keeps the field's true.
        // Examples: no arguments gives true, arguments without the key give false, and the key set
        // to true gives true.
        if (getArguments() != null) {
            flagReturnToMain = requireArguments().getBoolean("flagReturnToMain", false);
        }

        // Passes the resolved flag, the root view and the hosting activity to the shared top bar
        // setup.
        FragmentHelper.setVisibileTopBar(root, getActivity(), flagReturnToMain);

        return root;
    }

    /**
     * Adds nothing beyond the superclass behaviour. The view fields keep their references after
     * this call.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Reloads everything each time the fragment starts. The alerts request is built and queued
     * only inside the levels success handler. A levels network error or parse error therefore
     * shows a toast, and no alerts are requested on that start. Without a network, nothing is
     * requested, no entry metric is posted, and the cards already on screen stay as they are.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onStart() {
        super.onStart();

        // One Gson instance, captured by both response handlers below.
        Gson gson = new GsonBuilder().create();

        if (NetworkManager.isNetworkAvailable(getActivity())) {
            // Records entering the section. The matching exit event is posted in onPause.
            AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.protezioneCivile, AWSClientMetrics.MetricheActions.enter, "notes", "section:livello-allerta");
            CustomStringRequest customStringRequestLevel = new CustomStringRequest(
                    Request.Method.GET,
                    MunicipiumAPI.getCivilDefenceLevelsURL(Municipality.loadFromSharedPreferences().getSubdomain()),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // Gson returns null for an empty body. Replacing null with an
                                // empty list lets the tap lookups iterate without a null check.
                                levels = gson.fromJson(response, new TypeToken<List<CivilDefenceLevel>>() {
                                }.getType());
                                if (levels == null) {
                                    levels = new ArrayList<>();
                                }

                                // The second request, built only once the levels are stored. On
                                // this path every rendered row can therefore find its level when
                                // it is tapped.
                                CustomStringRequest customStringRequest = new CustomStringRequest(
                                        Request.Method.GET,
                                        MunicipiumAPI.getCivilDefenceAlertsURL(Municipality.loadFromSharedPreferences().getSubdomain()),
                                        new Response.Listener<String>() {
                                            @Override
                                            public void onResponse(String response) {
                                                try {
                                                    // If the body parses to null, the size() call below
                                                    // throws. Control then reaches the catch further
                                                    // down, which shows the same generic error toast as
                                                    // an empty list.
                                                    final List<CivilDefenceAlert> alerts = gson.fromJson(response, new TypeToken<List<CivilDefenceAlert>>() {
                                                    }.getType());
                                                    // An empty list is treated as a failure rather than
                                                    // as no alerts. It logs and shows the
                                                    // unknown-network-error toast.
                                                    if (alerts.size() != 0) {
                                                        // Rendering is skipped when the fragment is
                                                        // detached, because getActivity() is null then.
                                                        if(getActivity() != null) {
                                                            getActivity().runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    // Clears the previous load's cards before
                                                                    // rebuilding.
                                                                    cardContainer.removeAllViews();

                                                                    // Date di riferimento
                                                                    DateTime baseDate = DateParser.parseDate(alerts.get(0).getStartAt()).minusDays(1);

                                                                    // Points at the elements container of the most
                                                                    // recent card, and same-day rows are appended there.
                                                                    // baseDate starts one day before the first alert, so
                                                                    // the first alert always takes the newDay branch and
                                                                    // sets this before the else branch can use it.
                                                                    LinearLayout layoutDiverso = null;
                                                                    // Number of day cards drawn so far in this render.
                                                                    // It starts at zero on every load.
                                                                    int numDaysCard = 0;

                                                                    for (CivilDefenceAlert alert : alerts) {
                                                                        // Compares only the day-of-year of the start
                                                                        // instants, and only against the last card's day, so
                                                                        // grouping follows the list order. Alerts for days
                                                                        // A, B, A produce three cards, not two.
                                                                        boolean newDay = baseDate.getDayOfYear() != DateParser.parseDate(alert.getStartAt()).getDayOfYear();
                                                                        // This counter goes up once per day card, so the
                                                                        // alerts of at most the first seven days are drawn.
                                                                        if (numDaysCard < 7 || !newDay) {

                                                                            if (newDay) {
                                                                                // Moves the reference day to this alert, so the
                                                                                // following alerts on the same day join this card.
                                                                                baseDate = DateParser.parseDate(alert.getStartAt());
                                                                                numDaysCard += 1;
                                                                                // Inflated with a null parent, so the card's root
                                                                                // layout attributes are not applied and addView
                                                                                // below gives it the container's default params.
                                                                                View cardView = getActivity().getLayoutInflater().inflate(R.layout.card_alerts, null);

                                                                                TextView day = cardView.findViewById(R.id.title);
                                                                                // The card title is the day label derived from the
                                                                                // alert's start.
                                                                                day.setText(DateParser.getDayForAlerts(alert.getStartAt(), getActivity()));

                                                                                layoutDiverso = cardView.findViewById(R.id.elements_container);

                                                                                View alertRow = getActivity().getLayoutInflater().inflate(R.layout.alert_element, null);

                                                                                TextView color = alertRow.findViewById(R.id.alert_color);
                                                                                // Color.parseColor accepts strings such as #RRGGBB
                                                                                // and throws IllegalArgumentException on anything it
                                                                                // cannot read.
                                                                                color.setTextColor(Color.parseColor(alert.getCivilDefenceLevel().getColor()));

                                                                                TextView time = alertRow.findViewById(R.id.time);
                                                                                // Joins the from label, start hours, to label, end
                                                                                // hours, alert-level label and level name. Any
                                                                                // spacing comes only from the string resources.
                                                                                time.setText(getContext().getString(R.string.from) + DateParser.getHoursForEvent(alert.getStartAt()) + getContext().getString(R.string.to) + DateParser.getHoursForEvent(alert.getEndAt()) + getContext().getString(R.string.alert_level) + alert.getCivilDefenceLevel().getName());

                                                                                // Stores the level id as a boxed Long. The tap
                                                                                // handler turns it back into a long through its
                                                                                // string form, for example 4 to "4" to 4L, and
                                                                                // compares it with each level's id.
                                                                                alertRow.findViewById(R.id.detail).setTag(new Long(alert.getCivilDefenceLevel().getId()));
                                                                                // On this path the first row of each day card opens
                                                                                // the level dialog fragment. Later rows of the same
                                                                                // day use the AlertDialog built in the else branch.
                                                                                alertRow.findViewById(R.id.detail).setOnClickListener(new View.OnClickListener() {
                                                                                    @Override
                                                                                    public void onClick(View view) {

                                                                                        // Records that a level detail was opened, before the
                                                                                        // lookup, so the event is posted even when no level
                                                                                        // matches.
                                                                                        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.protezioneCivile, AWSClientMetrics.MetricheActions.openContent, "notes", "info livello allerta" );

                                                                                        Log.debug(TAG, view.getTag().toString());
                                                                                        CivilDefenceLevel level = null;

                                                                                        // Linear search where the first matching id wins.
                                                                                        // Levels are read at tap time, so the lookup uses
                                                                                        // whatever list the latest level response left.
                                                                                        for (CivilDefenceLevel l : levels) {
                                                                                            if (l.getId() == Long.parseLong(view.getTag().toString())) {
                                                                                                level = l;
                                                                                                break;
                                                                                            }
                                                                                        }

                                                                                        // When nothing matches, for example while levels is
                                                                                        // still empty, the tap only posts the metric and
                                                                                        // logs.
                                                                                        if (level != null) {
                                                                                            try {
                                                                                                ProtezioneCivileLevelDialog protezioneCivileDialog = new ProtezioneCivileLevelDialog();
                                                                                                Bundle bundleData = new Bundle();
                                                                                                bundleData.putString("name", level.getName());
                                                                                                bundleData.putString("description", level.getDescription());
                                                                                                // The child fragment manager scopes the dialog to
                                                                                                // this fragment rather than to the activity.
                                                                                                FragmentManager fm = AlertsFragment.this.getChildFragmentManager();
                                                                                                protezioneCivileDialog.setArguments(bundleData);
                                                                                                protezioneCivileDialog.show(fm, "civil_defence_dialog");
                                                                                            } catch (Exception e) {
                                                                                                // Any failure while showing the dialog is logged,
                                                                                                // and the tap has no further effect.
                                                                                                Log.error(TAG, "Error on showing level dialog", e);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                });
                                                                                // The row is added to the card before the card goes
                                                                                // into cardContainer. The card is attached only
                                                                                // once, when its day begins.
                                                                                layoutDiverso.addView(alertRow);
                                                                                cardContainer.addView(cardView);

                                                                            } else {
                                                                                // Same-day row, appended to the card opened by the
                                                                                // earlier newDay branch. Its text, colour and tag
                                                                                // are built exactly as in that branch.
                                                                                View alertRow = getActivity().getLayoutInflater().inflate(R.layout.alert_element, null);
                                                                                TextView color = alertRow.findViewById(R.id.alert_color);
                                                                                color.setTextColor(Color.parseColor(alert.getCivilDefenceLevel().getColor()));

                                                                                TextView time = alertRow.findViewById(R.id.time);
                                                                                time.setText(getContext().getString(R.string.from) + DateParser.getHoursForEvent(alert.getStartAt()) + getContext().getString(R.string.to) + DateParser.getHoursForEvent(alert.getEndAt()) + getContext().getString(R.string.alert_level) + alert.getCivilDefenceLevel().getName());

                                                                                alertRow.findViewById(R.id.detail).setTag(new Long(alert.getCivilDefenceLevel().getId()));
                                                                                alertRow.findViewById(R.id.detail).setOnClickListener(new View.OnClickListener() {
                                                                                    @SuppressLint("NewApi")
                                                                                    @Override
                                                                                    public void onClick(View view) {

                                                                                        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.protezioneCivile, AWSClientMetrics.MetricheActions.openContent, "notes", "info livello allerta" );

                                                                                        Log.debug(TAG, view.getTag().toString());
                                                                                        CivilDefenceLevel level = null;

                                                                                        for (CivilDefenceLevel l : levels) {
                                                                                            if (l.getId() == Long.parseLong(view.getTag().toString())) {
                                                                                                level = l;
                                                                                                break;
                                                                                            }
                                                                                        }

                                                                                        if (level != null) {

                                                                                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                                                                            // The level description is rendered as HTML, so
                                                                                            // markup in the server text becomes formatting and
                                                                                            // links.
                                                                                            builder.setMessage(Html.fromHtml(level.getDescription()))
                                                                                                .setCancelable(true)
                                                                                                .setTitle(level.getName())
                                                                                                .setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                                                                                                    public void onClick(DialogInterface dialog, int id) {
                                                                                                        dialog.dismiss();
                                                                                                    }
                                                                                                });

                                                                                            // The dialog is built here and shown inside the try,
                                                                                            // so a failure while showing is logged instead of
                                                                                            // escaping the tap handler.
                                                                                            AlertDialog dialog = builder.create();
                                                                                            try {
                                                                                                // show() must come first, because the message view
                                                                                                // and the positive button exist only after the
                                                                                                // dialog has been shown. Before that, the two
                                                                                                // lookups below return null.
                                                                                                dialog.show();
                                                                                                TextView textView = dialog.findViewById(android.R.id.message);
                                                                                                // Makes links in the HTML message respond to taps
                                                                                                // instead of rendering as inert text.
                                                                                                textView.setMovementMethod(LinkMovementMethod.getInstance());

                                                                                                Button btn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                                                                                                // Colours the OK button to match the section's blue
                                                                                                // toolbar.
                                                                                                btn.setTextColor(getResources().getColor(R.color.blue));

                                                                                            } catch (Exception e) {
                                                                                                Log.error(TAG, "Error on showing level dialog", e);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                });

                                                                                layoutDiverso.addView(alertRow);
                                                                            }
                                                                        }
                                                                        // Runs after the loop, so the progress bar stays up
                                                                        // until every card and row has been added.
                                                                        progressBar.setVisibility(View.GONE);
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    } else {
                                                        // Reached for a parsed but empty list. The progress
                                                        // bar is hidden and a generic error toast is shown,
                                                        // and the existing cards are left untouched.
                                                        Log.error(TAG, "Error on getting alerts from server, empty object");
                                                        if(getActivity() != null) {
                                                            getActivity().runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    progressBar.setVisibility(View.GONE);
                                                                    ToastBuilder.showToastErrorMessage(getActivity(), R.string.unknown_network_error);
                                                                }
                                                            });
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    // Catches parse failures, a null list and anything
                                                    // thrown while queuing the render.
                                                    Log.error(TAG, "Error on getting alerts from server, incomplete object", e);
                                                    if(getActivity() != null) {
                                                        getActivity().runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                progressBar.setVisibility(View.GONE);
                                                                ToastBuilder.showToastErrorMessage(getActivity(), getActivity().getString(R.string.unknown_network_error));
                                                            }
                                                        });
                                                    }
                                                }
                                            }

                                        }, new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(final VolleyError error) {
                                            // The alerts request failed at the network or HTTP
                                            // level. The helper turns the Volley error into the
                                            // message for the toast.
                                            Log.error(TAG, "Response error code", error);
                                            if(getActivity() != null) {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        progressBar.setVisibility(View.GONE);
                                                        ToastBuilder.showToastErrorMessage(getActivity(), NetworkManager.manageRequestError(getContext(), error, AlertsFragment.class));
                                                    }
                                                });
                                            }
                                        }
                                    });
                                // Volley serves higher priorities first, so IMMEDIATE moves this
                                // ahead of lower-priority requests waiting in the shared queue.
                                customStringRequest.setPriority(Request.Priority.IMMEDIATE);
                                Oracle.getOracle().addToRequestQueue(customStringRequest);
                            } catch (Exception e) {
                                // Reached when the levels body cannot be parsed or the alerts
                                // request cannot be built. No alerts request is sent in that case.
                                Log.error(TAG, "Error on getting alerts from server, incomplete object", e);
                                if(getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar.setVisibility(View.GONE);
                                            ToastBuilder.showToastErrorMessage(getActivity(), getActivity().getString(R.string.unknown_network_error));
                                        }
                                    });
                                }
                            }
                        }

                    }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(final VolleyError error) {
                        // A levels network error also ends this start, because the alerts request
                        // is never built.
                        Log.error(TAG, "Response error code", error);
                        if(getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                            public void run() {
                                progressBar.setVisibility(View.GONE);
                                ToastBuilder.showToastErrorMessage(getActivity(), NetworkManager.manageRequestError(getContext(), error, AlertsFragment.class));
                            }
                        });
                        }
                    }
                });
            // IMMEDIATE priority as for the alerts request, so the chain starts ahead of other
            // queued work.
            customStringRequestLevel.setPriority(Request.Priority.IMMEDIATE);
            Oracle.getOracle().addToRequestQueue(customStringRequestLevel);
        } else {
            // No network means no request, so only the progress bar is cleared.
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Posted on every pause, while the entry event in onStart is posted only when a network is
        // available.
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.protezioneCivile, AWSClientMetrics.MetricheActions.exit, "notes", "section:livello-allerta");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-applies the section title on each resume, because the action bar belongs to the
        // hosting activity.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.civil_defence);
        }
        // Turns the activity toolbar blue and places the content container below it at full width
        // and height.
        if (getActivity() != null && getActivity().findViewById(R.id.toolbar_actionbar) != null) {
            getActivity().findViewById(R.id.toolbar_actionbar).setBackgroundColor(getResources().getColor(R.color.blue));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            // These are RelativeLayout params with a BELOW rule on the toolbar, so the parent of
            // layout_container must be a RelativeLayout for them to take effect.
            layoutParams.addRule(RelativeLayout.BELOW, R.id.toolbar_actionbar);
            getActivity().findViewById(R.id.layout_container).setLayoutParams(layoutParams);
        }
    }

    /**
     * Adds nothing beyond the superclass, and no fragment state is written to outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Adds no menu items of its own.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    /**
     * Called by the swipe layout. Unlike onStart, both requests use HIGH priority and are queued
     * independently. The levels request goes out even without a network, and the alerts render
     * does not wait for it, so rows can appear before the new levels arrive. Taps still resolve
     * because lookups read levels at tap time. No entry metric is posted here.
     */
    @Override
    public void onRefresh() {
        Gson gson = new GsonBuilder().create();
        // Guarantees a non-null list for tap lookups even if no level response has ever arrived.
        if (levels == null) {
            levels = new ArrayList<>();
        }

        CustomStringRequest customStringRequestLevel = new CustomStringRequest(
                Request.Method.GET,
                MunicipiumAPI.getCivilDefenceLevelsURL(Municipality.loadFromSharedPreferences().getSubdomain()),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            List<CivilDefenceLevel> levelsNew = gson.fromJson(response, new TypeToken<List<CivilDefenceLevel>>() {
                            }.getType());
                            // A null result keeps the previous list instead of clearing it, so
                            // earlier lookups keep working.
                            if (levelsNew != null) {
                                levels = levelsNew;
                            }
                        } catch (Exception e) {
                            // A levels parse error shows a toast but leaves the spinner alone,
                            // because the alerts request controls it.
                            Log.error(TAG, "Error on getting alerts from server, incomplete object", e);
                            if(getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastBuilder.showToastErrorMessage(getActivity(), getActivity().getString(R.string.unknown_network_error));
                                    }
                                });
                            }
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                // A levels network error is only logged. The alerts request below still runs and
                // stops the spinner.
                Log.error(TAG, "Response error code", error);
            }
        });
        // HIGH priority for both refresh requests, one step below the IMMEDIATE used in onStart.
        customStringRequestLevel.setPriority(Request.Priority.HIGH);
        Oracle.getOracle().addToRequestQueue(customStringRequestLevel);

        // With no network, the alerts request is skipped and only the swipe spinner is stopped.
        if (NetworkManager.isNetworkAvailable(getActivity())) {
            CustomStringRequest customStringRequest = new CustomStringRequest(
                    Request.Method.GET,
                    MunicipiumAPI.getCivilDefenceAlertsURL(Municipality.loadFromSharedPreferences().getSubdomain()),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                final List<CivilDefenceAlert> alerts = gson.fromJson(response, new TypeToken<List<CivilDefenceAlert>>() {
                                }.getType());
                                // As in onStart, an empty list is reported as an error, and a null
                                // list throws into the catch below.
                                if (alerts.size() != 0) {
                                    if(getActivity() != null) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Same rendering as in onStart, with two
                                                // differences: every alert is drawn with no
                                                // seven-day cap, and every row opens an AlertDialog.
                                                // The reference date below is one day before the
                                                // first alert's day of year, so the first alert
                                                // always starts a card.
                                                cardContainer.removeAllViews();

                                                // Date di riferimento
                                                DateTime baseDate = DateParser.parseDate(alerts.get(0).getStartAt()).minusDays(1);

                                                // There is no day-card counter on this path, so
                                                // every alert in the response is drawn.
                                                LinearLayout layoutDiverso = null;

                                                for (CivilDefenceAlert alert : alerts) {
                                                    // The same grouping rule as onStart: a new card
                                                    // starts whenever the day-of-year differs from the
                                                    // last card's day.
                                                    if (baseDate.getDayOfYear() != DateParser.parseDate(alert.getStartAt()).getDayOfYear()) {
                                                        baseDate = DateParser.parseDate(alert.getStartAt());
                                                        // The card is inflated with a null parent, and the
                                                        // title comes from the alert's start day.
                                                        View cardView = getActivity().getLayoutInflater().inflate(R.layout.card_alerts, null);

                                                        TextView day = cardView.findViewById(R.id.title);
                                                        day.setText(DateParser.getDayForAlerts(alert.getStartAt(), getActivity()));

                                                        layoutDiverso = cardView.findViewById(R.id.elements_container);

                                                        View alertRow = getActivity().getLayoutInflater().inflate(R.layout.alert_element, null);

                                                        TextView color = alertRow.findViewById(R.id.alert_color);
                                                        color.setTextColor(Color.parseColor(alert.getCivilDefenceLevel().getColor()));

                                                        TextView time = alertRow.findViewById(R.id.time);
                                                        time.setText(getContext().getString(R.string.from) + DateParser.getHoursForEvent(alert.getStartAt()) + getContext().getString(R.string.to) + DateParser.getHoursForEvent(alert.getEndAt()) + getContext().getString(R.string.alert_level) + alert.getCivilDefenceLevel().getName());

                                                        // Boxed level id. The tap handler parses it back
                                                        // from its string form to match against levels.
                                                        alertRow.findViewById(R.id.detail).setTag(new Long(alert.getCivilDefenceLevel().getId()));
                                                        // On this path the first row of a day also opens an
                                                        // AlertDialog, the same as the later rows.
                                                        alertRow.findViewById(R.id.detail).setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {

                                                                AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.protezioneCivile, AWSClientMetrics.MetricheActions.openContent, "notes", "info livello allerta" );

                                                                Log.debug(TAG, view.getTag().toString());
                                                                CivilDefenceLevel level = null;

                                                                // Reads the levels field at tap time, so it sees a
                                                                // list replaced by a refresh that finished after
                                                                // rendering.
                                                                for (CivilDefenceLevel l : levels) {
                                                                    if (l.getId() == Long.parseLong(view.getTag().toString())) {
                                                                        level = l;
                                                                        break;
                                                                    }
                                                                }

                                                                if (level != null) {

                                                                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                                                    builder.setMessage(Html.fromHtml(level.getDescription()))
                                                                        .setCancelable(true)
                                                                        .setTitle(level.getName())
                                                                        .setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                                                                            public void onClick(DialogInterface dialog, int id) {
                                                                                dialog.dismiss();
                                                                            }
                                                                        });

                                                                    // The dialog is created before the try, and show()
                                                                    // must run before the message view and button
                                                                    // lookups below.
                                                                    AlertDialog dialog = builder.create();
                                                                    try {
                                                                        dialog.show();
                                                                        TextView textView = dialog.findViewById(android.R.id.message);
                                                                        textView.setMovementMethod(LinkMovementMethod.getInstance());

                                                                        Button btn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                                                                        btn.setTextColor(getResources().getColor(R.color.blue));

                                                                    } catch (Exception e) {
                                                                        Log.error(TAG, "Error on showing level dialog", e);
                                                                    }
                                                                }
                                                            }
                                                        });
                                                        // The row joins the new card, and then the card
                                                        // joins cardContainer.
                                                        layoutDiverso.addView(alertRow);
                                                        cardContainer.addView(cardView);

                                                    } else {
                                                        // Same-day row, added to the card most recently
                                                        // opened in this render.
                                                        View alertRow = getActivity().getLayoutInflater().inflate(R.layout.alert_element, null);
                                                        TextView color = alertRow.findViewById(R.id.alert_color);
                                                        color.setTextColor(Color.parseColor(alert.getCivilDefenceLevel().getColor()));

                                                        TextView time = alertRow.findViewById(R.id.time);
                                                        time.setText(getContext().getString(R.string.from) + DateParser.getHoursForEvent(alert.getStartAt()) + getContext().getString(R.string.to) + DateParser.getHoursForEvent(alert.getEndAt()) + getContext().getString(R.string.alert_level) + alert.getCivilDefenceLevel().getName());

                                                        alertRow.findViewById(R.id.detail).setTag(new Long(alert.getCivilDefenceLevel().getId()));
                                                        alertRow.findViewById(R.id.detail).setOnClickListener(new View.OnClickListener() {
                                                            @SuppressLint("NewApi")
                                                            @Override
                                                            public void onClick(View view) {

                                                                AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.protezioneCivile, AWSClientMetrics.MetricheActions.openContent, "notes", "info livello allerta" );

                                                                Log.debug(TAG, view.getTag().toString());
                                                                CivilDefenceLevel level = null;

                                                                // First match by id wins. With no match the tap only
                                                                // posts the metric and logs.
                                                                for (CivilDefenceLevel l : levels) {
                                                                    if (l.getId() == Long.parseLong(view.getTag().toString())) {
                                                                        level = l;
                                                                        break;
                                                                    }
                                                                }

                                                                if (level != null) {

                                                                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                                                    builder.setMessage(Html.fromHtml(level.getDescription()))
                                                                        .setCancelable(true)
                                                                        .setTitle(level.getName())
                                                                        .setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                                                                            public void onClick(DialogInterface dialog, int id) {
                                                                                dialog.dismiss();
                                                                            }
                                                                        });

                                                                    AlertDialog dialog = builder.create();
                                                                    try {
                                                                        // show() must precede the lookups, because the
                                                                        // message view and positive button are null until
                                                                        // the dialog is shown.
                                                                        dialog.show();
                                                                        TextView textView = dialog.findViewById(android.R.id.message);
                                                                        textView.setMovementMethod(LinkMovementMethod.getInstance());

                                                                        Button btn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                                                                        btn.setTextColor(getResources().getColor(R.color.blue));

                                                                    } catch (Exception e) {
                                                                        Log.error(TAG, "Error on showing level dialog", e);
                                                                    }
                                                                }
                                                            }
                                                        });

                                                        // Only the row is added here, because its card is
                                                        // already in cardContainer.
                                                        layoutDiverso.addView(alertRow);
                                                    }
                                                }
                                                 // Stops the swipe spinner only after the whole list
                                                 // has been rebuilt.
                                                 refreshAlerts.setRefreshing(false);
                                                 progressBar.setVisibility(View.GONE);
                                            }
                                        });
                                    }
                                } else {
                                    // An empty list clears both indicators and shows the generic
                                    // error. The earlier cards stay on screen.
                                    Log.error(TAG, "Error on getting alerts from server, empty object");
                                    if(getActivity() != null) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                progressBar.setVisibility(View.GONE);
                                                refreshAlerts.setRefreshing(false);
                                                ToastBuilder.showToastErrorMessage(getActivity(), R.string.unknown_network_error);
                                            }
                                        });
                                    }
                                }
                            } catch (Exception e) {
                                // Parse failures and a null list end here, stopping both
                                // indicators.
                                Log.error(TAG, "Error on getting alerts from server, incomplete object", e);
                                if(getActivity() != null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar.setVisibility(View.GONE);
                                            refreshAlerts.setRefreshing(false);
                                            ToastBuilder.showToastErrorMessage(getActivity(), getActivity().getString(R.string.unknown_network_error));
                                        }
                                    });
                                }
                            }
                        }

                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(final VolleyError error) {
                    // A network or HTTP failure of the alerts request stops both indicators and
                    // shows the helper's error message.
                    Log.error(TAG, "Response error code", error);
                    if(getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.GONE);
                                refreshAlerts.setRefreshing(false);
                                ToastBuilder.showToastErrorMessage(getActivity(), NetworkManager.manageRequestError(getContext(), error, AlertsFragment.class));
                            }
                        });
                    }
                }
            });
            // Queued right after the levels request, so the two responses can arrive in either
            // order.
            customStringRequest.setPriority(Request.Priority.HIGH);
            Oracle.getOracle().addToRequestQueue(customStringRequest);
        } else {
            refreshAlerts.setRefreshing(false);
        }
    }

}
