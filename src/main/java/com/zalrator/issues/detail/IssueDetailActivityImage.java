/*
 * Shows one reported issue fetched from the server. onCreate binds the views, reads the issue id
 * from the intent extras and makes the toolbar transparent. onStart requests the issue each time
 * the screen starts, parses the JSON with Gson, stores it in the issue field and hands it to
 * issueSetup, which fills the text views, the status badge, the email list and the header image.
 * The map dialog and the single-image dialog both read the issue field, so they only have data
 * once a response has arrived. Scroll events fade in the toolbar and shift the header image at
 * half speed.
 */
package com.zalrator.issues.detail;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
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
import com.zalrator.issues.adapter.IssueEmailAdapter;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.managers.NetworkManager;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.utils.BaseAdapter;
import com.zalrator.utils.date.DateInfoProvider;
import com.zalrator.utils.display.Display;
import com.zalrator.utils.image.SlideshowDialogFragment;
import com.zalrator.utils.toast.ToastBuilder;
import com.nineoldandroids.view.ViewHelper;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Registers itself as the scroll callbacks of mScrollView in onCreate, so every scroll offset
 * reaches onScrollChanged.
 */
public class IssueDetailActivityImage extends AppCompatActivity implements ObservableScrollViewCallbacks {
    private static final String TAG = IssueDetailActivityImage.class.getSimpleName();
    private Toolbar mToolbar;
    /**
     * Id of the issue to load; it keeps the long default of 0 when the activity starts without
     * extras, and that 0 is still sent in the request.
     */
    private long issueId;

    @BindView(R.id.toolbar_actionbar)
    View mToolbarView;
    @BindView(R.id.issue_title)
    TextView issueTitle;
    @BindView(R.id.issue_status)
    TextView issueStatus;
    @BindView(R.id.issue_date)
    TextView issueDate;
    @BindView(R.id.issue_address)
    TextView issueAddress;
    @BindView(R.id.issue_category)
    TextView issueCategory;
    @BindView(R.id.issue_message)
    TextView issueMessage;
    @BindView(R.id.scroll)
    ObservableScrollView mScrollView;
    /**
     * Header image, cast to ImageView in onCreate; when there are fewer than two images it is also
     * the click target that opens the enlarged dialog.
     */
    @BindView(R.id.image)
    View image;
    @BindView(R.id.gallery_action)
    View galleryAction;
    @BindView(R.id.photo_numbers)
    TextView photoNumbers;
    @BindView(R.id.issue_status_holder)
    View statusHolder;
    @BindView(R.id.status_divider)
    View statusDivider;
    private ImageView imageView;
    /**
     * Header height in pixels, read once in onCreate and used in onScrollChanged to set how far
     * the user scrolls before the toolbar turns opaque.
     */
    private int mParallaxImageHeight;
    /**
     * Last issue parsed in onStart; null until the first response arrives, which the map dialog
     * checks before reading coordinates.
     */
    private Issue issue;
    @BindView(R.id.recycler_email_issue)
    RecyclerView recyclerViewEmail;
    IssueEmailAdapter adapter;

    /**
     * Reads numeric fields through nextString, which also accepts unquoted numbers, so both "12.5"
     * and 12.5 become 12.5. An empty string or a JSON null becomes null, and text such as "abc" is
     * rethrown as a JsonSyntaxException instead of a NumberFormatException.
     */
    TypeAdapter<Number> DoubleTypeAdapter = new TypeAdapter<Number>() {
        @Override
        public void write(JsonWriter out, Number value) throws IOException {
            out.value(value);
        }

        @Override
        public Number read(JsonReader in) throws IOException {
            // The null token must be consumed with nextNull before returning, or the reader stays
            // on it and the next read fails.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            try {
                String result = in.nextString();
                if ("".equals(result)) {
                    return null;
                }
                return Double.parseDouble(result);
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }
    };

    private boolean fromPushNotification = false;

    /**
     * Runs when the map control is clicked, through the listener the view binding attaches; it
     * asks for confirmation before handing off to a maps viewer.
     */
    @OnClick(R.id.issue_map_detail)
    public void viewIssueOnMap() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(IssueDetailActivityImage.this);
        builder.setMessage(R.string.open_maps)
                .setCancelable(true)
                .setNeutralButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.dialog_map), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Does nothing if the detail request has not finished yet, because the
                        // coordinates come from the parsed issue.
                        if (issue == null) {
                            return;
                        }
                        // Builds the query as loc:latitude,longitude from the values' string
                        // forms; for example, 45.1 and 9.2 give q=loc:45.1,9.2.
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse("http://maps.google.com/maps?q=loc:" + issue.getLatitude() + "," + issue.getLongitude()));
                        startActivity(intent);
                        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.segnalazioni,
                                AWSClientMetrics.MetricheActions.openContent, "notes", "apri mappa");
                    }
                });
        final AlertDialog alert = builder.create();
        // getButton only returns the buttons once the dialog has been shown, so the colors are set
        // after show. Any exception in this block, including one from show, is swallowed.
        try {
            alert.show();
            Button neutral = alert.getButton(DialogInterface.BUTTON_NEUTRAL);
            neutral.setTextColor(getResources().getColor(R.color.navigation_bar));
            Button positive = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            positive.setTextColor(getResources().getColor(R.color.navigation_bar));
        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_detail_image);
        ButterKnife.bind(this);

        // The toolbar is bound as a plain View, so it is cast here; this cast and the image cast
        // below need ButterKnife.bind to have run first.
        mToolbar = (Toolbar) mToolbarView;
        setSupportActionBar(mToolbar);
        imageView = (ImageView) image;

        final Bundle bundle = getIntent().getExtras();
        // Without extras, no entry metric is posted and issueId stays 0.
        if (bundle != null) {
            AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.segnalazioni,
                    AWSClientMetrics.MetricheActions.enterFromNotification, "notes", "section:segnalazione-detail");
            issueId = getIntent().getExtras().getLong("issueId");
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The toolbar starts fully transparent over the header image; onScrollChanged raises its
        // alpha as the content scrolls.
        mToolbarView.setBackgroundColor(ScrollUtils.getColorWithAlpha(0, getResources().getColor(R.color.navigation_bar)));
        mScrollView.setScrollViewCallbacks(this);

        mParallaxImageHeight = getResources().getDimensionPixelSize(R.dimen.parallax_image_height);

        // Email rows get an empty click handler, so tapping them does nothing.
        adapter = new IssueEmailAdapter(getApplicationContext(), new BaseAdapter.OnClickHandler() {
            @Override
            public void onClick(Object object) {

            }
        });
        recyclerViewEmail = (RecyclerView) findViewById(R.id.recycler_email_issue);
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerViewEmail.setLayoutManager(llm);
        recyclerViewEmail.setAdapter(adapter);
    }

    /**
     * Runs on every start, including a return from another screen, so the issue is fetched again
     * each time and the views are refilled from the new response. Without a network connection
     * only an error toast is shown, and any earlier content stays on screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (NetworkManager.isNetworkAvailable(this)) {
            // The URL is built from the municipality subdomain saved in shared preferences, the
            // issue id and the stored device id; the last argument is passed as an empty string.
            CustomStringRequest getIssueRequest = new CustomStringRequest(Request.Method.GET, MunicipiumAPI.getIssueDetailURL(Municipality.loadFromSharedPreferences().getSubdomain(),
                    issueId, Oracle.getStringValue("deviceUDID"), ""), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d(TAG, "onResponse: " + response);
                    // The date pattern expects a T separator and a numeric zone offset, and both
                    // the primitive and the boxed double fields are parsed through
                    // DoubleTypeAdapter.
                    Gson gson = new GsonBuilder()
                            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                            .registerTypeAdapter(double.class, DoubleTypeAdapter)
                            .registerTypeAdapter(Double.class, DoubleTypeAdapter)
                            .create();
                    // The issue is stored in the field before setup, so dialogs opened later read
                    // the same object.
                    issue = gson.fromJson(response, Issue.class);
                    issueSetup(issue);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Failures are only logged; the screen keeps whatever it showed before.
                    Log.e(TAG, "onErrorResponse: " + error.getMessage(), error);
                }
            });
            Oracle.getOracle().addToRequestQueue(getIssueRequest);
        } else {
            ToastBuilder.showToastErrorMessage(this, getString(R.string.network_problem));
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reapplies the toolbar alpha and the image offset for the restored scroll position, so
        // they match without waiting for a new scroll event.
        onScrollChanged(mScrollView.getCurrentScrollY(), false, false);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Translate image
        int baseColor = getResources().getColor(R.color.navigation_bar);
        // The alpha is the scroll offset divided by the header height minus 100dp. With a 600px
        // header and 100dp equal to 300px, scrollY 150 gives 0.5 and scrollY 300 gives 1.0.
        float alpha = Math.min(10, (float) scrollY / (mParallaxImageHeight - Display.convertDpToPixel(100, this)));
        mToolbarView.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));
        // Moves the image down by half the scroll distance, using integer division, so it trails
        // the content: scrollY 151 shifts it by 75 pixels.
        ViewHelper.setTranslationY(imageView, scrollY / 2);
    }

    @Override
    public void onDownMotionEvent() {
        // Do nothing
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        // Do nothing
    }


    /**
     * Needs the views bound and the adapter created, so it can only run after onCreate. The
     * category name is read without a check, so the issue's category must be non-null.
     */
    private void issueSetup(Issue issue) {
        issueTitle.setText("Segnalazione #" + issue.getIssueId());
        issueAddress.setText(issue.getAddress());
        issueCategory.setText(issue.getIssueCategory().getName());

        // The status badge appears only when the saved municipality's features enable it;
        // otherwise the badge row and its divider are hidden.
        if (Municipality.loadFromSharedPreferences().getFeatures().isEnhancedIssuesEnabled()) {
            // The three checks are not exclusive, and the closed-or-archived check runs last. So
            // an archived issue that is neither started nor closed first gets the open label and
            // then ends with the solved label.
            if (!issue.isStarted() && !issue.isClosed()) {
                issueStatus.setText(getString(R.string.issue_open));
                // Each state loads its own copy of the rounded border and tints it with that
                // state's color.
                Drawable drawable = getResources().getDrawable(R.drawable.rounded_border);
                if (drawable != null) {
                    drawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.issue_open), PorterDuff.Mode.SRC));
                }
                issueStatus.setBackgroundDrawable(drawable);
            }
            if (issue.isStarted() && !issue.isClosed()) {
                issueStatus.setText(getString(R.string.issue_doing));
                Drawable drawable = getResources().getDrawable(R.drawable.rounded_border);
                if (drawable != null) {
                    drawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.issue_doing), PorterDuff.Mode.SRC));
                }
                issueStatus.setBackgroundDrawable(drawable);
            }
            if (issue.isClosed() || issue.isArchived()) {
                issueStatus.setText(getString(R.string.issue_soved));
                Drawable drawable = getResources().getDrawable(R.drawable.rounded_border);
                if (drawable != null) {
                    drawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.icons), PorterDuff.Mode.SRC));
                }
                issueStatus.setBackgroundDrawable(drawable);
            }
        } else {
            statusHolder.setVisibility(View.GONE);
            statusDivider.setVisibility(View.GONE);
        }

        issueMessage.setText(issue.getContent());
        // Replaces the email list contents with the emails of this issue.
        adapter.swapData(issue.getEmails());

        issueDate.setText(DateInfoProvider.buildTimeStringForIssue(IssueDetailActivityImage.this, issue.getCreatedAt()));

        // Collects, in slot order, only the slots whose 640 variant is present, so gaps are
        // skipped: images in slots 1 and 3 give a list of two. It is final so the gallery click
        // listener can capture it.
        final ArrayList<Images> images = new ArrayList<>();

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

        // The header always loads slot 1; if slot 1 has no 640 variant, Glide is given an empty
        // string even when other slots hold images. thumbnail(0.5f) shows a half-size version
        // while the full image loads, and the ALL strategy caches both the source and the resized
        // result on disk.
        Glide.with(this).load((issue.getImage() != null && issue.getImage().get640() != null) ? MunicipiumAPI.buildImageURL(Municipality.loadFromSharedPreferences().getSubdomain(), issue.getImage().get640()) : "").
                thumbnail(0.5f)
                .fitCenter()
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);

        // With two or more images, the gallery control shows the count and opens a slideshow of
        // the whole list. With one image or none, tapping the header opens the enlarged dialog
        // instead.
        if (images.size() > 1) {
            galleryAction.setVisibility(View.VISIBLE);
            photoNumbers.setText(Integer.toString(images.size()));
            galleryAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The slideshow receives the list under the key "images" and its starting
                    // index, 0, under "position".
                    bundle.putSerializable("images", images);
                    bundle.putInt("position", 0);
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
                    newFragment.setArguments(bundle);
                    newFragment.show(ft, "slideshow");
                }
            });
        } else {
            // Single image: clicking it shows it bigger in a dialog
            image.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // custom dialog
                    final Dialog dialog = new Dialog(IssueDetailActivityImage.this);
                    // The title is removed and the window background made transparent; the dialog
                    // closes on back, on a tap outside it, or through the close view.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.custom_dialog);
                    dialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(android.graphics.Color.TRANSPARENT));

                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {

                        }
                    });

                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);

                    dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }

                    });
                    // This R.id.image lookup is done in the dialog's layout, not the activity's.
                    // It loads the same slot 1 URL as the header, without the cross-fade.
                    ImageView iv = (ImageView) dialog.findViewById(R.id.image);
                    Glide.with(IssueDetailActivityImage.this).load((issue.getImage() != null && issue.getImage().get640() != null) ? MunicipiumAPI.buildImageURL(Municipality.loadFromSharedPreferences().getSubdomain(), issue.getImage().get640()) : "").
                            thumbnail(0.5f)
                            .fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(iv);

                    // If showing the dialog throws, the exception is swallowed and the tap has no
                    // visible effect.
                    try {
                        dialog.show();
                    }catch (Exception e){

                    }
                }

            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow logs an exit event and closes this screen.
            case android.R.id.home:
                AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.segnalazioni,
                        AWSClientMetrics.MetricheActions.exit, "notes", "section:segnalazione-detail");
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Logs the same exit event that the up arrow posts.
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.segnalazioni,
                AWSClientMetrics.MetricheActions.exit, "notes", "section:segnalazione-detail");
        finish();
    }
}
