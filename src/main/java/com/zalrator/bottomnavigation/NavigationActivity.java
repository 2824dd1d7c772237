package com.zalrator.bottomnavigation;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zalrator.dashboard.DashboardFragment;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.drawer.DrawerMenuFragment;
import com.zalrator.municipium.R;
import com.zalrator.utils.dialog.MunicipalityDisabledDialog;

/**
 * The main screen: the town's dashboard and the screens opened from it live in a bottom sheet
 * (frame_container_view), and the menu in a second sheet (frame_container_view_menu) that the
 * dashboard's services card opens.
 */
public class NavigationActivity extends AppCompatActivity {

    public BottomSheetBehavior<View> bottomSheetBehavior;
    public BottomSheetBehavior<View> bottomSheetBehaviorMenu;
    /** Set when a screen went back to the dashboard through its arrow. */
    public boolean backFromArrow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet_main));
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetBehaviorMenu = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet_menu));
        bottomSheetBehaviorMenu.setHideable(true);
        bottomSheetBehaviorMenu.setState(BottomSheetBehavior.STATE_HIDDEN);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_container_view, new DashboardFragment(), "dashboard_fragment")
                    .add(R.id.frame_container_view_menu, new DrawerMenuFragment(), "menu_fragment")
                    .commit();
            // A town that its council has switched off still loads; the dialog tells of it.
            Municipality municipality = Municipality.loadFromSharedPreferences();
            if (municipality != null && !municipality.isActive()) {
                Bundle args = new Bundle();
                args.putString("municipality_name", municipality.getName());
                MunicipalityDisabledDialog dialog = new MunicipalityDisabledDialog();
                dialog.setArguments(args);
                dialog.show(getSupportFragmentManager(), "municipality_disabled_dialog");
            }
        }
    }

    /** With toggle, moves the sheet to the other of its two states: expanded or collapsed. */
    public void setBottomsheetInfo(BottomSheetBehavior<View> behavior, boolean toggle) {
        if (toggle) {
            behavior.setState(behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED
                    ? BottomSheetBehavior.STATE_EXPANDED : BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @Override
    public void onBackPressed() {
        if (bottomSheetBehaviorMenu.getState() != BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheetBehaviorMenu.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else {
            super.onBackPressed();
        }
    }
}
