/*
 * Shows one news item fetched from the server by its id and fills the screen from the parsed
 * result. onCreateView binds the views and reads the notification flag, and onStart reads the id
 * from the arguments and queues the request. For a push notification the municipality is loaded
 * first so the news URL uses its subdomain. requestNewsDetail parses the response into newsDetail,
 * calls basicSetup for the title, date, categories and address, and then fills the HTML body,
 * images or gallery, civil defence alert level, related lists, sponsor, attachments and share
 * button. The click listeners set there read the shared newsDetail field when tapped, and
 * onScrollChanged moves the header image as the page scrolls.
 */
package com.zalrator.news;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalrator.app.Oracle;
import com.zalrator.civil.defence.list_alerts.ListNewAlertsFragment;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.data.news.NewsDetail;
import com.zalrator.data.utils.SimpleObject;
import com.zalrator.data.utils.SimpleObjectUrl;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.managers.NetworkManager;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.utils.date.DateParser;
import com.zalrator.utils.display.Display;
import com.zalrator.utils.files.DownloadFile;
import com.zalrator.utils.helpers.FragmentHelper;
import com.zalrator.utils.image.SlideshowDialogFragment;
import com.zalrator.utils.logger.Log;
import com.zalrator.utils.logger.Logger;
import com.zalrator.utils.materialdesign.views.ProgressBarIndeterminate;
import com.zalrator.utils.toast.ToastBuilder;
import com.nineoldandroids.view.ViewHelper;

import java.util.stream.Collectors;

/**
 * Fragment that displays the detail of a news item.
 * It shows a {@link WebView} with the content as HTML.
 */
public class NewsDetailFragment extends Fragment implements ObservableScrollViewCallbacks {

    private static final String TAG = "NewsDetailFragment";
    /**
     * Goes between category names in basicSetup: a bullet with one space on each side.
     */
    private static final String DIVIDER = " \u2022 ";
    /**
     * Id of the news to load, taken from the "newsId" argument in onStart and placed in the detail
     * URL by requestNewsDetail.
     */
    private long newsId;
    /**
     * Height in pixels of the header image area, read from the parallax_image_height dimension in
     * onCreateView.
     */
    private int mParallaxImageHeight;
    private View mToolbarView;
    private Toolbar mToolbar;
    private TextView categories;
    private TextView photoNumbers;
    private ImageView imageView;
    private TextView newsAddress;
    private View addressHolder;
    private WebView newsContent;
    private View image;
    private TextView title;
    private View galleryAction;
    private TextView date;
    private View addressDivider;
    private View sponsor;
    private TextView sponsorText;
    private View addressClick;
    /**
     * Request code for the storage request below Android 13 and for the retry in showDialog; the
     * Android 13 media request passes 1 instead.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;

    private ObservableScrollView mScrollView;
    RelativeLayout relativeLayoutTopBarSection;
    TextView textViewNomeSection;
    RelativeLayout relativeLayoutTopbarDashboard;

    private TextView textViewStartDate;
    private TextView textViewEndDate;
    private TextView textViewLevelAlert;
    private CardView cardViewLevel;
    //end date range of validation
    private TextView textViewEndDateCivilDefence;
    //start date range of validation
    private TextView textViewStartDateCivilDefence;
    //description level of alert
    private TextView textViewLevelCivilDefence;

    private LinearLayout linearLayoutCivilDefenceAlert;
    private LinearLayout linearLayoutNotImage;
    private LinearLayout linearLayoutTextHover;

    private ImageView imageViewAttachment;
    private ImageView imageViewShare;
    /**
     * Parsed server response, set in requestNewsDetail before any view is filled. Every click
     * listener set up from it reads this field when tapped, not a copy taken earlier.
     */
    private NewsDetail newsDetail;

    private RelativeLayout relativeLayoutACuraDi;
    private RelativeLayout relativeLayoutArgomenti;
    private RelativeLayout relativeLayoutDocumenti;
    private RelativeLayout relativeLayoutLuogo;
    private RelativeLayout relativeLayoutPersone;

    private TextView textViewACuraDi;
    private TextView textViewDocumenti;
    private TextView textViewArgomenti;
    private TextView textViewLuogo;
    private TextView textViewPersone;


    /**
     * The civil defence info block is made visible only when the news carries alerts, and its
     * recycler then lists them.
     */
    private LinearLayout linearLayoutCivilDefenceInfo, linearLayoutCircularDefenceAlert;
    private RecyclerView recyclerViewCivilDefenceAlertNews;
    private TextView textViewSeeDetails;
    private View viewSeparator;
    private ProgressBarIndeterminate progressBar;


    /**
     * Fragments need a public no-argument constructor so the system can recreate them. Data
     * arrives only through the arguments bundle.
     */
    public NewsDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_news_detail_layout, container, false);
        //add the listeners to the scroll view used for the news detail screen
        mScrollView = view.findViewById(R.id.scroll);
        // This fragment receives the scroll callbacks, so onScrollChanged can move the header
        // image.
        mScrollView.setScrollViewCallbacks(this);
        // Kept for onScrollChanged, which compares the scroll offset with this height.
        mParallaxImageHeight = getResources().getDimensionPixelSize(R.dimen.parallax_image_height);
        linearLayoutNotImage = view.findViewById(R.id.linear_not_image);
        linearLayoutTextHover = view.findViewById(R.id.linear_text_hover);
        image = view.findViewById(R.id.image);
        // The same view is held twice: as a View for the click listener and the translation, and
        // as an ImageView for Glide.
        imageView = (ImageView) image;
        title = view.findViewById(R.id.title);
        date = view.findViewById(R.id.date);

        addressClick = view.findViewById(R.id.detail);
        addressHolder = view.findViewById(R.id.address_holder);
        addressDivider = view.findViewById(R.id.divider_address);
        newsAddress = view.findViewById(R.id.news_address);

        newsContent = view.findViewById(R.id.news_content);
        // The body stays hidden until the WebView client set in requestNewsDetail gets
        // onPageFinished, so no empty or half-drawn page is shown.
        newsContent.setVisibility(View.GONE);
        categories = view.findViewById(R.id.categories);
        sponsor = view.findViewById(R.id.sponsor);
        sponsorText = view.findViewById(R.id.sponsor_text);
        galleryAction = view.findViewById(R.id.gallery_action);
        photoNumbers = view.findViewById(R.id.photo_numbers);
        // These two bars belong to the hosting activity's layout, not to this fragment's, so they
        // are looked up through getActivity().
        relativeLayoutTopBarSection = getActivity().findViewById(R.id.top_bar_index);
        relativeLayoutTopbarDashboard = getActivity().findViewById(R.id.top_bar_dashboard);
        textViewNomeSection = view.findViewById(R.id.text_name_button_section);
        imageViewAttachment = view.findViewById(R.id.img_attachment);
        imageViewShare = view.findViewById(R.id.img_share_image);
        textViewStartDate = view.findViewById(R.id.txt_start_date);
        textViewEndDate = view.findViewById(R.id.txt_end_date);
        textViewLevelAlert = view.findViewById(R.id.txt_desc_level_alert);
        cardViewLevel = view.findViewById(R.id.card_level_alert);
        textViewEndDateCivilDefence = view.findViewById(R.id.txt_end_date_livello_allerta);
        textViewStartDateCivilDefence = view.findViewById(R.id.txt_start_date_livello_allerta);
        textViewLevelCivilDefence = view.findViewById(R.id.txt_desc_livello_allerta);
        linearLayoutCivilDefenceAlert = view.findViewById(R.id.lay_container_civil_defence_alert);
        linearLayoutCivilDefenceInfo = view.findViewById(R.id.layout_civil_defence);
        linearLayoutCircularDefenceAlert = view.findViewById(R.id.lay_circle_level_defence);
        relativeLayoutACuraDi = view.findViewById(R.id.a_cura_holder);
        relativeLayoutArgomenti = view.findViewById(R.id.arguments_holder);
        relativeLayoutDocumenti = view.findViewById(R.id.documents_holder);
        relativeLayoutLuogo = view.findViewById(R.id.luogo_holder);
        relativeLayoutPersone = view.findViewById(R.id.people_holder);

        textViewACuraDi = view.findViewById(R.id.name_a_cura);
        textViewDocumenti = view.findViewById(R.id.name_documents);
        textViewArgomenti = view.findViewById(R.id.name_arguments);
        textViewLuogo = view.findViewById(R.id.name_luogo);
        textViewPersone = view.findViewById(R.id.name_people);
        textViewSeeDetails = view.findViewById(R.id.txt_see_details);
        viewSeparator = view.findViewById(R.id.view_separator);
        recyclerViewCivilDefenceAlertNews = view.findViewById(R.id.recycler_civil_defence_alert_news);

        // Only a true flag is copied. If the flag is missing or false, the field keeps its false
        // default. The arguments bundle must be set, because getArguments() is used here without a
        // null check.
        if (getArguments().getBoolean("isFromNotification")) {
            fromPushNotification = getArguments().getBoolean("isFromNotification");
        }
        FragmentHelper.setVisibileTopBar(view, getActivity(), fromPushNotification);

        return view;
    }

    /**
     * Set from the "isFromNotification" argument in onCreateView. onStart reads it to decide
     * whether the municipality must be fetched before the news.
     */
    private boolean fromPushNotification = false;

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including a return from another screen, so the id is read again and
        // a new request is sent each time.
        if (getArguments() != null) {
            newsId = getArguments().getLong("newsId");
            if (getArguments().getBoolean("isFromCivilDefence")) {
                // News opened from civil defence shows the critical alerts label as the section
                // title.
                textViewNomeSection.setText(getString(R.string.tab_critical_alerts));
                textViewNomeSection.setText(getString(R.string.tab_critical_alerts));
            }
        }
        // One Gson instance parses both the municipality and the news response.
        final Gson gson = new GsonBuilder().create();
        // With no network, only a toast is shown. Nothing is requested, so the content view stays
        // hidden.
        if (NetworkManager.isNetworkAvailable(getActivity())) {
            // The thread only chooses a subdomain and queues a request. The work that follows
            // happens in the response listeners.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    // On the push notification path, the municipality record is fetched first by
                    // the stored municipality id, parsed, and used for the news request's
                    // subdomain. It then replaces the stored record.
                    if (fromPushNotification) {
                        CustomStringRequest municipiumRequest = new CustomStringRequest(
                                Request.Method.GET,
                                MunicipiumAPI.getMunicipalityInfoURL(Municipality.loadFromSharedPreferences().getMunicipalityId()),
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        Log.debug(TAG, "GarbageCollectionsRequest response: " + response);
                                        Municipality municipality = gson.fromJson(response, Municipality.class);
                                        requestNewsDetail(gson, municipality.getSubdomain());
                                        Municipality.saveToSharedPreferences(municipality);
                                    }
                                },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // On failure only the error is logged. The news request is
                                        // never made on this path.
                                        Log.error(TAG, "Response error code", error);
                                    }
                                });
                        Oracle.getOracle().addToRequestQueue(municipiumRequest);
                    } else {
                        // On the normal path the stored municipality supplies the subdomain
                        // directly.
                        requestNewsDetail(gson, Municipality.loadFromSharedPreferences().getSubdomain());
                    }
                }
            };
            thread.start();
        } else {
            com.zalrator.utils.toast.ToastBuilder.showToastErrorMessage(getActivity(), getString(R.string.network_problem));
        }

    }

    /**
     * Builds a GET for newsId under the given subdomain. On success it parses the response into
     * newsDetail and fills every section. A null parse result or any exception while filling the
     * views ends in an error toast, and network errors are only logged.
     */
    private void requestNewsDetail(Gson gson, String subdomain) {
        CustomStringRequest request = new CustomStringRequest(
                Request.Method.GET,
                MunicipiumAPI.getNewsDetailsURL(subdomain, newsId),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.debug(TAG, "Response: " + response);
                        // Everything up to the end of the setup is inside this try. Any exception
                        // on the way lands in the catch below, including a null list in the parsed
                        // object or an unparseable color, and the screen is left partly filled.
                        try {
                            newsDetail = gson.fromJson(response, NewsDetail.class);
                            if (newsDetail != null) {
                                // Title, date, categories and address are filled first, before the
                                // HTML and the other sections.
                                basicSetup();
                                // The body gets zero margin and 24px padding, and each &#39;
                                // entity is turned back into an apostrophe. For example,
                                // "It&#39;s" becomes "It's".
                                String htmlBodyContentToLoad = "<body style=\"margin: 0; padding:" + 24 + "px; width=100%\" >" + newsDetail.getContentHtml().replace("&#39;", "\'");
                                // When the content has an emoji.php reference or an iframe, the
                                // src attributes are left as they are and no closing body tag is
                                // appended. Otherwise every src attribute in a tag is rewritten: <img
                                // src="a.png"> becomes <img style="width:100%"; height:"100%"
                                // src="a.png">.
                                if (!htmlBodyContentToLoad.contains("emoji.php") && !htmlBodyContentToLoad.contains("<iframe")) {
                                    // Group 1 keeps the tag text from '<' to the whitespace before
                                    // src, and group 2 keeps any spaces and the '='. The style and
                                    // height text is therefore inserted just before src, and the
                                    // attribute value is left unchanged.
                                    htmlBodyContentToLoad = htmlBodyContentToLoad.replaceAll("(<[^>]*?\\s)src(\\s*=)", "$1style=\"width:100%\"; height:\"100%\" src$2");
                                    htmlBodyContentToLoad += "</body>";
                                }
                                // The page loads asynchronously. The WebView is shown only when
                                // onPageFinished fires in the client set further down.
                                newsContent.loadDataWithBaseURL(null, htmlBodyContentToLoad, "text/html", "charset=UTF-8", null);
                                //disable the scroll inside web view
                                newsContent.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        // Returning true for moves consumes them before the
                                        // WebView handles them, so the content does not scroll
                                        // inside itself. Taps and other actions return false and
                                        // still reach the WebView, so links keep working.
                                        return (event.getAction() == MotionEvent.ACTION_MOVE);
                                    }
                                });
                                // The alert list must be non-null here, because size() is called
                                // on it directly.
                                if (newsDetail.getCivilDefenceAlerts().size() > 0) {
                                    linearLayoutCivilDefenceInfo.setVisibility(View.VISIBLE);
                                    // The recycler needs a layout manager before the adapter's
                                    // rows can be laid out, so it is set first.
                                    recyclerViewCivilDefenceAlertNews.setLayoutManager(new LinearLayoutManager(requireContext()));
                                    CivilDefenceAlertsNewsAdapter civilDefenceAlertsNewsAdapter =
                                            new CivilDefenceAlertsNewsAdapter(newsDetail.getCivilDefenceAlerts(), requireContext());
                                    recyclerViewCivilDefenceAlertNews.setAdapter(civilDefenceAlertsNewsAdapter);
                                    textViewSeeDetails.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The full alert list is pushed onto the back stack in
                                            // frame_container_view, so Back returns to this news.
                                            FragmentHelper.setFragmentToBackStack(new ListNewAlertsFragment(),
                                                    requireActivity(), R.id.frame_container_view, ListNewAlertsFragment.class.getName());
                                        }
                                    });
                                }
                                // With at least one image, the header loads the 640 variant of the
                                // main image through customBuildImageURL, which is also given the
                                // image's base URL. If the main image or its 640 path is null, an
                                // empty string is loaded instead.
                                if (newsDetail.getImages().size() > 0) {
                                    Glide.with(getActivity())
                                            .load(newsDetail.getImage() != null && newsDetail.getImage().get640() != null ?
                                             MunicipiumAPI.customBuildImageURL(Municipality.loadFromSharedPreferences().getSubdomain(), newsDetail.getImage().get640(),newsDetail.getImage().getBase_url()): "")
                                            .thumbnail(0.5f)
                                            .fitCenter()
                                            .crossFade()
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .into(imageView);
                                } else {
                                    // Without images, the no-image layout is shown and the text
                                    // overlay loses its background.
                                    linearLayoutNotImage.setVisibility(View.VISIBLE);
                                    linearLayoutTextHover.setBackgroundResource(R.color.transparent);

                                }
                                //show the alert level name and color
                                if (newsDetail.getColor() != null) {
                                    String level;
                                    // The color is upper-cased before matching, so "#eeca00"
                                    // becomes "#EECA00" and picks "Giallo". Any color not in the
                                    // four cases gives an empty level, and the text becomes the
                                    // name followed by a space.
                                    switch (newsDetail.getColor().toUpperCase()) {
                                        case "#7BC931":
                                            level = "Verde";
                                            break;
                                        case "#EECA00":
                                            level = "Giallo";
                                            break;
                                        case "#FF8000":
                                            level = "Arancione";
                                            break;
                                        case "#FC3D3A":
                                            level = "Rosso";
                                            break;
                                        default:
                                            level = "";
                                    }
                                    textViewLevelAlert.setText(newsDetail.getName() + " " + level);
                                    // parseColor gets the string as received, not the upper-cased
                                    // one. A string it cannot parse throws, and the outer catch
                                    // reports it.
                                    cardViewLevel.setCardBackgroundColor(Color.parseColor(newsDetail.getColor()));
                                    //set end and start date
                                    textViewEndDate.setText(DateParser.getDateForCivilDefence(newsDetail.getEnd_at()));
                                    textViewStartDate.setText(DateParser.getDateForCivilDefence(newsDetail.getStart_at()));
                                }
                                linearLayoutCivilDefenceInfo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                                //set the attachments
                                if (newsDetail.getAttachments() != null && newsDetail.getAttachments().size() != 0) {
                                    // The attachment icon is shown only when the list is non-null
                                    // and not empty.
                                    imageViewAttachment.setVisibility(View.VISIBLE);
                                    imageViewAttachment.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The result is false when this call has just shown
                                            // the rationale dialog or started a permission
                                            // request. This tap then does nothing, and the list
                                            // opens on a later tap once access is granted.
                                            boolean hasPermission = checkPermissionREAD_EXTERNAL_STORAGE(getActivity());
                                            if (hasPermission) {
                                                //usage metric event
                                                AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.news, AWSClientMetrics.MetricheActions.download);
                                                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                                builder.setTitle(getString(R.string.attachments))
                                                        //list of attachment names
                                                        .setItems(newsDetail.getAttachmentsName().toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                // which is the position in the name list, so
                                                                // getAttachmentsName and getAttachmentAtIndex must
                                                                // list the attachments in the same order.
                                                                new DownloadFile((AppCompatActivity) getActivity()).execute(newsDetail.getAttachmentAtIndex(which).getFile());
                                                            }
                                                        });
                                                try {
                                                    builder.show();
                                                } catch (Exception e) {
                                                }
                                            }
                                        }
                                    });
                                }
                                //share the news link
                                imageViewShare.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Sends the news URL as plain text with the title as
                                        // subject, through a chooser so the user picks the app.
                                        Intent i = new Intent(android.content.Intent.ACTION_SEND);
                                        i.setType("text/plain");
                                        String url = newsDetail.getUrl();
                                        i.putExtra(android.content.Intent.EXTRA_SUBJECT, newsDetail.getTitle());
                                        i.putExtra(android.content.Intent.EXTRA_TEXT, url);
                                        startActivity(Intent.createChooser(i, getString(R.string.share_with)));
                                    }
                                });
                                //show the gallery when there is more than one image
                                if (newsDetail.getImages() != null && newsDetail.getImages().size() > 1) {
                                    galleryAction.setVisibility(View.VISIBLE);
                                    photoNumbers.setVisibility(View.VISIBLE);
                                    // The count is the number of images, for example 3 gives "3".
                                    photoNumbers.setText(Integer.toString(newsDetail.getImages().size()));
                                    galleryAction.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Bundle args = new Bundle();
                                            args.putSerializable("images", newsDetail.getImages());
                                            // The slideshow always opens at the first image.
                                            args.putInt("position", 0);
                                            final FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                            SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
                                            newFragment.setArguments(args);
                                            newFragment.show(ft, "slideshow");
                                        }
                                    });

                                } else {// open the single image in a dialog
                                    // Zero or one image takes this branch. Tapping the header
                                    // opens that image in a dialog.
                                    image.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            final Dialog myDialog = new Dialog(getActivity());
                                            myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            // The dialog uses custom_dialog with its own close
                                            // button and image view. The window background is made
                                            // transparent, so only the layout is visible.
                                            myDialog.setContentView(R.layout.custom_dialog);
                                            myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                            myDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialog) {
                                                }
                                            });
                                            myDialog.setCancelable(true);
                                            // Back and a tap outside the dialog also close it.
                                            myDialog.setCanceledOnTouchOutside(true);
                                            (myDialog.findViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View vc) {
                                                    myDialog.dismiss();
                                                }
                                            });
                                            ImageView imageView = myDialog.findViewById(R.id.image);
                                            Glide.with(getActivity())
                                                    .load(newsDetail.getImage() != null && newsDetail.getImage().get640() != null ?
                                                            MunicipiumAPI.buildImageURL(Municipality.loadFromSharedPreferences().getSubdomain(), newsDetail.getImage().get640()) : "")
                                                    .thumbnail(0.5f)
                                                    .fitCenter()
                                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                    .into(imageView);
                                            try {
                                                myDialog.show();
                                            } catch (Exception e) {
                                            }
                                        }
                                    });

                                    // The photo count and gallery button are hidden whenever there
                                    // are fewer than two images.
                                    photoNumbers.setVisibility(View.GONE);
                                    galleryAction.setVisibility(View.GONE);
                                }
                                //set the web view
                                newsContent.setWebViewClient(new WebViewClient() {
                                    public void onPageFinished(WebView view, String url) {
                                        // Shows the body hidden since onCreateView, now that it
                                        // has loaded.
                                        newsContent.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                                        if (url != null) {
                                            if (url.startsWith("http://") || url.startsWith("https://")) {
                                                webView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                                return true;
                                            } else if (url.startsWith("mailto:")) {
                                                webView.getContext().startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                                                return true;
                                            } else {
                                                // Other schemes, and a null URL, return false, so
                                                // the WebView handles them itself.
                                                return false;
                                            }
                                        } else {
                                            return false;
                                        }
                                    }
                                });
                                // The scrollbar is hidden because moves are consumed by the touch
                                // listener above and the content does not scroll on its own.
                                newsContent.setVerticalScrollBarEnabled(false);
                                newsContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
                                newsContent.getSettings().setJavaScriptEnabled(true);

                                // Each related list is shown only when not empty and is joined
                                // with ", ". For example, titles "X" and "Y" show "X, Y". A cura
                                // di and documenti use getTitolo, while argomenti, persone and
                                // luoghi use getName. Each list must be non-null.
                                if (newsDetail.getA_cura_di().size() > 0) {
                                    String acura = newsDetail.getA_cura_di().stream().map(SimpleObjectUrl::getTitolo).collect(Collectors.joining(", "));
                                    relativeLayoutACuraDi.setVisibility(View.VISIBLE);
                                    textViewACuraDi.setText(acura);
                                }
                                if (newsDetail.getArgomenti().size() > 0) {
                                    String argomenti = newsDetail.getArgomenti().stream().map(SimpleObject::getName).collect(Collectors.joining(", "));
                                    relativeLayoutArgomenti.setVisibility(View.VISIBLE);
                                    textViewArgomenti.setText(argomenti);
                                }
                                if (newsDetail.getDocumenti().size() > 0) {
                                    String documenti = newsDetail.getDocumenti().stream().map(SimpleObjectUrl::getTitolo).collect(Collectors.joining(", "));
                                    relativeLayoutDocumenti.setVisibility(View.VISIBLE);
                                    textViewDocumenti.setText(documenti);
                                }
                                if (newsDetail.getPersone().size() > 0) {
                                    String persone = newsDetail.getPersone().stream().map(SimpleObject::getName).collect(Collectors.joining(", "));
                                    relativeLayoutPersone.setVisibility(View.VISIBLE);
                                    textViewPersone.setText(persone);
                                }
                                if (newsDetail.getLuoghi().size() > 0) {
                                    String luogo = newsDetail.getLuoghi().stream().map(SimpleObject::getName).collect(Collectors.joining(", "));
                                    relativeLayoutLuogo.setVisibility(View.VISIBLE);
                                    textViewLuogo.setText(luogo);
                                }
                                // The sponsor row appears only when the news has a sponsor. Its
                                // text is the link title.
                                if (newsDetail.getSponsor() != null) {
                                    sponsor.setVisibility(View.VISIBLE);
                                    sponsorText.setText(newsDetail.getSponsor().getLinkTitle());
                                    sponsorText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Opens the sponsor link outside the app, then records
                                            // a tap event and a usage metric.
                                            Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(newsDetail.getSponsor().getLinkUrl()));
                                            startActivity(in);
                                            Logger.logEvent("event.sponsor.tap");
                                            AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.sponsor, AWSClientMetrics.MetricheActions.openContent);
                                        }
                                    });
                                }

                                // Asks the activity to rebuild its options menu now that the
                                // detail is loaded.
                                getActivity().invalidateOptionsMenu();

                            } else {
                                // Gson returns null for a response such as the JSON literal null.
                                // Nothing is filled, and the content view stays hidden.
                                Log.error(TAG, "Error on getting news from server, empty object");
                                ToastBuilder.showToastErrorMessage(getActivity(), "Error on getting news from server, empty object");
                            }

                        } catch (Exception e) {
                            Log.error(TAG, "Error on getting news from server, incomplete object", e);
                            ToastBuilder.showToastErrorMessage(getActivity(), "Error on getting news from server, empty object");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP errors are only logged. The screen keeps its empty state.
                Log.error(TAG,"Response error codes ",error);
            }
        });
        // High priority places this request ahead of lower-priority ones in the queue.
        request.setPriority(Request.Priority.HIGH);
        Oracle.getOracle().addToRequestQueue(request);
    }


    /**
     * Returns true when file access is already available and false otherwise. When it returns
     * false, it has also shown a rationale dialog or started a permission request. Below Android 6
     * it returns true at once. The context must be an Activity, because it is cast to one.
     */
    public boolean checkPermissionREAD_EXTERNAL_STORAGE(
            final Context context) {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if (currentAPIVersion >= android.os.Build.VERSION_CODES.M) {
            //Android 13 (TIRAMISU) and above use the media permissions
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Access is refused only if all three media permissions are denied. For example,
                // with only READ_MEDIA_IMAGES granted, the && chain is false and the method
                // returns true.
                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.READ_MEDIA_IMAGES ) != PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(context,
                                Manifest.permission.READ_MEDIA_AUDIO ) != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(context,
                        Manifest.permission.READ_MEDIA_VIDEO ) != PackageManager.PERMISSION_GRANTED
                        ) {
                    // The rationale dialog asks again only for READ_MEDIA_IMAGES.
                    if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.READ_MEDIA_IMAGES)) {
                        showDialog("External storage",
                                context, Manifest.permission.READ_MEDIA_IMAGES);
                    } else {
                        // Asks for all three media permissions at once, with request code 1.
                        ActivityCompat
                                .requestPermissions(getActivity(),
                                        new String[]{
                                                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO},
                                        1);
                    }
                    return false;
                } else {
                    return true;
                }
            } else {
                // Android 6 through 12 check WRITE_EXTERNAL_STORAGE.
                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    // After an earlier refusal, the rationale dialog is shown instead of the
                    // system prompt. Its Yes button asks for the same permission again.
                    if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showDialog("External storage",
                                context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    } else {
                        // The request is made on the given context cast to an Activity, with the
                        // class request code.
                        ActivityCompat
                                .requestPermissions(
                                        (Activity) context,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                    }
                    return false;
                } else {
                    return true;
                }
            }
        } else {
            return true;
        }
    }

    /**
     * Shows a cancelable dialog whose message is msg plus " permission is necessary". For example,
     * "External storage" gives "External storage permission is necessary". Yes requests only the
     * one permission passed in, with the class request code. Cancel or a tap outside requests
     * nothing.
     */
    public void showDialog(String msg, Context context, String permission) {
        android.app.AlertDialog.Builder alertBuilder = new android.app.AlertDialog.Builder(context);
        alertBuilder.setCancelable(true);
        alertBuilder.setTitle("Permission necessary");
        alertBuilder.setMessage(msg + " permission is necessary");
        alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{permission},
                        MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
            }
        });
        android.app.AlertDialog alert = alertBuilder.create();
        alert.show();
    }


    @Override
    public void onScrollChanged(int scrollY, boolean b, boolean b1) {
        int baseColor = getResources().getColor(R.color.navigation_bar);
        float alpha = Math.min(10, (float) scrollY / (mParallaxImageHeight - Display.convertDpToPixel(100.0f, getActivity())));
        // The header moves down by half the scroll offset, so it scrolls at half speed. For
        // example, scrollY 201 gives 201 / 2 = 100 pixels in integer division.
        ViewHelper.setTranslationY(image, scrollY / 2);
    }

    /**
     * Required by ObservableScrollViewCallbacks. This fragment reacts only to scroll position
     * changes.
     */
    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Fills the parts of the screen that need only newsDetail: title, date, categories, and the
     * address with its maps dialog. It must run after newsDetail is set.
     */
    private void basicSetup() {

        // The title is cut to at most 150 characters. A 200-character title shows its first 150,
        // and a shorter title is shown whole.
        title.setText(newsDetail.getTitle().substring(0, Math.min(newsDetail.getTitle().length(), 150)));
        date.setText(newsDetail.getDataFormatted());

        if (newsDetail.getNewsCategories() != null && newsDetail.getNewsCategories().size() != 0) {

            categories.setVisibility(View.VISIBLE);
            String categories = "";

            int i = 0;
            // The ++i in the condition moves to the next name and adds a divider only when more
            // names remain. For example, names A, B and C give "A • B • C", with nothing after the
            // last one.
            while (i < newsDetail.getNewsCategories().size()) {
                categories += newsDetail.getNewsCategories().get(i).getCategoryName() + (
                        newsDetail.getNewsCategories().size() > ++i ? DIVIDER : ""
                );
            }

            this.categories.setText(categories);
        }

        // The address tap listener is set whether or not an address is present. Both map actions
        // use the news latitude and longitude.
        addressClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(R.string.open_maps)
                        .setCancelable(true)
                        .setNegativeButton(getString(R.string.dialog_directions), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                Intent intent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://maps.google.com/maps?daddr=" + newsDetail.getLatitude() + "," + newsDetail.getLongitude()));
                                startActivity(intent);
                                AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.news,
                                        AWSClientMetrics.MetricheActions.openContent, "notes", "calcola itinerario");
                            }
                        })
                        .setNeutralButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(getString(R.string.dialog_map), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                Intent intent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://maps.google.com/maps?q=loc:" + newsDetail.getLatitude() + "," + newsDetail.getLongitude()));
                                startActivity(intent);
                                AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.news,
                                        AWSClientMetrics.MetricheActions.openContent, "notes", "apri mappa");
                            }
                        });
                final AlertDialog alert = builder.create();
                try {
                    alert.show();
                    // The buttons are colored after show(), because the dialog creates them only
                    // then. The try ignores any failure in showing or coloring.
                    alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.blue));
                    alert.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.blue));
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.blue));
                } catch (Exception ignored) {
                }
            }
        });

        //Address
        if (newsDetail.getAddress() != null && !newsDetail.getAddress().isEmpty()) {
            // The address row is shown only when the address is non-null and not empty.
            this.newsAddress.setText(newsDetail.getAddress());
            addressHolder.setVisibility(View.VISIBLE);
        }


    }
}
