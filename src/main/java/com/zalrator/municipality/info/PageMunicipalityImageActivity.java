/*
 * Shows the detail screen for one municipality page: a header image, an optional HTML body, rows
 * for its child pages and a menu action for downloading attachments. onCreate binds the views and
 * reads pageId and pageHasContent from the launching intent. onStart queues a Volley GET for the
 * page detail, parses the JSON into pageDetail, and fills the title, image, body and child rows
 * from the response. A single image opens in a dialog and several open in a slideshow. pageDetail
 * is shared state: invalidateOptionsMenu makes onCreateOptionsMenu read it to show the download
 * action, and onOptionsItemSelected lists its attachments. Scrolling fades the toolbar in and
 * moves the header image at half speed.
 */
package com.zalrator.municipality.info;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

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
import com.google.gson.reflect.TypeToken;
import com.zalrator.app.Oracle;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.data.pages.PageDetail;
import com.zalrator.data.pages.PageItem;
import com.zalrator.data.pages.PageType;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.managers.NetworkManager;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.utils.display.Display;
import com.zalrator.utils.files.DownloadFile;
import com.zalrator.utils.image.SlideshowDialogFragment;
import com.zalrator.utils.logger.Log;
import com.zalrator.utils.toast.ToastBuilder;
import com.nineoldandroids.view.ViewHelper;

import java.util.Iterator;
import java.util.List;

/**
 * Implements the scroll callbacks so the ObservableScrollView can drive the toolbar fade and the
 * header parallax through onScrollChanged.
 */
public class PageMunicipalityImageActivity extends AppCompatActivity implements
        ObservableScrollViewCallbacks {


    private static final String TAG = PageMunicipalityImageActivity.class.getSimpleName();

    /**
     * Null until a server response parses; the menu code checks it, so the download action cannot
     * appear before the detail has arrived.
     */
    private PageDetail pageDetail;
    /**
     * Set from the "pageId" extra. It is used both to build the detail URL and to pick child pages
     * by parent id, and it stays 0 when the intent has no extras.
     */
    private long pageId;
    private ObservableScrollView mScrollView;
    private WebView contentHtml;
    private Toolbar mToolbar;
    /**
     * Scroll distance in pixels over which the toolbar goes from fully transparent to fully
     * opaque.
     */
    private int mParallaxImageHeight;
    private View mToolbarView;
    /**
     * Same view id as imageView: this reference gets the single-image click listener, while
     * imageView gets the Glide load and the parallax translation.
     */
    private View image;
    private TextView title;
    private View galleryAction;
    private TextView photoNumbers;
    private LinearLayout pagesContainer;
    private View separatorView;
    /**
     * When false, onStart hides the WebView and the separator before the request, so a page
     * without a body leaves no empty gap.
     */
    private boolean pageHasContent = false;
    private ImageView imageView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_page_municipality_image);

        // The toolbar is kept twice, as a plain View for background colour changes and as a
        // Toolbar for the support action bar.
        mToolbarView = findViewById(R.id.toolbar_actionbar);
        mToolbar = (Toolbar) mToolbarView;
        contentHtml = (WebView) findViewById(R.id.content_page);
        image = findViewById(R.id.image);
        imageView = (ImageView)findViewById(R.id.image);
        title = (TextView) findViewById(R.id.title);
        galleryAction = findViewById(R.id.gallery_action);
        photoNumbers = (TextView) findViewById(R.id.photo_numbers);
        pagesContainer = (LinearLayout) findViewById(R.id.pages_container);
        separatorView = findViewById(R.id.view);


        setSupportActionBar(mToolbar);
        // Up arrow, no elevation shadow and an empty title, so the page name shows only in the
        // title TextView under the image.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setTitle("");


        // Alpha 0 makes the toolbar start fully transparent over the header image; onScrollChanged
        // raises the alpha as the user scrolls.
        mToolbarView.setBackgroundColor(ScrollUtils.getColorWithAlpha(0, getResources().getColor(R.color.navigation_bar)));
        mScrollView = (ObservableScrollView) findViewById(R.id.scroll);
        mScrollView.setScrollViewCallbacks(this);
        mParallaxImageHeight = getResources().getDimensionPixelSize(R.dimen.parallax_image_height);

        // Extras are read only when present; without them pageId stays 0 and pageHasContent stays
        // false.
        if(getIntent().getExtras()!=null){
            pageId = getIntent().getExtras().getLong("pageId");
            pageHasContent = getIntent().getExtras().getBoolean("pageHasContent");
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, so returning from a child page or link logs a new entry event.
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.infoUtili, AWSClientMetrics.MetricheActions.enter, "notes", "page-detail");

        // Hidden up front; onPageFinished below makes the WebView visible again if HTML does
        // arrive and load.
        if(pageHasContent ==false){
            contentHtml.setVisibility(View.GONE);
            separatorView.setVisibility(View.GONE);
        }

        final Gson gson = new GsonBuilder().create();

        // When offline, only a toast is shown and no request is made, so the views stay empty
        // until the next start.
        if (NetworkManager.isNetworkAvailable(this)) {

            // The thread only builds the request and adds it to the shared queue; the network call
            // and the listener calls are handled by that queue.
            Thread thread = new Thread() {
                @Override
                public void run() {

                    // The URL combines the subdomain of the municipality saved in shared
                    // preferences with pageId.
                    CustomStringRequest getRequest = new CustomStringRequest(
                            Request.Method.GET,
                            MunicipiumAPI.getPagesDetailURL(Municipality.loadFromSharedPreferences().getSubdomain(), pageId),
                            new Response.Listener<String>() {

                                @Override
                                public void onResponse(String response) {

                                    Log.debug(TAG, "Response: " + response);

                                    try {

                                        // Any parse error, or any exception later in this block,
                                        // falls to the catch below and shows the generic network
                                        // error toast.
                                        pageDetail = gson.fromJson(response, PageDetail.class);

                                        if (pageDetail != null) {

                                            // Posts an empty runnable, so the UI work that follows
                                            // runs on whatever thread invokes this listener.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {


                                                }
                                            });

                                            title.setText(pageDetail.getTitle());


                                            // Loads the 640 variant of the first image, or an
                                            // empty path when that variant is absent.
                                            // thumbnail(0.5f) shows a half-size version first. A
                                            // null or empty image list makes get(0) throw, which
                                            // skips the rest of this block and lands in the catch.
                                            Glide.with(PageMunicipalityImageActivity.this)
                                                    .load(MunicipiumAPI.buildImageURL(Municipality.loadFromSharedPreferences().getSubdomain(),
                                                            ((pageDetail.getImages().get(0).getImage() != null) && (pageDetail.getImages().get(0).getImage().get640()) != null) ? pageDetail.getImages().get(0).getImage().get640() : ""))
                                                    .thumbnail(0.5f)
                                                    .fitCenter()
                                                    .crossFade()
                                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                    .into(imageView);



                                            // More than one image shows the gallery badge and
                                            // opens the slideshow; otherwise tapping the header
                                            // opens a single-image dialog. Example: 3 images put
                                            // "3" on the badge.
                                            if(pageDetail.getImages()!=null && pageDetail.getImages().size()>1){
                                                galleryAction.setVisibility(View.VISIBLE);

                                                photoNumbers.setText(Integer.toString(pageDetail.getImages().size()));

                                                galleryAction.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // create a Bundle with the data
                                                        Bundle bundle = new Bundle();
                                                        // The whole image list is passed as a Serializable,
                                                        // and the slideshow opens at the first image, index
                                                        // 0.
                                                        bundle.putSerializable("images", pageDetail.getImages());
                                                        bundle.putInt("position", 0);

                                                        FragmentTransaction ft = getSupportFragmentManager()
                                                                .beginTransaction();

                                                        // Create and show the dialog.
                                                        SlideshowDialogFragment fragment = SlideshowDialogFragment.newInstance();
                                                        fragment.setArguments(bundle);
                                                        fragment.show(ft, "slideshow");
                                                    }
                                                });
                                            }else{
                                                // For a single image, tapping the header opens a
                                                // borderless dialog that loads the same 640 image
                                                // again.
                                                image.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        final Dialog dialog = new Dialog(PageMunicipalityImageActivity.this);
                                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                        dialog.setContentView(R.layout.custom_dialog);
                                                        // A transparent window background leaves only the
                                                        // custom layout's own content visible around the
                                                        // image.
                                                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                                                            @Override
                                                            public void onDismiss(DialogInterface dialogInterface) {
                                                            }
                                                        });
                                                        // The dialog closes on back, on a touch outside it,
                                                        // or through its close view.
                                                        dialog.setCancelable(true);
                                                        dialog.setCanceledOnTouchOutside(true);

                                                        dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                dialog.dismiss();
                                                            }
                                                        });

                                                        // This local imageView shadows the field and refers
                                                        // to the image view inside the dialog layout.
                                                        ImageView imageView = (ImageView) dialog.findViewById(R.id.image);
                                                        Glide.with(PageMunicipalityImageActivity.this).load(MunicipiumAPI.buildImageURL(Municipality.loadFromSharedPreferences().getSubdomain(),
                                                                (((pageDetail.getImages().get(0).getImage() != null) && (pageDetail.getImages().get(0).getImage().get640() != null)) ? pageDetail.getImages().get(0).getImage().get640() : "")))
                                                                .thumbnail(0.5f)
                                                                .fitCenter()
                                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                                .into(imageView);

                                                        // Any exception thrown by show is swallowed, so a
                                                        // failed show leaves the tap with no effect rather
                                                        // than ending the activity.
                                                        try {
                                                            dialog.show();
                                                        }catch(Exception e){
                                                        }
                                                    }
                                                });
                                            }
                                            // The body is loaded only when the server sends HTML.
                                            // Otherwise its visibility depends on pageHasContent
                                            // alone.
                                            if (pageDetail.getContentHtml() != null) {

                                                // This wraps the body with zero margin and 24px
                                                // padding, and turns &#39; entities into literal
                                                // apostrophes before loading.
                                                contentHtml.loadDataWithBaseURL(null, "<body style=\"margin: 0; padding:24px;\">" + pageDetail.getContentHtml().replace("&#39;","\'") + "</body>", "text/html", "UTF-8", null);

                                                // Consuming ACTION_MOVE keeps the WebView from
                                                // handling drags itself. Down and up events still
                                                // reach it, so taps on links keep working.
                                                contentHtml.setOnTouchListener(new View.OnTouchListener() {
                                                    @Override
                                                    public boolean onTouch(View view, MotionEvent motionEvent) {
                                                        return (motionEvent.getAction() == MotionEvent.ACTION_MOVE);
                                                    }
                                                });

                                                contentHtml.setWebViewClient(new WebViewClient() {

                                                    // Shows the WebView once the HTML has rendered, even
                                                    // if onStart hid it because pageHasContent was
                                                    // false.
                                                    @Override
                                                    public void onPageFinished(WebView view, String url) {
                                                        contentHtml.setVisibility(View.VISIBLE);
                                                    }

                                                    // URLs that start with "tel" go to the dialer, http
                                                    // and https URLs go to an external viewer, and
                                                    // mailto URLs go to a compose screen. Returning true
                                                    // stops the WebView from loading them itself; any
                                                    // other URL returns false and loads inside the
                                                    // WebView.
                                                    @Override
                                                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                                        if (url != null) {
                                                            if (url.startsWith("tel:") || url.startsWith("tel")) {
                                                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                                                                view.getContext().startActivity(intent);
                                                                return true;
                                                            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                                                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                                view.getContext().startActivity(intent);
                                                                return true;
                                                            } else if (url.startsWith("mailto:")) {
                                                                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                                                                view.getContext().startActivity(intent);
                                                                return true;
                                                            } else return false;
                                                        }
                                                        return false;
                                                    }
                                                });
                                                // Without a scrollbar, and with SINGLE_COLUMN
                                                // fitting content to the view's width, the body
                                                // reads as part of the outer scroll view.
                                                contentHtml.setVerticalScrollBarEnabled(false);
                                                contentHtml.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                                            }

                                            // Records whether any child row was added; when none
                                            // was, the separator is hidden below.
                                            boolean alreadyAdded = false;
                                            // The child candidates come from a stored
                                            // "municipalityPages" list rather than from this
                                            // response, deserialized as a List of PageItem.
                                            List<PageItem> municipalityPagesItems = (List<PageItem>) Oracle.getObject("municipalityPages", new TypeToken<List<PageItem>>() {}.getType());


                                            // onStart runs each time the activity becomes visible,
                                            // so earlier rows are cleared to avoid duplicates when
                                            // the user comes back.
                                            if (pagesContainer.getChildCount() != 0) {
                                                pagesContainer.removeAllViews();
                                            }

                                            if (municipalityPagesItems != null && municipalityPagesItems.size() != 0) {

                                                for (Iterator<PageItem> iterator = municipalityPagesItems.iterator(); iterator.hasNext(); ) {

                                                    PageItem value = iterator.next();

                                                    // A child is any item whose parent id equals this
                                                    // page's id. Example: with pageId 12, only items
                                                    // whose parentId is 12 become rows.
                                                    if (value.getParentId() == pageId) {
                                                        alreadyAdded = true;
                                                        View myView = getLayoutInflater().inflate(R.layout.list_row_municipality_page, null);

                                                        // Each row gets a fixed height of 60dp, converted to
                                                        // pixels for the current screen density.
                                                        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)Display.convertDpToPixel(60f, PageMunicipalityImageActivity.this));
                                                        myView.setLayoutParams(lparams);

                                                        TextView pageTitle = (TextView) myView.findViewById(R.id.page_title);
                                                        pageTitle.setText(value.getTitle().trim());

                                                        View entry = myView.findViewById(R.id.entry);
                                                        // The item is stored as the row's tag, so the click
                                                        // handler reads the tapped page from the view
                                                        // itself.
                                                        entry.setTag(value);
                                                        entry.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                PageItem pageForClick = (PageItem) view.getTag();
                                                                // An item with a missing or empty type opens
                                                                // PageMunicipalityActivity with content enabled.
                                                                if (pageForClick.getItemType() != null && !pageForClick.getItemType().isEmpty()) {
                                                                    Intent intent = null;
                                                                    // P pages with an image reopen this activity and P
                                                                    // pages without one open PageMunicipalityActivity,
                                                                    // both with content. L opens the link externally. S
                                                                    // opens PageMunicipalityActivity with content
                                                                    // disabled.
                                                                    switch (PageType.fromValue(pageForClick.getItemType())) {
                                                                        case P:
                                                                            if (pageForClick.isImagePresent()) {
                                                                                intent = new Intent(PageMunicipalityImageActivity.this, PageMunicipalityImageActivity.class);
                                                                            } else {
                                                                                intent = new Intent(PageMunicipalityImageActivity.this, PageMunicipalityActivity.class);
                                                                            }
                                                                            intent.putExtra("pageId", pageForClick.getPageId());
                                                                            intent.putExtra("pageHasContent", true);
                                                                            startActivity(intent);
                                                                            // Slide-in forward animation; the up and back
                                                                            // handlers play the reverse pair when leaving.
                                                                            overridePendingTransition(R.anim.enter_right, R.anim.leave_left);
                                                                            break;
                                                                        case L:
                                                                            String url = pageForClick.getLink();
                                                                            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                                                                                url = "http://" + url;
                                                                            }
                                                                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                                            startActivity(intent);
                                                                            break;
                                                                        case S:
                                                                            intent = new Intent(PageMunicipalityImageActivity.this, PageMunicipalityActivity.class);
                                                                            intent.putExtra("pageId", pageForClick.getPageId());
                                                                            intent.putExtra("pageHasContent", false);
                                                                            startActivity(intent);
                                                                            overridePendingTransition(R.anim.enter_right, R.anim.leave_left);
                                                                            break;
                                                                    }

                                                                } else {
                                                                    Intent intent = new Intent(PageMunicipalityImageActivity.this, PageMunicipalityActivity.class);
                                                                    intent.putExtra("pageId", pageForClick.getPageId());
                                                                    intent.putExtra("pageHasContent", true);
                                                                    startActivity(intent);
                                                                    overridePendingTransition(R.anim.enter_right, R.anim.leave_left);
                                                                }
                                                            }
                                                        });

                                                        pagesContainer.addView(myView);

                                                    }
                                                }

                                                // Hides the separator when the stored list had no
                                                // child of this page.
                                                if (!alreadyAdded) {
                                                    separatorView.setVisibility(View.GONE);
                                                }

                                            } else {
                                                separatorView.setVisibility(View.GONE);
                                            }

                                            // Rebuilds the menu now that pageDetail is set, so
                                            // onCreateOptionsMenu can reveal the download action.
                                            invalidateOptionsMenu();

                                        } else {
                                            Log.error(TAG, "Error on getting page detail from server");
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ToastBuilder.showToastErrorMessage(PageMunicipalityImageActivity.this, getString(R.string.unknown_network_error));
                                                }
                                            });
                                        }
                                    } catch (Exception e) {
                                        Log.error(TAG, "Error on getting page detail from server", e);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastBuilder.showToastErrorMessage(PageMunicipalityImageActivity.this, getString(R.string.unknown_network_error));
                                            }
                                        });
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(final VolleyError error) {

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // NetworkManager.manageRequestError builds the toast
                                            // text from the VolleyError for this activity.
                                            ToastBuilder.showToastErrorMessage(PageMunicipalityImageActivity.this, NetworkManager.manageRequestError(PageMunicipalityImageActivity.this, error, PageMunicipalityImageActivity.class));
                                        }
                                    });

                                    Log.error(TAG, "Response error code", error);
                                }
                            });

                    // HIGH priority lets the queue dispatch this request before lower-priority
                    // requests that are waiting.
                    getRequest.setPriority(Request.Priority.HIGH);

                    Oracle.getOracle().addToRequestQueue(getRequest);
                }
            };
            thread.start();
        } else {
            // Offline case: only a toast is shown, and nothing is retried until the next onStart.
            ToastBuilder.showToastErrorMessage(this, getString(R.string.network_problem));
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.detail_menu_white, menu);


        // The download item is made visible only when at least one attachment exists; otherwise it
        // keeps the visibility set in the menu resource.
        if(pageDetail!=null && pageDetail.getAttachments()!=null && pageDetail.getAttachments().size()!=0){
            menu.findItem(R.id.action_download).setVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up arrow logs an exit event, finishes, and plays the reverse slide, the same as
            // onBackPressed.
            case android.R.id.home:
                AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.infoUtili, AWSClientMetrics.MetricheActions.exit, "notes", "page-detail");
                finish();
                overridePendingTransition(R.anim.enter_left, R.anim.leave_right);
                return true;
            case R.id.action_download:
                // When permission is not yet granted, no return is reached in this case, so
                // control falls into default and the attachment list is not shown; the user must
                // tap again after granting.
                if (checkPermissionREAD_EXTERNAL_STORAGE(this)) {

                    AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.infoUtili, AWSClientMetrics.MetricheActions.download, "notes", "page-detail");

                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    // Attachment names become the dialog items, and the tapped index picks the
                    // attachment whose file DownloadFile fetches. This relies on
                    // getAttachmentsName and getAttachmentAtIndex using the same order.
                    builder.setTitle(getString(R.string.attachments)).setItems(pageDetail.getAttachmentsName().toArray(new CharSequence[pageDetail.getAttachmentsName().size()]), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            new DownloadFile(PageMunicipalityImageActivity.this).execute(pageDetail.getAttachmentAtIndex(which).getFile());
                        }
                    });

                    try {
                        builder.show();
                    }catch (Exception e){
                    }

                    return true;
                }
            default:
                return super.onOptionsItemSelected(item);
        }

    }


    /**
     * Returns true below Android M, or once write-external-storage is granted. Otherwise it asks
     * for that permission, with an explanation dialog first when the system says to show one, and
     * returns false. Both paths use request code 123.
     */
    public boolean checkPermissionREAD_EXTERNAL_STORAGE(
            final Context context) {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showDialog("External storage", context,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);

                } else {
                    ActivityCompat
                            .requestPermissions(
                                    (Activity) context,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    123);
                }
                return false;
            } else {
                return true;
            }

        } else {
            return true;
        }
    }

    /**
     * Builds the explanation dialog from msg, e.g. "External storage" becomes "External storage
     * permission is necessary". The positive button repeats the permission request with code 123.
     */
    public void showDialog(final String msg, final Context context,
                           final String permission) {
        android.app.AlertDialog.Builder alertBuilder = new android.app.AlertDialog.Builder(
                context);
        alertBuilder.setCancelable(true);
        alertBuilder.setTitle("Permission necessary");
        alertBuilder.setMessage(msg + " permission is necessary");
        alertBuilder.setPositiveButton(android.R.string.yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions((Activity) context,
                                new String[]{permission}, 123);
                    }
                });
        android.app.AlertDialog alert = alertBuilder.create();
        alert.show();
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        int baseColor = getResources().getColor(R.color.navigation_bar);
        // Alpha is scrollY divided by the image height, capped at 1. Example: with a 300px height,
        // a scrollY of 150 gives 0.5, and 450 stays at 1.
        float alpha = Math.min(1, (float) scrollY / mParallaxImageHeight);
        mToolbarView.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));
        // Integer division moves the image half the scroll distance, e.g. scrollY 151 gives 75, so
        // it drifts slower than the content.
        ViewHelper.setTranslationY(imageView, scrollY / 2);

    }

    /**
     * Required by the scroll callback interface; no action is needed on touch down.
     */
    @Override
    public void onDownMotionEvent() {

    }

    /**
     * Required by the scroll callback interface; the toolbar is not shown or hidden on release.
     */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    public void onBackPressed() {
        // Back follows the same path as the up arrow: exit metric, finish and the reverse slide
        // animation.
        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.infoUtili, AWSClientMetrics.MetricheActions.exit, "notes", "page-detail");
        finish();
        overridePendingTransition(R.anim.enter_left, R.anim.leave_right);
    }
}
