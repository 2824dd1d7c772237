/*
 * Shows a point of interest in a fixed-size dialog with its title and address, read from the
 * fragment arguments, plus a cancel button and a detail button. Views are found in onCreateView,
 * and the texts and click listeners are set in onStart, and only when arguments exist. The detail
 * button closes the dialog and opens a hospital or general detail fragment in the main container,
 * passing the id and a converted type.
 */
package com.zalrator.point_of_interests;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zalrator.data.municipality.ObjMenu;
import com.zalrator.municipium.R;
import com.zalrator.utils.materialdesign.views.ButtonFlat;

public class PointOfInterestDialog  extends DialogFragment {

    TextView textViewTitle;
    TextView textViewAddress;
    ButtonFlat buttonDismiss;
    ButtonFlat buttonDetail;

    /**
     * Holds the converted menu type passed on to the detail fragment; stays empty when no "type"
     * argument is given.
     */
    private String type = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_detail_pois_layout, container, false);
        textViewTitle = (TextView) view.findViewById(R.id.poi_title);
        textViewAddress = (TextView) view.findViewById(R.id.poi_address);
        buttonDismiss = (ButtonFlat) view.findViewById(R.id.btnCancel);
        buttonDetail = (ButtonFlat) view.findViewById(R.id.detail_click);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window.setLayout takes width and height in pixels, so the dialog has the same pixel size
        // on every screen density.
        getDialog().getWindow().setLayout(900, 800);

        Bundle bundle = getArguments();

        if (bundle != null) {
             final long id = bundle.getLong("id");
             final String title = bundle.getString("title");
             final String address = bundle.getString("address");
             // poiType defaults to an empty string, so the equals check in the click listener
             // never sees null.
             final String poiType = bundle.getString("poiType","");

             // Conversion runs only when the argument exists; otherwise type keeps its current
             // value, empty at first.
             if(bundle.getString("type") != null){
                 type = ObjMenu.Companion.convertNameForParameterDms(bundle.getString("type"),requireContext());
             }

            textViewTitle.setText(title);
            textViewAddress.setText(address);

            buttonDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();

                    // Any fragment tagged "dialog" is removed in the same transaction that adds
                    // the detail screen.
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    Fragment prev = getFragmentManager().findFragmentByTag("dialog");
                    if (prev != null) {
                        fragmentTransaction.remove(prev);
                    }

                    fragmentTransaction.addToBackStack(null);

                    Bundle b = new Bundle();
                    b.putLong("id", id);
                    b.putString("type",type);
                    // Only the poiType "e015-prontoSoccorso" opens the hospital detail; every
                    // other value, including empty, opens the general detail. add keeps the
                    // current fragment beneath the new one, tagged "poi_detail_fragment".
                    if(poiType.equals("e015-prontoSoccorso")){
                        PointOfInterestHospitalDetail fragment = new PointOfInterestHospitalDetail();
                        fragment.setArguments(b);
                        fragmentTransaction.addToBackStack(null).add(R.id.frame_container_view, fragment, "poi_detail_fragment").commit();
                    }else {
                        PointOfInterestDetail fragment = new PointOfInterestDetail();
                        fragment.setArguments(b);
                        fragmentTransaction.addToBackStack(null).add(R.id.frame_container_view, fragment, "poi_detail_fragment").commit();
                    }
                }
            });

            buttonDismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

}
