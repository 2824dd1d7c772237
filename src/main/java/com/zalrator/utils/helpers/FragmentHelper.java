/*
 * Static helpers that manage the fragments of the navigation screen and its collapsible top bar.
 * The top-bar methods find views in a fragment's layout, attach click handlers and install a
 * bottom sheet callback on the hosting NavigationActivity. The activity passed in must therefore
 * be that class, or the casts throw. The back-to-main methods empty the support FragmentManager
 * with clearData, queue a fresh dashboard and drawer menu, and then reapply the Lingver locale.
 * The add helpers put a single fragment into a container as its own back-stack entry.
 */
package com.zalrator.utils.helpers;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zalrator.app.Oracle;
import com.zalrator.bottomnavigation.NavigationActivity;
import com.zalrator.dashboard.DashboardFragment;
import com.zalrator.drawer.DrawerMenuFragment;
import com.zalrator.ecoattivi.DashboardEcoattiviFragment;
import com.zalrator.municipium.R;
import com.zalrator.utils.enums.EcoattiviMenuEnum;
import com.zalrator.utils.logger.Log;
import com.yariksoffice.lingver.Lingver;

public class FragmentHelper {

    /**
     * The view must contain top_bar_index, top_bar_dashboard, imageArrowBottom and
     * txt_number_comune, because only the back arrow is null-checked. When isServiceActivity is
     * true, the arrow rebuilds the main screen and sets backFromArrow on the activity. Otherwise
     * it pops the top back-stack entry at once.
     */
    public static void setVisibileTopBar(View view, FragmentActivity activity, boolean isServiceActivity) {
        RelativeLayout relativeLayoutTopBar = view.findViewById(R.id.top_bar_index);
        RelativeLayout relativeLayoutDashboardBar = view.findViewById(R.id.top_bar_dashboard);
        ImageView imageView = view.findViewById(R.id.imageArrowBottom);
        TextView textView = view.findViewById(R.id.txt_number_comune);
        ImageView  back = view.findViewById(R.id.image_arrow_back);
        if (back!=null) {

            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (isServiceActivity){
                        backOnMain(activity);
                        ((NavigationActivity) activity).backFromArrow = true;
                    }else{
                        activity.getSupportFragmentManager().popBackStackImmediate();
                    }

                }
            });
        }

        // Tapping the collapsed dashboard bar expands the sheet, and the callback below then swaps
        // the two bars.
        relativeLayoutDashboardBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((NavigationActivity) activity).bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                NavigationActivity navigationActivity = ((NavigationActivity) activity);
                navigationActivity.setBottomsheetInfo(navigationActivity.bottomSheetBehavior, true);
            }
        });


        ((NavigationActivity) activity).bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

                // Only the expanded and collapsed states change the bars; dragging, settling and
                // other states leave them unchanged. setBottomSheetCallback replaces any earlier
                // callback, so only the bar views from the latest call get updated.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    relativeLayoutTopBar.setVisibility(View.VISIBLE);
                    relativeLayoutDashboardBar.setVisibility(View.GONE);
                    Log.debug("BOTTOM_STATE", "stato espanso");
                }
                else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    relativeLayoutTopBar.setVisibility(View.GONE);
                    relativeLayoutDashboardBar.setVisibility(View.VISIBLE);
                    // Shows the entity count stored under municipalities-size, so "37" is shown as
                    // "37 Enti". When that value is null or empty, the fixed number 624 is shown
                    // instead.
                    if(Oracle.getStringValue("municipalities-size") != null && !Oracle.getStringValue("municipalities-size").equals("")) {
                        textView.setText(Oracle.getStringValue("municipalities-size") + " " + "Enti");
                    } else{
                        textView.setText(624 +  " " + "Enti");
                    }
                    Log.debug("BOTTOM_STATE", "stato collassato");
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }

    /**
     * Does the same wiring as setVisibileTopBar, except that the back arrow always rebuilds the
     * main screen with the Ecoattivi dashboard. It then sets backFromArrow and applies the Lingver
     * locale again.
     */
    public static void setVisibileTopBarEcoattivi(View view, FragmentActivity activity, EcoattiviMenuEnum ecoattiviMenuEnum) {
        RelativeLayout relativeLayoutTopBar = view.findViewById(R.id.top_bar_index);
        RelativeLayout relativeLayoutDashboardBar = view.findViewById(R.id.top_bar_dashboard);
        ImageView imageView = view.findViewById(R.id.imageArrowBottom);
        TextView textView = view.findViewById(R.id.txt_number_comune);
        ImageView back = view.findViewById(R.id.image_arrow_back);
        if (back!=null) {

            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                        backOnMainEcoattivi(activity);
                        ((NavigationActivity) activity).backFromArrow = true;
                        setLocaleConfiguration(activity);
                }
            });
        }

        relativeLayoutDashboardBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((NavigationActivity) activity).bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                NavigationActivity navigationActivity = ((NavigationActivity) activity);
                navigationActivity.setBottomsheetInfo(navigationActivity.bottomSheetBehavior, true);
            }
        });


        ((NavigationActivity) activity).bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {


                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    relativeLayoutTopBar.setVisibility(View.VISIBLE);
                    relativeLayoutDashboardBar.setVisibility(View.GONE);
                    Log.debug("BOTTOM_STATE", "stato espanso");
                }
                else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    relativeLayoutTopBar.setVisibility(View.GONE);
                    relativeLayoutDashboardBar.setVisibility(View.VISIBLE);
                    // Uses the same fallback as setVisibileTopBar: the stored count, or 624 when
                    // the value is null or empty.
                    if(Oracle.getStringValue("municipalities-size") != null && !Oracle.getStringValue("municipalities-size").equals("")) {
                        textView.setText(Oracle.getStringValue("municipalities-size") + " " + "Enti");
                    } else{
                        textView.setText(624 +  " " + "Enti");
                    }
                    Log.debug("BOTTOM_STATE", "stato collassato");
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }

    /**
     * Uses add rather than replace, so earlier fragments stay in the container, and the separate
     * back-stack entry lets Back remove this one. commit() only queues the transaction. isAdded()
     * therefore stays false until the transaction has run on the main thread.
     */
    public static void setFragmentToBackStack(Fragment fragment, FragmentActivity activity, int resourceID, String fragmentTAG) {
        if (!fragment.isAdded()) {
            activity.getSupportFragmentManager().beginTransaction().addToBackStack(null).add(resourceID, fragment, fragmentTAG).commit();
        }
    }

    /**
     * Works like setFragmentToBackStack, but first sets the arguments the fragment reads. A caller
     * passing key K and value 42 finds isFromNotification plus 42 stored under K. Arguments are
     * set only while the fragment is not yet added. putBoolean unboxes isFromNotification, so that
     * argument must not be null.
     */
    public static void setFragmentFromNotification(Fragment fragment, FragmentActivity activity, int resourceID, String fragmentTAG, Boolean isFromNotification, String detalId, long detailValue) {
        if (!fragment.isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFromNotification", isFromNotification);
            bundle.putLong(detalId, detailValue);
            fragment.setArguments(bundle);
            activity.getSupportFragmentManager().beginTransaction().addToBackStack(null).add(resourceID, fragment, fragmentTAG).commit();
        }
    }

    /**
     * Removes every fragment the manager holds at call time, with one queued commit per fragment.
     * Back-stack entries are not popped.
     */
    public static void clearData(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            activity.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

    /**
     * After clearing the manager, queues the dashboard and then the Ecoattivi dashboard in
     * frame_container_view, so Ecoattivi is added last and sits on top. It also queues the drawer
     * menu in frame_container_view_menu, and each add is its own back-stack entry.
     */
    public static void backOnMainEcoattivi(FragmentActivity activity) {
        clearData(activity);
        DashboardEcoattiviFragment mainFragment2 = new DashboardEcoattiviFragment();
        DashboardFragment mainFragment = new DashboardFragment();
        DrawerMenuFragment menuFragment = new DrawerMenuFragment();
        if(!mainFragment.isAdded()  && !menuFragment.isAdded()){
            activity.getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.frame_container_view, new DashboardFragment(),"dashboard_fragment").commit();
            activity.getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.frame_container_view, new DashboardEcoattiviFragment(),"dashboard_ecoattivi_fragment").commit();
            activity.getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.frame_container_view_menu, new DrawerMenuFragment(),"menu_fragment").commit();
            // Runs while the commits above are still queued, so the new fragments create their
            // views under the updated locale.
            setLocaleConfiguration(activity);
        }
    }

    /**
     * Builds a Configuration holding only Lingver's current locale and applies it to the
     * activity's Resources. String and layout lookups made afterwards then resolve in that
     * language.
     */
    public static void setLocaleConfiguration(FragmentActivity activity){
        Configuration config = new Configuration();
        config.setLocale(Lingver.getInstance().getLocale());
        activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
    }

    /**
     * Does the same as backOnMainEcoattivi without the Ecoattivi layer: clears the manager, queues
     * the dashboard and drawer menu as separate back-stack entries, and reapplies the locale.
     */
    public static void backOnMain(FragmentActivity activity) {
        clearData(activity);
        DashboardFragment mainFragment = new DashboardFragment();
        DrawerMenuFragment menuFragment = new DrawerMenuFragment();
        if(!mainFragment.isAdded()  && !menuFragment.isAdded()){
            activity.getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.frame_container_view, new DashboardFragment(),"dashboard_fragment").commit();
            activity.getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.frame_container_view_menu, new DrawerMenuFragment(),"menu_fragment").commit();
            setLocaleConfiguration(activity);
        }
     }

    /**
     * Removes every fragment except those tagged with tag, then queues a new dashboard and drawer
     * menu. Every fragment in the manager must carry a tag, because getTag() is dereferenced
     * before the comparison.
     */
    public static void clearOldFragment(FragmentActivity activity,String tag){
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()){
            if(fragment.getTag().equals(tag)){
                continue;
            }
            activity.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
        activity.getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.frame_container_view, new DashboardFragment(),"dashboard_fragment").commit();
        activity.getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.frame_container_view_menu, new DrawerMenuFragment(),"menu_fragment").commit();
    }

}
