/*
 * Hosts the side navigation drawer: it builds the menu from the stored municipality settings,
 * shows it through NavigationDrawerAdapter and relays selections to the host activity. Adapter
 * clicks come back through onNavigationDrawerItemSelected, which scrolls to the entry, logs the
 * tap and calls selectItem; selectItem highlights the entry, closes the drawer and notifies the
 * activity captured in onAttach. Menu ids, not list indexes, flow between these steps and are
 * saved across recreation. setup must run once the fragment's view is in the activity, since it
 * provides the DrawerLayout and container view that the open, close and header methods use.
 */
package com.zalrator.navigation;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zalrator.app.Oracle;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.font.FontIconMunicipium;
import com.zalrator.metrics.AWSClientMetrics;
import com.zalrator.municipality.change.ChangeMunicipalityActivity;
import com.zalrator.municipium.R;
import com.zalrator.network.managers.NetworkManager;
import com.zalrator.utils.KeyboardManager;
import com.zalrator.utils.logger.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerFragment extends Fragment implements NavigationDrawerCallbacks {

    /**
     * Bundle key for the selected menu id.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
    /**
     * Preference key recording that the drawer has been opened at least once; while it is false,
     * setup opens the drawer on start.
     */
    private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";

    private ActionBarDrawerToggle mActionBarDrawerToggle;

    private DrawerLayout mDrawerLayout;
    private RecyclerView mDrawerList;
    /**
     * Parent of the fragment's view, set in setup; the DrawerLayout opens and closes this view,
     * and setMunicipiumData and getGoogleDrawer search below it.
     */
    private View mFragmentContainerView;
    /**
     * Menu id, not list index, of the current entry; 0 is Home.
     */
    private int mCurrentSelectedPosition = 0;
    /**
     * Host activity, which onAttach requires to implement NavigationDrawerCallbacks.
     */
    private NavigationDrawerCallbacks mCallbacks;
    private boolean mUserLearnedDrawer;
    /**
     * True when restored from saved state, so setup does not open the drawer again after
     * recreation.
     */
    private boolean mFromSavedInstanceState;
    private RoundedImageView avatarContainer;

    public NavigationDrawerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        mUserLearnedDrawer = sp.getBoolean(PREF_USER_LEARNED_DRAWER, false);

        // A restored instance resumes on the saved menu id.
        if (savedInstanceState != null) {
            mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            mFromSavedInstanceState = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        mDrawerList = view.findViewById(R.id.drawerList);
        avatarContainer = view.findViewById(R.id.imgAvatar);
        // The list's own state saving is turned off; the selection is restored from the saved menu
        // id instead.
        mDrawerList.setSaveEnabled(false);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        mDrawerList.setLayoutManager(layoutManager);
        mDrawerList.setHasFixedSize(true);
        final  FontIconMunicipium iconMunicipium = view.findViewById(R.id.fontIconMun);

        // Default header background, replaced by setMunicipiumData once a downloaded header image
        // arrives.
        view.findViewById(R.id.navigationHeader).setBackgroundDrawable(
                new BitmapDrawable( getResources() ,
                                    BitmapFactory.decodeResource(getResources(),R.drawable.wallpaper)));

        // In the smart-city case the municipality icon is hidden and the header gets no click
        // handler.
        if (Oracle.isAppinSmartCity()) {
            iconMunicipium.setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.navigationHeader).setBackgroundDrawable(new BitmapDrawable( getResources() , BitmapFactory.decodeResource(getResources() ,R.drawable.wallpaper)));
            // Tapping the header records a metrics event and opens ChangeMunicipalityActivity with
            // fromLogin and enableHomeButton set, using a bottom slide animation.
            view.findViewById(R.id.navigationHeader).setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) { Intent intent = new Intent(getContext(), ChangeMunicipalityActivity.class); intent.putExtra("fromLogin",true); intent.putExtra("enableHomeButton",true); AWSClientMetrics.postAppUsageEvent( AWSClientMetrics.MetricheModules.sceltaEnte, AWSClientMetrics.MetricheActions.enter, "notes", "navigation drawer");startActivity(intent); getActivity().overridePendingTransition(R.anim.bottom_up, R.anim.bottom_down); } });
        }

        final List<NavigationItem> dataList = getMenu();

        NavigationDrawerAdapter adapter = new NavigationDrawerAdapter(dataList);
        adapter.setNavigationDrawerCallbacks(this);
        mDrawerList.setAdapter(adapter);

        // Runs after the adapter is attached because selectItem reads it from the list; it
        // highlights the restored or default entry and, since onAttach has already run, also tells
        // the activity.
        selectItem(mCurrentSelectedPosition);

        return view;
    }

    /**
     * Returns false before setup has supplied a DrawerLayout.
     */
    public boolean isDrawerOpen() {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    public ActionBarDrawerToggle getActionBarDrawerToggle() {
        return mActionBarDrawerToggle;
    }

    public DrawerLayout getDrawerLayout() {
        return mDrawerLayout;
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        List<NavigationItem> menu=getMenu();
        for(NavigationItem item:menu)
        {
            if(item.getPosition()==position)
            {
                mDrawerList.scrollToPosition(menu.indexOf(item));
                Logger.logEvent("menu."+item.getText()+".tap");
                break;
            }
        }

        selectItem(position);
    }

    /**
     * Looks up a menu id by displayed text, which is a localized string except for Home and
     * Privacy policy; returns the first match, or -1 when none matches.
     */
    public int getPosition(String name ){


        List<NavigationItem> menu=getMenu();
        for(NavigationItem item:menu)
        {
            if(item.getText().equals(name))
            {
                return item.getPosition();

            }
        }

        return -1;
    }

    /**
     * Builds the menu anew from the stored municipality on each call. Home, the information entry
     * and Privacy policy are always present; every other entry appears only if its key is in the
     * municipality's menu list. Ids are fixed per entry, 0 through 12, whatever is left out, so
     * without civil_defence the news entry keeps id 3 but sits at index 2.
     */
    public List<NavigationItem> getMenu() {

        Municipality m = Municipality.loadFromSharedPreferences();
        List<String> menu = m.getMenu() ;
        List<NavigationItem> drawerData = new ArrayList<>();
        Municipality.loadFromSharedPreferences().getService_label();

        drawerData.add(new NavigationItem("Home", R.drawable.icons_home, 0));
        drawerData.add(new NavigationItem(getString(R.string.info_municipality), R.drawable.icon_info, 1));

        if (menu.contains("civil_defence")) {
            drawerData.add(new NavigationItem(getString(R.string.civil_defence), R.drawable.icon_protezionecivile, 2));
        }

        if ( menu.contains("news") ) {
            drawerData.add(new NavigationItem(getString(R.string.news), R.drawable.icon_news, 3));
        }

        if (menu.contains("events" )) {
            drawerData.add(new NavigationItem(getString(R.string.events), R.drawable.icons_event, 4));
        }

        if ( menu.contains("garbage") ) {
            drawerData.add(new NavigationItem(getString(R.string.garbage), R.drawable.icon_riciclaggio, 5));
        }

        if ( menu.contains("poi") ) {
            drawerData.add(new NavigationItem(getString(R.string.pois), R.drawable.icon_mappe, 6));
        }

        if ( menu.contains("issue") ) {
            drawerData.add(new NavigationItem(getString(R.string.issue), R.drawable.icons_segnalazionee, 7));
        }

        if(menu.contains("penalties")){
            drawerData.add(new NavigationItem(getString(R.string.penalties),R.drawable.police,8));
        }

        if ( menu.contains("surveys") ) {
            drawerData.add(new NavigationItem(getString(R.string.surveys), R.drawable.icon_sondaggi, 9));
        }

        // The digital dossier also needs a non-empty SAP code on the municipality.
        if ( (menu.contains("digital_dossier")) && !Municipality.loadFromSharedPreferences().getCodice_sap().isEmpty() ) {
            drawerData.add(new NavigationItem(getString(R.string.digital_dossier), R.drawable.ic_estratto_conto, 10));
        }

        if ( menu.contains("services") ) {
            drawerData.add(new NavigationItem( getString(R.string.services), R.drawable.icon_servizi, 11));
        }

        drawerData.add(new NavigationItem("Privacy policy", R.drawable.icon_menu_privacy, 12));

        return drawerData;
    }

    /**
     * The fragment's view must already be attached, because the container is found through the
     * activity by fragmentId and taken as that view's parent. Until this runs, mDrawerLayout,
     * mFragmentContainerView and mActionBarDrawerToggle are null, so openDrawer, closeDrawer,
     * onConfigurationChanged, setMunicipiumData and getGoogleDrawer depend on it.
     */
    public void setup(int fragmentId, DrawerLayout drawerLayout, final Toolbar toolbar) {
        mFragmentContainerView = (View) getActivity().findViewById(fragmentId).getParent();
        mDrawerLayout = drawerLayout;
        mDrawerLayout.setStatusBarBackgroundColor(getResources().getColor(R.color.myPrimaryDarkColor));

        mActionBarDrawerToggle = new ActionBarDrawerToggle(
                getActivity(),                    /* host Activity */
                mDrawerLayout,                    /* DrawerLayout object */
                toolbar,
                R.string.drawer_open,  /* "open drawer" description for accessibility */
                R.string.drawer_close  /* "close drawer" description for accessibility */
        ) {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // The drawer can finish closing after the fragment is detached, when getActivity
                // would return null.
                if (!isAdded()) {
                    return;
                }
                getActivity().supportInvalidateOptionsMenu();

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                // The keyboard is hidden before the isAdded check, needing only a live activity.
                if (getActivity() != null) {
                    KeyboardManager.hideKeyboard(getActivity());
                }

                if (!isAdded()) {
                    return;
                }

                // The first real opening is stored so later launches do not open the drawer
                // automatically.
                if (!mUserLearnedDrawer) {
                    mUserLearnedDrawer = true;
                    SharedPreferences sp = PreferenceManager
                            .getDefaultSharedPreferences(getActivity());
                    sp.edit().putBoolean(PREF_USER_LEARNED_DRAWER, true).apply();
                }

                getActivity().supportInvalidateOptionsMenu();
            }
        };

        // A first launch without saved state opens the drawer so the user sees it.
        if ( !mUserLearnedDrawer && !mFromSavedInstanceState) {
            mDrawerLayout.openDrawer(mFragmentContainerView);
        }

        // Posted so the toggle icon syncs after the layout has restored the drawer's open or
        // closed state.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mActionBarDrawerToggle.syncState();
            }
        });

        mDrawerLayout.setDrawerListener(mActionBarDrawerToggle);
    }

    /**
     * Takes a menu id: the adapter maps it to a row, the id is kept for saving, the drawer closes
     * once setup has run, and the activity is told. Requires the adapter set in onCreateView.
     */
    private void selectItem(int position) {

        final NavigationDrawerAdapter adapter = (NavigationDrawerAdapter) (mDrawerList.getAdapter());
        adapter.selectPosition(position);
        mCurrentSelectedPosition = position;

        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
        if (mCallbacks != null) {
            mCallbacks.onNavigationDrawerItemSelected(position);
        }
    }

    /**
     * Also logs menu.view.appear.
     */
    public void openDrawer() {
        mDrawerLayout.openDrawer(mFragmentContainerView);
        Logger.logEvent("menu.view.appear");
    }

    public void closeDrawer() {
        mDrawerLayout.closeDrawer(mFragmentContainerView);
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails at attach time with this message.
            mCallbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mActionBarDrawerToggle.onConfigurationChanged(newConfig);
    }


    /**
     * Sets the municipality name at once, then, only when a network is available, downloads the
     * header and avatar on a background thread. Each image is fetched and decoded on its own, so a
     * failed download leaves its slot null and that view unchanged. Results are applied on the UI
     * thread only while the fragment still has an activity.
     */
    public void setMunicipiumData(final String titolo, final String urlImg, final String urlHeader) {

        TextView txt = (TextView) mFragmentContainerView.findViewById(R.id.txtComuneName);

        txt.setText(titolo);

        if (NetworkManager.isNetworkAvailable(getActivity())) {
            Thread t = new Thread() {
                @Override
                public void run() {
                    final Bitmap[] img = new Bitmap[2];
                    // The header goes into img[0] and the avatar into img[1].
                    try {
                        InputStream headerStream = new URL(urlHeader).openConnection().getInputStream();
                        try {
                            img[0] = BitmapFactory.decodeStream(headerStream);
                        } finally {
                            headerStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        URL url = new URL(urlImg);
                        URLConnection con = url.openConnection();
                        InputStream is = con.getInputStream();
                        try {
                            img[1] = BitmapFactory.decodeStream(is);
                        } finally {
                            is.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (img[0] != null && getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mFragmentContainerView.findViewById(R.id.navigationHeader).setBackgroundDrawable( new BitmapDrawable(  img[0] ) );
                            }
                        });
                    }
                    if (img[1] != null && getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                avatarContainer.setImageBitmap(img[1]);
                            }
                        });
                    }
                }
            };
            t.start();
        }

    }

    /**
     * Looks up the googleDrawer view under the drawer container set in setup.
     */
    public View getGoogleDrawer() {
        return mFragmentContainerView.findViewById(R.id.googleDrawer);
    }
}
