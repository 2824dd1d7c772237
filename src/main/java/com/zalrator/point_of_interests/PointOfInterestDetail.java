/*
 * Shows the details of one point of interest fetched from the server. onCreateView inflates the
 * layout and binds every view. onStart reads the "type" and "id" arguments, then starts a worker
 * thread that checks connectivity and queues a high-priority GET request. The JSON reply is parsed
 * with a Gson instance whose number adapter tolerates string-encoded and empty numbers, and the
 * result is kept in the poiDetail field. The response handler fills the text fields and then posts
 * a UI-thread runnable that reveals each section only when its value is present and wires the tap
 * actions; those actions read poiDetail at tap time. Scroll callbacks shift the header image to
 * give a parallax effect.
 */
package com.zalrator.point_of_interests;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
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
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.zalrator.app.Oracle;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.data.municipality.ObjMenu;
import com.zalrator.data.pnrr.Arguments;
import com.zalrator.data.pois.PoiDetail;
import com.zalrator.data.pois.PoiItem;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.managers.NetworkManager;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.pnrr_services.PuntiDiContattoAdapter;
import com.zalrator.utils.display.Display;
import com.zalrator.utils.helpers.FragmentHelper;
import com.zalrator.utils.image.SlideshowDialogFragment;
import com.zalrator.utils.toast.ToastBuilder;
import com.nineoldandroids.view.ViewHelper;

import java.io.IOException;

/**
 * Registers itself as the scroll view's callback in onCreateView, so onScrollChanged receives the
 * scroll offset used for the header parallax.
 */
public class PointOfInterestDetail extends Fragment implements ObservableScrollViewCallbacks {

    /**
     * Log tag shared by the response, parse and error logging below.
     */
    private final static String TAG = "PointOfInterestDetail";
    private ObservableScrollView mScrollView;
    /**
     * Bound to the same view id as imageView: it is used as a plain View for the single-image tap
     * listener, while imageView receives the Glide load and the parallax translation.
     */
    private View image;
    private TextView arguments_text;
    private TextView title;
    private TextView poiAddress;
    private TextView addressClick;
    private TextView textShortDesc;
    private TextView phone;
    private TextView price;
    private View priceDivider;
    private TextView schedule;
    private TextView fax;
    private View faxHolder;
    private View faxDivider;
    private TextView email;
    private TextView secondaryEmail;
    private View writeEmail;
    private View writeSecondaryEmail;
    private View emailHolder;
    private TextView emailLabel;
    private View secondaryEmailLabel;

    private TextView website; //sito web
    private View websiteHolder; //sito web
    private View scheduleHolder;
    private View proceHolder;

    private TextView tripadvisor; //tripdavisor
    private View tripadvisorHolder;
    private TextView instagram; //instagram
    private View instagramHolder;
    private TextView facebook; //facebook
    private View facebookHolder;
    private TextView twitter; //twitter
    private View twitterHolder;
    private TextView booking; //booking
    private View bookingHolder;
    private TextView youtube; //youtube
    private View youtubeHolder;
    private View dividerEmail;
    private TextView accessibility_text;
    private View phoneHolder;

    private View phoneDivder;

    private RelativeLayout accessibility_holder;

    private LinearLayout dividerBooking;

    private ImageView imageView;
    private ImageView imageViewShare;
    private View galleryAction;
    private TextView photoNumbers;

    private WebView poiContent;
    private ImageView imgOpenDataLogo;

    private LinearLayout divider_arguments;

    private View addressDivider;
    private Toolbar mToolbar;
    private View mToolbarView;
    /**
     * Pixel height of the parallax header, read from a dimension resource in onCreateView and used
     * as the basis of the scroll ratio in onScrollChanged.
     */
    private int mParallaxImageHeight;
    private TextView categories;
    private PoiItem poiItem;
    /**
     * Written by the network response handler and read later by the UI-thread runnable and by
     * every click listener, so each of them sees the value current when it runs rather than when
     * it was set up.
     */
    private PoiDetail poiDetail;
    private View phoneCall;
    private View openBrowser;
    private View openBooking; //booking
    private View openFacebook; //facebook
    private View openInstagram; //instagram
    private View openTripadvisor; //tripadvisor
    private View openTwitter; //twitter
    private View openYoutube; //youtube

    private TextView textViewHeader;

    private View websiteDivider;

    private RecyclerView recyclerViewPc;
    private LinearLayout linearLayoutTextHover;
    private LinearLayout linearLayoutNotImage;

    /**
     * Content type sent to the detail endpoint; it starts empty and is replaced in onStart by the
     * converted "type" argument.
     */
    private String type = "";
    /**
     * Identifier of the point of interest requested from the server; Bundle.getLong yields 0 when
     * the "id" argument is absent.
     */
    private long id;

    /**
     * Separator placed between category names, for example "Museums • Parks".
     */
    private static final String DIVIDER = " • ";

    /**
     * The framework recreates fragments through this constructor, so all inputs must arrive
     * through the arguments Bundle that onStart reads.
     */
    public PointOfInterestDetail() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // to the container itself.
        View v = inflater.inflate(R.layout.fragment_detail_point_of_interest_layout, container, false);
        mScrollView = v.findViewById(R.id.scroll);
        // Registering here means onScrollChanged fires from the first scroll onward; it relies on
        // mParallaxImageHeight, which is assigned on the next line.
        mScrollView.setScrollViewCallbacks(this);

        mParallaxImageHeight = getResources().getDimensionPixelSize(R.dimen.parallax_image_height);

        // image and imageView are the same view under two types; changing the layout id affects
        // the tap dialog, the Glide target and the parallax at once.
        image = v.findViewById(R.id.image);
        imageView = v.findViewById(R.id.image);
        title = v.findViewById(R.id.title);
        poiAddress = v.findViewById(R.id.poi_address);
        addressClick = v.findViewById(R.id.detail);
        imageViewShare = v.findViewById(R.id.img_share_image);
        addressDivider = v.findViewById(R.id.divider_address);
        phoneHolder = v.findViewById(R.id.phone_holder);
        phone = v.findViewById(R.id.phone);
        phoneCall = v.findViewById(R.id.phone_call);
        textViewHeader = v.findViewById(R.id.header_text);
        phoneDivder = v.findViewById(R.id.divider_phone);
        price = v.findViewById(R.id.price);
        priceDivider = v.findViewById(R.id.divider_price);
        proceHolder = v.findViewById(R.id.price_holder);
        faxHolder = v.findViewById(R.id.fax_holder);
        fax = v.findViewById(R.id.fax);
        linearLayoutNotImage = v.findViewById(R.id.linear_not_image);
        faxDivider = v.findViewById(R.id.divider_fax);
        emailHolder = v.findViewById(R.id.email_holder);
        email = v.findViewById(R.id.email);
        emailLabel = v.findViewById(R.id.email_label);
        writeEmail = v.findViewById(R.id.write_email);
        secondaryEmail = v.findViewById(R.id.email_secondary);
        secondaryEmailLabel = v.findViewById(R.id.email_secondary_label);
        writeSecondaryEmail = v.findViewById(R.id.write_secondary_email);
        dividerEmail = v.findViewById(R.id.divider_email);
        websiteHolder = v.findViewById(R.id.website_holder);
        website = v.findViewById(R.id.website);
        openBrowser = v.findViewById(R.id.open_browser);
        linearLayoutTextHover = v.findViewById(R.id.linear_text_hover);
        tripadvisorHolder = v.findViewById(R.id.tripadvisor_holder);
        tripadvisor = v.findViewById(R.id.tripadvisor);
        openTripadvisor = v.findViewById(R.id.open_tripadvisor);
        instagramHolder = v.findViewById(R.id.instagram_holder);
        instagram = v.findViewById(R.id.instagram);
        openInstagram = v.findViewById(R.id.open_instagram);
        facebookHolder = v.findViewById(R.id.facebook_holder);
        facebook = v.findViewById(R.id.facebook);
        openFacebook = v.findViewById(R.id.open_facebook);
        twitterHolder = v.findViewById(R.id.twitter_holder);
        twitter = v.findViewById(R.id.twitter);
        openTwitter = v.findViewById(R.id.open_twitter);
        bookingHolder = v.findViewById(R.id.booking_holder);
        booking = v.findViewById(R.id.booking);
        openBooking = v.findViewById(R.id.open_booking);
        dividerBooking = v.findViewById(R.id.divider_booking);
        youtubeHolder = v.findViewById(R.id.youtube_holder);
        youtube = v.findViewById(R.id.youtube);
        openYoutube = v.findViewById(R.id.open_youtube);
        websiteDivider = v.findViewById(R.id.divider_website);
        scheduleHolder = v.findViewById(R.id.schedule_holder);
        schedule = v.findViewById(R.id.schedule);
        galleryAction = v.findViewById(R.id.gallery_action);
        photoNumbers = v.findViewById(R.id.photo_numbers);
        poiContent = v.findViewById(R.id.content);
        // Kept hidden until a non-empty description is loaded into it by the response runnable.
        poiContent.setVisibility(View.GONE);
        arguments_text = v.findViewById(R.id.arguments_text);
        categories = v.findViewById(R.id.categories);
        imgOpenDataLogo = v.findViewById(R.id.open_logo);
        recyclerViewPc = v.findViewById(R.id.recycler_view_body_content_pc);
        divider_arguments = v.findViewById(R.id.divider_arguments);
        textShortDesc = v.findViewById(R.id.text_short_desc);
        accessibility_holder = v.findViewById(R.id.accessibility_holder);
        accessibility_text = v.findViewById(R.id.accessibility_text);

        // Called with false for this screen, after all views are bound and before the view is
        // returned.
        FragmentHelper.setVisibileTopBar(v, getActivity(), false);

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Without arguments, type stays empty and id stays 0, and the request below is still
        // issued with those values.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            // The raw argument is lowercased before conversion, so the lookup does not depend on
            // how the caller capitalised it.
            type = ObjMenu.Companion.convertNameForParameterDms(type.toLowerCase(), requireContext());

            if (type != "") {
                // The header label is derived from the already converted type rather than from the
                // raw argument.
                textViewHeader.setText(ObjMenu.Companion.convertNameForHeaderDms(type, requireContext()));

            }

            id = getArguments().getLong("id");
        }

        //do network call
        new Thread() {

            // Runs on the new worker thread, not the UI thread; the connectivity check and request
            // setup happen here, and any UI work must be posted back.
            @Override
            public void run() {

                // Gson number adapter that accepts numbers sent either as JSON numbers or as
                // strings: "12.5" reads as 12.5, "" and null read as null, and "abc" raises
                // JsonSyntaxException.
                TypeAdapter<Number> doubleAdapter = new TypeAdapter<Number>() {
                    @Override
                    public void write(JsonWriter out, Number value) throws IOException {
                        // Serialisation writes the number unchanged; only reading needs special
                        // handling.
                        out.value(value);
                    }

                    @Override
                    public Number read(JsonReader jsonReader) throws IOException {
                        // A JSON null must be consumed with nextNull before returning, otherwise
                        // the reader stays positioned on the null token.
                        if (jsonReader.peek() == JsonToken.NULL) {
                            jsonReader.nextNull();
                            return null;
                        }
                        try {
                            // JsonReader.nextString also returns the text form of a numeric token,
                            // so both 7 and "7" reach parseDouble as the string "7".
                            String result = jsonReader.nextString();
                            if ("".equals(result)) {
                                return null;
                            }
                            return Double.parseDouble(result);
                        } catch (NumberFormatException e) {
                            // Wrapping the parse failure in JsonSyntaxException lets Gson report
                            // it as malformed JSON instead of an unrelated runtime exception.
                            throw new JsonSyntaxException(e);
                        }

                    }
                };

                // Registered for both the primitive and the boxed type so double and Double fields
                // of PoiDetail go through the same tolerant parsing.
                final Gson gson = new GsonBuilder().registerTypeAdapter(double.class, doubleAdapter).registerTypeAdapter(Double.class, doubleAdapter).create();

                // Performed on the worker thread; when offline no request is queued and only an
                // error toast is shown.
                if (NetworkManager.isNetworkAvailable(getActivity())) {
                    // The endpoint is built from the subdomain of the municipality saved in shared
                    // preferences, the point id and the converted type.
                    String url_get_poi_item_detail = MunicipiumAPI.getPoiDetailURL(Municipality.loadFromSharedPreferences().getSubdomain(), id, type);
                    CustomStringRequest request_poi_items = new CustomStringRequest(Request.Method.GET, url_get_poi_item_detail, new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            // Drops the reply when the fragment is no longer attached, because
                            // requireActivity, requireContext and getString below throw in that
                            // state.
                            if (!isAdded()) return;

                            Log.d(TAG, "Response: " + response);

                            // Parsed with the Gson built above, so string-encoded numbers in the
                            // reply do not fail the whole object; the result replaces any earlier
                            // poiDetail.
                            poiDetail = gson.fromJson(response, PoiDetail.class);

                            Log.d(TAG, String.valueOf(poiDetail));

                            // A null result, such as from an empty reply body, leads to the
                            // generic error toast in the else branch.
                            if (poiDetail != null) {
                                title.setText(poiDetail.getName());

                                poiAddress.setText(poiDetail.getAddress());

                                // The short description is set only when this check on the
                                // returned text passes; otherwise the view keeps its layout text.
                                if((poiDetail.getBreve() != "")){
                                    textShortDesc.setText(poiDetail.getBreve());
                                }

                                // The contact-points list is shown only when it has entries; the
                                // adapter gets the activity and the list straight from poiDetail.
                                if(!poiDetail.getPunti_contatto().isEmpty()){
                                    PuntiDiContattoAdapter puntiDiContattoAdapter = new PuntiDiContattoAdapter(requireActivity(), poiDetail.getPunti_contatto());
                                    recyclerViewPc.setLayoutManager(new LinearLayoutManager(requireActivity()));
                                    recyclerViewPc.setAdapter(puntiDiContattoAdapter);
                                    recyclerViewPc.setVisibility(View.VISIBLE);
                                }

                                // Access information is HTML, so it is rendered through
                                // Html.fromHtml and its holder is made visible only when the text
                                // is non-empty.
                                if(poiDetail.getModalita_accesso() != null && !poiDetail.getModalita_accesso().isEmpty()){
                                    // The two-argument fromHtml with compact mode exists from API
                                    // 24; older devices use the single-argument form.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                        accessibility_text.setText(Html.fromHtml(poiDetail.getModalita_accesso(), Html.FROM_HTML_MODE_COMPACT));
                                    else
                                        accessibility_text.setText(Html.fromHtml(poiDetail.getModalita_accesso()));
                                    accessibility_holder.setVisibility(View.VISIBLE);
                                }

                                // Argument names are joined with ", ": for names "Culture" and
                                // "Tourism" the builder holds "Culture, Tourism, " and the
                                // trailing separator is cut afterwards.
                                if(!poiDetail.getArgomenti().isEmpty()){
                                    divider_arguments.setVisibility(View.VISIBLE);
                                    arguments_text.setVisibility(View.VISIBLE);
                                    StringBuilder content = new StringBuilder();
                                    for(Arguments arguments : poiDetail.getArgomenti()){
                                        content.append(arguments.getName()).append(", ");
                                    }
                                    String stringApp = content.toString();
                                    if(!stringApp.isEmpty()) {
                                        // Removes the final two characters, the trailing ", ", so
                                        // "Culture, Tourism, " becomes "Culture, Tourism"; the
                                        // emptiness check guards the substring on a list that
                                        // produced no text.
                                        stringApp = stringApp.substring(0, stringApp.length() - 2);
                                        arguments_text.setText(stringApp);
                                    }
                                }
                                // Tapping the address offers three choices: directions, cancel, or
                                // showing the point on a map, each built from the coordinates in
                                // poiDetail.
                                addressClick.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                        builder.setMessage(R.string.open_maps)
                                                .setCancelable(true)
                                                .setNegativeButton(getString(R.string.dialog_directions), new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        // Directions use the daddr parameter with
                                                        // "latitude,longitude" as destination, and a usage
                                                        // metric is posted after the map app is started.
                                                        Intent navigation = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=" + poiDetail.getLatitude() + "," + poiDetail.getLongitude()));
                                                        startActivity(navigation);
                                                        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.mappe, AWSClientMetrics.MetricheActions.openContent, "notes", "calcola itinerario");
                                                    }
                                                })
                                                .setNeutralButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.dismiss();
                                                    }
                                                })
                                                .setPositiveButton(getString(R.string.dialog_map), new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        // The map link places the point with
                                                        // "loc:latitude,longitude" followed by the name in
                                                        // parentheses, which serves as the pin label.
                                                        Intent map = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?q=loc:" + poiDetail.getLatitude() + "," + poiDetail.getLongitude() + " (" + poiDetail.getName() + ")"));
                                                        startActivity(map);
                                                        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.mappe, AWSClientMetrics.MetricheActions.openContent, "notes", "apri mappa");
                                                    }
                                                });
                                        AlertDialog alert = builder.create();
                                        // Button colours are set after show because AlertDialog
                                        // creates its buttons only when shown; any failure during
                                        // showing or styling is swallowed.
                                        try {
                                            alert.show();
                                            alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.blue));
                                            alert.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.blue));
                                            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.blue));
                                        } catch (Exception e) {
                                        }
                                    }
                                });

                                //poi image load


                                if (getActivity() != null)
                                    getActivity().runOnUiThread(new Runnable() {

                                        // Executes on the UI thread and reads the poiDetail field
                                        // at that moment; every view change from here to the
                                        // categories must stay inside this runnable.
                                        public void run() {

                                            // With a main image, the 640 rendition is loaded into
                                            // the header; the empty string is used as the load
                                            // source when that rendition is missing.
                                            if (poiDetail.getImage() != null) {

                                                Glide.with(getActivity())
                                                        .load((poiDetail.getImage() != null && poiDetail.getImage().get640() != null) ? MunicipiumAPI.buildImageURL(Municipality.loadFromSharedPreferences().getSubdomain(), poiDetail.getImage().get640()) : "")
                                                        .thumbnail(0.5f)
                                                        .fitCenter()
                                                        .crossFade()
                                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                        .into(imageView);
                                            } else{
                                                // Without an image, the placeholder block is shown
                                                // and the text overlay loses its background, since
                                                // there is no picture behind it.
                                                linearLayoutNotImage.setVisibility(View.VISIBLE);
                                                linearLayoutTextHover.setBackgroundResource(R.color.transparent);
                                            }

                                            //share metodo per condividere l'url.
                                            if (poiDetail.getUrl() != null && !poiDetail.getUrl().isEmpty()) {

                                                // The share action appears only when the point has a
                                                // non-empty URL.
                                                imageViewShare.setVisibility(View.VISIBLE);
                                                imageViewShare.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Shares plain text: the subject is the point's name
                                                        // and the body is its URL, offered through a chooser
                                                        // titled from a string resource.
                                                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                                                        sharingIntent.setType("text/plain");
                                                        String shareBody = poiDetail.getUrl();
                                                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, poiDetail.getName());
                                                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                                                        startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_with)));
                                                    }
                                                });
                                            }

                                            // With more than one image a gallery button appears;
                                            // with zero or one image, or no image list, tapping
                                            // the header opens a single-image dialog instead.
                                            if (poiDetail.getImages() != null && poiDetail.getImages().size() > 1) {


                                                galleryAction.setVisibility(View.VISIBLE);
                                                // The badge shows the total number of images, for
                                                // example "5" for a list of five.
                                                photoNumbers.setText(Integer.toString(poiDetail.getImages().size()));

                                                galleryAction.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Bundle bundle = new Bundle();

                                                        // The whole image list is passed as a serializable
                                                        // extra and the slideshow starts at index 0, the
                                                        // first image.
                                                        bundle.putSerializable("images", poiDetail.getImages());
                                                        bundle.putInt("position", 0);

                                                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                                        SlideshowDialogFragment newFragment = SlideshowDialogFragment.newInstance();
                                                        newFragment.setArguments(bundle);
                                                        newFragment.show(transaction, "slideshow");
                                                    }
                                                });
                                            } else {
                                                // This branch only needs the single 640 rendition of
                                                // the main image, which is loaded again inside the
                                                // dialog.
                                                image.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {


                                                        final Dialog dialog = new Dialog(getActivity());
                                                        // requestWindowFeature has to be called before
                                                        // setContentView, otherwise Android rejects the
                                                        // feature request.
                                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                        dialog.setContentView(R.layout.custom_dialog);
                                                        // A transparent window background lets the custom
                                                        // layout define the visible frame of the dialog.
                                                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                                                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                            @Override
                                                            public void onDismiss(DialogInterface dialog) {

                                                            }
                                                        });

                                                        // The dialog closes through the back key, a tap
                                                        // outside it, or the close view wired below.
                                                        dialog.setCancelable(true);
                                                        dialog.setCanceledOnTouchOutside(true);

                                                        View close = dialog.findViewById(R.id.close);
                                                        close.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                dialog.dismiss();
                                                            }
                                                        });

                                                        ImageView image = dialog.findViewById(R.id.image);
                                                        // Same source as the header image, so the disk cache
                                                        // filled by the header load can serve this request.
                                                        Glide.with(getActivity())
                                                                .load((poiDetail.getImage() != null && poiDetail.getImage().get640() != null) ? MunicipiumAPI.buildImageURL(Municipality.loadFromSharedPreferences().getSubdomain(), poiDetail.getImage().get640()) : "")
                                                                .thumbnail(0.5f)
                                                                .fitCenter()
                                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                                .into(image);

                                                        // Any exception raised while showing the dialog is
                                                        // swallowed, so a failed show leaves the screen
                                                        // unchanged.
                                                        try {
                                                            dialog.show();
                                                        } catch (Exception e) {
                                                        }


                                                    }
                                                });
                                            }

                                            //check if phone is present
                                            if (poiDetail.getPhone() != null && !poiDetail.getPhone().isEmpty()) {

                                                // The phone row and the address divider appear
                                                // together, only when a non-empty number is present.
                                                phoneHolder.setVisibility(View.VISIBLE);
                                                phone.setText(poiDetail.getPhone());
                                                addressDivider.setVisibility(View.VISIBLE);
                                                phoneCall.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        // The usage metric is posted when the call button is
                                                        // tapped, before the user confirms or cancels the
                                                        // dialog.
                                                        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.mappe, AWSClientMetrics.MetricheActions.openContent, "notes", "chiama");

                                                        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                                        // The confirmation message repeats the number after
                                                        // the localized prompt, so the user sees what will
                                                        // be dialed.
                                                        builder.setMessage(getString(R.string.make_call) + " " + poiDetail.getPhone())
                                                                .setCancelable(true)
                                                                .setTitle(R.string.make_call)
                                                                .setPositiveButton(getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int id) {
                                                                        Intent intent = new Intent(Intent.ACTION_DIAL);
                                                                        // The number is trimmed and URI-encoded before use,
                                                                        // so " 012 345 " becomes "tel:012%20345".
                                                                        intent.setData(Uri.parse("tel:" + Uri.encode(poiDetail.getPhone().trim())));
                                                                        // ACTION_DIAL opens the dialer with the number
                                                                        // filled in; the new-task flag starts it as a
                                                                        // separate task.
                                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                        startActivity(intent);
                                                                    }
                                                                })
                                                                .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int id) {
                                                                        dialog.dismiss();
                                                                    }
                                                                });
                                                        // As with the address dialog, button colours are
                                                        // applied only after a successful show.
                                                        AlertDialog alert = builder.create();
                                                        try {
                                                            alert.show();
                                                            alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.blue));
                                                            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.blue));
                                                        } catch (Exception e) {
                                                        }

                                                    }
                                                });
                                            }



                                            // Entry price text, its divider and its holder are
                                            // revealed together only when a non-empty price is
                                            // present.
                                            if (poiDetail.getEntry() != null && !poiDetail.getEntry().isEmpty()) {

                                                price.setText(poiDetail.getEntry());
                                                priceDivider.setVisibility(View.VISIBLE);
                                                proceHolder.setVisibility(View.VISIBLE);
                                            }

                                            // The fax row reveals the phone divider, whether or
                                            // not the phone row itself is visible.
                                            if (poiDetail.getFax() != null && !poiDetail.getFax().isEmpty()) {

                                                faxHolder.setVisibility(View.VISIBLE);
                                                fax.setText(poiDetail.getFax());
                                                phoneDivder.setVisibility(View.VISIBLE);
                                            }

                                            // The primary email block and the fax divider appear
                                            // only when a first address exists.
                                            if (poiDetail.getMail() != null && !poiDetail.getMail().isEmpty()) {

                                                emailHolder.setVisibility(View.VISIBLE);
                                                // When a second address also exists, the first one
                                                // is relabelled as the primary address so the two
                                                // can be told apart.
                                                if(poiDetail.getMail2() != null && !poiDetail.getMail2().isEmpty()){
                                                    emailLabel.setText(getString(R.string.primary_email_label));
                                                }
                                                email.setText(poiDetail.getMail());
                                                faxDivider.setVisibility(View.VISIBLE);

                                                writeEmail.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                                                        // Address, subject and body are each URI-encoded
                                                        // into the mailto link, so spaces or symbols in the
                                                        // localized texts do not break it.
                                                        intent.setData(Uri.parse("mailto:" + Uri.encode(poiDetail.getMail()) + "?subject=" + Uri.encode(getString(R.string.email_request)) + "&body=" + Uri.encode(getString(R.string.compose_email))));
                                                        startActivity(Intent.createChooser(intent, getString(R.string.choose_email_app)));
                                                        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.mappe, AWSClientMetrics.MetricheActions.openContent, "notes", "scrivi email");
                                                    }
                                                });

                                            }
                                            // Handled separately from the primary address: the
                                            // secondary row appears whenever a second address
                                            // exists, even without a first one.
                                            if (poiDetail.getMail2() != null && !poiDetail.getMail2().isEmpty()) {
                                                secondaryEmail.setVisibility(View.VISIBLE);
                                                secondaryEmail.setText(poiDetail.getMail2());
                                                secondaryEmailLabel.setVisibility(View.VISIBLE);
                                                writeSecondaryEmail.setVisibility(View.VISIBLE);

                                                writeSecondaryEmail.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                                                        intent.setData(Uri.parse("mailto:" + Uri.encode(poiDetail.getMail2()) + "?subject=" + Uri.encode(getString(R.string.email_request)) + "&body=" + Uri.encode(getString(R.string.compose_email))));
                                                        startActivity(Intent.createChooser(intent, getString(R.string.choose_email_app)));
                                                        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.mappe, AWSClientMetrics.MetricheActions.openContent, "notes", "scrivi email");
                                                    }
                                                });
                                            }

                                            // The website, TripAdvisor, booking, Facebook,
                                            // Instagram, Twitter and YouTube blocks all reveal
                                            // dividerEmail, so it shows if any one of them is
                                            // present.
                                            if (poiDetail.getWebSite() != null && !poiDetail.getWebSite().isEmpty()) {

                                                websiteHolder.setVisibility(View.VISIBLE);
                                                dividerEmail.setVisibility(View.VISIBLE);
                                                website.setText(poiDetail.getWebSite());
                                                openBrowser.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        String urlString = poiDetail.getWebSite(); // add the scheme if missing

                                                        if (!urlString.startsWith("http://") && !urlString.startsWith("https://")) {
                                                            urlString = "http://" + urlString;
                                                        }

                                                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
                                                        startActivity(i);
                                                        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.mappe, AWSClientMetrics.MetricheActions.openContent, "notes", "vedi sito");
                                                    }
                                                });
                                            }

                                            // Only the holder and the tap action are set for this
                                            // link; the same scheme rule as the website applies
                                            // when it is opened.
                                            if (poiDetail.getTripadvisor() != null && !poiDetail.getTripadvisor().isEmpty()) {

                                                tripadvisorHolder.setVisibility(View.VISIBLE);
                                                dividerEmail.setVisibility(View.VISIBLE);
                                                openTripadvisor.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        String urlString = poiDetail.getTripadvisor(); // add the scheme if missing

                                                        if (!urlString.startsWith("http://") && !urlString.startsWith("https://")) {
                                                            urlString = "http://" + urlString;
                                                        }

                                                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
                                                        startActivity(i);
                                                        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.mappe, AWSClientMetrics.MetricheActions.openContent, "notes", "vedi sito");
                                                    }
                                                });
                                            }
                                            if (poiDetail.getBooking() != null && !poiDetail.getBooking().isEmpty()) {

                                                bookingHolder.setVisibility(View.VISIBLE);
                                                dividerEmail.setVisibility(View.VISIBLE);
                                                openBooking.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        String urlString = poiDetail.getBooking(); // add the scheme if missing
                                                        if (!urlString.startsWith("http://") && !urlString.startsWith("https://")) {
                                                            urlString = "http://" + urlString;
                                                        }

                                                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
                                                        startActivity(i);
                                                        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.mappe, AWSClientMetrics.MetricheActions.openContent, "notes", "vedi sito");
                                                    }
                                                });
                                            }
                                            // Facebook link, handled with the same visibility and
                                            // scheme rules as the other external links.
                                            if (poiDetail.getFacebook() != null && !poiDetail.getFacebook().isEmpty()) {

                                                facebookHolder.setVisibility(View.VISIBLE);
                                                dividerEmail.setVisibility(View.VISIBLE);
                                                openFacebook.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        String urlString = poiDetail.getFacebook(); // add the scheme if missing
                                                        if (!urlString.startsWith("http://") && !urlString.startsWith("https://")) {
                                                            urlString = "http://" + urlString;
                                                        }

                                                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
                                                        startActivity(i);
                                                        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.mappe, AWSClientMetrics.MetricheActions.openContent, "notes", "vedi sito");
                                                    }
                                                });
                                            }
                                            // Instagram link, handled with the same visibility and
                                            // scheme rules as the other external links.
                                            if (poiDetail.getInstagram() != null && !poiDetail.getInstagram().isEmpty()) {

                                                instagramHolder.setVisibility(View.VISIBLE);
                                                dividerEmail.setVisibility(View.VISIBLE);
                                                openInstagram.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        String urlString = poiDetail.getInstagram(); // add the scheme if missing
                                                        if (!urlString.startsWith("http://") && !urlString.startsWith("https://")) {
                                                            urlString = "http://" + urlString;
                                                        }

                                                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
                                                        startActivity(i);
                                                        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.mappe, AWSClientMetrics.MetricheActions.openContent, "notes", "vedi sito");
                                                    }
                                                });
                                            }
                                            // Twitter link, handled with the same visibility and
                                            // scheme rules as the other external links.
                                            if (poiDetail.getTwitter() != null && !poiDetail.getTwitter().isEmpty()) {

                                                twitterHolder.setVisibility(View.VISIBLE);
                                                dividerEmail.setVisibility(View.VISIBLE);
                                                openTwitter.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        String urlString = poiDetail.getTwitter(); // add the scheme if missing
                                                        if (!urlString.startsWith("http://") && !urlString.startsWith("https://")) {
                                                            urlString = "http://" + urlString;
                                                        }

                                                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
                                                        startActivity(i);
                                                        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.mappe, AWSClientMetrics.MetricheActions.openContent, "notes", "vedi sito");
                                                    }
                                                });
                                            }
                                            // YouTube link; like the others it posts the same
                                            // "vedi sito" usage metric when opened.
                                            if (poiDetail.getYoutube() != null && !poiDetail.getYoutube().isEmpty()) {

                                                youtubeHolder.setVisibility(View.VISIBLE);
                                                dividerEmail.setVisibility(View.VISIBLE);
                                                openYoutube.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        String urlString = poiDetail.getYoutube(); // add the scheme if missing
                                                        if (!urlString.startsWith("http://") && !urlString.startsWith("https://")) {
                                                            urlString = "http://" + urlString;
                                                        }

                                                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
                                                        startActivity(i);
                                                        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.mappe, AWSClientMetrics.MetricheActions.openContent, "notes", "vedi sito");
                                                    }
                                                });
                                            }

                                            // The open-data logo uses the 640 rendition of its
                                            // image, loaded through the same URL builder and cache
                                            // strategy as the header.
                                            if (poiDetail.getOpen_data_logo() != null) {

                                                imgOpenDataLogo.setVisibility(View.VISIBLE);
                                                Glide.with(getActivity())
                                                        .load((poiDetail.getOpen_data_logo() != null && poiDetail.getOpen_data_logo().get640() != null) ? MunicipiumAPI.buildImageURL(Municipality.loadFromSharedPreferences().getSubdomain(), poiDetail.getOpen_data_logo().get640()) : "")
                                                        .thumbnail(0.5f)
                                                        .fitCenter()
                                                        .crossFade()
                                                        .diskCacheStrategy(DiskCacheStrategy.ALL) //Per scrivere su cache
                                                        .into(imgOpenDataLogo);
                                            }

                                            // The schedule block appears when opening times are
                                            // given or when the point is marked always open.
                                            if ((poiDetail.getOpeningTimes() != null && !poiDetail.getOpeningTimes().isEmpty()) || poiDetail.isIs_always_open()) {

                                                scheduleHolder.setVisibility(View.VISIBLE);
                                                websiteDivider.setVisibility(View.VISIBLE);

                                                // The always-open flag takes precedence: the fixed
                                                // localized text is shown and any opening-times HTML
                                                // is ignored.
                                                if(poiDetail.isIs_always_open()){
                                                    schedule.setText(getString(R.string.always_true));
                                                }else {
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                                        schedule.setText(Html.fromHtml(poiDetail.getOpeningTimes(), Html.FROM_HTML_MODE_COMPACT));
                                                    else
                                                        schedule.setText(Html.fromHtml(poiDetail.getOpeningTimes()));
                                                }
                                            }


                                            //long text load
                                            if (poiDetail.getDescription() != null && !poiDetail.getDescription().isEmpty()) {
                                                // The description is HTML rendered in the WebView
                                                // with JavaScript enabled, so embedded scripts in it
                                                // can run.
                                                poiContent.setVerticalScrollBarEnabled(true);

                                                poiContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
                                                poiContent.getSettings().setJavaScriptEnabled(true);

                                                // The description is wrapped in a body with 24px
                                                // padding, and the "&#39;" entity is turned into an
                                                // apostrophe before the HTML is adjusted.
                                                String header = "<body style=\"margin: 0; padding:24px; width=100%\" >";
                                                String tmp = header + poiDetail.getDescription().replace("&#39;", "'");

                                                // Unless the HTML contains "emoji.php" or an iframe,
                                                // every "src" gets a full-width style prefixed and
                                                // the body is closed: "<img src=x>" becomes "<img
                                                // style=\"width:100%\"; height:\"100%\" src=x>".
                                                if (!tmp.contains("emoji.php") && !tmp.contains("<iframe")) {
                                                    tmp = tmp.replace("src", "style=\"width:100%\"; height:\"100%\" src");
                                                    tmp = tmp + "</body>";
                                                }
                                                // With a null base URL, relative links in the
                                                // description have no base to resolve against, so
                                                // the content should use absolute addresses.
                                                poiContent.loadDataWithBaseURL(null, tmp, "text/html", "charset=UTF-8", null);
                                                poiContent.setVisibility(View.VISIBLE);
                                            }

                                            // Built by concatenation and always shown, even when
                                            // there are no categories, in which case the text is
                                            // empty.
                                            String stringCategory = "";

                                            for (int i = 0; i < poiDetail.getPoiCategories().size(); i++) {
                                                // The divider is added only while another category
                                                // follows: for A, B, C the result is "A • B • C"
                                                // with nothing after the last name.
                                                stringCategory += poiDetail.getPoiCategories().get(i).getCategoryName() + ((poiDetail.getPoiCategories().size() > i + 1) ? DIVIDER : "");
                                            }
                                            categories.setText(stringCategory);
                                            categories.setVisibility(View.VISIBLE);
                                        }
                                    });
                            } else {
                                // Reached when parsing produced no object; the user sees the
                                // generic network error text.
                                ToastBuilder.showToastErrorMessage(getActivity(), getString(R.string.unknown_network_error));
                                Log.e(TAG, "Error on getting poi detail from server");
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On a failed request the logged error is kept, and the message shown
                            // comes from the network manager's handling of the Volley error.
                            Log.e(TAG, "Response error code", error);
                            ToastBuilder.showToastErrorMessage(getActivity(), NetworkManager.manageRequestError(getActivity(), error, PointOfInterestDetail.class));
                        }
                    });
                    // Volley dispatches higher-priority requests first, so this detail request is
                    // taken ahead of normal-priority requests still waiting in the queue.
                    request_poi_items.setPriority(Request.Priority.HIGH);
                    // Queued on the application-wide request queue held by Oracle; the listeners
                    // above run when that queue delivers the result.
                    Oracle.getOracle().addToRequestQueue(request_poi_items);
                } else {
                    // This branch runs on the worker thread, so the offline toast is posted to the
                    // UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastBuilder.showToastErrorMessage(getActivity(), getString(R.string.network_problem));
                        }
                    });
                }
            }
        }.

                start();

    }

    /**
     * Called with the current scroll offset for each scroll event of the observable scroll view.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        int baseColor = getResources().getColor(R.color.blue);
        // The ratio divides the offset by the header height minus 100dp in pixels, capped at 10:
        // with a 400px header and 200px for 100dp, a 50px scroll gives 0.25.
        float alpha = Math.min(10, (float) scrollY / (mParallaxImageHeight - Display.convertDpToPixel(100, getActivity())));
        // The header moves down by half the scroll distance, so it scrolls at half speed; integer
        // division makes 101px of scroll give a 50px shift.
        ViewHelper.setTranslationY(imageView, scrollY / 2);
    }

    /**
     * Required by the scroll callback interface; touch-down events need no handling here.
     */
    @Override
    public void onDownMotionEvent() {

    }

    /**
     * Required by the scroll callback interface; the scroll state at release is not used.
     */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }
}
