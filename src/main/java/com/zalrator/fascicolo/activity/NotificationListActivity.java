/*
 * Shows notifications in two tabs, received and archived, with a search box that filters the
 * visible list. onCreate wires the views and starts two GET requests, one per list. Each response
 * is appended to listReceived or listArchived, then the selected tab is reselected in code, which
 * builds a fresh NotificationAdapter over the matching list. The adapter reports a moved item
 * through UpdateCallback, which shifts it between the two lists and refilters. The last search
 * text is kept in lastSearched so every rebuilt adapter starts out filtered the same way.
 */
package com.zalrator.fascicolo.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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
import com.zalrator.utils.materialdesign.views.ProgressBarIndeterminate;
import com.zalrator.utils.progress.ProgressCallback;
import com.zalrator.utils.toast.ToastBuilder;

import java.util.ArrayList;
import java.util.List;

public class NotificationListActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, ProgressCallback {


    private Toolbar mToolbar;
    private RecyclerView recycler;
    private TabLayout tab;
    private SearchView search;
    private NotificationAdapter adapter;
    /**
     * Set only by onTabSelected, from tab position 0 or 1; any other position leaves it unchanged.
     */
    private ListTypeNotification type;
    private String token;
    private ProgressBarIndeterminate progress;

    /**
     * The two lists live as long as the activity: responses only append to them, and
     * updateArchived moves entries between them.
     */
    private List<NotificationBody> list, listReceived= new ArrayList<>(), listArchived = new ArrayList<>();

    /**
     * Kept across adapter rebuilds so tab switches and data refreshes reapply the same query.
     */
    private String lastSearched = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lista_notifiche);
        recycler = (RecyclerView) findViewById(R.id.recycler_notification);
        tab = (TabLayout) findViewById(R.id.tab_notification);
        search = (SearchView) findViewById(R.id.search_notification);
        // The listener is an instance field initialized when the activity is constructed, so it
        // already exists here even though it is declared lower in the class.
        tab.addOnTabSelectedListener(onTabSelectedListener);
        setSupportActionBar(mToolbar);
        progress = (ProgressBarIndeterminate) findViewById(R.id.progress);
        // Stays hidden until onProgressStart is called.
        progress.setVisibility(View.GONE);

        search.setOnQueryTextListener(this);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search.onActionViewExpanded();
            }
        });

        // The launching intent must carry extras with a "token" string, or getString is called on
        // null; the token goes into both list URLs.
        token = getIntent().getExtras().getString("token");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        getAllNotifications();
    }

    /**
     * Queues both requests back to back without waiting, so they may complete in either order and
     * each completion refreshes the selected tab on its own. The two URLs differ only in the
     * RequestTypeNotification value: 0 for received and 1 for archived.
     */
    private void getAllNotifications() {
        //get List received
        getNotifications(
                MunicipiumMmcApi.getNotificationListURL(Municipality.loadFromSharedPreferences().getCodice_catastale(),token, "XXXYYY00A01Z000X", RequestTypeNotification.RECEIVED.getValue()),
                ListTypeNotification.RECEIVED);

        //get List archived
        getNotifications(
                MunicipiumMmcApi.getNotificationListURL(Municipality.loadFromSharedPreferences().getCodice_catastale(),token, "XXXYYY00A01Z000X", RequestTypeNotification.ARCHIVED.getValue()),
                ListTypeNotification.ARCHIVED);
    }


    /**
     * Fetches one list as a JSON array of NotificationBody and appends it to the list chosen by
     * type. A body that fails to parse shows a generic network-error toast. A transport failure
     * shows the message NetworkManager derives from the VolleyError.
     */
    private void getNotifications(String url, ListTypeNotification type) {
        CustomStringRequest request = new CustomStringRequest(Request.Method.GET,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new GsonBuilder().create();

                    // Any type other than RECEIVED is appended to the archived list.
                    if(type == ListTypeNotification.RECEIVED){
                        listReceived.addAll(
                                gson.fromJson(response,new TypeToken<List<NotificationBody>>(){}.getType())
                        );
                    }else{
                        listArchived.addAll(
                                gson.fromJson(response,new TypeToken<List<NotificationBody>>(){}.getType())
                        );
                    }

                    // Rebuilds the adapter for the tab currently showing, so it picks up the new
                    // items.
                    onTabSelectedListener.onTabSelected(tab.getTabAt(tab.getSelectedTabPosition()));

                }catch (Exception e){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            ToastBuilder.showToastErrorMessage(NotificationListActivity.this, getString(R.string.unknown_network_error));
                        }
                    });
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastBuilder.showToastErrorMessage(NotificationListActivity.this,
                                NetworkManager.manageRequestError(NotificationListActivity.this,error, MiWebServices.class)
                        );
                    }
                });
            }
        });

        // HIGH priority lets Volley dispatch this ahead of normal-priority requests waiting in the
        // shared queue.
        request.setPriority(Request.Priority.HIGH);


        // Sending is asynchronous; the listeners above run later, after this method has returned.
        Oracle.getOracle().addToRequestQueue(request);
    }

    @Override
    public void onResume() {
        super.onResume();
        //Imposta toolbar e titolo
        if(getSupportActionBar() != null){
            getSupportActionBar().setTitle(R.string.notification);
        }


        View vActionBar = findViewById(R.id.toolbar_actionbar);
        // The toolbar is recolored only when the layout contains that view.
        if (vActionBar != null) {
            vActionBar.setBackgroundColor(getResources().getColor(R.color.navigation_bar));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.BELOW, com.zalrator.municipium.R.id.toolbar_actionbar);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow enabled in onCreate closes the activity rather than opening a parent
            // screen.
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returns false so the SearchView still performs its default submit handling.
        lastSearched = query;
        // adapter is null until the first response triggers onTabSelected, so text typed before
        // then is only stored, and the new adapter applies it when it is created.
        if (adapter != null) {
            adapter.getFilter().filter(lastSearched);
        }
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filters on every change, by the same path as submit.
        lastSearched = newText;
        if (adapter != null) {
            adapter.getFilter().filter(lastSearched);
        }
        return false;
    }


    @Override
    public void onProgressStart() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgressStop() {
        progress.setVisibility(View.GONE);
    }

    /**
     * Builds a whole new adapter on each selection instead of swapping data; getNotifications also
     * calls it directly to refresh after a response.
     */
    TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            switch (tab.getPosition()){
                case 0:
                    type = ListTypeNotification.RECEIVED;
                    break;
                case 1:
                    type = ListTypeNotification.ARCHIVED;
                    break;
            }

            // Each adapter gets the list for its type, this activity, and an UpdateCallback that
            // moves an entry when it is archived or restored.
            adapter = new NotificationAdapter(type == ListTypeNotification.RECEIVED
                    ? listReceived
                    : listArchived, NotificationListActivity.this,
                    type, new UpdateCallback() {
                @Override
                public void updateArchived(int id, ListTypeNotification type) {
                    // The callback's type names the list the entry is in now, and it shadows the
                    // activity field of the same name. Example: id 7 with RECEIVED removes the
                    // entry whose getIdNotifica is 7 from listReceived and appends it to
                    // listArchived; an id that is not found changes neither list.
                    boolean fromReceived = type == ListTypeNotification.RECEIVED;

                    for(NotificationBody n : (fromReceived ? listReceived : listArchived)){
                        if(n.getId().getIdNotifica() == id){
                            if(fromReceived){
                                listReceived.remove(n);
                                listArchived.add(n);
                            }else{
                                listArchived.remove(n);
                                listReceived.add(n);
                            }
                            // Leaving the loop right after the remove stops the for-each from
                            // advancing its iterator over the changed list, which could throw
                            // ConcurrentModificationException.
                            break;
                        }
                    }

                    // Reapplies the saved query, then notifies, so the current adapter redraws
                    // after the move.
                    adapter.getFilter().filter(lastSearched);
                    adapter.notifyDataSetChanged();

                }
            }, NotificationListActivity.this);
            recycler.setAdapter(adapter);
            recycler.setLayoutManager(new LinearLayoutManager(NotificationListActivity.this));
            // Applies the saved query so that switching tabs keeps the search.
            adapter.getFilter().filter(lastSearched);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        // Reselecting the current tab does nothing; only onTabSelected rebuilds the adapter.
        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };
}
