/*
 * Shows a municipality's civil-defence information page as HTML in a WebView, with a button that
 * lists downloadable attachments. On start it uses a JSON list cached through Oracle if its expiry
 * time is still ahead. Otherwise it fetches the list with a Volley request built from the stored
 * municipality's subdomain, shows the first entry and caches the list with a new expiry 30 minutes
 * ahead. Offline, it falls back to whatever list is cached, regardless of expiry, and onStart and
 * onStop report entering and leaving the section as usage metrics.
 */
package com.zalrator.civil.defence.information;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zalrator.app.Oracle;
import com.zalrator.civil.defence.numbers.CivilDefenceNumbersAdapter;
import com.zalrator.data.civil.defence.information.CivilDefenceInformation;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.managers.NetworkManager;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.utils.files.DownloadFile;
import com.zalrator.utils.helpers.FragmentHelper;
import com.zalrator.utils.logger.Log;
import com.zalrator.utils.materialdesign.views.ButtonFlat;
import com.zalrator.utils.materialdesign.views.ProgressBarIndeterminate;
import com.zalrator.utils.toast.ToastBuilder;

import java.lang.reflect.Type;
import java.util.List;

public class CivilDefenceInformationFragment extends Fragment {
    private static final String TAG = CivilDefenceInformationFragment.class.getSimpleName();

    /**
     * Oracle keys for the cached information list and for its expiry time in epoch milliseconds.
     */
    public static final String INFORMATION_PREFERENCES = "information-preference";
    public static final String INFORMATION_TIMEOUT = "information-timeout";

    // Update Interval : 30 minutes
    private final long TIMEOUT = 1 * 30 * 60 * 1000;
    private ProgressBarIndeterminate progressBar;
    private CivilDefenceInformation information;
    private WebView contentHtml;
    private ButtonFlat button;
    /**
     * True by default, but when arguments are present and lack the key it becomes false, since the
     * getBoolean default is false. It is passed to FragmentHelper to set up the top bar.
     */
    private boolean flagReturnToMain;

    public CivilDefenceInformationFragment() {
        // Required empty public constructor
        flagReturnToMain = true;
    }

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
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_civil_defence_info, container,
                false);

        this.progressBar = (ProgressBarIndeterminate) view.findViewById(R.id.loader);
        this.contentHtml = (WebView) view.findViewById(R.id.content_page);
        this.button = (ButtonFlat) view.findViewById(R.id.button);

        if(getArguments() != null) {
            flagReturnToMain = getArguments().getBoolean("flagReturnToMain",false);
        }
        FragmentHelper.setVisibileTopBar(view,getActivity(),flagReturnToMain);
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
    public void onStart() {
        super.onStart();

        // Reports entering the section; onStop posts the matching exit event.
        AWSClientMetrics.postAppUsageEvent( AWSClientMetrics.MetricheModules.protezioneCivile,
                                            AWSClientMetrics.MetricheActions.enter,
                                            "notes",
                                            "section:informazioni" );

        // The listener reads information only when tapped; the button is made visible only after
        // information has been set below.
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AWSClientMetrics.postAppUsageEvent( AWSClientMetrics.MetricheModules.protezioneCivile,
                        AWSClientMetrics.MetricheActions.openContent,
                        "notes",
                        "piano comunale e allegati" );

                // The dialog lists attachment names in order, so the tapped index which picks the
                // attachment at that same index, whose file is then handed to DownloadFile.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getString(R.string.attachments)).
                        setItems(information.getAttachmentsName().toArray(new CharSequence[]{}),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The 'which' argument contains the index position
                                        // of the selected item
                                       new DownloadFile((AppCompatActivity) getActivity()).execute(information.getAttachmentAtIndex(which).getFile());

                                    }
                                });

                // Showing the dialog can throw when the activity is no longer visible; the tap is
                // then ignored.
                try {
                    builder.show();
                } catch (Exception e) {
                    // Activity not visible
                }
            }
        });

        final Gson gson = new GsonBuilder().create();
        // The cache is used only while both keys exist and the stored expiry lies in the future. A
        // list saved at time T carries expiry T + 1,800,000 ms, so it is reused until 30 minutes
        // later.
        if(Oracle.isKeyPresent(INFORMATION_PREFERENCES) &&
                Oracle.isKeyPresent(INFORMATION_TIMEOUT) &&
                Oracle.getLongValue(INFORMATION_TIMEOUT) > System.currentTimeMillis()) {

            Type listType = new TypeToken<List<CivilDefenceInformation>>(){}.getType();
            // The cached list is read back with the same generic list type it is parsed with on
            // the network path.
            List<CivilDefenceInformation> list = (List<CivilDefenceInformation>) Oracle.getObject(INFORMATION_PREFERENCES, listType);

            // Only the first entry of the list is displayed.
            information = list.get(0);

            // The body wrapper removes the default page margin and fixes the line height.
            String finalHtml = "<body style=\"margin: 0; line-height:20px ;\">"+information.getContentHtml()+"</body>";

            contentHtml.loadDataWithBaseURL(null, finalHtml, "text/html", "charset=UTF-8", null);
            // Consuming ACTION_MOVE stops the WebView handling drag gestures itself, while other
            // events return false and still reach it, so taps on links work.
            contentHtml.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        return true;
                    }
                    return false;
                }
            });
            // Makes the WebView visible when the page finishes loading.
            contentHtml.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageFinished(WebView view, String url) {
                    contentHtml.setVisibility(View.VISIBLE);
                }

                // Web links open in an external app with ACTION_VIEW and mailto links in a mail
                // app with ACTION_SENDTO; returning true stops the WebView loading them. Any other
                // or null URL returns false and is loaded in place.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    if (url != null) {
                        if( url.startsWith( "http://" ) || url.startsWith( "https://" ) ) {
                            view.getContext().startActivity(
                                    new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            return true;
                        }
                        else if (url.startsWith("mailto:")) {
                            view.getContext().startActivity(
                                    new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                            return true;

                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
            });
            contentHtml.setVerticalScrollBarEnabled(false);
            // SINGLE_COLUMN fits the content into the view width.
            contentHtml.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

            // The attachments button is made visible only when the entry has at least one
            // attachment.
            if(information.getAttachments() != null && information.getAttachments().size() != 0) {
                button.setVisibility(View.VISIBLE);
            }

            progressBar.setVisibility(View.GONE);
        }
        else {
            // With no valid cache the network is checked first; the request runs asynchronously
            // and fills the view from its listener.
            if(NetworkManager.isNetworkAvailable(getActivity())) {
                // The URL comes from the subdomain of the municipality stored in shared
                // preferences.
                CustomStringRequest request = new CustomStringRequest(Request.Method.GET, MunicipiumAPI.getCivilDefenceInfoURL(
                        Municipality.loadFromSharedPreferences().getSubdomain()),
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String s) {
                                //The List type
                                try {
                                    Type listType = new TypeToken<List<CivilDefenceInformation>>(){}.getType();
                                    // A malformed body, or one that parses to null, throws here or
                                    // at list.size() and is handled by the catch below with a
                                    // generic error toast.
                                    List<CivilDefenceInformation> list = gson.fromJson(s, listType);

                                    if (list.size() != 0) {
                                        information = list.get(0);

                                        // getActivity() is null once the fragment is detached; the
                                        // UI update is then skipped, but the list is still cached
                                        // below.
                                        if (getActivity() != null) {
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Apostrophes encoded as &#39; are restored. Unlike
                                                    // the cached path, no body wrapper is added.
                                                    contentHtml.loadDataWithBaseURL(null, information.getContentHtml().replace("&#39;", "'"), "text/html", "charset=utf-8", null);
                                                    if (information.getAttachments() != null && information.getAttachments().size() != 0) {
                                                        button.setVisibility(View.VISIBLE);
                                                    }

                                                    progressBar.setVisibility(View.GONE);
                                                }
                                            });
                                        }

                                        // The new expiry is now plus TIMEOUT, so the next start
                                        // within 30 minutes reads from the cache instead of the
                                        // network.
                                        Oracle.putObject(INFORMATION_PREFERENCES, list);
                                        Oracle.putKeyValue(INFORMATION_TIMEOUT, System.currentTimeMillis() + TIMEOUT);
                                    } else {
                                        // An empty list only hides the loader and logs; nothing is
                                        // cached, so the next start fetches again.
                                        if (getActivity() != null) {
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    progressBar.setVisibility(View.GONE);
                                                }
                                            });
                                        }

                                        Log.error(TAG, "Error on getting information from server, empty");
                                    }
                                }
                                catch (Exception e) {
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
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                // On failure the loader is hidden and the toast text comes from
                                // NetworkManager.manageRequestError for this Volley error.
                                Log.error( TAG, "Response error code", volleyError);

                                progressBar.setVisibility(View.GONE);

                                ToastBuilder.showToastErrorMessage(getActivity(),
                                        NetworkManager.manageRequestError( getContext(),
                                                                            volleyError,
                                                                            CivilDefenceNumbersAdapter.class) );

                            }
                        });
                // HIGH priority lets Volley dispatch this request ahead of lower-priority ones in
                // the same queue.
                request.setPriority( Request.Priority.HIGH );
                Oracle.getOracle().addToRequestQueue(request);
            } else {
                // Offline, a cached list is shown even if its expiry has passed; with no cached
                // list only the loader is hidden.
                ToastBuilder.showToastErrorMessage(getActivity(), getString(R.string.network_problem));

                Type listType = new TypeToken<List<CivilDefenceInformation>>(){}.getType();
                List<CivilDefenceInformation> list = (List<CivilDefenceInformation>) Oracle.getObject(INFORMATION_PREFERENCES, listType);

                boolean presence = (list != null ) && (list.size() != 0);
                if(presence) {
                    information = list.get(0);
                    // loadData treats the content as URL-encoded, so '%' and '#' are escaped. '%'
                    // goes first so the '%' added for '#' is not escaped again: "50% #1" becomes
                    // "50%25 %231".
                    contentHtml.loadData(information.getContentHtml().replace("%", "%25").replace("#", "%23"), "text/html", null);
                    if(information.getAttachments() != null && information.getAttachments().size() != 0) {
                        button.setVisibility(View.VISIBLE);
                    }
                }

                progressBar.setVisibility(View.GONE);
            }
        }

    }


    @Override
    public void onStop() {
        super.onStop();

        // Reports leaving the section, pairing the enter event from onStart.
        AWSClientMetrics.postAppUsageEvent( AWSClientMetrics.MetricheModules.protezioneCivile,
                AWSClientMetrics.MetricheActions.exit,
                "notes",
                "section:informazioni" );
    }

    /**
     * Sets the action bar title and toolbar color, then places layout_container under
     * toolbar_actionbar.
     */
    @Override
    public void onResume() {
        super.onResume();

        if( ( (AppCompatActivity) getActivity() ).getSupportActionBar() != null ) {

            ( (AppCompatActivity) getActivity() ).getSupportActionBar().setTitle( R.string.civil_defence );
        }

        if( getActivity() != null && getActivity().findViewById(R.id.toolbar_actionbar) != null ) {
            getActivity().findViewById(R.id.toolbar_actionbar)
                    .setBackgroundColor(getResources().getColor(R.color.navigation_bar));
            // The new LayoutParams replace the container's previous ones, with BELOW placing it
            // under the toolbar and MATCH_PARENT filling the remaining space.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.BELOW, R.id.toolbar_actionbar);

            getActivity().findViewById(R.id.layout_container).setLayoutParams(lp);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }
}
