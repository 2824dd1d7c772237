/*
 * Shows the cached garbage-collection contact details (email, phone, fax) and an HTML instructions
 * page, reading them from the Oracle cache under "garbageCollections". onCreateView only looks up
 * the views; onStart, which runs after it, fills them and reveals each group only when its value
 * is non-empty. Tapping the phone number, its label or its button asks for confirmation and then
 * opens the dialer, and links inside the instructions open outside the app. Enter and exit metrics
 * are posted from onStart and onPause.
 */
package com.zalrator.garbage.collection;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zalrator.app.Oracle;
import com.zalrator.data.garbage.GarbageCollection;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipium.R;
import com.zalrator.utils.helpers.FragmentHelper;

public class GarbageCollectionFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "GarbageCollectionFragment";
    private View emailLabel;
    private View emailDivider;
    private TextView email;
    private View telLabel;
    private View telDivider;
    private TextView tel;
    private View telButton;
    private View faxLabel;
    private TextView fax;
    private View faxDivider;
    private WebView description;
    private View descriptionDivider;
    /**
     * Set in onStart and read again by onClick to build the dial request; it is null when nothing
     * is cached.
     */
    private GarbageCollection garbageCollection;

    public GarbageCollectionFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_garbage_collection, container, false);

        //email
        emailLabel = view.findViewById(R.id.email_label);
        email = (TextView) view.findViewById(R.id.email);
        emailDivider = view.findViewById(R.id.email_divider);

        //tel
        telLabel = view.findViewById(R.id.tel_label);
        tel = (TextView) view.findViewById(R.id.tel);
        telDivider = view.findViewById(R.id.tel_divider);
        telButton = view.findViewById(R.id.tel_button);

        //fax
        faxLabel = view.findViewById(R.id.fax_label);
        fax = (TextView) view.findViewById(R.id.fax);
        faxDivider = view.findViewById(R.id.fax_divider);

        //description
        description = (WebView) view.findViewById(R.id.description);
        descriptionDivider = view.findViewById(R.id.description_divider);

        FragmentHelper.setVisibileTopBar(view,getActivity(),false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.rifiuti,AWSClientMetrics.MetricheActions.enter, "notes", "section:ritiro");

        // load the cached garbage collection info to show
        garbageCollection = (GarbageCollection) Oracle.getObject("garbageCollections", GarbageCollection.class);
        // With no cached object, no view is filled or shown here.
        if (garbageCollection != null) {
            // Each group (label, value, divider) is shown only for a non-null, non-empty value;
            // otherwise its views keep the visibility they were inflated with.
            if (garbageCollection.getEmail() != null && !garbageCollection.getEmail().isEmpty()) {
                emailLabel.setVisibility(View.VISIBLE);
                email.setText(garbageCollection.getEmail());
                email.setVisibility(View.VISIBLE);
                emailDivider.setVisibility(View.VISIBLE);
            }
            if (garbageCollection.getPhoneNumber() != null && !garbageCollection.getPhoneNumber().isEmpty()) {
                telLabel.setVisibility(View.VISIBLE);
                tel.setText(garbageCollection.getPhoneNumber());
                tel.setVisibility(View.VISIBLE);
                telDivider.setVisibility(View.VISIBLE);

                // Click listeners are registered only when a number exists, so onClick is never
                // reached without one.
                telButton.setVisibility(View.VISIBLE);
                telButton.setOnClickListener(this);
                tel.setOnClickListener(this);
                telLabel.setOnClickListener(this);
            }
            if (garbageCollection.getFaxNumber() != null && !garbageCollection.getFaxNumber().isEmpty()) {
                faxLabel.setVisibility(View.VISIBLE);
                fax.setText(garbageCollection.getFaxNumber());
                fax.setVisibility(View.VISIBLE);
                faxDivider.setVisibility(View.VISIBLE);
            }
            // The HTML is wrapped in a body with zero margin and 16px padding, then loaded as
            // UTF-8 text/html with a null base URL.
            if (garbageCollection.getInstructionsHtml() != null && !garbageCollection.getInstructionsHtml().isEmpty()) {
                //description
                description.loadDataWithBaseURL(null, "<body style=\"margin: 0; padding:16px;\">"+garbageCollection.getInstructionsHtml()+"</body>", "text/html", "UTF-8", null);
                // swallow move events so the page does not scroll inside the web view
                description.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        return (event.getAction() == MotionEvent.ACTION_MOVE);
                    }
                });

                // The web view and its divider keep their inflated visibility until the page has
                // finished rendering; both are then made visible.
                description.setWebViewClient(new WebViewClient()
                {
                    @Override
                    public void onPageFinished(WebView view, String url) {

                        description.setVisibility(View.VISIBLE);
                        descriptionDivider.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Web links open in an external viewer and mailto links in a mail
                        // composer; both return true, so the web view does not load them itself.
                        // Any other scheme, or a null URL, returns false and is left to the web
                        // view.
                        if (url != null) {
                            if (url.startsWith("http://") || url.startsWith("https://")) {
                                view.getContext().startActivity(
                                        new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                return true;
                            } else if (url.startsWith("mailto:")) {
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

                // Hides the vertical scrollbar and asks the page to lay its content out in a
                // single column fitted to the view's width.
                description.setVerticalScrollBarEnabled(false);
                description.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the enter event posted in onStart for the same section.
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.rifiuti,AWSClientMetrics.MetricheActions.exit, "notes", "section:ritiro");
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
        // Handle item selection
        switch (item.getItemId()) {


        }
        // No item is handled here; every selection is logged and then passed to the superclass.
        Log.d(TAG, "MenuItem from " + TAG);


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // The three phone views share one action.
        switch (view.getId()) {
            case R.id.tel_button:
            case R.id.tel:
            case R.id.tel_label:
                // create the dialog with the two options

                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                // The message is the make-call text followed by the number; the positive button
                // dials, and the negative one just dismisses.
                dialog.setMessage(getString(R.string.make_call) + " " + garbageCollection.getPhoneNumber()).setCancelable(true).setTitle(R.string.make_call).setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                // The number is trimmed and URI-encoded so characters such as
                                // spaces are escaped inside the tel: URI. ACTION_DIAL only opens
                                // the dialer with the number filled in; the user still places the
                                // call.
                                intent.setData(Uri.parse("tel:" + Uri.encode(garbageCollection.getPhoneNumber().trim())));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }
                ).setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // If showing the dialog throws, the error is discarded and the metrics event below
                // is still posted.
                try {
                    dialog.show();
                } catch (Exception e) {
                }

                // Posted on every tap, whether or not the user then dials.
                AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.rifiuti, AWSClientMetrics.MetricheActions.openContent, "notes", "section:ritiro");
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restores the action bar title each time the fragment returns to the front.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null)
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.garbage);
    }
}
