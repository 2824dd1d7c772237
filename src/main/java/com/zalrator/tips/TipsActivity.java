/*
 * Shows one randomly picked tip at a time from a list fetched over the network in the device
 * language. onStart starts a thread that queues a GET request, and the response repairs
 * mis-decoded characters, parses the JSON with Gson into the tips field, draws one index and shows
 * it through fillViews. If that request fails, a second request for the "en" list is queued with
 * almost the same handling. The tips list and the extractedInt history are shared by the response
 * callbacks and the button listener, which draws more tips without repeats until every index has
 * been shown. Usage events are posted on entering, on each tip asked for by a tap, and on leaving.
 */
package com.zalrator.tips;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zalrator.app.Oracle;
import com.zalrator.data.tips.Tips;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumServicesAPI;
import com.zalrator.network.managers.NetworkManager;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.utils.logger.Log;
import com.zalrator.utils.toast.ToastBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class TipsActivity extends AppCompatActivity {
    private static final String TAG = "TipsActivity";
    private static final String DIVIDER = " \u2022 ";
    /**
     * Holds the last parsed list and stays null until a response is parsed, so the click and fill
     * paths check it before indexing.
     */
    private List<Tips> tips;
    /**
     * Indices already shown in the current round. A draw retries until it finds an index not in
     * here, so the list must be cleared once it covers every tip or the loop would never end.
     */
    private List<Integer> extractedInt;

    private View close;
    private TextView title;
    private TextView content;
    private TextView randomTips;

    /**
     * Reads line by line and rejoins the lines with "\n", so "\r\n" endings become "\n" and a
     * final newline is added even if the input had none. An empty stream gives an empty string.
     * Closing the reader also closes the given stream.
     */
    public static String convertStreamToString(InputStream is) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }
        reader.close();
        return sb.toString();
    }

    /**
     * Returns the whole text of the file at the path through convertStreamToString. A missing file
     * makes the FileInputStream constructor throw before anything is read.
     */
    public static String getStringFromFile(String filePath) throws Exception {
        File fl = new File(filePath);
        FileInputStream fin = new FileInputStream(fl);
        String ret = convertStreamToString(fin);
        //Make sure you close all streams.
        fin.close();
        return ret;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips);

        close = findViewById(R.id.close);
        title = findViewById(R.id.title);
        content = findViewById(R.id.content);
        randomTips = findViewById(R.id.random_tips);

        // Created once here rather than in onStart, so the history of shown tips survives when the
        // activity stops and starts again.
        extractedInt = new ArrayList<>();
    }

    @Override
    protected void onStart() {
        super.onStart();

        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.pillole, AWSClientMetrics.MetricheActions.enter);

        // The thread only builds and queues the request. The network call runs wherever the
        // request queue runs it, and the listeners fire later.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String url;
                // The URL is built from the device language code, for example "it" under an
                // Italian locale.
                url = MunicipiumServicesAPI.getTipsByLanguagge(Locale.getDefault().getLanguage());

                CustomStringRequest req = new CustomStringRequest(Request.Method.GET,
                        url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Gson gson = new GsonBuilder()
                                    .create();
                            Type listType = new TypeToken<List<Tips>>() {
                            }.getType();
                            // Repair UTF-8 characters that were decoded as Latin-1
                            response = response.replace("\u00e2\u0080\u0099", "'");
                            response = response.replace("\u00c3\u0088", "\u00e8");
                            response = response.replace("\u00c3\u00ac", "\u00ec");
                            response = response.replace("\u00e2\u0080\u0099\u00c3", "'\u00e8");
                            response = response.replace("\u00c3\u00b2", "\u00f2");
                            response = response.replace("\u00c3\u00a8", "\u00e8");
                            response = response.replace("\u00c3\u00a0", "\u00e0");
                            tips = gson.fromJson(response, listType);

                            // An empty list counts as a failure and shows the network error toast
                            // instead of a tip.
                            if (tips.size() > 0) {
                                randomTips.setVisibility(View.VISIBLE);
                                // Starts a new round when the history holds at least as many
                                // indices as there are tips. The >= also covers a list that
                                // shrank: three indices seen and a new list of two tips clears the
                                // history.
                                if (extractedInt.size() >= tips.size()) extractedInt.clear();
                                int extracted;
                                do {
                                    // nextInt(size) returns 0 to size-1. With three tips and {0,
                                    // 2} already shown, the loop redraws until 1 comes up.
                                    extracted = new Random().nextInt(tips.size());
                                } while (extractedInt.contains(extracted));
                                extractedInt.add(extracted);
                                fillViews(extracted);
                            } else {
                                ToastBuilder.showToastErrorMessage(TipsActivity.this, getString(R.string.unknown_network_error));
                            }

                        } catch (Exception e) {
                            // Any parse or display error ends here, including a null list from an
                            // empty body, since Gson returns null for empty input. The toast is
                            // posted to the UI thread.
                            Log.error(TAG, "Error on getting pois from server", e);
                            TipsActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastBuilder.showToastErrorMessage(TipsActivity.this, getString(R.string.unknown_network_error));
                                }
                            });
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        android.util.Log.e(TAG, "Response error code", error);
                        // A failed request in the device language shows a toast and then falls
                        // back to the English list.
                        ToastBuilder.showToastErrorMessage(TipsActivity.this, getString(R.string.unknown_network_error));

                        CustomStringRequest req = new CustomStringRequest(Request.Method.GET,
                                MunicipiumServicesAPI.getTipsByLanguagge("en"), new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    Gson gson = new GsonBuilder()
                                            .create();
                                    Type listType = new TypeToken<List<Tips>>() {
                                    }.getType();
                                    // Instead of the character replacements of the first path,
                                    // re-encodes the text with the platform default charset and
                                    // decodes those bytes as UTF-8.
                                    String responseUTF = new String(response.getBytes(), "UTF-8");
                                    tips = gson.fromJson(responseUTF, listType);
                                    if (tips.size() > 0) {
                                        randomTips.setVisibility(View.VISIBLE);
                                        if (extractedInt.size() >= tips.size()) extractedInt.clear();
                                        int extracted;
                                        do {
                                            extracted = new Random().nextInt(tips.size());
                                        } while (extractedInt.contains(extracted));
                                        extractedInt.add(extracted);
                                        fillViews(extracted);
                                    } else {
                                        ToastBuilder.showToastErrorMessage(TipsActivity.this, getString(R.string.unknown_network_error));
                                    }

                                } catch (Exception e) {
                                    Log.error(TAG, "Error on getting pois from server", e);
                                    TipsActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastBuilder.showToastErrorMessage(TipsActivity.this, getString(R.string.unknown_network_error));
                                        }
                                    });
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                android.util.Log.e(TAG, "Response error code", error);
                                // When the English fallback also fails, NetworkManager supplies
                                // the toast text for this error, and no further retry is made.
                                ToastBuilder.showToastErrorMessage(TipsActivity.this, NetworkManager.manageRequestError(TipsActivity.this, error, TipsActivity.class));
                            }
                        });

                        // HIGH priority asks the queue to serve this request before requests of
                        // normal priority.
                        req.setPriority(Request.Priority.HIGH);
                        Oracle.getOracle().addToRequestQueue(req);
                    }
                });

                // Same priority as the fallback, so the first tip list is not left waiting behind
                // other queued requests.
                req.setPriority(Request.Priority.HIGH);
                Oracle.getOracle().addToRequestQueue(req);
            }
        });
        thread.start();

        // Registered each time onStart runs. setOnClickListener replaces the previous listener, so
        // only one is active.
        randomTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps until a non-empty list has arrived.
                if (tips == null || tips.size() == 0) return;
                // Starts a new round once every index of the current list has been shown.
                if (extractedInt.size() == tips.size()) extractedInt.clear();
                int extracted;
                do {
                    extracted = new Random().nextInt(tips.size());
                } while (extractedInt.contains(extracted));
                extractedInt.add(extracted);
                fillViews(extracted);
                // Only tips asked for by a tap post this event, not the first one shown after
                // loading.
                AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.pillole, AWSClientMetrics.MetricheActions.openContent);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.pillole, AWSClientMetrics.MetricheActions.exit);
                finish();
            }
        });
    }

    /**
     * Posts to the UI thread so network callbacks can call it. Because it runs later, it checks
     * the list again before indexing. Title and detail are parsed as HTML, and the content shows
     * the category in bold, then a bullet, then the detail.
     */
    private void fillViews(final int pos) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tips == null || tips.size() == 0) return;
                title.setText(Html.fromHtml(tips.get(pos).getTitle()));
                content.setText(Html.fromHtml("<b>" + tips.get(pos).getCategory() + "  \u2022  </b>" + tips.get(pos).getDetail()));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The exit event and finish() also run after the default back handling, which already
        // finishes the activity.
        super.onBackPressed();
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.pillole, AWSClientMetrics.MetricheActions.exit);
        finish();
    }
}
