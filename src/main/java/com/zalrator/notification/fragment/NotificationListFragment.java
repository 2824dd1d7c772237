/*
 * Shows received and archived notifications in two tabs over one RecyclerView. onCreateView sends
 * two GET requests through the app's Volley queue. Each reply appends its items to the matching
 * list and rebuilds the adapter for the selected tab through onTabSelectedListener. The two lists
 * are shared by the tab handler, the response handlers and the adapter's UpdateCallback, which
 * moves an item from one list to the other. Failures become toasts.
 */
package com.zalrator.notification.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zalrator.app.Oracle;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.data.notification.NotificationBody;
import com.zalrator.fascicolo.ListTypeNotification;
import com.zalrator.fascicolo.RequestTypeNotification;
import com.zalrator.fascicolo.UpdateCallback;
import com.zalrator.fascicolo.adapter.NotificationAdapter;
import com.zalrator.mi.MiWebServices;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumMmcApi;
import com.zalrator.network.managers.NetworkManager;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.utils.progress.ProgressCallback;
import com.zalrator.utils.toast.ToastBuilder;

import java.util.ArrayList;
import java.util.List;

public class NotificationListFragment extends Fragment {
    private RecyclerView recycler;
    private NotificationAdapter adapter;
    private TabLayout tab;
    /**
     * Emptied each time the view is created; each successful response then adds its items.
     */
    private List<NotificationBody> listReceived = new ArrayList<>();
    /**
     * Filled by the ARCHIVED request; it also gains the items that updateArchived moves out of the
     * received list.
     */
    private List<NotificationBody> listArchived = new ArrayList<>();
    /**
     * Set only in onTabSelected from the tab position; a position other than 0 or 1 leaves the
     * previous value.
     */
    private ListTypeNotification type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_lista_notifiche, container, false);
        recycler = view.findViewById(R.id.recycler_notification);
        tab = view.findViewById(R.id.tab_notification);
        // Adding a listener does not replay a selection already made, so the adapter is first
        // built when a reply arrives or the user picks a tab.
        tab.addOnTabSelectedListener(onTabSelectedListener);
        // Both URLs use the municipality saved in shared preferences and the token and fiscal code
        // that the opener hands in. Only the request type value differs.
        String token = getArguments().getString("token");
        String cf = getArguments().getString("cf");
        // NotificationAdapter reads the token from the activity's intent, as in NotificationListActivity.
        requireActivity().getIntent().putExtra("token", token);
        // A view made again from the back stack fetches both lists anew: the old items go first.
        listReceived.clear();
        listArchived.clear();
        // Each call to loadFromSharedPreferences reads the municipality again; both URLs take its
        // getCodice_sap value.
        String urlReceived = MunicipiumMmcApi.getNotificationListURL(Municipality.loadFromSharedPreferences().getCodice_sap(), token, cf, RequestTypeNotification.RECEIVED.getValue());
        // The two requests run independently, so the lists may fill in either order, and each
        // reply rebuilds the adapter.
        getNotifications(urlReceived, ListTypeNotification.RECEIVED);
        String urlArchived = MunicipiumMmcApi.getNotificationListURL(Municipality.loadFromSharedPreferences().getCodice_sap(), token, cf, RequestTypeNotification.ARCHIVED.getValue());
        getNotifications(urlArchived, ListTypeNotification.ARCHIVED);
        return view;
    }

    /**
     * Kept as a field so getNotifications can call onTabSelected directly to refresh the display;
     * being a field initializer, it exists before onCreateView registers it.
     */
    TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab t) {
            // Position 0 is the received tab and 1 the archived tab; the list handed to the
            // adapter follows type.
            switch (t.getPosition()) {
                case 0:
                    type = ListTypeNotification.RECEIVED;
                    break;
                case 1:
                    type = ListTypeNotification.ARCHIVED;
                    break;
            }
            // Each selection builds a fresh adapter over that tab's list, as the notification list
            // activity does; an item archived or restored moves to the other list.
            adapter = new NotificationAdapter(type == ListTypeNotification.ARCHIVED ? listArchived : listReceived,
                    getActivity(), type, new UpdateCallback() {
                @Override
                public void updateArchived(int id, ListTypeNotification from) {
                    // from names the list the item leaves. For example, id 7 archived from
                    // RECEIVED is removed from listReceived and appended to listArchived.
                    List<NotificationBody> source = from == ListTypeNotification.RECEIVED ? listReceived : listArchived;
                    for (NotificationBody n : source) {
                        if (n.getId().getIdNotifica() == id) {
                            source.remove(n);
                            (source == listReceived ? listArchived : listReceived).add(n);
                            // Stopping right after the removal matters: advancing the for-each
                            // iterator after remove on an ArrayList can throw
                            // ConcurrentModificationException.
                            break;
                        }
                    }
                    // The adapter wraps the shown tab's list, so the moved item drops out of view;
                    // an id that is not found changes no list but still triggers a refresh.
                    adapter.notifyDataSetChanged();
                }
            }, new ProgressCallback() {
                @Override
                public void onProgressStart() {
                }

                @Override
                public void onProgressStop() {
                }
            });
            // A new LinearLayoutManager is attached on every tab change and every reply, after the
            // adapter is set.
            recycler.setAdapter(adapter);
            recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        }

        @Override
        public void onTabUnselected(TabLayout.Tab t) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab t) {
        }
    };

    /**
     * Queues a GET for url; the type parameter shadows the field and picks which list the parsed
     * reply is appended to. Nothing is cleared here, so new items add to whatever the list already
     * holds.
     */
    private void getNotifications(String url, ListTypeNotification type) {
        CustomStringRequest request = new CustomStringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The body must be a JSON array of NotificationBody. A JSON null parses to
                    // null and addAll then throws; that case, like malformed JSON, ends in the
                    // catch with a generic toast.
                    Gson gson = new GsonBuilder().create();
                    if (type == ListTypeNotification.RECEIVED) {
                        listReceived.addAll(gson.fromJson(response, new TypeToken<List<NotificationBody>>() {
                        }.getType()));
                    } else {
                        listArchived.addAll(gson.fromJson(response, new TypeToken<List<NotificationBody>>() {
                        }.getType()));
                    }
                    // Rebuilds the adapter for the tab currently showing, so it picks up the new
                    // items.
                    onTabSelectedListener.onTabSelected(tab.getTabAt(tab.getSelectedTabPosition()));

                } catch (Exception e) {
                    // The fragment may be detached when the reply comes; without an activity no
                    // toast is shown.
                    if (getActivity() != null) {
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
            public void onErrorResponse(VolleyError error) {
                // Same detach check; the message text comes from NetworkManager.manageRequestError
                // for this Volley error.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastBuilder.showToastErrorMessage(getActivity(), NetworkManager.manageRequestError(getActivity(), error, MiWebServices.class));
                    }
                });
            }
        });
        request.setPriority(Request.Priority.HIGH);
        // Oracle.getOracle() supplies the app-wide request queue that sends the request.
        Oracle.getOracle().addToRequestQueue(request);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requires the host to be an AppCompatActivity; the title is set only when that activity
        // has a support action bar.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.notification);
        }
        // Colours the host's toolbar and lays layout_container below it, filling the parent; hosts
        // without toolbar_actionbar are left unchanged.
        if (getActivity() != null && getActivity().findViewById(R.id.toolbar_actionbar) != null) {
            getActivity().findViewById(R.id.toolbar_actionbar).setBackgroundColor(getResources().getColor(R.color.navigation_bar));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.BELOW, R.id.toolbar_actionbar);
            getActivity().findViewById(R.id.layout_container).setLayoutParams(params);
        }
    }
}
