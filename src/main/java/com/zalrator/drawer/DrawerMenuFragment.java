/*
 * Builds the content of a bottom-sheet navigation drawer. Its rows come from MenuHelper and are
 * shown by an ExpandableDrawerAdapter in a RecyclerView. Clicks on top-level rows and on sub-rows
 * are matched by title against string resources. Each match either pushes a screen into
 * frame_container_view through FragmentHelper, starts a login flow, or turns a group's arrow.
 * Expand and collapse events record child counts, which turn an adapter position back into an
 * index into the top-level menu list and size the recolouring pass. The header shows the stored
 * municipality's round logo, name and province, refreshed in onStart.
 */
package com.zalrator.drawer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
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
import com.zalrator.auth.AuthenticationService;
import com.zalrator.civil.defence.information.CivilDefenceInformationFragment;
import com.zalrator.civil.defence.maps.CivilDefencePoisFragment;
import com.zalrator.civil.defence.news.CriticalNewsFragment;
import com.zalrator.civil.defence.numbers.CivilDefenceNumbersFragment;
import com.zalrator.civil.defence.risks.RisksFragment;
import com.zalrator.dashboard.DashboardFragment;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.data.newmenu.CustomMenuServices;
import com.zalrator.data.newmenu.Menu;
import com.zalrator.events.EventsFragment;
import com.zalrator.fascicolo.fragment.CfsListFragment;
import com.zalrator.garbage.calendars.GarbageUsersFragment;
import com.zalrator.garbage.newGarbage.RitiroIngombrantiFragment;
import com.zalrator.garbage.newGarbage.glossario.GlossarioFragment;
import com.zalrator.garbage.poi.RecyclingAreasFragment;
import com.zalrator.info.InfoMunicipalityFragment;
import com.zalrator.mi.MiWebServices;
import com.zalrator.mi.ServiceDetailFragment;
import com.zalrator.municipium.R;
import com.zalrator.navigation.AppPagesMenu;
import com.zalrator.navigation.NavigationDrawerCallbacks;
import com.zalrator.network.apis.MunicipiumAPI;
import com.zalrator.news.NewsFragment;
import com.zalrator.penalties.RicercaSanzioneFragment;
import com.zalrator.pnrr_services.PnrrServiceListFragment;
import com.zalrator.point_of_interests.PointOfInterestListFragment;
import com.zalrator.prenotazioni.fragment.ContainerPrenotazioniFragment;
import com.zalrator.prenotazioni.fragment.WebViewPrenotationFragment;
import com.zalrator.survey.SurveysFragment;
import com.zalrator.utils.enums.SUBSERVICE_TYPE;
import com.zalrator.utils.expandable.listeners.GroupExpandCollapseListener;
import com.zalrator.utils.expandable.listeners.OnGroupClickListener;
import com.zalrator.utils.expandable.models.ExpandableGroup;
import com.zalrator.utils.helpers.FragmentHelper;
import com.zalrator.utils.helpers.MenuHelper;

import java.util.List;

public class DrawerMenuFragment extends Fragment {

    /**
     * Bundle key under which onSaveInstanceState stores mCurrentSelectedPosition and onCreate
     * reads it back.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
    private NavigationDrawerCallbacks mCallbacks;
    private boolean mFromSavedInstanceState;
    private int mCurrentSelectedPosition;

    private RecyclerView mDrawerList;
    private OnGroupClickListener onGroupClickListener;
    private View bottomSheetMenuFrame;
    private BottomSheetBehavior bottomSheetBehaviorMenu;
    ImageView imageViewClose;
    RoundedImageView roundedImageView;
    private RelativeLayout relativeLayoutDrawer;
    /**
     * Top-level menu entries only, one per group. Sub-items are not separate elements, so adapter
     * positions below an expanded group run ahead of these indexes.
     */
    List<Menu> arrayMenu;
    private TextView textViewNomeProvincia;
    private TextView txtNomeComune;
    private View viewTrasparentBackground;
    private TextView textViewNomeComune;
    private TextView textViewNumberComumn;
    /**
     * Reloaded from shared preferences in each onStart. The group click handler reads it for the
     * Tour de France link and the points check, so those branches rely on onStart having run
     * first.
     */
    private Municipality municipality;
    private TextView textViewNomeSection;
    private RelativeLayout relativeLayoutTopBarSection;
    private RelativeLayout relativeLayoutTopbarDashboard;
    /**
     * Number of visible children under the civil defence group while it is expanded, 0 while
     * collapsed. Set only by the expand/collapse listener and used to shift adapter positions back
     * to menu indexes.
     */
    private int countChildCivilDefece;
    /**
     * Same role as countChildCivilDefece, for the garbage group.
     */
    private int countChildGarbage;
    /**
     * Same role as countChildCivilDefece, for the group titled points_dms.
     */
    private int countMunicipium_poi;


    public DrawerMenuFragment(){
        // Required empty public constructor
    }


    // =========================================================================
    // LIFECYCLE
    // =========================================================================

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.navigation_drawer_dynamic, container, false);

        // Views read through view.findViewById belong to this fragment's own layout. Those read
        // through getActivity() belong to the hosting activity's layout, which must already be
        // inflated when this runs.
        imageViewClose = view.findViewById(R.id.img_close);
        mDrawerList = (RecyclerView)view.findViewById(R.id.drawerList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mDrawerList.setLayoutManager(mLayoutManager);
        roundedImageView = view.findViewById(R.id.image_comun_ronded);
        relativeLayoutDrawer = view.findViewById(R.id.relativeLayoutDrawer);
        textViewNomeProvincia = view.findViewById(R.id.txt_nome_provincia);
        txtNomeComune = getActivity().findViewById(R.id.txt_nome_comune);
        viewTrasparentBackground = getActivity().findViewById(R.id.view_trasparent);
        // Shares the id txt_nome_comune with txtNomeComune above, but is looked up in the
        // fragment's layout, so the two fields can point to different views.
        textViewNomeComune = view.findViewById(R.id.txt_nome_comune);
        textViewNumberComumn = getActivity().findViewById(R.id.txt_number_comune);
        textViewNomeSection = getActivity().findViewById(R.id.txt_nome_section);
        relativeLayoutTopBarSection = getActivity().findViewById(R.id.top_bar_index);
        relativeLayoutTopbarDashboard = getActivity().findViewById(R.id.top_bar_dashboard);


        bottomSheetMenuFrame = getActivity().findViewById(R.id.bottom_sheet_menu);
        countChildGarbage = 0;
        countChildCivilDefece = 0;
        countMunicipium_poi = 0;
        // Child counts and the selected position start from zero for every new view, matching a
        // freshly built adapter with all groups collapsed.
        mCurrentSelectedPosition = 0;

        // The activity's bottom_sheet_menu view must exist and carry a BottomSheetBehavior inside
        // a CoordinatorLayout, or BottomSheetBehavior.from throws. The close button, page links,
        // sub-menu clicks and chooseFromMenu all collapse the drawer through this one behaviour.
        bottomSheetBehaviorMenu = BottomSheetBehavior.from(bottomSheetMenuFrame);
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetBehaviorMenu.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });
        // Page links joined here get a callback that closes the drawer the same way the close
        // button does.
        AppPagesMenu.join(view, getActivity(), () -> bottomSheetBehaviorMenu.setState(BottomSheetBehavior.STATE_COLLAPSED));
        arrayMenu = MenuHelper.getMenuWithSubItem(getActivity());
        ExpandableDrawerAdapter   adapter= new ExpandableDrawerAdapter(arrayMenu, new ExpandableDrawerAdapter.SubMenuCustomListener() {
            @Override
            public void onSubMenuClickListener(String menuClicked) {
                // The drawer collapses on any sub-item click, even when the title matches none of
                // the cases below.
                bottomSheetBehaviorMenu.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // These are separate if statements rather than an else-if chain, so every
                // comparison runs. Titles are compared with localized string resources, so a
                // sub-item whose title equals none of them opens nothing.
                if(menuClicked.equals(getString(R.string.tab_garbage_categories))   ){
                    GlossarioFragment fragment = new GlossarioFragment();
                    FragmentHelper.setFragmentToBackStack(fragment, getActivity(), R.id.frame_container_view, "collection_fragment");

                }
                if(menuClicked.equals(getString(R.string.tab_garbage_calendar))   ){
                    GarbageUsersFragment garbageUsersFragment = new GarbageUsersFragment();
                    FragmentHelper.setFragmentToBackStack(garbageUsersFragment, getActivity(), R.id.frame_container_view, "garbage_user_fragment");

                }
                if(menuClicked.equals(getString(R.string.tab_garbage_recycling_areas))){
                    RecyclingAreasFragment fragment = new RecyclingAreasFragment();
                    FragmentHelper.setFragmentToBackStack(fragment, getActivity(), R.id.frame_container_view, "recycling_area_fragment");
                }
                if(menuClicked.equals(getString(R.string.tab_garbage_collections))){
                    RitiroIngombrantiFragment fragment = new RitiroIngombrantiFragment();
                    FragmentHelper.setFragmentToBackStack(fragment, getActivity(), R.id.frame_container_view, "ritiro_ingombranti_fragment");

                }
                if(menuClicked.equals(getString(R.string.tab_alert_level))   ){
                    // Which civil defence screen opens here is decided by MenuHelper, not by this
                    // listener.
                    FragmentHelper.setFragmentToBackStack(MenuHelper.getCivilDefenceFragmentByMenu(), getActivity(), R.id.frame_container_view, "alert_fragment");

                }
                if(menuClicked.equals(getString(R.string.tab_emergency_numbers))   ){
                    CivilDefenceNumbersFragment fragment = new CivilDefenceNumbersFragment();
                    FragmentHelper.setFragmentToBackStack(fragment, getActivity(), R.id.frame_container_view, "civil_defence_number_fragment");

                }
                if(menuClicked.equals(getString(R.string.tab_critical_alerts))){
                    CriticalNewsFragment fragment = new CriticalNewsFragment();
                    FragmentHelper.setFragmentToBackStack(fragment, getActivity(), R.id.frame_container_view, "critical_news_fragment");
                }
                if(menuClicked.equals(getString(R.string.tab_information))   ){
                    FragmentHelper.setFragmentToBackStack(new CivilDefenceInformationFragment(), getActivity(), R.id.frame_container_view, "civil_information_fragment");

                }
                if(menuClicked.equals(getString(R.string.points_civil_defence))   ){
                    CivilDefencePoisFragment fragment = new CivilDefencePoisFragment();
                    FragmentHelper.setFragmentToBackStack(fragment, getActivity(), R.id.frame_container_view, "civil_pois_fragment");

                }
                if(menuClicked.equals(getString(R.string.tab_are_you_ready))   ){
                    FragmentHelper.setFragmentToBackStack(new RisksFragment(), getActivity(), R.id.frame_container_view, "risk_pois_fragment");
                }
                // All four DMS sub-items share one handler, which passes the clicked title itself
                // on as the list type.
                if(menuClicked.equals(getString(R.string.tab_dms_experience))
                || menuClicked.equals(getString(R.string.tab_dms_poi))
                || menuClicked.equals(getString(R.string.tab_dms_host))
                || menuClicked.equals(getString(R.string.tab_dms_eatery))){
                    findSubMenuDmsParam(menuClicked);
                }
                // Each PNRR sub-item opens the same list fragment and differs only in the type key
                // and the title shown.
                if(menuClicked.equals(getString(R.string.tab_pnrr_servizi))){
                    findSubMenuPnrrParams("services",getString(R.string.list_service_pnrr));
                }
                if(menuClicked.equals(getString(R.string.tab_pnrr_persona_pubblica))){
                    findSubMenuPnrrParams("person",getString(R.string.list_persona_pnrr));
                }
                if(menuClicked.equals(getString(R.string.tab_pnrr_unita_org))){
                    findSubMenuPnrrParams("organizations",getString(R.string.list_unita_org_pnrr));
                }
                if(menuClicked.equals(getString(R.string.tab_pnrr_documento_pubblico))){
                    findSubMenuPnrrParams("documents",getString(R.string.list_docu_pubb));
                }
            }
        });

        mDrawerList.setAdapter(adapter);
        // One instance serves the issues and digital dossier branches for the life of this view.
        // The ecoattivi branch builds its own.
        AuthenticationService authenticationService = new AuthenticationService();
        adapter.setOnGroupClickListener(new OnGroupClickListener() {
            @Override
            public boolean onGroupClick(int position) {
                // Every visible row goes back to gray before the chosen one is highlighted.
                // Passing false skips the extra Home highlight in reColorAll.
                reColorAll(false);
                // Converts an adapter position, which counts expanded children, into an index into
                // arrayMenu. Example: civil defence expanded with 3 children and garbage
                // collapsed; a click at position 5 is above 2, so pos becomes 5 - 3 = 2. It is not
                // above 6, so it stays 2. The thresholds 2, 6 and 7 are fixed, so the shift
                // matches only while those groups' children sit after those menu indexes.
                int pos = position;
                if(countChildCivilDefece != 0 && position > 2 ) {
                    pos = position - countChildCivilDefece;
                }
                if(countChildGarbage != 0 && pos > 6 ) {
                    pos = pos - countChildGarbage;
                }
                if(countMunicipium_poi != 0 && pos > 7 ) {
                    pos = pos - countMunicipium_poi;
                }
                Menu menu = arrayMenu.get(pos);
                // The flag is set on the menu model and is never cleared here.
                menu.setSelected(true);

                // Home is matched against a literal rather than a string resource, so this match
                // does not depend on the device language. The branches below are an else-if chain,
                // so only the first matching title acts.
                if(menu.getTitle().equals("Home")){
                    chooseFromMenu(position, new DashboardFragment(),"dashboard_fragment", R.drawable.ic_baseline_home_24_blue);

                } else if ( menu.getTitle().equals(getString(R.string.tour_de_france)) ) {
                    ServiceDetailFragment serviceDetailFragment = new ServiceDetailFragment();
                    Bundle args = new Bundle();
                    args.putString("nome", "Tour de France");
                    // The link comes from the municipality loaded in onStart, so it reflects the
                    // stored data at the last start.
                    args.putString("link",municipality.getKml_url());
                    serviceDetailFragment.setArguments(args);
                    chooseFromMenu(position, serviceDetailFragment, "tour_de_france_menu",R.drawable.ic_baseline_info_24_blue);

                } else if(menu.getTitle().equals(getString(R.string.info_comune)) ){
                    chooseFromMenu(position, new InfoMunicipalityFragment(),"info_fragment",R.drawable.ic_baseline_info_24_blue);

                } else if(menu.getTitle().equals(getString(R.string.civil_defence)) ){
                    // Expandable groups open no screen. They only set the arrow from the adapter's
                    // expanded state as read during this click: 0 degrees when expanded, 180
                    // otherwise. The row must be bound, since the view holder lookup is
                    // dereferenced without a null check.
                    if(  adapter.isGroupExpanded(position) ) {
                        ImageView view = mDrawerList.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_arrow_down);
                        view.setRotation(0);

                    } else {
                        ImageView view = mDrawerList.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_arrow_down);
                        view.setRotation(180);
                    }

                } else if(menu.getTitle().equals(getString(R.string.notizie)) ){
                    chooseFromMenu(position, new NewsFragment(), "news_fragment", R.drawable.ic_news_filled_blue);

                } else if(menu.getTitle().equals(getString(R.string.events)) ){
                    chooseFromMenu(position, new EventsFragment(), "event_fragment", R.drawable.ic_baseline_calendar_today_24_blue);

                } else if(menu.getTitle().equals(getString(R.string.garbage)) ){
                    if(  adapter.isGroupExpanded(position) ) {
                        ImageView view = mDrawerList.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_arrow_down);
                        view.setRotation(0);

                    } else {
                        ImageView view = mDrawerList.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_arrow_down);
                        view.setRotation(180);
                    }


                } else if(menu.getTitle().equals(getString(R.string.points)) && municipality.getNew_menu().getMunicipium_poi() == null ){
                    chooseFromMenu(position,new PointOfInterestListFragment() , "pois_fragment", R.drawable.ic_baseline_pin_drop_24_blue);

                } else if( menu.getTitle().equals(getString(R.string.issues)) ){
                    // The login flow runs first. chooseFromMenu then gets no fragment, so it only
                    // collapses the drawer and highlights the row; any screen change comes from
                    // manageLoginService.
                    authenticationService.manageLoginService(getActivity(), SUBSERVICE_TYPE.SUB_SEGNALAZIONI, null, false);
                    chooseFromMenu(position, null, "issue_fragment", R.drawable.ic_alert_filled_blue);

                } else if(menu.getTitle().equals(getString(R.string.surveys))) {
                    chooseFromMenu(position, new SurveysFragment(), "survery_fragment", R.drawable.ic_survery_filled_blue);

                } else if(menu.getTitle().equals(getString(R.string.penalties))) {
                    chooseFromMenu(position, new RicercaSanzioneFragment(), "penalities_fragment",R.drawable.ic_baseline_receipt_24_blue);

                } else if(menu.getTitle().equals(getString(R.string.services)) || menu.getTitle().equals(Municipality.loadFromSharedPreferences().getService_label())) {
                    chooseFromMenu(position, new MiWebServices(), "mi_webservices_fragment", R.drawable.icon_people_filled);

                } else if(menu.getTitle().equals(getString(R.string.digital_dossier))) {
                    authenticationService.manageLoginService(getActivity(), SUBSERVICE_TYPE.SUB_FASCICOLO, null, false);
                    // With a null fragment the tag goes unused, and chooseFromMenu only collapses
                    // the drawer and highlights the row after the dossier login flow starts.
                    chooseFromMenu(position, null, CfsListFragment.class.getName(), R.id.frame_container_view);

                } else if(menu.getTitle().equals(getString(R.string.service_pnrr))) {
                    PnrrServiceListFragment pnrrServiceListFragment = new PnrrServiceListFragment();
                    Bundle args = new Bundle();
                    args.putString("type","services");
                    args.putString("title",getString(R.string.list_service_pnrr));
                    pnrrServiceListFragment.setArguments(args);
                    chooseFromMenu(position, pnrrServiceListFragment, pnrrServiceListFragment.getClass().getName(), R.drawable.ic_baseline_account_box_24_blue);

                } else  if(checkCustomServicesMenu(menu.getTitle())) {
                    MiWebServices miWebServices = new MiWebServices();
                    Bundle args = new Bundle();
                    // The custom service's parent id and name let MiWebServices tell this entry
                    // apart from the plain services entry, which is opened without arguments.
                    args.putInt("parentId",menu.getParent_id());
                    args.putString("name_custom_service",menu.getTitle());
                    miWebServices.setArguments(args);
                    chooseFromMenu(position, miWebServices, "mi_webservices_fragment", menu.getImgSource());

                } else if(menu.getTitle().equals(getString(R.string.points))) {
                    chooseFromMenu(position,new PointOfInterestListFragment() , "pois_fragment", R.drawable.ic_baseline_pin_drop_24_blue);
                } else if (menu.getTitle().equals(getString(R.string.points_dms))){
                    if(  adapter.isGroupExpanded(position) ) {
                        ImageView view = mDrawerList.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_arrow_down);
                        view.setRotation(0);

                    } else {
                        ImageView view = mDrawerList.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_arrow_down);
                        view.setRotation(180);
                    }

                } else if(menu.getTitle().equals(getString(R.string.ecoattivi))) {
                    // Ecoattivi opens no fragment here. It collapses the drawer, starts the login
                    // flow for that subservice and highlights the row directly.
                    bottomSheetBehaviorMenu.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    new AuthenticationService().manageLoginService(getActivity(), SUBSERVICE_TYPE.SUB_ECOATTIVI, null, false);
                    colorImageIcon(position, R.drawable.ic_baseline_grass_24);

                } else if (menu.getTitle().toLowerCase().equals(getString(R.string.prenotation).toLowerCase())){
                    // A town without a web booking page books through the app's own steps.
                    String urlPrenotazioni = Municipality.loadFromSharedPreferences().getUrl_prenotazioni_web();
                    Fragment prenotazioni = urlPrenotazioni == null || urlPrenotazioni.isEmpty() ? new ContainerPrenotazioniFragment() : new WebViewPrenotationFragment();
                    chooseFromMenu(position, prenotazioni, prenotazioni.getClass().getName(), R.drawable.municipium_prenotazioni_due);
                }
                    // Every path returns false, including titles that match no branch.
                    return false;
            }
        });

        adapter.setOnGroupExpandCollapseListener(new GroupExpandCollapseListener() {
            @Override
            public void onGroupExpanded(ExpandableGroup expandableGroup) {
                // Each expanded group stores its visible child count so that later clicks and
                // recolouring count rows below it. These are separate ifs, but the titles differ,
                // so at most one applies.
                if(expandableGroup.getTitle().equals(getString(R.string.civil_defence))){
                    countChildCivilDefece = expandableGroup.getItemCount();
                } if(expandableGroup.getTitle().equals(getString(R.string.garbage))){
                    countChildGarbage = expandableGroup.getItemCount();
                } if(expandableGroup.getTitle().equals(getString(R.string.points_dms))){
                    countMunicipium_poi = expandableGroup.getItemCount();
                }


            }

            @Override
            public void onGroupCollapsed(ExpandableGroup expandableGroup) {
                // Collapsing a group sets its count back to 0, so positions below it are no longer
                // shifted.
                if(expandableGroup.getTitle().equals(getString(R.string.civil_defence))){
                    countChildCivilDefece = 0;
                } if(expandableGroup.getTitle().equals(getString(R.string.garbage))){
                    countChildGarbage = 0;
                } if(expandableGroup.getTitle().equals(getString(R.string.points_dms))){
                    countMunicipium_poi = 0;
                }
            }
        });

        return view;
    }

    /**
     * Opens the PNRR list for the given type and title. The tag is the fragment's class name, so
     * every PNRR sub-item pushes under the same back-stack tag.
     */
    private void findSubMenuPnrrParams(String type, String title) {
        PnrrServiceListFragment pnrrServiceListFragment = new PnrrServiceListFragment();
        Bundle args = new Bundle();
        args.putString("type",type);
        args.putString("title",title);
        pnrrServiceListFragment.setArguments(args);
        FragmentHelper.setFragmentToBackStack(pnrrServiceListFragment, getActivity(), R.id.frame_container_view, pnrrServiceListFragment.getClass().getName());
    }

    /**
     * Opens the point-of-interest list filtered by the clicked DMS sub-menu title, always under
     * the tag dms_fragment.
     */
    private void findSubMenuDmsParam(String param) {
        PointOfInterestListFragment fragmentPoi = new PointOfInterestListFragment();
        Bundle args = new Bundle();
        args.putString("type",param);
        fragmentPoi.setArguments(args);
        FragmentHelper.setFragmentToBackStack(fragmentPoi, getActivity(), R.id.frame_container_view, "dms_fragment");
    }

    /**
     * Reloads the municipality from preferences on each call and scans its custom services for an
     * exact, case-sensitive name match. A null list or no match returns false.
     */
    private boolean checkCustomServicesMenu(String title) {
        List<CustomMenuServices> customMenuServices = Municipality.loadFromSharedPreferences().getCustomMenuServices();
        if (customMenuServices != null) {
            for (int c = 0; c < customMenuServices.size(); c++ ) {
                if (title.equals(customMenuServices.get(c).getName())) {
                    return true;
                }
            }

        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reloaded on every start, so the header and the click handlers see the latest stored
        // municipality. The logo, province and name getters are dereferenced directly, so the
        // stored municipality must have a logo and a province.
        municipality = Municipality.loadFromSharedPreferences();

        // The 300x300 logo is fetched as a bitmap and cached on disk in both its source and
        // transformed forms.
        Glide.with(getActivity())
                .load(MunicipiumAPI.buildImageURL(municipality.getSubdomain(),municipality.getLogo().getI300x300()))
                .asBitmap()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new BitmapImageViewTarget(roundedImageView) {

                    @Override
                    protected void setResource(Bitmap resource) {
                        // Glide can deliver the bitmap after this fragment is detached.
                        // getActivity() would then be null, so the circular drawable is built only
                        // while the fragment is added.
                        if(isAdded()){
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            roundedImageView.setImageDrawable(circularBitmapDrawable);
                        }

                    }
                });


        textViewNomeComune.setText(municipality.getName());
        textViewNomeProvincia.setText(municipality.getProvince().getName());


    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the selected position so onCreate can restore it after the fragment is recreated.
        outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A null bundle means a fresh creation. mFromSavedInstanceState is set only when
        // restoring.
        if (savedInstanceState != null) {
            mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            mFromSavedInstanceState = true;

        }


    }

    @Override
    public void onResume(){
        super.onResume();
    }

    /**
     * Collapses the drawer, pushes the fragment onto the back stack when one is given, and
     * highlights the row at the adapter position. A null fragment leaves the visible screen
     * unchanged.
     */
    private void chooseFromMenu(int position, Fragment fragment, String tag, int idResourceIcon) {

        bottomSheetBehaviorMenu.setState(BottomSheetBehavior.STATE_COLLAPSED);
        if(fragment != null){
            FragmentHelper.setFragmentToBackStack(fragment, getActivity(), R.id.frame_container_view, tag);
        }
        colorImageIcon(position, idResourceIcon);

    }

    /**
     * The loop bound is the top-level count plus the children of expanded groups, which is every
     * adapter row. Example: 12 menu entries with garbage expanded to 4 children gives 16
     * positions. Rows that are scrolled off and have no view holder are skipped.
     */
    private void reColorAll(boolean isFromAdapter) {
        int count = arrayMenu.size() + countChildGarbage + countChildCivilDefece + countMunicipium_poi;
        for(int n = 0 ;  n < count; n++){
            if(mDrawerList.findViewHolderForAdapterPosition(n) != null && mDrawerList.findViewHolderForAdapterPosition(n).itemView.findViewById(R.id.icon_itemim) instanceof  ImageView){
                recolorView(n);
            }
        }
        // When true, Home at adapter position 0 is highlighted after the reset.
        if(isFromAdapter){
            colorImageIcon(0, R.drawable.ic_baseline_home_24_blue);
        }

    }

    /**
     * Resets one row to the unselected look: gray icon tint, gray text and a white background. It
     * does nothing when the row has no bound view holder.
     */
    private void recolorView(int positon) {
        if(mDrawerList.findViewHolderForAdapterPosition(positon) != null){
            Drawable icon = ((ImageView)mDrawerList.findViewHolderForAdapterPosition(positon).itemView.findViewById(R.id.icon_itemim)).getDrawable();
            Drawable wrapped = DrawableCompat.wrap(icon);
            DrawableCompat.setTint(wrapped, ContextCompat.getColor(getActivity(),R.color.dark_gray));
            TextView textView = mDrawerList.findViewHolderForAdapterPosition(positon).itemView.findViewById(R.id.item_name);
            textView.setTextColor(ContextCompat.getColor(getActivity(),R.color.dark_gray));
            RelativeLayout relativeLayout = mDrawerList.findViewHolderForAdapterPosition(positon).itemView.findViewById(R.id.relativeLayoutMenu);
            relativeLayout.setBackgroundResource(R.color.white);
        }

    }


    /**
     * Gives one row the selected look: blue icon tint, blue text and the selected background. The
     * icon's current drawable is tinted in place rather than replaced. The row must be bound,
     * since the view holder at the position is used without a null check.
     */
    private void colorImageIcon(int position, int idResourceIcon ){

        Drawable icon = ((ImageView)mDrawerList.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.icon_itemim)).getDrawable();
        Drawable wrapped = DrawableCompat.wrap(icon);
        DrawableCompat.setTint(wrapped, ContextCompat.getColor(getActivity(), R.color.blue));
        TextView textView = mDrawerList.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_name);
        textView.setTextColor(ContextCompat.getColor(getActivity(),R.color.blue));
        RelativeLayout relativeLayout = mDrawerList.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.relativeLayoutMenu);
        relativeLayout.setBackgroundResource(R.drawable.background_menu_selected);

    }

}
