/*
 * Fetches one issue from the server and renders it: onStart reads the issue id and flags from the
 * fragment arguments, loads the stored user's cf and enqueues a GET request, and the response is
 * parsed with Gson and handed to issueSetup, which fills the title, status badge, notes card,
 * extra fields, email list and images. The parsed issue is kept in a field that the map, notes and
 * delete click handlers read later. Scrolling shifts the header image for a parallax effect. The
 * dismiss callback fetches the issue again with the stored id, so the screen is redrawn from fresh
 * server data.
 */
package com.zalrator.issues.detail;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.zalrator.app.Oracle;
import com.zalrator.data.common.Images;
import com.zalrator.data.issues.Issue;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.data.user.User;
import com.zalrator.issues.IssueListAuthFragment;
import com.zalrator.issues.IssueNewActivity;
import com.zalrator.issues.adapter.IssueEmailAdapter;
import com.zalrator.issues.data.IssueExtra;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.managers.NetworkManager;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.utils.BaseAdapter;
import com.zalrator.utils.date.DateInfoProvider;
import com.zalrator.utils.dialog.AddNotesDialog;
import com.zalrator.utils.dialog.IssueCloseDialog;
import com.zalrator.utils.helpers.FragmentHelper;
import com.zalrator.utils.image.SlideshowDialogFragment;
import com.zalrator.utils.toast.ToastBuilder;
import com.nineoldandroids.view.ViewHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IssueDetailFragment extends Fragment implements ObservableScrollViewCallbacks, DialogInterface.OnDismissListener {

    /**
     * Tag for the log lines written by both the detail request and the merge request.
     */
    private static final String TAG = "IssueDetailActivityImage";

    @BindView(R.id.issue_category)
    TextView issueCategory;

    @BindView(R.id.issue_title)
    TextView issueTitle;

    @BindView(R.id.recycler_email_issue)
    RecyclerView recyclerViewEmail;

    /**
     * Built in onCreateView with an empty click handler; issueSetup replaces its rows with the
     * emails of each loaded issue.
     */
    IssueEmailAdapter adapter;

    @BindView(R.id.extra_fields)
    TextView textExtraFields;

    @BindView(R.id.issue_message)
    TextView issueMessage;

    @BindView(R.id.issue_date)
    TextView issueDate;

    @BindView(R.id.issue_merge)
    TextView txtIssueMerge;

    @BindView(R.id.issue_address)
    TextView issueAddress;


    @BindView(R.id.issue_status)
    TextView issueStatus;

    @BindView(R.id.status_divider)
    View statusDivider;

    @BindView(R.id.issue_status_holder)
    View statusHolder;

    @BindView(R.id.ic_delete)
    ImageView ic_delete;

    @BindView(R.id.ic_sync)
    ImageView imageViewSync;

    @BindView(R.id.material_add_notes)
    MaterialCardView materialCardView;

    @BindView(R.id.extra_holder)
    RelativeLayout extraHolderLayout;

    @BindView(R.id.linear_not_image)
    LinearLayout linearLayoutBlueImage;

    @BindView(R.id.linear_text_hover)
    LinearLayout linearLayoutTextHover;

    @BindView(com.onesignal.R.id.image)
    ImageView imageView;

    @BindView(R.id.photo_numbers)
    TextView photoNumbers;

    @BindView(R.id.gallery_action)
    View galleryAction;

    @BindView(com.arlib.floatingsearchview.R.id.scroll)
    ObservableScrollView mScrollView;

    private int mParallaxImageHeight;
    private Toolbar mToolbar;

    /**
     * Set from the arguments in onStart and reused by onDismiss for the refetch and by the merge
     * request body.
     */
    private long issueId;

    /**
     * Null until the first detail response arrives, then replaced on every later fetch before the
     * views are redrawn.
     */
    private Issue issue;

    /**
     * Only ever switched from false to true, so once the fragment was opened from a notification
     * it stays marked that way.
     */
    private boolean fromPushNotification = false;

    /**
     * Read from the "authEnabled" argument with a default of false; when true, issueSetup shows
     * the merge badge and wires the sync icon.
     */
    private boolean authFlag;


    /**
     * Asks for confirmation first; on the positive button it opens a map view at the issue's
     * coordinates, so latitude 45.5 and longitude 9.2 end the query as loc:45.5,9.2.
     */
    @OnClick(R.id.issue_location)
    public void viewIssueOnMap() {

        final AlertDialog.Builder alertbox = new AlertDialog.Builder(getActivity());

        alertbox.setMessage(R.string.open_maps)
                .setCancelable(true)
                .setNeutralButton(R.string.dialog_cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton(getString(R.string.dialog_map),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The button can be pressed before the first response has set the
                                // issue, so without coordinates the handler does nothing.
                                if (issue == null) {
                                    return;
                                }
                                // Open Google Maps
                                String lat = String.valueOf(issue.getLatitude());
                                String lon = String.valueOf(issue.getLongitude());
                                Intent intent = new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("http://maps.google.com/maps?q=loc:"
                                                + lat + "," + lon));//$NON-NLS-1$ //$NON-NLS-2$
                                startActivity(intent);
                                // The usage metric is recorded only after the map intent was
                                // started, never on cancel.
                                AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.segnalazioni, AWSClientMetrics.MetricheActions.openContent, "notes", "apri mappa");
                            }
                        });

        AlertDialog alert = alertbox.create();

        // AlertDialog buttons exist only once show has run, so the recoloring has to follow it;
        // any failure here, including during show, is swallowed and no dialog is shown.
        try {
            alert.show();
            Button neutralButton = alert.getButton(AlertDialog.BUTTON_NEUTRAL);
            neutralButton.setTextColor(getResources().getColor(R.color.blue));
            Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
            positiveButton.setTextColor(getResources().getColor(R.color.blue));

        } catch (Exception e) {
        }

    }

    /**
     * Stays empty until onStart finds a stored user with a cfs item; it is sent as part of the
     * detail URL.
     */
    private String cf = "";

    /**
     * Registered for both double and Double so numeric fields tolerate values sent as strings;
     * writing passes the number through unchanged.
     */
    TypeAdapter<Number> DoubleTypeAdapter = new TypeAdapter<Number>() {

        public void write(JsonWriter out, Number value) throws IOException {
            out.value(value);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Number read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            try {
                // nextString accepts both number and string tokens, so 3.5 and "3.5" both yield
                // 3.5, while "abc" fails to parse.
                String result = in.nextString();
                // An empty string is treated the same as a JSON null, so "" gives null rather than
                // a parse error.
                if ("".equals(result)) {
                    return null;
                }
                return Double.parseDouble(result);
            } catch (NumberFormatException e) {
                // Wrapping the parse failure makes it surface from gson.fromJson as a
                // JsonSyntaxException like any other malformed document.
                throw new JsonSyntaxException(e);
            }
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout, binds the views, registers for scroll events and prepares the email
     * list; the issue itself is loaded later in onStart.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_issue_detail_layout, container, false);

        // Binding must run before any bound field is touched, including the scroll view and
        // recycler configured just below.
        ButterKnife.bind(this, view);

          /*Per scroll tra immagine e issue*/
        mScrollView.setScrollViewCallbacks(this);

        mParallaxImageHeight = getResources().getDimensionPixelSize(R.dimen.parallax_image_height);

        adapter = new IssueEmailAdapter(getActivity(), new BaseAdapter.OnClickHandler() {
            @Override
            public void onClick(Object item) {

            }
        });

        recyclerViewEmail.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerViewEmail.setAdapter(adapter);

        // Only a true argument changes the flag here, and the top bar is configured from it
        // immediately afterwards.
        if (getArguments() != null && getArguments().getBoolean("isFromNotification"))
            fromPushNotification = true;
        FragmentHelper.setVisibileTopBar(view, getActivity(), fromPushNotification);

        return view;
    }

    /**
     * Runs on every start, so with network available the issue is requested again each time the
     * fragment becomes visible; with no arguments nothing is loaded and no listener is set.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (getArguments() != null) {

            // The flag is only ever switched to true, here and in onCreateView. A later start
            // without the argument leaves an earlier true in place.
            if (getArguments().getBoolean("isFromNotification"))
                fromPushNotification = getArguments().getBoolean("isFromNotification");

            // getLong yields 0 when the key is missing, and that 0 is then requested as the issue
            // id.
            issueId = getArguments().getLong("issueId");

            authFlag = getArguments().getBoolean("authEnabled", false);

            // The user is reloaded on each start; when no user or no cfs item is stored, cf keeps
            // whatever value it had before.
            User user = User.Companion.loadFromSharedPreferences();
            if (user != null && user.getCfsItem() != null) {
                cf = user.getCfsItem().getCf();
            }


            // Without network only an error toast appears and the views keep the last rendered
            // issue or their layout defaults.
            if (NetworkManager.isNetworkAvailable(getActivity())) {
                getIssue(issueId);
            } else {
                ToastBuilder.showToastErrorMessage(getActivity(), getString(R.string.network_problem));
            }


            // Set again on every start, replacing the previous listener; the dialog receives the
            // loaded issue's id and the stored deviceUDID, and issueSetup decides whether this
            // card is visible at all.
            materialCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddNotesDialog addNotesDialog = new AddNotesDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("udid", Oracle.getStringValue("deviceUDID"));
                    bundle.putLong("id", issue.getIssueId());
                    addNotesDialog.setArguments(bundle);
                    addNotesDialog.show(getChildFragmentManager(), "add_notes_dialog");
                }
            });
        }
    }

    /**
     * Opens the close dialog as a child of this fragment, passing the id and the action chosen by
     * the caller, which is "delete" for closed issues and "cancel" otherwise.
     */
    public void onTrashClickMethod(final Long issueId, String action) {
        FragmentManager fm = getChildFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putLong("id_issue", issueId);
        bundle.putString("issue_status", action);
        IssueCloseDialog closeDialog = new IssueCloseDialog();
        closeDialog.setArguments(bundle);
        closeDialog.show(fm, "fragment_edit_name");
    }


    /**
     * Builds the detail URL from the stored municipality subdomain, the id, the stored deviceUDID
     * and cf; on success it parses, stores and renders the issue and then configures the delete
     * icon, while errors are only logged.
     */
    private void getIssue(Long issueId) {


        CustomStringRequest issueRequest = new CustomStringRequest(
                Request.Method.GET,
                MunicipiumAPI.getIssueDetailURL(Municipality.loadFromSharedPreferences().getSubdomain(), issueId, Oracle.getStringValue("deviceUDID"), cf),
                new Response.Listener < String > () {

                    @Override
                    public void onResponse(String response) {
                        // The response can arrive after the fragment has been detached, and the
                        // rendering below needs resources and strings from an attached fragment.
                        if (!isAdded()) return;

                        android.util.Log.d(TAG, "onResponse: " + response);

                        // Dates are expected with a numeric zone offset such as +0100, and doubles
                        // go through the lenient adapter above.
                        Gson gson = new GsonBuilder()
                                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                                .registerTypeAdapter(double.class, DoubleTypeAdapter)
                                .registerTypeAdapter(Double.class, DoubleTypeAdapter)
                                .create();

                        // Stored in the field before rendering so the click handlers registered
                        // afterwards read this newest copy.
                        issue = gson.fromJson(response, Issue.class);

                        issueSetup(issue);



                        // Visibility of the delete icon is decided only when getNuovo_bo is true:
                        // started or archived issues hide it, all others show it; otherwise the
                        // icon keeps its current visibility.
                        if(Municipality.loadFromSharedPreferences().getNuovo_bo())
                        {

                            if (issue.isStarted() == true)
                                ic_delete.setVisibility(View.GONE);

                            else if( issue.isArchived() == true)
                                ic_delete.setVisibility(View.GONE);

                            else
                            {
                                ic_delete.setVisibility(View.VISIBLE);
                            }
                        }


                        // The listener is attached whatever the visibility and reads the issue
                        // field when tapped, so a later refetch changes the action it passes.
                        ic_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onTrashClickMethod(issueId, issue.isClosed() ? "delete" : "cancel");
                            }
                        });

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged; nothing on screen tells the user the load failed.
                Log.e(TAG, "onErrorResponse: " + error.getMessage(), error);
            }
        });

        // Volley delivers the listener callbacks on the main thread, which is why they may touch
        // views directly.
        Oracle.getOracle().addToRequestQueue(issueRequest);
    }


    /**
     * Status labels are set by independent checks in sequence, so later matches overwrite earlier
     * ones: a closed issue ends as solved, and an issue that is not started, closed and archived
     * ends as archived.
     */
    private void issueSetup(Issue issue) {

        issueTitle.setText("Segnalazione #" + issue.getIssueId());
        issueAddress.setText(issue.getAddress());
        issueCategory.setText(issue.getIssueCategory().getName());


        // The inner disjunction is true whenever the issue is not closed, so the card shows
        // exactly when nuovo_bo and enhanced issues are both on and the issue is neither closed
        // nor archived; started=true, closed=false, archived=false gives a visible card.
        if (Municipality.loadFromSharedPreferences().getNuovo_bo() == true
                && ((issue.isStarted() == false && issue.isClosed() == false)
                || (issue.isStarted() == true && issue.isClosed() == false))
                && issue.isClosed() == false && issue.isArchived() == false
                && Municipality.loadFromSharedPreferences().isEnable_enhanced_issues() == true) {
            materialCardView.setVisibility(View.VISIBLE);
        } else {
            materialCardView.setVisibility(View.GONE);
        }

        // When this feature is off, the whole status and merge section is skipped and the status
        // holder and divider are hidden instead.
        if (Municipality.loadFromSharedPreferences().getFeatures().isEnhancedIssuesEnabled()) {

            if (issue.isStarted() == false && issue.isClosed() == false) {
                issueStatus.setText(getString(R.string.issue_open));
                // The SRC color filter replaces the drawable's colors with the status color while
                // keeping the rounded shape.
                Drawable background = getResources().getDrawable(R.drawable.rounded_border);
                if (background != null) {
                    background.setColorFilter(new
                            PorterDuffColorFilter(getResources().getColor(R.color.issue_open), PorterDuff.Mode.SRC));
                }
                issueStatus.setBackgroundDrawable(background);
            }


            if (issue.isStarted() == true && issue.isClosed() == false) {
                issueStatus.setText(getString(R.string.issue_doing));
                Drawable background = getResources().getDrawable(R.drawable.rounded_border);
                if (background != null) {
                    background.setColorFilter(new
                            PorterDuffColorFilter(getResources().getColor(R.color.issue_doing), PorterDuff.Mode.SRC));
                }
                issueStatus.setBackgroundDrawable(background);
            }

            // The merge badge and the sync action exist only when the fragment was opened with
            // authEnabled.
            if (authFlag) {
                txtIssueMerge.setVisibility(View.VISIBLE);
                imageViewSync.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The request body carries the stored user's cf, the stored deviceUDID and
                        // the fragment's issueId.
                        JSONObject postData = new JSONObject();

                        try {
                            postData.put("fiscalCodeUser", User.Companion.loadFromSharedPreferences().getCfsItem().getCf());
                            postData.put("udid", Oracle.getStringValue("deviceUDID"));
                            postData.put("id", issueId);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        CustomStringRequest mergeRequest = new CustomStringRequest(Request.Method.POST,
                                MunicipiumAPI.postMergeIssue(Municipality.loadFromSharedPreferences().getSubdomain()), postData.toString(), new Response.Listener < String > () {

                            @Override
                            public void onResponse(String response) {
                                // The merge reply can also arrive after the fragment has been
                                // detached.
                                if (!isAdded()) return;

                                Toast.makeText(requireContext(), getString(R.string.sync_success), Toast.LENGTH_LONG).show();
                                Log.d(TAG, response);

                                // After a successful merge the sync icon disappears, the issue
                                // list is asked to reload, and the badge is restyled the same way
                                // as for an issue that was already merged.
                                imageViewSync.setVisibility(View.GONE);

                                // The list fragment is looked up by its tag in the fragment
                                // manager that holds this fragment.
                                IssueListAuthFragment fragment = (IssueListAuthFragment) requireFragmentManager().findFragmentByTag("issue_list_auth_fragment");
                                fragment.getIssueList(User.Companion.loadFromSharedPreferences());

                                Toast.makeText(requireContext(), getString(R.string.sync_success), Toast.LENGTH_LONG).show();
                                Log.d(TAG, response);
                                txtIssueMerge.setText(getString(R.string.sync));
                                Drawable background = getResources().getDrawable(R.drawable.rounded_border);
                                if (background != null) {
                                    background.setColorFilter(new
                                            PorterDuffColorFilter(getResources().getColor(R.color.color_spid), PorterDuff.Mode.SRC));
                                }
                                txtIssueMerge.setBackgroundDrawable(background);
                            }
                        }, new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // The error is logged and turned into a user-facing message by
                                // NetworkManager before being shown as a toast.
                                com.zalrator.utils.logger.Log.error(TAG, "Response error code", error);
                                //manage error
                                ToastBuilder.showToastErrorMessage(getActivity(), NetworkManager.manageRequestError(getActivity(), error, IssueNewActivity.class));
                            }
                        });
                        Oracle.getOracle().addToRequestQueue(mergeRequest);
                    }
                });



                // A merged issue gets the synced label in color_spid; otherwise the sync icon is
                // shown and the badge reads to_sync in deep orange.
                if (issue.isMerged()) {
                    txtIssueMerge.setText(getString(R.string.sync));

                    Drawable background = getResources().getDrawable(R.drawable.rounded_border);
                    if (background != null) {
                        background.setColorFilter(new
                                PorterDuffColorFilter(getResources().getColor(R.color.color_spid), PorterDuff.Mode.SRC));
                    }
                    txtIssueMerge.setBackgroundDrawable(background);

                } else {
                    imageViewSync.setVisibility(View.VISIBLE);
                    txtIssueMerge.setText(getString(R.string.to_sync));
                    Drawable background = getResources().getDrawable(R.drawable.rounded_border);
                    if (background != null) {
                        background.setColorFilter(new
                                PorterDuffColorFilter(getResources().getColor(R.color.deep_orange_400), PorterDuff.Mode.SRC));
                    }
                    txtIssueMerge.setBackgroundDrawable(background);
                }
            }


            // Overrides the open or in-progress label set above whenever the issue is closed.
            if (issue.isClosed() == true) {
                issueStatus.setText(getString(R.string.issue_soved));
                Drawable background = getResources().getDrawable(R.drawable.rounded_border);
                if (background != null) {
                    background.setColorFilter(new
                            PorterDuffColorFilter(getResources().getColor(R.color.icons), PorterDuff.Mode.SRC));
                }
                issueStatus.setBackgroundDrawable(background);
            }

            // Checked last, so an archived issue that was never started shows archived even when
            // it is also closed.
            if (issue.isStarted() == false && issue.isArchived() == true) {
                issueStatus.setText(getString(R.string.issue_archived));
                Drawable background = getResources().getDrawable(R.drawable.rounded_border);
                if (background != null) {
                    background.setColorFilter(new
                            PorterDuffColorFilter(getResources().getColor(R.color.myPrimaryColor), PorterDuff.Mode.SRC));
                }
                issueStatus.setBackgroundDrawable(background);


            }


        } else {
            // Without the feature both the status badge and its divider are removed from the
            // layout.
            statusHolder.setVisibility(View.GONE);
            statusDivider.setVisibility(View.GONE);
        }


        issueMessage.setText(issue.getContent());

        // The whole email list is replaced by the emails of this issue.
        adapter.swapData(issue.getEmails());

        // DateInfoProvider turns the creation date into the displayed text.
        issueDate.setText(DateInfoProvider.buildTimeStringForIssue(getActivity(), issue.getCreatedAt()));

        /* Extra Field data */
        if (issue.getExtra() != null && !issue.getExtra().isEmpty()) {
            // Each extra becomes a "title: value" pair and pairs are separated by newlines, with
            // no trailing newline after the last.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            List<IssueExtra> extras = issue.getExtra();
            for (int index = 0; index < extras.size(); index++) {
                // Missing titles or values show as N/A, so extras {Color, red} and {Size, null}
                // render as "Color: red" and "Size: N/A" on two lines.
                IssueExtra e = extras.get(index);
                String title = e.getTitle() != null ? e.getTitle() : "N/A";
                String value = e.getValue() != null ? e.getValue() : "N/A";
                // Create a new SpannableString for the title
                SpannableString titleSpannable = new SpannableString(title + ": ");
                // Only the title part gets the 14dp size, bold style and dark gray color; the
                // value keeps the view's own styling.
                titleSpannable.setSpan(new AbsoluteSizeSpan(14, true), 0, titleSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, titleSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleSpannable.setSpan(new ForegroundColorSpan(Color.DKGRAY), 0, titleSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Create a new SpannableString for the value
                SpannableString valueSpannable = new SpannableString(value + (index < extras.size() - 1 ? "\n" : ""));
                // Append both spannables to the main SpannableStringBuilder
                builder.append(titleSpannable);
                builder.append(valueSpannable);
            }

            if (builder.length() > 0) {
                textExtraFields.setText(builder);
                textExtraFields.setVisibility(View.VISIBLE);
                extraHolderLayout.setVisibility(View.VISIBLE);
            } else {
                textExtraFields.setVisibility(View.GONE);
                extraHolderLayout.setVisibility(View.GONE);
            }
        } else {
            textExtraFields.setVisibility(View.GONE);
            extraHolderLayout.setVisibility(View.GONE);
        }


    /* Images data */
        final ArrayList<Images> images = new ArrayList<>();

        // Up to four image slots are collected in order, each only when its 640 size path is
        // present.
        if (issue.getImage() != null && issue.getImage().get640() != null) {
            images.add(new Images("Image", issue.getImage()));
        }

        if (issue.getImage2() != null && issue.getImage2().get640() != null) {
            images.add(new Images("Image 2", issue.getImage2()));
        }

        if (issue.getImage3() != null && issue.getImage3().get640() != null) {
            images.add(new Images("Image 3", issue.getImage3()));
        }

        if (issue.getImage4() != null && issue.getImage4().get640() != null) {
            images.add(new Images("Image 4", issue.getImage4()));
        }

        // The header always loads the first image slot, not the first entry of the collected list.
        if (images.size() > 0) {

            Glide.with(getActivity())
                    .load(issue.getImage() != null && issue.getImage().get640() != null ? MunicipiumAPI.buildImageURL(Municipality.loadFromSharedPreferences().getSubdomain(), issue.getImage().get640()) : "")
                    .thumbnail(0.5f)
                    .fitCenter()
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        } else {
            // With no images a placeholder layout is shown and the hover background is made
            // transparent.
            linearLayoutBlueImage.setVisibility(View.VISIBLE);
            linearLayoutTextHover.setBackgroundResource(com.arlib.floatingsearchview.R.color.transparent);
        }

        // Two or more images show the gallery button with their count and open a slideshow at the
        // first one; otherwise, including when no image exists, tapping the header opens a
        // single-image dialog.
        if (images.size() > 1) {
            galleryAction.setVisibility(View.VISIBLE);
            photoNumbers.setText(Integer.toString(images.size()));
            galleryAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("images", images);
                    bundle.putInt("position", 0);

                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    SlideshowDialogFragment slideshowDialog = SlideshowDialogFragment.newInstance();
                    slideshowDialog.setArguments(bundle);
                    slideshowDialog.show(ft, "slideshow");
                }
            });
        } else {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A title-less dialog with a transparent window, so only the custom layout's
                    // own shape is visible.
                    final Dialog dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(androidx.core.R.layout.custom_dialog);
                    // Setup the window properties
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {

                        }
                    });
                    // Set outside touch cancelable
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    // Get the close button and add a click listener
                    dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    // The dialog loads the first image slot again, the same source as the header.
                    ImageView image = (ImageView) dialog.findViewById(com.onesignal.R.id.image);
                    Glide.with(getActivity())
                            .load(issue.getImage() != null && issue.getImage().get640() != null ? MunicipiumAPI.buildImageURL(Municipality.loadFromSharedPreferences().getSubdomain(), issue.getImage().get640()) : "")
                            .thumbnail(0.5f)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(image);

                    // Failures while showing the dialog are ignored and nothing is displayed.
                    try {
                        dialog.show();
                    } catch (Exception ex) {

                    }
                }
            });
        }
    }


    /**
     * The header moves by half the scroll distance to give a parallax effect; integer division
     * means a scrollY of 101 shifts it by 50.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Translate image
        ViewHelper.setTranslationY(imageView, scrollY / 2);
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    /**
     * Reloads the issue with the stored issueId so the screen reflects whatever a dismissed dialog
     * changed.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        com.zalrator.utils.logger.Log.debug("Dialog", "DialogDismiss");
        getIssue(issueId);
    }


}
