/*
 * Fragment form of the fine privacy-consent screen. It reads the fine as JSON from the "multa"
 * argument, enables the confirm button only while the consent box is ticked, and on confirm
 * replaces the container with DettaglioSanzioneFragment. The fine is forwarded as re-serialized
 * JSON. The back arrow pops the top back-stack entry.
 */
package com.zalrator.penalties;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalrator.data.concilia.multa.EstremiMulta;
import com.zalrator.municipium.R;

public class PrivacyMulteFragment extends Fragment {

    Button buttonOk,buttonInformativa;
    CheckBox checkConsenso;
    RelativeLayout relativeLayout;
    ImageView imageViewBack;
    private Toolbar mToolbar;
    Gson gson;
    private EstremiMulta multa;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.fragment_privacy_multe_fragment,container,false);

        buttonOk = viewRoot.findViewById(R.id.btn_concludi);
        buttonInformativa = viewRoot.findViewById(R.id.btn_consenso);
        checkConsenso = viewRoot.findViewById(R.id.chk_consenso);
        relativeLayout = viewRoot.findViewById(R.id.relativeLayoutPrivacy);
        imageViewBack = viewRoot.findViewById(R.id.image_arrow_back);

        imageViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStackImmediate();
            }
        });

        return viewRoot;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Everything is wired in onStart, so it is redone each time the fragment starts. That
        // includes returning from the detail screen via the back stack, when the views have been
        // inflated anew. Without arguments the buttons get no listeners.
        if(getArguments() != null) {
            gson = new GsonBuilder().create();
            // A missing "multa" argument makes Gson return null, which is then serialized and
            // forwarded as the JSON text "null".
            multa = gson.fromJson(getArguments().getString("multa"),EstremiMulta.class);

            buttonInformativa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            checkConsenso.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        buttonOk.setEnabled(true);
                    } else {
                        buttonOk.setEnabled(false);
                    }
                }
            });

            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Consent is checked again at click time. If it is missing, the button is
                    // disabled and the message is shown instead of navigating.
                    if(checkConsenso.isChecked()){
                        buttonOk.setEnabled(true);

                        // The detail fragment receives the fine as JSON under the same "multa" key
                        // that this fragment read.
                        DettaglioSanzioneFragment fragment = new DettaglioSanzioneFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("multa",gson.toJson(multa));
                        fragment.setArguments(bundle);

                        // Adding the transaction to the back stack lets back return to this
                        // consent screen. The tag makes the detail fragment findable by name in
                        // the fragment manager.
                        getFragmentManager().beginTransaction()
                                .addToBackStack(null)
                                .replace(R.id.frame_container_view, fragment, "dettaglio_multa_fragment").commit();
                    }else{
                        buttonOk.setEnabled(false);
                        Snackbar.make(relativeLayout, "Per concludere l'azione devi acconsentire ai dati personali", Snackbar.LENGTH_LONG).show();
                    }
                }
            });
        }
    }
}
