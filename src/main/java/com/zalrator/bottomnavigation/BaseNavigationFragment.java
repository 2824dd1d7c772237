/*
 * Shows either a collapsed top bar with an entity count or the bottom-sheet content, depending on
 * the state of the host NavigationActivity's bottomSheetBehavior. setTopBarVisible looks up the
 * bar's views in the given root and hands them to setBottomSheet, which makes the switch. Both
 * methods cast getActivity() to NavigationActivity, so the fragment must be hosted by one.
 */
package com.zalrator.bottomnavigation;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.zalrator.app.Oracle;
import com.zalrator.data.municipality.Municipality;
import com.zalrator.municipium.R;

public class BaseNavigationFragment extends Fragment {

    /**
     * The view v must contain top_bar_dashboard, txt_number_comune and imageArrowBottom;
     * bottomSheet is the container shown whenever the sheet is not collapsed.
     */
    public void setTopBarVisible(View v, RelativeLayout bottomSheet){
        Oracle.getStringValue("municipalities-size");
        RelativeLayout topBar = v.findViewById(R.id.top_bar_dashboard);
        TextView numeroComune = v.findViewById(R.id.txt_number_comune);
        ImageView btnArrow = v.findViewById(R.id.imageArrowBottom);
        setBottomSheet(Municipality.loadFromSharedPreferences(),numeroComune,btnArrow,bottomSheet, topBar);
    }

    private void setBottomSheet(Municipality municipality, TextView numeroComune,ImageView btnArrow, RelativeLayout fragmentContainer, RelativeLayout topBar){
        String dashboardSize = Oracle.getStringValue("municipalities-size");
        ((NavigationActivity)getActivity()).bottomSheetBehavior.getState();
        // When the sheet is collapsed the content is hidden and the top bar with the count is
        // shown. Any other state shows the content and hides the bar.
        if( ((NavigationActivity)getActivity()).bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED){
            fragmentContainer.setVisibility(View.GONE);
            topBar.setVisibility(View.VISIBLE);
            // With no stored value, or an empty one, the label falls back to the fixed text "624
            // Enti".
            if (dashboardSize == null || dashboardSize.equals("")){
                numeroComune.setText(624+" Enti");
            } else {
                numeroComune.setText(Oracle.getStringValue("municipalities-size")+" Enti");
            }
            btnArrow.setVisibility(View.VISIBLE);

        } else {
            topBar.setVisibility(View.GONE);
            fragmentContainer.setVisibility(View.VISIBLE);
        }
    }
}
