/*
 * Loads a chosen municipality's data before the main screen opens. onStart first registers the
 * device for the municipality with a PUT and tags the push user. It then fetches the municipality
 * info, and only that request's success handler queues the dependent fetches, each of which stores
 * its parsed result through Oracle. A synchronized pending-request counter is shared by the
 * network callbacks and a background polling thread, and it decides when loading is over; each
 * success also advances a progress bar on the UI thread. When the count reaches zero and the info
 * fetch did not fail, the poller opens NavigationActivity in a fresh task, with PagerActivity on
 * top when the entry was not from login.
 */
package com.zalrator.municipality.loading;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zalrator.AppInfo;
import com.zalrator.app.Oracle;
import com.zalrator.bottomnavigation.NavigationActivity;
import com.zalrator.data.garbage.GarbageCalendar;
import com.zalrator.data.garbage.GarbageCategory;
import com.zalrator.data.garbage.GarbageCollection;
import com.zalrator.data.garbage.GarbageSubscription;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.data.pages.PageItem;
import com.zalrator.data.pois.PoiCategoryImage;
import com.zalrator.data.pois.PoiItem;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.apis.MunicipiumAPIV3;
import com.zalrator.network.managers.NetworkManager;
import com.zalrator.network.requests.CustomJsonRequest;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.onboarding.PagerActivity;
import com.zalrator.utils.gson.NumberTypeAdapter;
import com.zalrator.utils.logger.Log;
import com.zalrator.utils.toast.ToastBuilder;
import com.onesignal.OneSignal;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its fields are shared between network callbacks, the UI thread and a polling thread. The counter
 * is touched only through the synchronized helpers at the end, the progress value only inside
 * runOnUiThread blocks, and the failure flag is volatile.
 */
public class SettingMunicipalityActivity extends Activity {

    private static final String TAG = SettingMunicipalityActivity.class.getSimpleName();

    private ProgressBar mProgress;
    /**
     * Running sum of the progress steps, changed only in runOnUiThread blocks. When every request
     * succeeds, each path adds up to 100. With the calendar on and entry from login it is
     * 15+15+15+15+10+10+10+10; with the calendar on otherwise it is 60+10+10+20; with the calendar
     * off it is 20*4+10+10.
     */
    private int mProgressStatus = 0;
    /**
     * Number of counted requests not yet finished, read and written only through the synchronized
     * helpers. Loading ends when it returns to zero. The PUT subscription request is never counted
     * here.
     */
    private int pendingRequests = 0;

    /**
     * Read from the "municipalityId" extra. It stays 0 when the extra is absent, and that 0 is
     * then sent in the PUT body and used in the info URL.
     */
    private long municipalityId;
    /**
     * Set from the "fromLogin" extra and false when it is missing. It chooses the calendar step
     * size, whether device subscriptions are fetched, and whether the onboarding pager is stacked
     * on top after loading.
     */
    private boolean fromLoginOrFromHome = false;
    /** Set when the town's info could not be fetched: there is nothing to go on to. */
    private volatile boolean municipalityFailed = false;

    /**
     * Back presses are ignored while the data is still loading; once the town's info has failed,
     * Back leaves.
     */
    @Override
    public void onBackPressed() {
        if (municipalityFailed) super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_municipality);

        AppInfo.get().setTipoFromShared(this);

        mProgress = findViewById(R.id.progressBar);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // With no extras at all nothing below runs: no request, no toast and no navigation, so the
        // screen stays on its empty progress bar.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("fromLogin")) {
                Log.debug(TAG, "isLoginOrFromHome: " + getIntent().getExtras().getBoolean("fromLogin"));
                fromLoginOrFromHome = getIntent().getExtras().getBoolean("fromLogin");
            }
            if (getIntent().getExtras().containsKey("municipalityId")) {
                Log.debug(TAG, "Municipality id: " + getIntent().getExtras().getLong("municipalityId"));
                municipalityId = getIntent().getExtras().getLong("municipalityId");

            }

            // One Gson instance is captured by every response handler below. Both the primitive
            // and boxed double types go through NumberTypeAdapter. Dates are parsed with
            // milliseconds and an RFC 822 zone offset such as +0100.
            final Gson gson = new GsonBuilder()
                    .registerTypeAdapter(double.class, new NumberTypeAdapter())
                    .registerTypeAdapter(Double.class, new NumberTypeAdapter())
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                    .create();

            // Without a network only a toast is shown here. No request is queued and the polling
            // thread is never started, so nothing navigates away.
            if (NetworkManager.isNetworkAvailable(getApplication())) {

                JSONObject jsonParams = new JSONObject();
                // A JSONException here is only printed, and the PUT still goes out with whatever
                // fields were added before it.
                try {
                    jsonParams.put("municipalityId", municipalityId);
                    jsonParams.put("udid", Oracle.getStringValue("deviceUDID"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Tags this device in OneSignal with the id as a string, whether or not the
                // requests below succeed.
                OneSignal.sendTag("municipalityId", Long.toString(municipalityId));

                // Fire-and-forget PUT of the id and device UDID to the subscriptions endpoint. Its
                // listeners only log, and it is not counted in pendingRequests, so loading neither
                // waits for it nor reacts to its failure.
                CustomJsonRequest municipalityAdd = new CustomJsonRequest(
                        Request.Method.PUT,
                        MunicipiumAPIV3.getMunicipalitiesSubscriptionsURL(),
                        jsonParams,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                Log.debug(TAG, "Municipality add request: " + response);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.error(TAG, "Municipality add error ", error);
                            }
                        });

                Oracle.getOracle().addToRequestQueue(municipalityAdd);

                // Every other fetch depends on this one, because their URLs need the subdomain
                // from its response. They are created and queued only inside its success listener.
                CustomStringRequest municipalityRequest = new CustomStringRequest(
                        Request.Method.GET,
                        MunicipiumAPI.getMunicipalityInfoURL(municipalityId),
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.debug(TAG, "municipalityRequest Response: " + response);

                                // Parsed with the shared Gson. The parsed object's feature flags
                                // are read again by most of the progress steps below.
                                final Municipality municipality = gson.fromJson(response, Municipality.class);
                                Municipality.saveToSharedPreferences(municipality);


                                // Progress changes are posted to the UI thread because the
                                // ProgressBar and mProgressStatus are not guarded by the counter's
                                // lock.
                                SettingMunicipalityActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // First progress step: 15 when the garbage calendar
                                        // feature is on, leaving room for the calendar request,
                                        // otherwise 20.
                                        mProgressStatus += (municipality.getFeatures().isGarbageCalendarEnabled()) ? 15 : 20;
                                        mProgress.setProgress(mProgressStatus);
                                    }
                                });

                                // The count goes from 1 to 6 and then to 5. The five list requests
                                // below are added before this request is removed, so the counter
                                // never passes through zero here and the poller cannot navigate
                                // before they are queued.
                                addPendingRequests(5);
                                removePendingRequests();

                                // Each list request below follows the same pattern. It sends a GET
                                // to a subdomain URL, parses the reply with the shared Gson and
                                // stores it through Oracle under a fixed key. It then posts its
                                // progress step and decrements the counter.
                                CustomStringRequest garbageCollectionsRequest = new CustomStringRequest(
                                        Request.Method.GET,
                                        MunicipiumAPI.getGarbageCollectionsURL(municipality.getSubdomain()),
                                        new Response.Listener<String>() {
                                            @Override
                                            public void onResponse(String response) {
                                                Log.debug(TAG, "GarbageCollectionsRequest response: " + response);

                                                // Stored as a single GarbageCollection object,
                                                // unlike the list-typed results that the other
                                                // handlers store.
                                                Oracle.putObject("garbageCollections", gson.fromJson(response, GarbageCollection.class));

                                                SettingMunicipalityActivity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mProgressStatus += (municipality.getFeatures().isGarbageCalendarEnabled()) ? 15 : 20;
                                                        mProgress.setProgress(mProgressStatus);
                                                    }
                                                });

                                                // The decrement follows the Oracle store, so by the
                                                // time the poller sees zero this result has already
                                                // been handed to Oracle.
                                                removePendingRequests();
                                            }
                                        },
                                        new Response.ErrorListener() {
                                            // A failure here shows a toast and decrements the
                                            // pending count without advancing the progress, and
                                            // the error handlers of the other list requests
                                            // below behave the same way.
                                            @Override
                                            public void onErrorResponse(final VolleyError error) {
                                                Log.error(TAG, "Response error code", error);

                                                SettingMunicipalityActivity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ToastBuilder.showToastErrorMessage(SettingMunicipalityActivity.this, NetworkManager.manageRequestError(getApplicationContext(), error, SettingMunicipalityActivity.class));
                                                    }
                                                });

                                                removePendingRequests();
                                            }
                                        }
                                );

                                // The list requests are queued one after another without waiting,
                                // so they may finish in any order; each one therefore adds its own
                                // fixed step rather than a position-based one.
                                Oracle.getOracle().addToRequestQueue(garbageCollectionsRequest);


                                CustomStringRequest garbageCategoriesRequest = new CustomStringRequest(
                                        Request.Method.GET,
                                        MunicipiumAPI.getGarbageCategoriesURL(municipality.getSubdomain()),
                                        new Response.Listener<String>() {
                                            @Override
                                            public void onResponse(String response) {
                                                Log.debug(TAG, "GarbageCategories response: " + response);

                                                // The anonymous TypeToken subclass carries
                                                // List<GarbageCategory> past type erasure, so Gson
                                                // builds GarbageCategory elements. The cast only
                                                // satisfies the compiler.
                                                Oracle.putObject("garbageCategories", (List<GarbageCategory>) gson.fromJson(response, new TypeToken<List<GarbageCategory>>() {
                                                }.getType()));

                                                SettingMunicipalityActivity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mProgressStatus += (municipality.getFeatures().isGarbageCalendarEnabled()) ? 15 : 20;
                                                        mProgress.setProgress(mProgressStatus);
                                                    }
                                                });

                                                removePendingRequests();
                                            }
                                        },
                                        new Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(final VolleyError error) {
                                                Log.error(TAG, "Response error code", error);

                                                SettingMunicipalityActivity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ToastBuilder.showToastErrorMessage(SettingMunicipalityActivity.this, NetworkManager.manageRequestError(getApplicationContext(), error, SettingMunicipalityActivity.class));
                                                    }
                                                });

                                                removePendingRequests();
                                            }
                                        });

                                Oracle.getOracle().addToRequestQueue(garbageCategoriesRequest);

                                CustomStringRequest recyclingAreasRequest = new CustomStringRequest(
                                        Request.Method.GET,
                                        MunicipiumAPI.getRecyclingAreasListURL(municipality.getSubdomain()),
                                        new Response.Listener<String>() {
                                            @Override
                                            public void onResponse(String response) {
                                                Log.debug(TAG, "RecyclingAreasFragment response: " + response);

                                                Oracle.putObject("recyclingAreas", (List<PoiItem>) gson.fromJson(response, new TypeToken<List<PoiItem>>() {
                                                }.getType()));

                                                SettingMunicipalityActivity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mProgressStatus += (municipality.getFeatures().isGarbageCalendarEnabled()) ? 15 : 20;
                                                        mProgress.setProgress(mProgressStatus);
                                                    }
                                                });

                                                removePendingRequests();
                                            }
                                        },
                                        new Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(final VolleyError error) {
                                                Log.error(TAG, "Response error code", error);

                                                SettingMunicipalityActivity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ToastBuilder.showToastErrorMessage(SettingMunicipalityActivity.this, NetworkManager.manageRequestError(getApplicationContext(), error, SettingMunicipalityActivity.class));
                                                    }
                                                });

                                                removePendingRequests();
                                            }
                                        });

                                Oracle.getOracle().addToRequestQueue(recyclingAreasRequest);

                                CustomStringRequest municipalityPagesRequest = new CustomStringRequest(
                                        Request.Method.GET,
                                        MunicipiumAPI.getPagesListURL(municipality.getSubdomain()),
                                        new Response.Listener<String>() {
                                            @Override
                                            public void onResponse(String response) {
                                                Log.debug(TAG, "MunicipalityPages response: " + response);

                                                Oracle.putObject("municipalityPages", (List<PageItem>) gson.fromJson(response, new TypeToken<List<PageItem>>() {
                                                }.getType()));

                                                // Stores an expiry time four hours ahead.
                                                // 24*60*60*1000/6 = 14,400,000 ms is computed in int
                                                // without overflow and then added to the long clock
                                                // value. It is written only when the pages request
                                                // succeeds.
                                                Oracle.putKeyValue("timeout-municipality", System.currentTimeMillis() + (24 * 60 * 60 * 1000 / 6));

                                                SettingMunicipalityActivity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Adds 10 whichever way the feature flag is set.
                                                        mProgressStatus += (municipality.getFeatures().isGarbageCalendarEnabled()) ? 10 : 10;
                                                        mProgress.setProgress(mProgressStatus);
                                                    }
                                                });

                                                removePendingRequests();
                                            }
                                        },
                                        new Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(final VolleyError error) {
                                                Log.error(TAG, "Response error code", error);

                                                SettingMunicipalityActivity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ToastBuilder.showToastErrorMessage(SettingMunicipalityActivity.this, NetworkManager.manageRequestError(getApplicationContext(), error, SettingMunicipalityActivity.class));
                                                    }
                                                });

                                                removePendingRequests();
                                            }
                                        });

                                Oracle.getOracle().addToRequestQueue(municipalityPagesRequest);

                                CustomStringRequest poiCategoriesRequest = new CustomStringRequest(
                                        Request.Method.GET,
                                        MunicipiumAPI.getPoiCategoriesURL(municipality.getSubdomain()),
                                        new Response.Listener<String>() {
                                            @Override
                                            public void onResponse(String response) {
                                                Log.debug(TAG, "PoiCategories response: " + response);

                                                Oracle.putObject("poiCategories", (List<PoiCategoryImage>) gson.fromJson(response, new TypeToken<List<PoiCategoryImage>>() {
                                                }.getType()));

                                                SettingMunicipalityActivity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Same fixed 10 as the pages step. With the calendar
                                                        // on, the first six steps reach 60+10+10 = 80; with
                                                        // it off they reach 80+10+10 = 100.
                                                        mProgressStatus += (municipality.getFeatures().isGarbageCalendarEnabled()) ? 10 : 10;
                                                        mProgress.setProgress(mProgressStatus);
                                                    }
                                                });

                                                removePendingRequests();
                                            }
                                        },
                                        new Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(final VolleyError error) {
                                                Log.error(TAG, "Response error code", error);

                                                SettingMunicipalityActivity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ToastBuilder.showToastErrorMessage(SettingMunicipalityActivity.this, NetworkManager.manageRequestError(getApplicationContext(), error, SettingMunicipalityActivity.class));
                                                    }
                                                });

                                                removePendingRequests();
                                            }
                                        });

                                Oracle.getOracle().addToRequestQueue(poiCategoriesRequest);

                                // The calendars request is counted before it is queued, so the
                                // poller waits for it as well. The count then rises by one more on
                                // the login path.
                                if (municipality.getFeatures().isGarbageCalendarEnabled()) {
                                    addPendingRequests();

                                    CustomStringRequest calendarsRequest = new CustomStringRequest(
                                            Request.Method.GET,
                                            MunicipiumAPI.getCalendarsURL(municipality.getSubdomain()),
                                            new Response.Listener<String>() {
                                                @Override
                                                public void onResponse(String response) {
                                                    Log.debug(TAG, "CalendarsRequest response: " + response);

                                                    Oracle.putObject("calendarsWithZones", (List<GarbageCalendar>) gson.fromJson(response, new TypeToken<List<GarbageCalendar>>() {
                                                    }.getType()));

                                                    SettingMunicipalityActivity.this.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Adds 10 on the login path, where the subscriptions
                                                            // request supplies the last 10, and 20 otherwise, so
                                                            // both paths can reach 100.
                                                            mProgressStatus += (fromLoginOrFromHome) ? 10 : 20;
                                                            mProgress.setProgress(mProgressStatus);
                                                        }
                                                    });

                                                    removePendingRequests();
                                                }
                                            },
                                            new Response.ErrorListener() {
                                                @Override
                                                public void onErrorResponse(final VolleyError error) {
                                                    Log.error(TAG, "Response error code", error);

                                                    SettingMunicipalityActivity.this.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ToastBuilder.showToastErrorMessage(SettingMunicipalityActivity.this, NetworkManager.manageRequestError(getApplicationContext(), error, SettingMunicipalityActivity.class));
                                                        }
                                                    });

                                                    removePendingRequests();
                                                }
                                            });
                                    Oracle.getOracle().addToRequestQueue(calendarsRequest);

                                    // Device subscriptions are fetched only on the login path, and
                                    // only when the calendar feature is on, since this block sits
                                    // inside the calendar check.
                                    if (fromLoginOrFromHome) {
                                        addPendingRequests();

                                        // Unlike the other requests, this URL comes from the V3
                                        // API and is built from the device UDID stored in Oracle
                                        // rather than from the municipality subdomain.
                                        CustomStringRequest subscriptionsRequest = new CustomStringRequest(
                                                Request.Method.GET,
                                                MunicipiumAPIV3.getGarbageSubscriptionsOfDevice(Oracle.getStringValue("deviceUDID")),
                                                new Response.Listener<String>() {
                                                    @Override
                                                    public void onResponse(String response) {
                                                        Log.debug(TAG, "SubscriptionsRequest response: " + response);

                                                        Oracle.putObject("garbageSubscriptions", (List<GarbageSubscription>) gson.fromJson(response, new TypeToken<List<GarbageSubscription>>() {
                                                        }.getType()));

                                                        SettingMunicipalityActivity.this.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                mProgressStatus += 10;
                                                                mProgress.setProgress(mProgressStatus);
                                                            }
                                                        });

                                                        removePendingRequests();
                                                    }
                                                },
                                                new Response.ErrorListener() {
                                                    // Unlike the other error handlers, this one still
                                                    // adds its 10 besides decrementing the count. A failed
                                                    // subscriptions fetch therefore finishes the load
                                                    // the same way a success does.
                                                    @Override
                                                    public void onErrorResponse(final VolleyError error) {
                                                        Log.error(TAG, "Response error code", error);

                                                        SettingMunicipalityActivity.this.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                            }
                                                        });

                                                        SettingMunicipalityActivity.this.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                mProgressStatus += 10;
                                                                mProgress.setProgress(mProgressStatus);
                                                            }
                                                        });

                                                        removePendingRequests();
                                                    }
                                                });
                                        Oracle.getOracle().addToRequestQueue(subscriptionsRequest);
                                    }
                                }



                            }
                        },
                        new Response.ErrorListener() {
                            // When the municipality info cannot be fetched, none of the dependent
                            // requests are sent. A toast is shown and the count is decremented;
                            // the polling thread then stops without navigating, and Back leaves.
                            @Override
                            public void onErrorResponse(final VolleyError error) {
                                Log.error(TAG, "Response error code", error);

                                SettingMunicipalityActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastBuilder.showToastErrorMessage(SettingMunicipalityActivity.this, NetworkManager.manageRequestError(getApplicationContext(), error, SettingMunicipalityActivity.class));
                                    }
                                });

                                // The flag is set before the decrement, so when the poller reads a
                                // zero count it also sees the failure. The field is volatile so
                                // that the polling thread sees this write.
                                municipalityFailed = true;
                                removePendingRequests();
                            }
                        });

                // Reset before the count is raised, so that a failure left over from an earlier
                // run of onStart cannot cancel navigation for this load.
                municipalityFailed = false;
                // Counts the info request, taking the count from 0 to 1 before the request is
                // queued and before the poller starts. The poller's first check therefore cannot
                // see zero.
                addPendingRequests();

                Oracle.getOracle().addToRequestQueue(municipalityRequest);
                // Polls until every queued request has completed
                new Thread(new Runnable(){
                    @Override
                    public void run() {
                        // Waits on the counter, checking it every 200 ms through the synchronized
                        // getter. An interrupt only prints its trace, and the loop goes on.
                        while(numberOfPendingRequests()!=0){
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        if (municipalityFailed) return;
                        // Everything is loaded: the main screen, with the onboarding over it when
                        // the town was chosen on a first start (not from login or home).
                        SettingMunicipalityActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // FLAG_ACTIVITY_NEW_TASK with FLAG_ACTIVITY_CLEAR_TASK starts a
                                // fresh task, clearing the existing task, including this screen,
                                // out of the back stack.
                                Intent navigation = new Intent(SettingMunicipalityActivity.this, NavigationActivity.class);
                                navigation.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                if (fromLoginOrFromHome) {
                                    startActivity(navigation);
                                } else {
                                    // startActivities stacks the intents in array order.
                                    // PagerActivity opens on top of NavigationActivity, and Back
                                    // from the pager lands on the main screen.
                                    startActivities(new Intent[]{navigation, new Intent(SettingMunicipalityActivity.this, PagerActivity.class)});
                                }
                                // Ends this activity explicitly once the new screens are started.
                                finish();
                            }
                        });
                    }
                }).start();

            } else {
                // Reached only when extras exist but no network is available.
                ToastBuilder.showToastErrorMessage(this, getString(R.string.network_problem));
            }

        }

    }


    /**
     * All four counter helpers synchronize on the activity instance. Decrements from the request
     * callbacks and reads from the polling thread therefore always act on one consistent value.
     */
    private synchronized void removePendingRequests() {
        pendingRequests--;
    }

    private synchronized int numberOfPendingRequests() {
        return pendingRequests;
    }

    private synchronized void addPendingRequests() {
        pendingRequests++;
    }

    /**
     * Bulk increment, used once to count the five list requests queued from the info listener in a
     * single step.
     */
    private synchronized void addPendingRequests(int n) {
        pendingRequests += n;
    }
}
