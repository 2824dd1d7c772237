/*
 * Builds the home screen for the municipality saved in shared preferences. onCreateView binds the
 * layout's views and onViewCreated records the activity as the context. onStart, which runs after
 * both, loads the municipality and wires the header, the bottom sheet, the carousels and four
 * service cards. settingDashboard decides from the municipality's menu which sections to fetch and
 * show, and starts paged news and event requests whose listeners read the stored lists back
 * through NewsService and EventService to fill horizontal carousels. Taps push detail or list
 * fragments into the activity's frame_container_view, and every listener reads the shared
 * municipality field when it fires.
 */
package com.zalrator.dashboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zalrator.app.Oracle;
import com.zalrator.auth.AuthenticationService;
import com.zalrator.bottomnavigation.NavigationActivity;
import com.zalrator.data.event.Event;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.data.news.News;
import com.zalrator.drawer.DrawerMenuFragment;
import com.zalrator.events.EventDetailFragment;
import com.zalrator.events.EventsFragment;
import com.zalrator.mi.ServiceDetailFragment;
import com.zalrator.municipium.R;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.network.managers.NetworkManager;
import com.zalrator.network.webservice.WebServiceTask;
import com.zalrator.network.webservice.WebServiceTaskListener;
import com.zalrator.network.webservice.WebServiceTaskResult;
import com.zalrator.news.NewsDetailFragment;
import com.zalrator.news.NewsFragment;
import com.zalrator.services.EventService;
import com.zalrator.services.NewsService;
import com.zalrator.utils.BaseAdapter;
import com.zalrator.utils.date.DateInfoProvider;
import com.zalrator.utils.enums.SERVICE_AUTH;
import com.zalrator.utils.enums.SUBSERVICE_TYPE;
import com.zalrator.utils.helpers.DashboardHelper;
import com.zalrator.utils.helpers.FragmentHelper;
import com.zalrator.utils.logger.Log;
import com.zalrator.utils.mmc.MmcManager;
import com.zalrator.ws.OperationPagedEvents;
import com.zalrator.ws.OperationPagedNews;

import java.util.List;

/**
 * Its state comes from the layout, the host activity and shared preferences, never from fragment
 * arguments, so the constructor below takes none and does nothing.
 */
public class DashboardFragment extends Fragment {

    // region UI BIND
    ImageView imageViewCity;
    /**
     * These view fields are null until onCreateView assigns them. onStart and the network
     * listeners read them later, so those paths depend on the view having been created first.
     */
    TextView textViewNomeComune;
    TextView textViewProvincia;
    RoundedImageView roundedImageViewComune;
    RecyclerView recyclerViewNewsCarousel;
    RecyclerView recyclerViewEventsCarousel;
    LinearLayout layoutEvents;
    LinearLayout layoutNews;
    ImageView imageViewArrow;
    RelativeLayout relativeLayoutTopbarDashboard;
    TextView textViewNomeSection;
    CardView cardViewFirtsService;
    CardView cardViewSecondService;
    CardView cardViewThirdService;
    CardView cardViewFourthService;
    RelativeLayout relativeLayoutAllService;
    LinearLayout linearLayoutServizi;
    TextView textViewTitleFirst;
    TextView textViewTitleSecond;
    TextView textViewTitleThird;
    TextView textViewTitleFourth;
    TextView textViewSubTitleFirst;
    TextView textViewSubtitleSecond;
    TextView textViewSubtitleThird;
    TextView textViewSubtitleFourth;
    TextView textViewSecondSection;
    ImageView imageViewFirstService;
    ImageView imageViewSecondService;
    ImageView imageViewThirdService;
    ImageView imageViewFourthService;
    RelativeLayout relativeLayoutComune;
    // endregion

    public static final String NEWS_PREFERENCES = "news-list";
    public static final String NEWS_TIMEOUT = "news-timeout";
    private static final String TAG = "";
    /**
     * Each successful fetch in getNewsPaged or getEvents builds a new adapter and stores it here
     * before setting it on its RecyclerView.
     */
    PreviewCardAdapter previewCardNewsAdapter;
    PreviewCardEAdapter previewCardEventAdapter;
    private final long TIMEOUT = 1800000L;
    /**
     * Unlike the other views, this one is found in the host activity's hierarchy in onCreateView.
     */
    RelativeLayout relativeLayoutTopBarSection;
    /**
     * onViewCreated sets this to the host activity. getNewsPaged uses it for the network check,
     * the task and the adapter, and skips posting the adapter to the UI thread when it is null.
     */
    Context mContext;
    private RecyclerView.LayoutManager mLayoutManagerEvent;
    private RecyclerView.LayoutManager mLayoutManagerNews;
    private NewsFragment newsFragment;
    private EventsFragment eventsFragment;
    private DrawerMenuFragment menuFragment;

    /**
     * Both requests ask for page index 0 with page size 3. The carousels, though, show whatever
     * NewsService and EventService return after the request, and these values do not bound that
     * list.
     */
    int PAGE_SIZE = 3, PAGE_INDEX = 0,MERGE=1;
    /**
     * onStart loads this from shared preferences. The card listeners, the bottom-sheet callback
     * and setBottomSheet read the field each time they fire, not a copy taken when they were
     * registered.
     */
    Municipality municipality;

    public DashboardFragment() {
    }

    // region LifeCycle
    // --------------------------------------------------------------------------------
    // LIFE CYCLE
    // --------------------------------------------------------------------------------

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the fragment manager adds the
        // returned view to the container itself.
        View v = inflater.inflate(R.layout.fragment_dashboard, container, false);
        this.imageViewCity = v.findViewById(R.id.img_city);
        this.textViewNomeComune = v.findViewById(R.id.txt_nome_comune);
        this.textViewProvincia = v.findViewById(R.id.txt_provincia);
        this.roundedImageViewComune = v.findViewById(R.id.image_comun_ronded);
        this.recyclerViewNewsCarousel = v.findViewById(R.id.recycler_view_news_carousel);
        this.recyclerViewEventsCarousel = v.findViewById(R.id.recycler_view_event_carousel);
        this.layoutEvents = v.findViewById(R.id.layout_events);
        this.layoutNews = v.findViewById(R.id.layout_news);
        this.imageViewArrow = v.findViewById(R.id.imageArrowBottom);
        // This lookup searches the activity's views, not v. It therefore needs the fragment to be
        // attached and the activity's own layout already set.
        this.relativeLayoutTopBarSection = getActivity().findViewById(R.id.top_bar_index);
        this.relativeLayoutTopbarDashboard = v.findViewById(R.id.top_bar_dashboard);
        this.textViewNomeSection = v.findViewById(R.id.txt_number_comune);
        this.cardViewFirtsService = v.findViewById(R.id.card_first_service);
        this.cardViewSecondService = v.findViewById(R.id.card_second_service);
        this.cardViewThirdService = v.findViewById(R.id.card_third_service);
        this.cardViewFourthService = v.findViewById(R.id.card_fourth_service);
        this.relativeLayoutAllService = v.findViewById(R.id.relative_layout_all_service);
        this.linearLayoutServizi = v.findViewById(R.id.linear_servizi);
        this.textViewTitleFirst = v.findViewById(R.id.txt_title_first_service);
        this.textViewTitleSecond = v.findViewById(R.id.txt_title_second_service);
        this.textViewTitleThird = v.findViewById(R.id.txt_title_third_service);
        this.textViewTitleFourth = v.findViewById(R.id.txt_title_fourth_service);
        this.textViewSubTitleFirst = v.findViewById(R.id.txt_subtitle_first_service);
        this.textViewSubtitleSecond = v.findViewById(R.id.txt_subtitle_second_service);
        this.textViewSubtitleThird = v.findViewById(R.id.txt_subtitle_third_service);
        this.textViewSubtitleFourth = v.findViewById(R.id.txt_title_subtitle_fourth_service);
        this.textViewSecondSection = v.findViewById(R.id.txt_second_section_municipality);
        this.imageViewFirstService = v.findViewById(R.id.image_first_service);
        this.imageViewSecondService = v.findViewById(R.id.image_second_service);
        this.imageViewThirdService = v.findViewById(R.id.image_third_service);
        this.imageViewFourthService = v.findViewById(R.id.image_fourth_service);
        this.relativeLayoutComune = v.findViewById(R.id.relativeLayoutComune);
        return v;
    }

    /**
     * Nothing is added to the base behaviour; the dashboard setup waits for onStart so that the
     * bound views and mContext exist first.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Fresh list and menu fragments are created each time onStart runs. The news and events header
     * taps read these fields when clicked, so they push the instance made by the latest onStart.
     */
    private void initializeFragment() {

        this.newsFragment = new NewsFragment();
        this.eventsFragment = new EventsFragment();
        this.menuFragment = new DrawerMenuFragment();
    }

    /**
     * All wiring happens here on every start rather than once at creation. Returning to the
     * fragment therefore reloads the municipality, replaces every click listener and the sheet
     * callback, and may send new network requests.
     */
    @Override
    public void onStart() {
        super.onStart();

        initializeFragment();
        // A null municipality skips the whole block below. The screen then keeps the layout's
        // defaults and gets no click listeners.
        this.municipality = Municipality.loadFromSharedPreferences();
        if (this.municipality != null) {
            this.relativeLayoutTopbarDashboard.setOnClickListener(v -> setBottomSheet());
            this.imageViewArrow.setOnClickListener(v -> setBottomSheet());
            ((NavigationActivity) getActivity()).bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                // Registered on the host activity's bottomSheetBehavior, which requires the
                // activity to be a NavigationActivity since the cast is unchecked. Collapsed shows
                // the arrow and the municipality count label. Every other state, dragging and
                // settling included, hides the arrow and shows the welcome line.
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {

                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) {

                        imageViewArrow.setVisibility(View.VISIBLE);

                        // The count comes from Oracle's "municipalities-size" value when it is
                        // neither null nor empty. For example, "12" yields "12 " followed by the
                        // municipalities string. Otherwise the literal 624 is used in its place.
                        if (Oracle.getStringValue("municipalities-size") != null && !Oracle.getStringValue("municipalities-size").equals(""))
                            textViewNomeSection.setText(Oracle.getStringValue("municipalities-size") + " " + getString(R.string.municipalities));
                        else {
                            textViewNomeSection.setText("624 " + getString(R.string.municipalities));
                        }
                    } else {
                        imageViewArrow.setVisibility(View.GONE);
                        textViewNomeSection.setText(municipality.getName() + " " + getString(R.string.welcome));
                    }
                }

                // Slide progress is ignored; only state changes update the header.
                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                }
            });

            // The header starts on the welcome line whatever state the sheet is in. The second
            // line joins the name with the dashboard info string.
            if (municipality != null) {
                this.textViewNomeSection.setText(municipality.getName() + " " + getString(R.string.welcome));
                this.textViewSecondSection.setText(municipality.getName() + " " + getString(R.string.info_municipality_dashboard));
            }

            // Each carousel gets its own horizontal, non-reversed manager, because a LayoutManager
            // can belong to only one RecyclerView at a time.
            this.mLayoutManagerEvent = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            this.mLayoutManagerNews = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

            this.recyclerViewEventsCarousel.setLayoutManager(mLayoutManagerEvent);
            this.recyclerViewNewsCarousel.setLayoutManager(mLayoutManagerNews);

            // The logo is loaded as a bitmap, fitted to the view, with the source data cached on
            // disk. The URL is built from the subdomain and the logo's 300x300 variant, so
            // getLogo() must be non-null at this point.
            Glide.with(getActivity())
                    .load(MunicipiumAPI.buildImageURL(municipality.getSubdomain(), municipality.getLogo().getI300x300())).asBitmap().fitCenter().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(new BitmapImageViewTarget(this.roundedImageViewComune) {
                @Override
                protected void setResource(Bitmap resource) {
                    // The bitmap can arrive after the fragment has been detached, when
                    // getActivity() would be null. isAdded gates the drawable creation, so a late
                    // result is dropped instead of being turned into a circular drawable.
                    if (isAdded()) {
                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        DashboardFragment.this.roundedImageViewComune.setImageDrawable(circularBitmapDrawable);
                    }
                }
            });
            // The city picture is optional. Without one the view keeps whatever the layout sets.
            // With one, municipium_background shows while the 450x450 variant loads.
            if (municipality.getImage() != null) {
                Glide.with(getActivity()).load(MunicipiumAPI.buildImageURL(municipality.getSubdomain(), municipality.getImage().getI450x450())).placeholder(R.drawable.municipium_background).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(this.imageViewCity);
            }

            this.textViewNomeComune.setText(municipality.getName());
            // getProvince() must be non-null; unlike the city image it has no check.
            this.textViewProvincia.setText(municipality.getProvince().getName());

            // This runs after the header and labels are set. It may start network requests whose
            // listeners fill the carousels later.
            settingDashboard(this.municipality);

            // This opens the activity's separate menu sheet, bottomSheetBehaviorMenu, in the
            // expanded state. The header sheet handled by setBottomSheet is a different behavior.
            this.linearLayoutServizi.setOnClickListener(v -> ((NavigationActivity) getActivity()).bottomSheetBehaviorMenu.setState(BottomSheetBehavior.STATE_EXPANDED));

            this.layoutNews.setOnClickListener(v -> FragmentHelper.setFragmentToBackStack(this.newsFragment, getActivity(), R.id.frame_container_view, "news_fragment"));

            this.layoutEvents.setOnClickListener(v -> FragmentHelper.setFragmentToBackStack(this.eventsFragment, getActivity(), R.id.frame_container_view, "events_fragment"));

            // Each card dispatches on its service key. A null key makes the click do nothing.
            // "digital_dossier" first fetches data through MmcManager and hands the JSON response
            // to the returned fragment as "cfsList", beside the file's "serviceName" and
            // "sub_service" that the menu's way in gives. "issue" and "ecoattivi" go through the login
            // flow with their subservice type. "tour_de_france" opens ServiceDetailFragment with
            // the municipality's KML URL. Any other key is resolved by
            // DashboardHelper.loadFragment.
            this.cardViewFirtsService.setOnClickListener(v -> {
                if (municipality.getApp_service_1() != null) {
                    if (municipality.getApp_service_1().equals("digital_dossier")) {
                        // Nothing is pushed until MmcManager invokes this callback. The callback
                        // supplies both the fragment to show and the response text stored under
                        // cfsList.
                        MmcManager.getCfs(getActivity(), (fragment, responseJson) -> {
                            Bundle bundle = new Bundle();
                            bundle.putString("cfsList", responseJson);
                            bundle.putString("serviceName", SERVICE_AUTH.GENERAL.name());
                            bundle.putString("sub_service", SUBSERVICE_TYPE.SUB_FASCICOLO.name());
                            fragment.setArguments(bundle);
                            FragmentHelper.setFragmentToBackStack(fragment, getActivity(), R.id.frame_container_view, "services_one_fragment");
                        });
                    } else if (municipality.getApp_service_1().equals("issue")) {
                        // The issue and ecoattivi branches differ only in the subservice type.
                        // Each tap creates a new AuthenticationService and passes null and false
                        // as the remaining arguments.
                        AuthenticationService authenticationService = new AuthenticationService();
                        authenticationService.manageLoginService(getActivity(), SUBSERVICE_TYPE.SUB_SEGNALAZIONI, null, false);
                    } else if (municipality.getApp_service_1().equals("ecoattivi")) {
                        AuthenticationService authenticationService = new AuthenticationService();
                        authenticationService.manageLoginService(getActivity(), SUBSERVICE_TYPE.SUB_ECOATTIVI, null, false);
                    } else if (municipality.getApp_service_1().equals("tour_de_france")) {
                        // The title is the fixed text Tour de France; only the link varies with
                        // the municipality.
                        ServiceDetailFragment serviceDetailFragment = new ServiceDetailFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("nome", "Tour de France");
                        bundle.putString("link", municipality.getKml_url());
                        serviceDetailFragment.setArguments(bundle);
                        FragmentHelper.setFragmentToBackStack(
                                serviceDetailFragment,
                                getActivity(),
                                R.id.frame_container_view,
                                "services_one_fragment"
                        );
                    } else {
                        // Keys not matched above are mapped to a fragment by
                        // DashboardHelper.loadFragment. On this card every branch uses the
                        // back-stack tag services_one_fragment.
                        FragmentHelper.setFragmentToBackStack(
                                DashboardHelper.loadFragment(municipality.getApp_service_1(), getActivity()),
                                getActivity(),
                                R.id.frame_container_view,
                                "services_one_fragment"
                        );
                    }

                }

            });

            // Same dispatch as the first card, keyed on app_service_2. Only the fallback branch
            // uses its own tag, services_two_fragment; the other branches keep
            // services_one_fragment.
            this.cardViewSecondService.setOnClickListener(v -> {
                if (municipality.getApp_service_2() != null) {
                    if (municipality.getApp_service_2().equals("digital_dossier")) {
                        MmcManager.getCfs(getActivity(), (fragment, responseJson) -> {
                            Bundle bundle = new Bundle();
                            bundle.putString("cfsList", responseJson);
                            bundle.putString("serviceName", SERVICE_AUTH.GENERAL.name());
                            bundle.putString("sub_service", SUBSERVICE_TYPE.SUB_FASCICOLO.name());
                            fragment.setArguments(bundle);
                            FragmentHelper.setFragmentToBackStack(
                                    fragment,
                                    getActivity(),
                                    R.id.frame_container_view,
                                    "services_one_fragment"
                            );
                        });
                    } else if (municipality.getApp_service_2().equals("issue")) {
                        AuthenticationService authenticationService = new AuthenticationService();
                        authenticationService.manageLoginService(getActivity(), SUBSERVICE_TYPE.SUB_SEGNALAZIONI, null, false);
                    } else if (municipality.getApp_service_2().equals("ecoattivi")) {
                        AuthenticationService authenticationService = new AuthenticationService();
                        authenticationService.manageLoginService(getActivity(), SUBSERVICE_TYPE.SUB_ECOATTIVI, null, false);
                    } else if (municipality.getApp_service_2().equals("tour_de_france")) {
                        ServiceDetailFragment serviceDetailFragment = new ServiceDetailFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("nome", "Tour de France");
                        bundle.putString("link", municipality.getKml_url());
                        serviceDetailFragment.setArguments(bundle);
                        FragmentHelper.setFragmentToBackStack(
                                serviceDetailFragment,
                                getActivity(),
                                R.id.frame_container_view,
                                "services_one_fragment"
                        );
                    } else {
                        FragmentHelper.setFragmentToBackStack(
                                DashboardHelper.loadFragment(municipality.getApp_service_2(), getActivity()),
                                getActivity(),
                                R.id.frame_container_view,
                                "services_two_fragment"
                        );
                    }
                }

            });

            // Same dispatch keyed on app_service_3. The fallback branch is tagged
            // services_three_fragment, while the dossier and Tour de France branches use
            // services_one_fragment.
            this.cardViewThirdService.setOnClickListener(v -> {
                if (municipality.getApp_service_3() != null) {
                    if (municipality.getApp_service_3().equals("digital_dossier")) {
                        MmcManager.getCfs(getActivity(), (fragment, responseJson) -> {
                            Bundle bundle = new Bundle();
                            bundle.putString("cfsList", responseJson);
                            bundle.putString("serviceName", SERVICE_AUTH.GENERAL.name());
                            bundle.putString("sub_service", SUBSERVICE_TYPE.SUB_FASCICOLO.name());
                            fragment.setArguments(bundle);
                            FragmentHelper.setFragmentToBackStack(fragment, getActivity(), R.id.frame_container_view, "services_one_fragment");
                        });
                    } else if (municipality.getApp_service_3().equals("issue")) {
                        AuthenticationService authenticationService = new AuthenticationService();
                        authenticationService.manageLoginService(getActivity(), SUBSERVICE_TYPE.SUB_SEGNALAZIONI, null, false);
                    } else if (municipality.getApp_service_3().equals("ecoattivi")) {
                        AuthenticationService authenticationService = new AuthenticationService();
                        authenticationService.manageLoginService(getActivity(), SUBSERVICE_TYPE.SUB_ECOATTIVI, null, false);
                    } else if (municipality.getApp_service_3().equals("tour_de_france")) {
                        ServiceDetailFragment serviceDetailFragment = new ServiceDetailFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("nome", "Tour de France");
                        bundle.putString("link", municipality.getKml_url());
                        serviceDetailFragment.setArguments(bundle);
                        FragmentHelper.setFragmentToBackStack(
                                serviceDetailFragment,
                                getActivity(),
                                R.id.frame_container_view,
                                "services_one_fragment"
                        );
                    } else {
                        FragmentHelper.setFragmentToBackStack(
                                DashboardHelper.loadFragment(municipality.getApp_service_3(), getActivity()),
                                getActivity(),
                                R.id.frame_container_view,
                                "services_three_fragment"
                        );
                    }
                }

            });

            // Same dispatch keyed on app_service_4. The fallback branch is tagged
            // services_four_fragment and the others use services_one_fragment.
            this.cardViewFourthService.setOnClickListener(v -> {
                if (municipality.getApp_service_4() != null) {
                    if (municipality.getApp_service_4().equals("digital_dossier")) {
                        MmcManager.getCfs(getActivity(), (fragment, responseJson) -> {
                            Bundle bundle = new Bundle();
                            bundle.putString("cfsList", responseJson);
                            bundle.putString("serviceName", SERVICE_AUTH.GENERAL.name());
                            bundle.putString("sub_service", SUBSERVICE_TYPE.SUB_FASCICOLO.name());
                            fragment.setArguments(bundle);
                            FragmentHelper.setFragmentToBackStack(fragment, getActivity(), R.id.frame_container_view, "services_one_fragment");
                        });
                    } else if (municipality.getApp_service_4().equals("issue")) {
                        AuthenticationService authenticationService = new AuthenticationService();
                        authenticationService.manageLoginService(getActivity(), SUBSERVICE_TYPE.SUB_SEGNALAZIONI, null, false);
                    } else if (municipality.getApp_service_4().equals("ecoattivi")) {
                        AuthenticationService authenticationService = new AuthenticationService();
                        authenticationService.manageLoginService(getActivity(), SUBSERVICE_TYPE.SUB_ECOATTIVI, null, false);
                    } else if (municipality.getApp_service_4().equals("tour_de_france")) {
                        ServiceDetailFragment serviceDetailFragment = new ServiceDetailFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("nome", "Tour de France");
                        bundle.putString("link", municipality.getKml_url());
                        serviceDetailFragment.setArguments(bundle);
                        FragmentHelper.setFragmentToBackStack(
                                serviceDetailFragment,
                                getActivity(),
                                R.id.frame_container_view,
                                "services_one_fragment"
                        );
                    } else {
                        FragmentHelper.setFragmentToBackStack(
                                DashboardHelper.loadFragment(municipality.getApp_service_4(), getActivity()),
                                getActivity(),
                                R.id.frame_container_view,
                                "services_four_fragment"
                        );
                    }
                }

            });
        }
    }

    /**
     * Everything here depends on getNew_menu() being non-null; when it is null, no request starts
     * and the service cards are not configured. The news and events requests each start only when
     * the matching menu entry is non-null.
     */
    private void settingDashboard(Municipality municipality) {
        if (municipality.getNew_menu() != null) {

            if (municipality.getNew_menu().getNews() != null) {
                this.getNewsPaged();
            }

            if (municipality.getNew_menu().getEvents() != null) {
                this.getEvents();
            }

            // A service row is shown when either of its two keys is non-null and non-empty. For
            // example, app_service_1 empty and app_service_2 "issue" shows
            // relativeLayoutAllService. This method never hides a row, so when both keys are blank
            // the layout's visibility stands.
            if (((municipality.getApp_service_1() != null && !municipality.getApp_service_1().equals(""))) ||
                    (municipality.getApp_service_2() != null && !municipality.getApp_service_2().equals("")))
                this.relativeLayoutAllService.setVisibility(View.VISIBLE);

            if (((municipality.getApp_service_3() != null && !municipality.getApp_service_3().equals(""))) ||
                    (municipality.getApp_service_4() != null && !municipality.getApp_service_4().equals("")))
                this.relativeLayoutComune.setVisibility(View.VISIBLE);

            // All four cards go to DashboardHelper.loadService even when their key is null or
            // empty, so the look of a blank card is decided there.
            DashboardHelper.loadService(municipality.getApp_service_1(), this.cardViewFirtsService, this.textViewTitleFirst, this.textViewSubTitleFirst, this.imageViewFirstService);
            DashboardHelper.loadService(municipality.getApp_service_2(), this.cardViewSecondService, this.textViewTitleSecond, this.textViewSubtitleSecond, this.imageViewSecondService);
            DashboardHelper.loadService(municipality.getApp_service_3(), this.cardViewThirdService, this.textViewTitleThird, this.textViewSubtitleThird, this.imageViewThirdService);
            DashboardHelper.loadService(municipality.getApp_service_4(), this.cardViewFourthService, this.textViewTitleFourth, this.textViewSubtitleFourth, this.imageViewFourthService);

        }
    }

    /**
     * Called from taps on the header bar and the arrow. It sets the header to the text that
     * onStateChanged uses for the other state. When the sheet is collapsed it shows the welcome
     * line without the arrow; otherwise it shows the count label with the arrow.
     * setBottomsheetInfo is called last, and the callback rewrites the same labels once the state
     * changes.
     */
    private void setBottomSheet() {
        ((NavigationActivity) getActivity()).bottomSheetBehavior.getState();
        if (((NavigationActivity) getActivity()).bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            this.textViewNomeSection.setText(municipality.getName() + " " + getString(R.string.welcome));
            this.imageViewArrow.setVisibility(View.GONE);
        } else {
            // Same count rule as onStateChanged: Oracle's value when non-null and non-empty,
            // otherwise the literal 624.
            if (Oracle.getStringValue("municipalities-size") != null && !Oracle.getStringValue("municipalities-size").equals(""))
                this.textViewNomeSection.setText(Oracle.getStringValue("municipalities-size") + " " + getString(R.string.municipalities));
            else {
                this.textViewNomeSection.setText("624 " + getString(R.string.municipalities));
            }
            this.imageViewArrow.setVisibility(View.VISIBLE);

        }
        ((NavigationActivity) this.getActivity()).setBottomsheetInfo(((NavigationActivity) this.getActivity()).bottomSheetBehavior, true);
    }

    /**
     * Nothing is added to the base behaviour.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    // endregion

    // region Server API

    // --------------------------------------------------------------------------------
    // SERVER API
    // --------------------------------------------------------------------------------
    private void getNewsPaged() {
        // Requests page 0 of news at 3 per page, but only when NetworkManager reports a
        // connection; offline, the news section stays as the layout declares. It relies on
        // mContext, which onViewCreated sets before onStart reaches this method through
        // settingDashboard.
        if (NetworkManager.isNetworkAvailable(this.mContext)) {
            OperationPagedNews operation = new OperationPagedNews(this.PAGE_SIZE, this.PAGE_INDEX);
            WebServiceTask task = new WebServiceTask(operation, this.mContext);
            task.setWebServiceTaskListener(new WebServiceTaskListener() {
                @Override
                public void onWebServiceTaskCompletato(WebServiceTaskResult taskResult) {
                    // A null result or one with errors ends here with nothing shown. On success
                    // the list is read back through NewsService.getAll rather than from
                    // taskResult, so the carousel shows what that service holds after the request.
                    if (taskResult != null && taskResult.isCompletedWithoutError()) {
                        final List<News> mData = new NewsService().getAll();
                        if (mData.size() > 0) {
                            // Any exception here, including one from the date check, is logged.
                            // The news section then stays as the layout declares.
                            try {
                                // The section is shown only when confrontDateStringWithToday
                                // returns true for the first item's published_at. A false result
                                // leaves the section as the layout declares.
                                if (DateInfoProvider.confrontDateStringWithToday(mData.get(0).getPublished_at()))
                                {
                                    layoutNews.setVisibility(View.VISIBLE);
                                    // The adapter receives mData.size() as its count and a handler
                                    // that opens NewsDetailFragment with the tapped item's id
                                    // under newsId. An exception while navigating is logged, not
                                    // thrown.
                                    previewCardNewsAdapter = new PreviewCardAdapter(mContext,
                                            new BaseAdapter.OnClickHandler<News>() {
                                                @Override
                                                public void onClick(News item) {
                                                    try {

                                                        NewsDetailFragment frag = new NewsDetailFragment();
                                                        Bundle bundle = new Bundle();
                                                        bundle.putLong("newsId", item.getId());
                                                        frag.setArguments(bundle);
                                                        FragmentHelper.setFragmentToBackStack(frag, getActivity(), R.id.frame_container_view, "news_detail_fragment");
                                                    } catch (Exception e) {
                                                        Log.error("crash", e.getMessage());
                                                    }
                                                }
                                            }, mData.size());

                                    // swapData and setAdapter are posted with runOnUiThread, so
                                    // they run on the main thread whatever thread delivers this
                                    // listener call. A null mContext skips them, leaving a visible
                                    // section with no adapter.
                                    if (mContext != null) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                previewCardNewsAdapter.swapData(mData);
                                                recyclerViewNewsCarousel.setAdapter(previewCardNewsAdapter);
                                            }

                                        });
                                    }
                                }
                            } catch (Exception e) {
                                Log.error("crash", e.getMessage());
                            }
                        }
                    }
                }
            });
            task.execute();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs before onStart in the fragment lifecycle, so getNewsPaged already sees the
        // activity when settingDashboard calls it.
        mContext = getActivity();
    }

    private void getEvents() {
        // Same request shape as getNewsPaged, page 0 with 3 items, but built with getActivity()
        // instead of mContext. There is no date check here: any non-empty list shows the section.
        if (NetworkManager.isNetworkAvailable(getActivity())) {
            OperationPagedEvents operation = new OperationPagedEvents(this.PAGE_SIZE, this.PAGE_INDEX);
            WebServiceTask task = new WebServiceTask(operation, getActivity());
            task.setWebServiceTaskListener(new WebServiceTaskListener() {
                @Override
                public void onWebServiceTaskCompletato(WebServiceTaskResult taskResult) {
                    // Only a non-null, error-free result is used. The list comes from
                    // EventService.getAll, not from taskResult.
                    if (taskResult != null && taskResult.isCompletedWithoutError()) {
                        final List<Event> mData = new EventService().getAll();
                        if (mData.size() > 0) {

                            layoutEvents.setVisibility(View.VISIBLE);
                            // getActivity() returns null once the fragment is detached. The
                            // section has then been made visible, but no adapter is set.
                            if (getActivity() != null) {
                                previewCardEventAdapter = new PreviewCardEAdapter(getActivity(),
                                        new BaseAdapter.OnClickHandler<Event>() {
                                            @Override
                                            public void onClick(Event item) {
                                                try {

                                                    // A tap adds EventDetailFragment over
                                                    // frame_container_view with the item's id under
                                                    // eventId. It goes through the activity's support
                                                    // fragment manager directly rather than
                                                    // FragmentHelper, back-stacked with no name. A
                                                    // failure is logged, not thrown.
                                                    EventDetailFragment frag = new EventDetailFragment();
                                                    Bundle bundle = new Bundle();
                                                    bundle.putLong("eventId", item.getId());
                                                    frag.setArguments(bundle);
                                                    getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null)
                                                            .add(R.id.frame_container_view, frag, "event_detail_fragment").commit();
                                                } catch (Exception e) {
                                                    Log.error("crash", e.getMessage());
                                                }

                                            }
                                        }, mData.size());
                                previewCardEventAdapter.swapData(mData);

                                recyclerViewEventsCarousel.setAdapter(previewCardEventAdapter);
                            }
                        } else {
                            // An empty list hides the events section even if the layout shows it.
                            layoutEvents.setVisibility(View.GONE);
                        }
                    }
                }
            });
            task.execute();
        }
    }
}
