/*
 * Fragment that shows the collection contact details of the stored municipality (email, phone,
 * fax) and an HTML instructions page. onCreate loads the municipality, onCreateView binds the
 * views and sets up the top bar from the flagReturnToMain argument, and every onStart posts an
 * entry metric and queues a GET request through Volley. The response is parsed with Gson, stored
 * in Oracle and read back into the garbageCollection field, which decides which rows become
 * visible and which tap handlers are attached. onPause posts the exit metric, and onClick offers a
 * confirm-then-dial dialog for the phone views.
 */
package com.zalrator.garbage.newGarbage;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalrator.app.Oracle;
import com.zalrator.data.garbage.GarbageCollection;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.utils.gson.NumberTypeAdapter;
import com.zalrator.utils.helpers.FragmentHelper;
import com.zalrator.utils.logger.Log;

public class RitiroIngombrantiFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "GarbageCollectionFragment";

    /**
     * Set only in the response callback of getRitiroIngombranti, so it stays null until the first
     * response arrives. The email and dial listeners and onClick read it when tapped, so they use
     * the most recently fetched values.
     */
    private GarbageCollection garbageCollection;

    /**
     * Read once in onCreate. Its subdomain picks the request URL, so fetching requires a
     * municipality to be stored in shared preferences.
     */
    private Municipality municipality;

    private View emailLabel;
    private TextView email;
    private View emailDivider;
    private View  telLabel;
    private TextView tel;
    private View telDivider;
    private View telButton;
    private View faxLabel;
    private TextView fax;
    private View faxDivider;
    private WebView description;
    private View descriptionDivider;
    private TextView noInfo;
    private RelativeLayout relativeLayoutEmail;

    /**
     * Defaults to true and is replaced only when an arguments bundle exists. In that case a
     * missing key yields false: no bundle gives true, while a bundle without the key gives false.
     */
    private Boolean flagReturnToMain = true;

    public RitiroIngombrantiFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Loaded before the views exist and before onStart sends the request that needs it.
        municipality = Municipality.loadFromSharedPreferences();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_ritiro_ingombranti_layout, container, false);

        // These views are only bound here. They are filled and shown later by the network
        // callback, so until then their visibility is whatever the layout declares.
        emailLabel = rootView.findViewById(R.id.email_label);
        email = (TextView) rootView.findViewById(R.id.email);
        emailDivider = rootView.findViewById(R.id.email_divider);

        telLabel = rootView.findViewById(R.id.tel_label);
        tel = (TextView) rootView.findViewById(R.id.tel);
        telDivider = rootView.findViewById(R.id.tel_divider);
        telButton = rootView.findViewById(R.id.tel_button);

        relativeLayoutEmail = rootView.findViewById(R.id.view_email);

        faxLabel = rootView.findViewById(R.id.fax_label);
        fax = (TextView) rootView.findViewById(R.id.fax);
        faxDivider = rootView.findViewById(R.id.fax_divider);

        noInfo = (TextView) rootView.findViewById(R.id.txt_no_info);
        description = (WebView) rootView.findViewById(R.id.description);
        descriptionDivider = rootView.findViewById(R.id.description_divider);

        // The null check keeps requireArguments from throwing when the fragment was created
        // without arguments.
        if (getArguments()!= null) {
            flagReturnToMain = requireArguments().getBoolean("flagReturnToMain", false);
        }

        FragmentHelper.setVisibileTopBar(rootView, getActivity(), flagReturnToMain);

        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }


    /**
     * Builds the Gson instance, then queues a GET to the municipality's garbage collections URL.
     * It is called from onStart, so each return to the started state fetches again and reapplies
     * the view updates.
     */
    private void getRitiroIngombranti() {

        // NumberTypeAdapter is registered for both primitive double and boxed Double, so fields of
        // either type are read through it. In the date pattern, 'T' is a literal separator, SSS is
        // milliseconds and Z is a numeric zone offset such as +0100.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Double.TYPE, new NumberTypeAdapter())
                .registerTypeAdapter(Double.class, new NumberTypeAdapter())
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                .create();

        CustomStringRequest getGarbageCollectionsRequest = new CustomStringRequest(Request.Method.GET, MunicipiumAPI.getGarbageCollectionsURL(municipality.getSubdomain()),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.debug(TAG, "GarbageCollectionsRequest response: " + response);

                        // The parsed object goes into Oracle under "garbageCollections" and the
                        // field is set from what Oracle returns, not straight from Gson. Gson
                        // gives null for an empty body, which leads to the noInfo branch.
                        Oracle.putObject("garbageCollections", gson.fromJson(response, GarbageCollection.class));
                        garbageCollection = (GarbageCollection) Oracle.getObject("garbageCollections", GarbageCollection.class);

                        if (garbageCollection != null){

                            // Each section below is shown only when its value is non-null and
                            // non-empty, and nothing in this callback hides a section again.
                            noInfo.setVisibility(View.GONE);

                            if (garbageCollection.getEmail() != null && !garbageCollection.getEmail().isEmpty()) {
                                relativeLayoutEmail.setVisibility(View.VISIBLE);
                                email.setText(garbageCollection.getEmail());
                                email.setVisibility(View.VISIBLE);
                                emailDivider.setVisibility(View.VISIBLE);

                                // The listener reads garbageCollection when tapped rather than
                                // capturing the email now.
                                relativeLayoutEmail.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {

                                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                                        // Address, subject and body are each encoded with
                                        // Uri.encode, so spaces, '&' or '?' inside them cannot
                                        // split the mailto query. For example, a subject "a&b"
                                        // becomes "a%26b".
                                        String uriText = "mailto:" + Uri.encode(garbageCollection.getEmail()) +
                                                "?subject=" + Uri.encode(getString(R.string.email_request)) +
                                                "&body=" + Uri.encode(getString(R.string.compose_email));


                                        Uri emailUri = Uri.parse(uriText);

                                        emailIntent.setData(emailUri);
                                        // Wrapping the intent in createChooser makes the system
                                        // show an app picker instead of going straight to a
                                        // default mail app.
                                        startActivity(Intent.createChooser(emailIntent, getString(R.string.choose_email_app)));

                                    }
                                });
                            }

                            if (garbageCollection.getPhoneNumber() != null && !garbageCollection.getPhoneNumber().isEmpty()) {

                                tel.setText(garbageCollection.getPhoneNumber());
                                tel.setVisibility(View.VISIBLE);
                                telDivider.setVisibility(View.VISIBLE);
                                telButton.setVisibility(View.VISIBLE);
                                telButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // ACTION_DIAL opens the dialer with the number filled in
                                        // and does not place the call. trim removes surrounding
                                        // whitespace before encoding, while an inner space still
                                        // encodes to %20.
                                        Intent callIntentNumber = new Intent(Intent.ACTION_DIAL);
                                        callIntentNumber.setData(Uri.parse(
                                                "tel:" + Uri.encode(garbageCollection.getPhoneNumber()
                                                        .trim())));
                                        callIntentNumber.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(callIntentNumber);
                                    }
                                });

                                // tel and telLabel get listeners with empty bodies, so taps on
                                // them do nothing. setOnClickListener replaces any listener these
                                // views had before.
                                tel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                });

                                telLabel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                });

                            }

                            // The fax row is display-only and gets no tap action.
                            if (garbageCollection.getFaxNumber() != null && !garbageCollection.getFaxNumber().isEmpty()) {
                                fax.setText(garbageCollection.getFaxNumber());
                                fax.setVisibility(View.VISIBLE);
                                faxDivider.setVisibility(View.VISIBLE);
                            }

                            if (garbageCollection.getInstructionsHtml() != null && !garbageCollection.getInstructionsHtml().isEmpty()) {

                                // loadData treats the content as URL-encoded, so '#' would start a
                                // fragment and cut the page, and a bare '%' would be read as an
                                // escape. '%' is escaped first because doing '#' first would turn
                                // its "%23" into "%2523". For example, "50% #1" becomes "50%25
                                // %231".
                                description.loadData(("<body style=\"margin: 0; padding:24px;\">" + garbageCollection.getInstructionsHtml() + "</body>").replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null);

                                // Returning true for ACTION_MOVE consumes drags so the WebView
                                // does not scroll itself, while taps and other events return false
                                // and reach the WebView.
                                description.setOnTouchListener(new View.OnTouchListener() {
                                    public boolean onTouch(View v, MotionEvent event) {
                                        return (event.getAction() == MotionEvent.ACTION_MOVE);
                                    }
                                });

                                description.setWebViewClient(new WebViewClient() {

                                    // The WebView is made visible only once the page has finished
                                    // loading, and the divider is hidden at the same time.
                                    public void onPageFinished(WebView view, String url) {
                                        description.setVisibility(View.VISIBLE);
                                        descriptionDivider.setVisibility(View.GONE);

                                    }

                                    // http, https and mailto links go to external apps and return
                                    // true so the WebView stays on the instructions. Other
                                    // schemes, and a null url, return false and load inside the
                                    // WebView.
                                    @Override
                                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                        if (url != null) {
                                            if (url.startsWith("http://") || url.startsWith("https://")) {
                                                view.getContext().startActivity(
                                                        new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                                return true;
                                            } else if (url.startsWith("mailto:")) {
                                                view.getContext()
                                                        .startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                                                return true;
                                            } else {
                                                return false;
                                            }
                                        } else {
                                            return false;
                                        }
                                    }
                                });

                                description.setVerticalScrollBarEnabled(false);
                                // SINGLE_COLUMN lays the content out in a column as wide as the
                                // view, which together with the disabled scrollbar and consumed
                                // drags keeps the page from scrolling sideways.
                                description.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

                            }
                        }
                        else {
                            // Reached when Gson or Oracle yields null, for example on an empty
                            // response body.
                            noInfo.setVisibility(View.VISIBLE);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors are only logged: views keep their current state and noInfo is not
                        // shown.
                        Log.error(TAG, "Response error code", error);
                    }
                }
        );

        // The request is only queued here, and the listeners above run later when the response or
        // error arrives.
        Oracle.getOracle().addToRequestQueue(getGarbageCollectionsRequest);
    }




    @Override
    public void onStart(){
        super.onStart();

        // Posts the entry metric, then fetches fresh data each time the fragment starts.
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.rifiuti, AWSClientMetrics.MetricheActions.enter, "notes" , "section:ritiro");
        getRitiroIngombranti();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Exit metric that pairs with the entry metric posted in onStart.
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.rifiuti, AWSClientMetrics.MetricheActions.exit, "notes" , "section:ritiro");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        android.util.Log.d(TAG, "MenuItem from " + TAG);

        return super.onOptionsItemSelected(item);
    }

    /**
     * Reacts only to the views with ids tel, tel_button or tel_label and ignores any other id. It
     * builds a confirmation dialog whose message is the make_call text followed by the current
     * phone number.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tel || i == R.id.tel_button || i == R.id.tel_label) {


            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getString(R.string.make_call) + " " + garbageCollection.getPhoneNumber())
                    .setCancelable(true)
                    .setTitle(R.string.make_call)
                    .setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The dialer opens only after the positive button. The negative button
                            // just dismisses the dialog.
                            Intent callIntent = new Intent(Intent.ACTION_DIAL);
                            callIntent.setData(Uri.parse(
                                    "tel:" + Uri.encode(garbageCollection.getPhoneNumber()
                                            .trim())));
                            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(callIntent);
                        }
                    })
                    .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

            // Any exception from show is swallowed, so the metric below is posted whether or not
            // the dialog appeared.
            try{
                builder.show();
            }
            catch (Exception e) {

            }


            AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.rifiuti, AWSClientMetrics.MetricheActions.openContent, "notes" , "section:ritiro");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host must be an AppCompatActivity or the cast throws. The title is set only when the
        // activity has a support action bar.
        if(((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.garbage);
        }
    }


}
