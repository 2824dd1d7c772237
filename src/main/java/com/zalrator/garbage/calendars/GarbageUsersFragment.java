/*
 * Lists the municipality's garbage calendars and lets the user narrow them to one zone by
 * searching for a street. Each start, swipe refresh and search cancel calls calendarRequest with
 * an empty zone id, which loads all calendars. Picking a street with one zone, or a street and
 * house number that the server maps to a zone, calls it with that zone id instead. calendarRequest
 * starts a new thread, queues a request and installs a fresh GarbageUsersAdapter on the UI thread.
 * The fields choose, idChosen and flagForText carry state between the street list, the house
 * number field and the text watcher. Tapping a calendar records its id via Oracle and opens
 * CalendarioRifiutiFragment on top.
 */
package com.zalrator.garbage.calendars;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zalrator.app.Oracle;
import com.zalrator.data.garbage.GarbageCalendar;
import com.zalrator.data.garbage.Street;
import com.zalrator.data.garbage.Zone;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.garbage.adapters.StreetNameAdapter;
import com.zalrator.garbage.calendar.CalendarioRifiutiFragment;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.managers.NetworkManager;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.utils.KeyboardManager;
import com.zalrator.utils.helpers.FragmentHelper;
import com.zalrator.utils.logger.Log;
import com.zalrator.utils.materialdesign.views.ProgressBarIndeterminate;
import com.zalrator.utils.toast.ToastBuilder;

import java.util.List;

public class GarbageUsersFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = GarbageUsersFragment.class.getSimpleName();
    private ListView listView;
    private GarbageUsersAdapter garbageUsersAdapter;
    private ProgressBarIndeterminate progressBar;
    private SwipeRefreshLayout refreshEvents;
    private TextView messageCenter;
    RelativeLayout relativeLayoutText, relativeLayoutStreet;
    private TextInputEditText textInputEditTextSearch, textInputEditTextSearchCivic;
    private ImageView iconCancelSearch;
    private RecyclerView recyclerViewStreets;
    private StreetNameAdapter streetNameAdapter;
    View view;
    private View viewSeparator;
    /**
     * choose holds the last picked street name and idChosen its id as a string; findZone sends
     * idChosen together with the house number, and it stays empty until a street is picked.
     */
    String choose = "", idChosen = "";
    /**
     * flagForText is false only while the code itself writes a picked street name into the search
     * field, so the watcher does not start a street search for that text.
     */
    private boolean flagForText = true;
    /**
     * Stays true without arguments; with arguments it takes the stored value, or false when the
     * key is missing, and it is then passed to FragmentHelper for the top bar.
     */
    private boolean flagReturnToMain = true;
    private TextWatcher streetTextWatcher;
    /**
     * Set once a search of two or more characters has run; the cancel icon resets the screen only
     * when it is true, and nothing in this class sets it back to false.
     */
    boolean visibility_flag;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_list_refresh_80dp_divider, container, false);
        listView = (ListView) view.findViewById(R.id.list);
        listView.setSaveEnabled(false);
        progressBar = (ProgressBarIndeterminate) view.findViewById(R.id.progress);
        progressBar.setVisibility(View.GONE);

        refreshEvents = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        refreshEvents.setOnRefreshListener(this);
        refreshEvents.setColorSchemeResources(R.color.blue_300, R.color.blue_800);

        messageCenter = (TextView) view.findViewById(R.id.message_center);
        messageCenter.setText(getString(R.string.empty_calendar));

        relativeLayoutText = (RelativeLayout) view.findViewById(R.id.relativeLayoutText);
        textInputEditTextSearch = (TextInputEditText) view.findViewById(R.id.txt_edit_search);
        textInputEditTextSearchCivic = (TextInputEditText) view.findViewById(R.id.txt_edit_search_civic);
        iconCancelSearch = (ImageView) view.findViewById(R.id.img_cancel_search);
        recyclerViewStreets = (RecyclerView) view.findViewById(R.id.recycler_view_streets);
        viewSeparator = view.findViewById(R.id.view_separator);
        relativeLayoutStreet = (RelativeLayout) view.findViewById(R.id.relative_layout_street);

        if (getArguments() != null) {
            flagReturnToMain = requireArguments().getBoolean("flagReturnToMain", false);
        }

        FragmentHelper.setVisibileTopBar(view, getActivity(), flagReturnToMain);

        return view;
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
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every onStart, so the full list is reloaded each time and a zone filter from an
        // earlier search is dropped.
        calendarRequest("");

        // The street search layout and all of its listeners are set up only when the saved
        // Municipality enables street search.
        if (Municipality.loadFromSharedPreferences().isSearch_street()) {
            //visibilizzo layout contenente le due editText
            relativeLayoutStreet.setVisibility(View.VISIBLE);

            //recycler view context
            recyclerViewStreets.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            streetNameAdapter = new StreetNameAdapter(getContext(), street -> {
                //clic sul nome della via, inserisco nella textInputEditTextSearch e nascondo il recycler con nomi vie
                recyclerViewStreets.setVisibility(View.GONE);
                Log.debug(TAG, "Scelta la via: " + street.getName());
                choose = street.getName();
                idChosen = String.valueOf(street.getId());
                // setText fires onTextChanged, so the flag is cleared around it; otherwise the
                // picked name, which has at least two characters, would start another street
                // search and show the street list again.
                flagForText = false;
                textInputEditTextSearch.setText(street.getName());
                flagForText = true;

                // A street spread over two or more zones cannot be mapped to one calendar by name
                // alone, so the house number field is shown with a red background and findZone
                // resolves the zone later. With a single zone, e.g. zones = [12],
                // calendarRequest("12") loads that zone's calendars at once.
                if (street.getZones().length >= 2) {
                    viewSeparator.setVisibility(View.VISIBLE);
                    textInputEditTextSearchCivic.setVisibility(View.VISIBLE);
                    textInputEditTextSearchCivic.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_attention_red));
                } else {
                    //nasconde la tastiera
                    KeyboardManager.hideKeyboard(getActivity());
                    calendarRequest(String.valueOf(street.getZones()[0]));
                }

            }, 0);

            // The keyboard Done action sends the picked street id and the typed house number to
            // findZone. Returning true consumes the action; any other action is left to default
            // handling.
            textInputEditTextSearchCivic.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    findZone(idChosen, textInputEditTextSearchCivic.getText().toString());
                    return true;
                }

                return false;
            });

            recyclerViewStreets.setAdapter(streetNameAdapter);
            //text edit context
            textInputEditTextSearch.removeTextChangedListener(streetTextWatcher);
            streetTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Text shorter than two characters does nothing here and visibilities stay as
                    // they are. For "Vi" the street list and cancel icon are shown, the calendar
                    // list is hidden and streetRequest("Vi") runs.
                    if (flagForText) {
                        //ricerca stradale eseguibile solo se si scrivono almeno due caratteri
                        if (s.length() >= 2) {
                            flagForText = true;
                            visibility_flag = true;
                            iconCancelSearch.setVisibility(View.VISIBLE);
                            recyclerViewStreets.setVisibility(View.VISIBLE);
                            streetRequest(s.toString());
                            listView.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            textInputEditTextSearch.addTextChangedListener(streetTextWatcher);

            //eliminazione search
            iconCancelSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Cancelling reloads all calendars, hides the street list and house number
                    // field and empties both fields. Clearing the search text fires the watcher
                    // too, but empty text is below the two-character minimum, so no search starts.
                    if (visibility_flag) {
                        calendarRequest("");
                        listView.setVisibility(View.VISIBLE);
                        viewSeparator.setVisibility(View.GONE);
                        recyclerViewStreets.setVisibility(View.GONE);
                        textInputEditTextSearchCivic.setVisibility(View.GONE);
                        iconCancelSearch.setVisibility(View.GONE);
                        textInputEditTextSearch.getText().clear();
                        textInputEditTextSearchCivic.getText().clear();
                        textInputEditTextSearch.clearFocus();
                        textInputEditTextSearchCivic.clearFocus();
                    }
                }
            });
        }

        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.rifiuti, AWSClientMetrics.MetricheActions.enter, "notes", "section:calendari");

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The clicked row's calendar id comes from the tag that GarbageUsersAdapter put on
                // the type TextView. The stored id is replaced, and the cached
                // "calendars-garbage-list" preference removed, only when no id is stored yet or a
                // different calendar is picked; tapping the same calendar again keeps the cached
                // list.
                if (!Oracle.isKeyPresent("garbageCalendarId") || Oracle.getLongValue("garbageCalendarId") != Long.parseLong(((GarbageUsersAdapter.ViewHolder) view.getTag()).calendarType.getTag().toString())) {
                    Oracle.putKeyValue("garbageCalendarId", Long.parseLong(((GarbageUsersAdapter.ViewHolder) view.getTag()).calendarType.getTag().toString()));
                    Oracle.removePreference("calendars-garbage-list");

                }

                // The detail fragment is added over this one rather than replacing it, and goes on
                // the back stack so Back removes it and shows this list again.
                CalendarioRifiutiFragment garbageDetailFragment = new CalendarioRifiutiFragment();

                getActivity().getSupportFragmentManager().
                        beginTransaction().
                        setCustomAnimations(
                                R.anim.anim_enter_to_right,
                                R.anim.anim_exit_to_right,
                                R.anim.anim_enter_to_right,
                                R.anim.anim_exit_to_right)
                        .addToBackStack(null).add(R.id.frame_container_view, garbageDetailFragment, "ritiro_ingombranti_detail_fragment").commit();

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.rifiuti, AWSClientMetrics.MetricheActions.exit, "notes", "section:calendari");

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Asks the server which zone covers street idChosen at house number textDone. The street list
     * is hidden in both cases, and a parsed zone id of 0 means no match: an error toast shows and
     * the calendar list is hidden. Any other id restores the white background of the house number
     * field and loads that zone's calendars. Network errors are only logged.
     */
    private void findZone(String idChosen, String textDone) {

        final Gson gson = new GsonBuilder().create();

        CustomStringRequest stringRequest = new CustomStringRequest(Request.Method.GET, MunicipiumAPI.getFindZone(Municipality.loadFromSharedPreferences().getSubdomain(), idChosen, textDone), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.debug(TAG, response);
                recyclerViewStreets.setVisibility(View.GONE);

                Zone zone = gson.fromJson(response, Zone.class);

                if (zone.getId() != 0) {
                    textInputEditTextSearchCivic.setBackgroundColor(getResources().getColor(android.R.color.white));
                    //nasconde la tastiera
                    KeyboardManager.hideKeyboard(getActivity());
                    calendarRequest(String.valueOf(zone.getId()));
                } else {
                    ToastBuilder.showToastErrorMessage(getActivity(), getString(R.string.calendar_not_found));
                    listView.setVisibility(View.GONE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.debug(TAG, "network error");
            }
        });

        Oracle.getOracle().addToRequestQueue(stringRequest);
    }

    /**
     * Requests the street names matching the typed text s and passes the parsed list to
     * streetNameAdapter.swapData. One request is queued per qualifying text change, and errors are
     * only logged.
     */
    private void streetRequest(String s) {

        final Gson gson = new GsonBuilder().create();

        final CustomStringRequest stringRequest = new CustomStringRequest(Request.Method.GET, MunicipiumAPI.getStreetsName(Municipality.loadFromSharedPreferences().getSubdomain(), s), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.debug(TAG, response);

                List<Street> streets = gson.fromJson(response, new TypeToken<List<Street>>() {
                }.getType());

                streetNameAdapter.swapData(streets);
            }
        }, error -> {
            Log.debug(TAG, "network error");
        });

        Oracle.getOracle().addToRequestQueue(stringRequest);
    }

    //Calendar request
    private void calendarRequest(String idZone) {
        // The work runs on a new Thread, so getActivity may already be null by then, e.g. after
        // the fragment is detached; the method then returns without a request. Every UI change
        // from this thread goes through runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                //Request Gson
                final Gson gson = new GsonBuilder().create();
                final FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                if (NetworkManager.isNetworkAvailable(activity)) {


                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    });

                    // An empty idZone selects the URL for all calendars; any other value, such as
                    // "12", selects the URL filtered by that zone. Both URLs use the subdomain of
                    // the saved Municipality.
                    CustomStringRequest stringRequest = new CustomStringRequest(Request.Method.GET, idZone.equals("") ?
                            MunicipiumAPI.getCalendarsURL(Municipality.loadFromSharedPreferences().getSubdomain()) : MunicipiumAPI.getCalendarsWithZoneURL(Municipality.loadFromSharedPreferences().getSubdomain(), idZone),
                            response -> {
                                Log.debug(TAG, "CalendarsRequest response: " + response);
                                List<GarbageCalendar> calendarsWithZones = gson.fromJson(response, new TypeToken<List<GarbageCalendar>>() {
                                }.getType());

                                // A non-empty result replaces the adapter and shows the list. An
                                // empty one keeps the previous adapter, shows the empty-calendar
                                // message and logs an error.
                                if (calendarsWithZones.size() != 0) {
                                    garbageUsersAdapter = new GarbageUsersAdapter(getContext(), calendarsWithZones);
                                    if (getActivity() != null) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            public void run() {
                                                listView.setVisibility(View.VISIBLE);
                                                messageCenter.setVisibility(View.GONE);
                                                listView.setAdapter(garbageUsersAdapter);
                                                refreshEvents.setRefreshing(false);
                                                progressBar.setVisibility(View.GONE);

                                            }
                                        });
                                    }

                                    // Only a non-empty result is stored under
                                    // "calendarsWithZones", so that key holds the latest such
                                    // list, filtered by zone or not.
                                    Oracle.putObject("calendarsWithZones", calendarsWithZones);

                                } else {
                                    if (getActivity() != null) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            public void run() {
                                                relativeLayoutText.setVisibility(View.VISIBLE);
                                                messageCenter.setVisibility(View.VISIBLE);
                                                refreshEvents.setRefreshing(false);
                                                progressBar.setVisibility(View.GONE);
                                            }
                                        });
                                    }
                                    Log.error(TAG, "Error on getting events from server");
                                }

                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {

                                    // getActivity is checked again because the fragment can be
                                    // detached between queuing and response. Every branch stops
                                    // both the refresh indicator and the progress bar so neither
                                    // stays on screen.
                                    if (getActivity() != null) {

                                        getActivity().runOnUiThread(new Runnable() {
                                            public void run() {

                                                refreshEvents.setRefreshing(false);
                                                progressBar.setVisibility(View.GONE);
                                            }
                                        });
                                    }

                                    Log.error(TAG, "Response error code", error);
                                    ToastBuilder.showToastErrorMessage(getActivity(), NetworkManager.manageRequestError(getContext(), error, GarbageUsersFragment.class));

                                }
                            }
                    );

                    Oracle.getOracle().addToRequestQueue(stringRequest);

                } else {
                    ToastBuilder.showToastErrorMessage(activity, activity.getString(R.string.network_problem));
                    activity.runOnUiThread(new Runnable() {
                        public void run() {

                            refreshEvents.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                }

            }
        }.start();
    }

    @Override
    public void onRefresh() {
        // A swipe refresh always reloads the full, unfiltered list, even after a zone was picked
        // by search.
        calendarRequest("");
    }
}
