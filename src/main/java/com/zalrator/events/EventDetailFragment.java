/*
 * Shows the detail screen for a single event, identified by the "eventId" argument. onCreateView
 * binds the views and hides the HTML body. onStart opens Realm and, when the network is up, calls
 * requestEventDetail, either directly or after refreshing the saved municipality when the screen
 * was opened from a notification. requestEventDetail runs a web service task; on success it takes
 * the first event from DetailEventService into the shared event field. It then fills the header
 * through basicSetup, builds the HTML body for the WebView, reveals each optional section that has
 * data, and wires the click handlers for attachments, sharing, gallery, parent event and sponsor,
 * all of which read that same field.
 */
package com.zalrator.events;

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
import android.text.Html;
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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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
import com.zalrator.data.event.EventListImages;
import com.zalrator.data.event.EventODetail;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.data.utils.SimpleObjectRealm;
import com.zalrator.data.utils.SimpleObjectUrlRealm;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.managers.NetworkManager;
import com.zalrator.network.requests.CustomStringRequest;
import com.zalrator.network.webservice.WebServiceTask;
import com.zalrator.network.webservice.WebServiceTaskListener;
import com.zalrator.network.webservice.WebServiceTaskResult;
import com.zalrator.pnrr_services.PuntiDiContattoEventiAdapter;
import com.zalrator.services.DetailEventService;
import com.zalrator.utils.BaseAdapter;
import com.zalrator.utils.date.DateParser;
import com.zalrator.utils.files.DownloadFile;
import com.zalrator.utils.helpers.FragmentHelper;
import com.zalrator.utils.logger.Log;
import com.zalrator.utils.logger.Logger;
import com.zalrator.utils.materialdesign.views.ProgressBarIndeterminate;
import com.zalrator.ws.OperazioneGetContent;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.joda.time.DateTime;
import org.joda.time.LocalDateTime;

/**
 * The three scroll callbacks required by ObservableScrollViewCallbacks are all no-ops, so
 * registering this fragment on the scroll view has no visible effect.
 */
public class EventDetailFragment extends Fragment implements ObservableScrollViewCallbacks{
    private static final String TAG = "EventDetailFragment";

    /**
     * Bound to the same view id as imageView: this reference receives the click listener when
     * there is no gallery, while imageView is the Glide target for the header picture.
     */
    private View image;
    private ObservableScrollView mScrollView;
    private Toolbar mToolbar;
    private View mToolbarView;
    private View addressHolder;
    private View addressDivider;
    private int mParallaxImageHeight;
    private ImageView imageView;
    private TextView title;
    private TextView date;
    private TextView dateEnd;
    private View addressClick;
    private TextView eventAddress;
    private WebView eventContent;
    private TextView categories;
    private View sponsor;
    private TextView sponsorText;
    private View calendar;
    private View galleryAction;
    private TextView photoNumbers;
    private Activity activity;
    private ProgressBarIndeterminate progressBar;

    private LinearLayout linearLayoutNotImage;
    private LinearLayout linearLayoutTextHover;

    /**
     * Copied from the "isFromNotification" argument in onCreateView. It is passed to
     * FragmentHelper for the top bar, and in onStart it decides whether the municipality is
     * refreshed before the detail request.
     */
    private boolean fromPushNotification = false;

    /**
     * Placed between category names in basicSetup, never after the last one.
     */
    private static final String DIVIDER = " • ";

    ImageView imageViewAttachment;
    ImageView imageViewShare;
    /**
     * Null until requestEventDetail loads it. Every click handler wired in the completion listener
     * and in basicSetup reads this field when tapped, not when it is wired.
     */
    EventODetail event;

    private RelativeLayout relativeLayoutACuraDi;
    private RelativeLayout relativeLayoutArgomenti;
    private RelativeLayout relativeLayoutDocumenti;
    private RelativeLayout relativeLayoutLuogo;
    private RelativeLayout relativeLayoutPersone;
    private RelativeLayout relativeLayoutParent;

    private TextView textViewACuraDi;
    private TextView textViewDocumenti;
    private TextView textViewArgomenti;
    private TextView textViewLuogo;
    private TextView textViewPersone;
    private TextView textViewParent;

    private TextView textViewParentBtn;

    private LinearLayout linearLayoutCosto;
    private LinearLayout linearLayoutRivoltoA;
    private LinearLayout linearLayoutUlterioriInfo;

    private TextView textViewUlterioriInformazioni;
    private TextView textViewCosto;
    private TextView textViewRivoltoA;

    private RecyclerView recyclerViewChild;

    /**
     * Read from the "eventId" argument on every onStart. Bundle.getLong returns 0 when the key is
     * absent.
     */
    private long eventId;

    private RecyclerView recyclerViewPc;

    /**
     * Opened lazily in onStart and closed and cleared in onDestroy, so a stop and start cycle
     * reuses the same instance instead of opening a second one.
     */
    private Realm realm;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View view = inflater.inflate(R.layout.fragment_event_detail_layout, container, false);
        mScrollView = view.findViewById(R.id.scroll);
        mScrollView.setScrollViewCallbacks(this);
        mParallaxImageHeight = getResources().getDimensionPixelSize(R.dimen.parallax_image_height);
        this.linearLayoutNotImage = view.findViewById(R.id.linear_not_image);
        this.linearLayoutTextHover = view.findViewById(R.id.linear_text_hover);
        image = view.findViewById(R.id.image);
        imageView = view.findViewById(R.id.image);
        title = view.findViewById(R.id.title);
        date = view.findViewById(R.id.date);
        dateEnd = view.findViewById(R.id.date_end);
        addressClick = view.findViewById(R.id.detail);
        addressHolder = view.findViewById(R.id.address_holder);
        addressDivider = view.findViewById(R.id.divider_address);

        eventAddress = view.findViewById(R.id.event_address);
        eventContent = view.findViewById(R.id.event_content);
        // Stays hidden until onPageFinished in the WebViewClient shows it, so the body only
        // appears once the HTML has rendered.
        eventContent.setVisibility(View.GONE);

        categories = view.findViewById(R.id.categories);
        sponsor = view.findViewById(R.id.sponsor);
        sponsorText = view.findViewById(R.id.sponsor_text);
        calendar = view.findViewById(R.id.calendar);
        galleryAction = view.findViewById(R.id.gallery_action);
        photoNumbers = view.findViewById(R.id.photo_numbers);
        progressBar = view.findViewById(R.id.progress_bar_indeterminate);
        imageViewAttachment = (ImageView) view.findViewById(R.id.img_attachment);
        imageViewShare = (ImageView) view.findViewById(R.id.img_share_image);

        // Requires the fragment to have arguments, because getArguments() is dereferenced without
        // a check. The flag starts false, so copying it only when it is true gives the same value
        // as copying it unconditionally.
        if (this.getArguments().getBoolean("isFromNotification")) {
            this.fromPushNotification = this.getArguments().getBoolean("isFromNotification");
        }

        relativeLayoutACuraDi = view.findViewById(R.id.a_cura_holder_event);
        relativeLayoutArgomenti = view.findViewById(R.id.arguments_holder_events);
        relativeLayoutDocumenti = view.findViewById(R.id.documents_holder_event);
        relativeLayoutLuogo = view.findViewById(R.id.luogo_holder_event);
        relativeLayoutPersone = view.findViewById(R.id.people_holder_event);
        relativeLayoutParent = view.findViewById(R.id.parent_holder);

        textViewACuraDi = view.findViewById(R.id.name_a_cura_event);
        textViewDocumenti = view.findViewById(R.id.name_documents_event);
        textViewArgomenti = view.findViewById(R.id.name_arguments_events);
        textViewLuogo = view.findViewById(R.id.name_luogo_event);
        textViewPersone = view.findViewById(R.id.name_people_event);

        this.textViewParent = view.findViewById(R.id.name_parent);
        this.textViewParentBtn = view.findViewById(R.id.parent_btn);

        this.recyclerViewChild = view.findViewById(R.id.recycler_view_event_child);

        this.textViewUlterioriInformazioni = view.findViewById(R.id.txt_ulteriori_info);
        this.textViewCosto = view.findViewById(R.id.txt_costo);
        this.textViewRivoltoA = view.findViewById(R.id.txt_rivolto_a);

        this.linearLayoutCosto = view.findViewById(R.id.divider_costo);
        this.linearLayoutRivoltoA = view.findViewById(R.id.divider_rivolto_a);
        this.linearLayoutUlterioriInfo = view.findViewById(R.id.divider_ulteriori_info);

        this.recyclerViewPc = view.findViewById(R.id.recycler_view_body_content_pc);

        // Must run after fromPushNotification is set above, since that flag is what controls the
        // top bar.
        FragmentHelper.setVisibileTopBar(view, getActivity(), fromPushNotification);

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Closes the Realm opened in onStart. Clearing the field afterwards lets a later onStart
        // open a fresh instance.
        if (realm != null) {
            realm.close();
        }
        realm = null;
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (realm == null) {
            realm = Realm.getDefaultInstance();
        }

        // Re-read on every start, so arguments replaced before a restart are picked up.
        if (getArguments() != null) {
            eventId = getArguments().getLong("eventId");
        }

        // Without network nothing is requested, and the views keep their initial state, including
        // the progress bar.
        if(NetworkManager.isNetworkAvailable(getActivity())){
            // For a notification launch the municipality info is fetched and saved first. Only
            // after it is saved does requestEventDetail run, so later reads of the saved
            // municipality, such as the subdomain used for image URLs, see the refreshed data. If
            // this request fails the error is only logged and the detail is never requested.
            if (fromPushNotification) {
                final CustomStringRequest crequest = new CustomStringRequest(Request.Method.GET,
                MunicipiumAPI.getMunicipalityInfoURL(Municipality.loadFromSharedPreferences().getMunicipalityId()),
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Gson gson = new GsonBuilder().create();
                                Log.debug(TAG, "GarbageCollectionsRequest response: " + response.toString());
                                // Parses the JSON response into the same Municipality type that is
                                // imported, here written fully qualified.
                                com.zalrator.data.municipality.Municipality municipality = gson.fromJson(response, com.zalrator.data.municipality.Municipality.class);
                                Municipality.saveToSharedPreferences(municipality);

                                // Chained inside the success callback so the detail request starts
                                // only after the municipality has been saved.
                                requestEventDetail();
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.error(TAG, "Response error code", error);
                    }
                });
                Oracle.getOracle().addToRequestQueue(crequest);
            } else {
                requestEventDetail();
            }
        }
    }

    /**
     * Runs an OperazioneGetContent for eventId through WebServiceTask. Only
     * isCompletedWithoutError is consulted on the result; the event itself is read from
     * DetailEventService.getAll(). The listener does all UI work, so every view bound in
     * onCreateView must exist by the time the task completes.
     */
    private void requestEventDetail(){
        OperazioneGetContent operazioneGetContent = new OperazioneGetContent(eventId);

        WebServiceTask webServiceTask = new WebServiceTask(operazioneGetContent, getActivity());

        webServiceTask.setWebServiceTaskListener(new WebServiceTaskListener() {
            @Override
            public void onWebServiceTaskCompletato(WebServiceTaskResult webServiceTaskResult) {
                if (webServiceTaskResult != null) {
                    if(webServiceTaskResult.isCompletedWithoutError()) {
                        DetailEventService detailService = new DetailEventService();
                        // Takes element 0 of the service's list as the event to display.
                        event = detailService.getAll().get(0);
                        if (null != event) {

                            // Has to run after event is assigned, because basicSetup reads the
                            // field directly.
                            basicSetup();

                            String content;
                            // Uses content and falls back to contentHtml only when content is
                            // empty. In both cases "&#39;" becomes an apostrophe, and the body
                            // gets 24px padding.
                            if (event.getContent().isEmpty()){
                                content = "<body style=\"margin: 0; padding:24px; width=100%\" >" + event.getContentHtml().replace("&#39;", "'");
                            } else {
                                content = "<body style=\"margin: 0; padding:24px; width=100%\" >" + event.getContent().replace("&#39;", "'");
                            }

                            // Bodies that reference emoji.php or contain an iframe are passed to
                            // the WebView untouched. They skip both the src rewrite and the
                            // closing body tag.
                            boolean containsIframe = false;
                            if (content.contains("emoji.php") || content.contains("<iframe")){
                                containsIframe = true;
                            }

                            if (!containsIframe){
                                // Replaces every occurrence of the text "src", including any
                                // inside plain text. For example, <img src="a.png"> becomes <img
                                // style="width:100%"; height:"100%" src="a.png">.
                                content = content.replace("src", "style=\"width:100%\"; height:\"100%\" src");
                                content += "</body>";
                            }

                            // Uses the size of the a cura di list; the holder stays hidden when
                            // the list is empty.
                            int numeroSetACuraDi = event.getA_cura_di().size();

                            String joinedString = null;
                            if (numeroSetACuraDi > 0) {
                                List<SimpleObjectUrlRealm> listSetACuraDi = event.getA_cura_di();
                                // Streams are available only from API 24, so the joined text is
                                // built only on those versions. For titles "Ufficio" and
                                // "Biblioteca" the result is "Ufficio, Biblioteca".
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    joinedString = listSetACuraDi.stream().map(SimpleObjectUrlRealm::getTitolo).collect(Collectors.joining(", "));
                                }

                                relativeLayoutACuraDi.setVisibility(View.VISIBLE);
                                textViewACuraDi.setText(joinedString);
                            }
                            //PUNTI DI CONTATTO
                            if (!event.getPuntiDiContattoList().isEmpty()) {
                                PuntiDiContattoEventiAdapter adapter = new PuntiDiContattoEventiAdapter(requireActivity(), event.getPuntiDiContattoList());
                                recyclerViewPc.setLayoutManager(new LinearLayoutManager(requireActivity()));
                                recyclerViewPc.setAdapter(adapter);
                                recyclerViewPc.setVisibility(View.VISIBLE);
                            }
                            if (event.getChilds().size() > 0){
                                EventChildAdapter eventChildAdapter = new EventChildAdapter(getActivity(), new BaseAdapter.OnClickHandler() {
                                    @Override
                                    public void onClick(Object o) {
                                    }
                                });
                                // The data is swapped into the adapter before the adapter is
                                // attached, so the list renders populated on its first layout.
                                eventChildAdapter.swapData(event.getChilds());

                                recyclerViewChild.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                recyclerViewChild.setAdapter(eventChildAdapter);
                            }

                            // A parent counts as present only when its id is positive; an id of 0
                            // or below leaves the parent row hidden.
                            if (event.getParent() != null && event.getParent().getParent_id() > 0){
                                relativeLayoutParent.setVisibility(View.VISIBLE);
                                textViewParent.setText(event.getParent().getParent_title());

                                textViewParentBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Opens the parent event in a new instance of this same
                                        // fragment. Only "eventId" is put in the bundle, so
                                        // "isFromNotification" reads as false there.
                                        EventDetailFragment newEventDetail = new EventDetailFragment();
                                        Bundle args = new Bundle();
                                        args.putLong("eventId", event.getParent().getParent_id());
                                        newEventDetail.setArguments(args);
                                        // The new fragment is added to the back stack in
                                        // frame_container_view under the tag
                                        // "event_detail_fragment", so back returns to this event.
                                        FragmentHelper.setFragmentToBackStack(newEventDetail, getActivity(), R.id.frame_container_view, "event_detail_fragment");
                                    }
                                });
                            }

                            // A field counts as absent when it is null, empty, or the literal text
                            // "null". Each of costo, rivolto a and ulteriori informazioni follows
                            // the same pattern, and each one's row stays hidden when the field is
                            // absent.
                            if (event.getCosto() != null && !event.getCosto().isEmpty() && !Objects.equals(event.getCosto(), "null")) {
                                linearLayoutCosto.setVisibility(View.VISIBLE);
                                // From API 24 the two-argument Html.fromHtml with compact mode is
                                // used; older versions fall back to the single-argument form.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    textViewCosto.setText(Html.fromHtml(event.getCosto(), Html.FROM_HTML_MODE_COMPACT));
                                } else {
                                    textViewCosto.setText(Html.fromHtml(event.getCosto()));
                                }
                            }

                            if (event.getRivolto_a() != null && !event.getRivolto_a().isEmpty() && !Objects.equals(event.getRivolto_a(), "null")) {
                                linearLayoutRivoltoA.setVisibility(View.VISIBLE);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    textViewRivoltoA.setText(Html.fromHtml(event.getRivolto_a(), Html.FROM_HTML_MODE_COMPACT));
                                } else {
                                    textViewRivoltoA.setText(Html.fromHtml(event.getRivolto_a()));
                                }
                            }

                            if (event.getUlteriori_informazioni() != null && !event.getUlteriori_informazioni().isEmpty() && !Objects.equals(event.getUlteriori_informazioni(), "null")) {
                                linearLayoutUlterioriInfo.setVisibility(View.VISIBLE);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    textViewUlterioriInformazioni.setText(Html.fromHtml(event.getUlteriori_informazioni(), Html.FROM_HTML_MODE_COMPACT));
                                } else {
                                    textViewUlterioriInformazioni.setText(Html.fromHtml(event.getUlteriori_informazioni()));
                                }
                            }

                            // Argomenti, documenti, persone and luoghi are each joined by name or
                            // title with ", " on API 24 and above, and each holder is revealed
                            // only when its list is non-empty.
                            if (event.getArgomenti().size() > 0) {
                                List<SimpleObjectRealm> listArgomenti = event.getArgomenti();
                                String joinedStringArgomenti = null;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    joinedStringArgomenti = listArgomenti.stream().map(SimpleObjectRealm::getName).collect(Collectors.joining(", "));
                                }

                                relativeLayoutArgomenti.setVisibility(View.VISIBLE);
                                textViewArgomenti.setText(joinedStringArgomenti);
                            }

                            if (event.getDocumenti().size() > 0) {
                                // Documents come as a RealmList of title and URL objects; only the
                                // titles are joined for display.
                                RealmList<SimpleObjectUrlRealm> listDocumenti = event.getDocumenti();
                                String joinedStringDocumenti = null;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    joinedStringDocumenti = listDocumenti.stream().map(SimpleObjectUrlRealm::getTitolo).collect(Collectors.joining(", "));
                                }

                                relativeLayoutDocumenti.setVisibility(View.VISIBLE);
                                textViewDocumenti.setText(joinedStringDocumenti);
                            }

                            if (event.getPersone().size() > 0) {
                                List<SimpleObjectRealm> listPersone = event.getPersone();
                                String joinedPersone = null;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    joinedPersone = listPersone.stream().map(SimpleObjectRealm::getName).collect(Collectors.joining(", "));
                                }

                                relativeLayoutPersone.setVisibility(View.VISIBLE);
                                textViewPersone.setText(joinedPersone);
                            }

                            if (event.getLuoghi().size() > 0) {
                                List<SimpleObjectRealm> listLuoghi = event.getLuoghi();
                                String joinedStringLuoghi = null;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    joinedStringLuoghi = listLuoghi.stream().map(SimpleObjectRealm::getName).collect(Collectors.joining(", "));
                                }

                                relativeLayoutLuogo.setVisibility(View.VISIBLE);
                                textViewLuogo.setText(joinedStringLuoghi);
                            }

                            // A null base URL is passed, and the content is the HTML string built
                            // above.
                            eventContent.loadDataWithBaseURL(null, content, "text/html", "charset=UTF-8", null);
                            // Returning true for ACTION_MOVE stops the WebView from handling drags
                            // itself, so the surrounding scroll view scrolls the page. Taps still
                            // reach the WebView, so links keep working.
                            eventContent.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    // In this method event is the MotionEvent parameter, which
                                    // shadows the fragment's event field.
                                    return (event.getAction() == MotionEvent.ACTION_MOVE);
                                }
                            });
                            // Loads the first image at its 640 size, with the URL built from the
                            // saved municipality's subdomain. An empty string is passed to Glide
                            // when that image or its 640 path is null.
                            if (event.getImages().size() > 0) {
                                Glide.with(getActivity()).load(event.getImages().get(0) != null && event.getImages().get(0).getImage().getI640() != null ? MunicipiumAPI.buildImageURL(Municipality.loadFromSharedPreferences().getSubdomain(), event.getImages().get(0).getImage().getI640()) : "").thumbnail(0.5f).fitCenter().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
                            } else {
                                // Without images a placeholder layout is shown, and the overlay
                                // behind the title becomes transparent.
                                linearLayoutNotImage.setVisibility(View.VISIBLE);
                                linearLayoutTextHover.setBackgroundResource(R.color.transparent);
                            }

                            // The progress bar is hidden only on this success path; on failure it
                            // stays visible.
                            progressBar.setVisibility(View.GONE);
                            // The attachment icon is revealed and wired only when the event has at
                            // least one attachment.
                            if (event.getAttachments() == null || event.getAttachments().size() == 0) {
                            } else {
                                imageViewAttachment.setVisibility(View.VISIBLE);
                                imageViewAttachment.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // If the permission check returns false it has already
                                        // triggered a request or a rationale dialog. The user then
                                        // has to tap the icon again after granting.
                                        if (checkPermissionREAD_EXTERNAL_STORAGE(getActivity())) {
                                            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                                            alertDialogBuilder.setTitle(getString(R.string.attachments))
                                                    .setItems(event.getAttachmentsName().toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // DownloadFile needs an AppCompatActivity, so the
                                                            // host activity is cast to one.
                                                            new DownloadFile((AppCompatActivity) getActivity()).execute(event.getAttachmentAtIndex(which).getFile());
                                                        }
                                                    });
                                            try {
                                                alertDialogBuilder.show();
                                            } catch (Exception ess) {
                                            }
                                        }
                                    }
                                });
                            }

                            // Shares the event URL as plain text, with the title as subject,
                            // through the system chooser.
                            imageViewShare.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                    sharingIntent.setType("text/plain");
                                    String shareBody = event.getUrl();
                                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, event.getTitle());
                                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                                    startActivity(Intent.createChooser(sharingIntent, getString(R.string.share_with)));
                                }
                            });

                            // With images, the gallery button shows the photo count. Tapping it
                            // opens SlideShowEventFragment as a dialog starting at position 0,
                            // with the images copied into an ArrayList.
                            if (event.getImages() != null && event.getImages().size() > 0) {
                                galleryAction.setVisibility(View.VISIBLE);
                                photoNumbers.setText(Integer.toString(event.getImages().size()));
                                galleryAction.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Bundle arguments = new Bundle();
                                        arguments.putInt("position", 0);
                                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                        SlideShowEventFragment newFragment = SlideShowEventFragment.newInstance(new ArrayList<EventListImages>(event.getImages()));
                                        newFragment.setArguments(arguments);
                                        newFragment.show(ft, "slideshow");
                                    }
                                });
                            } else {
                                // Without images, the gallery button and count are hidden. Tapping
                                // the header area instead opens a borderless dialog showing
                                // event.getImage() at its 640 size.
                                image.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        final Dialog builder = new Dialog(getActivity());
                                        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        builder.setContentView(androidx.core.R.layout.custom_dialog);
                                        // A ColorDrawable of 0 is fully transparent, so only the
                                        // dialog's content is drawn.
                                        builder.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                                        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                            }
                                        });
                                        // The dialog closes on back, on a tap outside, or through
                                        // its close view.
                                        builder.setCancelable(true);
                                        builder.setCanceledOnTouchOutside(true);
                                        builder.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                builder.dismiss();
                                            }
                                        });
                                        ImageView image = (ImageView) builder.findViewById(R.id.image);
                                        // The load and show are skipped when the activity is
                                        // already destroyed, since Glide and Dialog both need a
                                        // live activity.
                                        if (!getActivity().isDestroyed()) {
                                            Glide.with(getActivity()).load(event.getImage() != null && event.getImage().getI640() != null ? MunicipiumAPI.buildImageURL(Municipality.loadFromSharedPreferences().getSubdomain(), event.getImage().getI640()) : "").thumbnail(0.5f).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).into(image);
                                            try {
                                                builder.show();
                                            } catch (Exception ess) {
                                            }
                                        }
                                    }
                                });
                                photoNumbers.setVisibility(View.GONE);
                                galleryAction.setVisibility(View.GONE);
                            }
                            // onPageFinished reveals the hidden WebView. For links, http and https
                            // URLs open in an external app through ACTION_VIEW and mailto opens
                            // through ACTION_SENDTO; both return true, so the WebView does not
                            // navigate. Any other scheme, or a null URL, returns false and the
                            // WebView loads it itself.
                            eventContent.setWebViewClient(new WebViewClient() {
                                @Override
                                public void onPageFinished(WebView view, String url) {
                                    eventContent.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    if (url != null) {
                                        if (url.startsWith("http://") || url.startsWith("https://")) {
                                            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                            return true;
                                        } else if (url.startsWith("mailto:")) {
                                            view.getContext().startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                                            return true;
                                        } else {
                                            return false;
                                        }
                                    } else {
                                        return false;
                                    }
                                }
                            });
                            eventContent.setVerticalScrollBarEnabled(false);
                            // SINGLE_COLUMN layout fits the content to the view width.
                            eventContent.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                            eventContent.getSettings().setJavaScriptEnabled(true);
                            // The sponsor row appears only when a sponsor object exists. Its link
                            // title is the tappable text, and a tap opens the link URL, logs
                            // "event.sponsor.tap" and posts an open-content metric for the sponsor
                            // module.
                            if (event.getSponsor() != null) {
                                sponsor.setVisibility(View.VISIBLE);
                                sponsorText.setText(event.getSponsor().getLinkTitle());
                                sponsorText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(event.getSponsor().getLinkUrl()));
                                        startActivity(intent);
                                        Logger.logEvent("event.sponsor.tap");
                                        AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.sponsor, AWSClientMetrics.MetricheActions.openContent);
                                    }
                                });
                            }
                            // Asks the activity to rebuild its options menu now that the event is
                            // loaded.
                            getActivity().invalidateOptionsMenu();
                        }
                    }
                }
            }
        });
        webServiceTask.execute();
    }

    /**
     * Request code for the pre-API-33 storage request and for the rationale dialog; the API 33
     * direct request uses 1 instead.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    /**
     * Returns true when access is already granted or the API is below 23. Otherwise it shows a
     * rationale dialog or requests the permissions, then returns false. On API 33 and above it
     * returns false only if all three media permissions are denied, so any single grant is enough.
     * Below 33 it checks WRITE_EXTERNAL_STORAGE. The context must be an Activity, because it is
     * cast to one.
     */
    public boolean checkPermissionREAD_EXTERNAL_STORAGE(final Context context) {
        int currentAPIVersion = Build.VERSION.SDK_INT;
        if(currentAPIVersion>=Build.VERSION_CODES.M) {
            if (currentAPIVersion >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                    // The rationale check and the dialog only cover image access, even though the
                    // direct request below asks for all three media permissions.
                    if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                            Manifest.permission.READ_MEDIA_IMAGES)) {
                        showDialog("External storage", context, Manifest.permission.READ_MEDIA_IMAGES);
                    } else {
                        String[] permissions = {
                                Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.READ_MEDIA_AUDIO,
                                Manifest.permission.READ_MEDIA_VIDEO
                        };
                        // Requests the permissions through getActivity() rather than the context
                        // parameter.
                        ActivityCompat.requestPermissions(getActivity(), permissions, 1);
                    }
                    return false;
                } else {
                    return true;
                }
            } else {
                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showDialog("External storage", context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    } else {
                        ActivityCompat.requestPermissions((Activity) context,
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
     * Builds the rationale dialog. For msg "External storage" the message reads "External storage
     * permission is necessary". The yes button requests only the single given permission with code
     * 123, and the dialog can also be cancelled without requesting anything.
     */
    public void showDialog(final String msg, final Context context, final String permission) {
        android.app.AlertDialog.Builder alertBuilder = new android.app.AlertDialog.Builder(context);
        alertBuilder.setCancelable(true);
        alertBuilder.setTitle("Permission necessary");
        alertBuilder.setMessage(msg + " permission is necessary");
        alertBuilder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{permission},MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
            }
        });
        android.app.AlertDialog alert = alertBuilder.create();
        alert.show();
    }
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // nop
    }

    @Override
    public void onDownMotionEvent() {
        // nop
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        // nop
    }

    /**
     * Fills the header fields and wires the address and calendar taps. It must run after event is
     * set. For categories "Musica", "Teatro" and "Cinema" the loop appends DIVIDER at i=0 and i=1
     * because size 3 is greater than i+1, but not at i=2, giving "Musica • Teatro • Cinema".
     */
    private void basicSetup() {
        title.setText(event.getTitle());
        date.setText(event.getStartDateString(getActivity()));
        dateEnd.setText(event.getEndDateString(getActivity()));
        if (event.getCategory().size() != 0) {
            categories.setVisibility(View.VISIBLE);
            String categories_view = "";
            for (int i=0; i<event.getCategory().size(); i++) {
                categories_view += event.getCategory().get(i).getName() + (event.getCategory().size() > i + 1 ? DIVIDER : "");
            }
            categories.setText(categories_view);
        }
        // Offers two map actions for the event's coordinates. Directions uses a daddr query with
        // latitude,longitude and map view uses q=loc:latitude,longitude. Each action posts its own
        // metric note, and cancel just dismisses.
        addressClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setMessage(R.string.open_maps).setCancelable(true)
                        .setNegativeButton(getString(R.string.dialog_directions), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=" + event.getLatitude() + "," + event.getLongitude()));
                                startActivity(intent);
                                AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.eventi, AWSClientMetrics.MetricheActions.openContent, "notes", "calcola itinerario");
                            }
                        })
                        .setNeutralButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(getString(R.string.dialog_map), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?q=loc:" + event.getLatitude() + "," + event.getLongitude()));
                                startActivity(intent);
                                AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.eventi, AWSClientMetrics.MetricheActions.openContent, "notes", "apri mappa");
                            }
                        });
                // The buttons are recoloured only after show(), because AlertDialog creates its
                // buttons when it is shown. Any exception from showing or styling is swallowed.
                AlertDialog alert = alertDialogBuilder.create();
                try {
                    alert.show();
                    alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.blue));
                    alert.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.blue));
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.blue));
                } catch (Exception ess) {
                }
            }
        });
        // Opens a calendar insert intent prefilled with title, address and start time. Joda months
        // run 1 to 12 while Calendar months start at 0, hence the minus one: March is 3 in Joda
        // and 2 in Calendar.
        calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing or unparsable date or time throws inside this block, is printed, and
                // no intent is started.
                try {
                    Calendar beginTime = Calendar.getInstance();
                    DateTime tmpStartDate = DateParser.parseDateForEvent(event.getStart_date());
                    LocalDateTime tmpStartTime = DateParser.parseHoursForEvent(event.getStart_time());
                    beginTime.set(tmpStartDate.getYear(), tmpStartDate.getMonthOfYear() - 1, tmpStartDate.getDayOfMonth(), tmpStartTime.getHourOfDay(), tmpStartTime.getMinuteOfHour());
                    Intent intent = new Intent(Intent.ACTION_EDIT);
                    intent.setType("vnd.android.cursor.item/event");
                    intent.putExtra("title", event.getTitle());
                    intent.putExtra("eventLocation", event.getAddress());
                    intent.putExtra("beginTime", beginTime.getTimeInMillis());
                    intent.putExtra("allDay", false);
                    // The end time is added only when an end date exists. With an end time, the
                    // full date and time are set and the seconds are zeroed. Without one, only the
                    // year, month and day are set, so the start's hour and minute carry over: a
                    // start of 10:30 with end date D gives D at 10:30.
                    if (event.getEnd_date() != null && !event.getEnd_date().isEmpty()) {
                        if (event.getEnd_time() != null && !event.getEnd_time().isEmpty()) {
                            DateTime tmpEndDate = DateParser.parseDateForEvent(event.getEnd_date());
                            LocalDateTime tmpEndTime = DateParser.parseHoursForEvent(event.getEnd_time());
                            beginTime.set(tmpEndDate.getYear(), tmpEndDate.getMonthOfYear() - 1, tmpEndDate.getDayOfMonth(), tmpEndTime.getHourOfDay(), tmpEndTime.getMinuteOfHour(), 0);
                            intent.putExtra("endTime", beginTime.getTimeInMillis());
                        } else {
                            DateTime tmpEndDate = DateParser.parseDateForEvent(event.getEnd_date());
                            beginTime.set(tmpEndDate.getYear(), tmpEndDate.getMonthOfYear() - 1, tmpEndDate.getDayOfMonth());
                            intent.putExtra("endTime", beginTime.getTimeInMillis());
                        }
                    }
                    // The metric is posted before the calendar app is launched, so it is recorded
                    // even if startActivity throws.
                    AWSClientMetrics.postAppUsageEvent(AWSClientMetrics.MetricheModules.eventi, AWSClientMetrics.MetricheActions.addContent, "notes", "evento a calendario");
                    startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        // The address, its holder and its divider are shown only for a non-empty address;
        // otherwise they keep their layout visibility.
        if (event.getAddress() != null && !event.getAddress().isEmpty()) {
            eventAddress.setText(event.getAddress());
            addressHolder.setVisibility(View.VISIBLE);
            addressDivider.setVisibility(View.VISIBLE);
        }
    }
}
