/*
 * Shows a consent checkbox and a button that opens the full policy, and records the consent choice
 * both in Realm through InformativaService and under the key "ok" in the "prv" shared preferences.
 * onCreateView clears any stored records and creates a fresh Informativa. onStart then saves the
 * checkbox's current state and attaches the listeners. Every later toggle clears the records,
 * stores the new state and notifies the OnCheckHandler, which callers replace through
 * setOnChangeCheckListener.
 */
package com.zalrator.privacy;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalrator.data.privacy.Informativa;
import com.zalrator.iubenda.PrivacyPolicyIubendaFragment;
import com.zalrator.municipium.R;
import com.zalrator.services.InformativaService;
import com.zalrator.utils.common.FragmentLifecycle;

import io.realm.Realm;

public class PrivacyFragment extends Fragment implements FragmentLifecycle {


    private static final int START_NEW_ISSUE=1;
    private FragmentActivity mContext;
    CheckBox checkBoxConsenso;
    Button btnInformativa;
    /**
     * onCreateView overwrites this with a no-op, so setOnChangeCheckListener must be called after
     * the view is created for the caller's handler to survive.
     */
    OnCheckHandler handler;
    SharedPreferences.Editor editor;
    InformativaService service;
    Informativa check;
    Realm realm;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.dialog_form_consenso_layout,container,false);
        checkBoxConsenso = view.findViewById(R.id.chk_consenso);
        btnInformativa=view.findViewById(R.id.btn_consenso);

        handler=new OnCheckHandler() {
            @Override
            public void onCheckedChanged(boolean isChecked) {

            }
        };
        // Closes the instance from an earlier view creation before opening a new one, so that only
        // one instance is held at a time; onDestroy closes the last one.
        if(realm!=null){
            realm.close();
        }
        realm=Realm.getDefaultInstance();
        service=new InformativaService();

        // Any stored consent is wiped each time the view is created, so the saved state always
        // restarts from the checkbox.
        if(service.getAll().size()>0){
            service.deleteAllRecords();
        }
        check=new Informativa();
        return view;
    }


    public PrivacyFragment() {
        // Required empty public constructor
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if(realm!=null){
            realm.close();
            realm=null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listeners are set in onStart, so each restart attaches them again and replaces the
        // previous ones.
        btnInformativa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // add keeps this fragment under the policy fragment, and addToBackStack lets Back
                // pop the policy and return here.
                getActivity().getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.frame_container_view,new PrivacyPolicyIubendaFragment(),"privacy_policy_iubenda_fragment").commit();
            }
        });


        // A new editor is taken on each start; the values it holds are only written when the
        // checkbox listener calls commit.
        editor= (getActivity()).getSharedPreferences("prv", Context.MODE_PRIVATE).edit();
        if(checkBoxConsenso.isChecked()) {
            check.setAcconsento(true);
        }else{
            check.setAcconsento(false);
        }

        // Saves the checkbox's initial state, so a record exists even if the user never toggles
        // it.
        service.insertOrUpdate(check);

            checkBoxConsenso.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            // Every change first clears all records; the branches below then
                            // either insert the shared check object with the new value or, if
                            // records remain, set the value on the first one.
                            service.deleteAllRecords();
                            if (isChecked) {
                                editor.putBoolean("ok", true);
                                handler.onCheckedChanged(true);
                                if(service.getAll().size()==0){
                                    check.setAcconsento(true);
                                    service.insertOrUpdate(check);
                                }else{
                                   service.getAll().get(0).setAcconsento(true);
                                }

                            } else {

                                editor.putBoolean("ok", false);
                                handler.onCheckedChanged(false);
                                if(service.getAll().size()==0){
                                    check.setAcconsento(false);
                                    service.insertOrUpdate(check);
                                }else{
                                    service.getAll().get(0).setAcconsento(false);
                                }
                            }


                        // commit writes synchronously and runs after either branch, so the "ok"
                        // preference always matches the last toggle.
                        editor.commit();
                }
            });


    }

    public void setOnChangeCheckListener(OnCheckHandler handler) {
        this.handler=handler;
    }

    /**
     * Callback receiving each new consent value as the user toggles the checkbox.
     */
    public interface OnCheckHandler {
        public void onCheckedChanged(boolean isChecked);
    }


    @Override
    public void onResumeFragment() {


    }

    @Override
    public void onPauseFragment() {
        super.onPause();
    }
}
