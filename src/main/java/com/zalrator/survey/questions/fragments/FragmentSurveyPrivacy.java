/*
 * Shows the survey's privacy consent step: a checkbox that must be ticked to enable Next and a
 * button that opens the privacy policy. onStart attaches both listeners and sets Next from the
 * checkbox's current state, so a restarted view keeps a ticked box valid. onResumeFragment repeats
 * that check whenever the stepper shows this step again.
 */
package com.zalrator.survey.questions.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.zalrator.data.concilia.multa.EstremiMulta;
import com.zalrator.iubenda.PrivacyPolicyIubenda;
import com.zalrator.municipium.R;
import com.zalrator.utils.common.FragmentLifecycle;
import com.zalrator.utils.common.StepperActions;

public class FragmentSurveyPrivacy extends Fragment implements FragmentLifecycle {

    private Toolbar mToolbar;

    private FragmentActivity mContext;
    private EstremiMulta multa;

    Button buttonOk;

    Button buttonInformativa;
    CheckBox checkConsenso;

    RelativeLayout relativeLayout;
    Gson gson;

    public FragmentSurveyPrivacy() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only the policy button, the consent checkbox and the layout are looked up; no other
        // field is set here.
        View rootView = inflater.inflate(R.layout.freagmentpolucy_lay, container, false);
        buttonInformativa = rootView.findViewById(R.id.btn_consenso);
        checkConsenso = rootView.findViewById(R.id.chk_consenso);
        relativeLayout = rootView.findViewById(R.id.relativeLayoutPrivacy);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.mContext = getActivity();
        // Listeners are set in onStart, so each start replaces the previous listener instead of
        // adding another.
        buttonInformativa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a separate activity to show the policy text.
                Intent intent = new Intent(getActivity(), PrivacyPolicyIubenda.class);
                startActivity(intent);
            }
        });

        checkConsenso.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Next follows the checkbox directly: ticking enables it, unticking disables it.
                if (isChecked) {
                    StepperActions.of(FragmentSurveyPrivacy.this).setNextAction(true);

                } else {
                    StepperActions.of(FragmentSurveyPrivacy.this).setNextAction(false);

                }
            }
        });

        // The listener fires only on changes, so the current state is applied once here too.
        if(checkConsenso.isChecked()){
            StepperActions.of(this).setNextAction(true);

        }else{
            StepperActions.of(this).setNextAction(false);
        }
    }

    @Override
    public void onPauseFragment() {

    }

    @Override
    public void onResumeFragment() {
        // Other steps also set Next, so it is reset from the checkbox whenever this step is shown.
        if(checkConsenso.isChecked()){
            StepperActions.of(this).setNextAction(true);

        }else{
            StepperActions.of(this).setNextAction(false);
        }
    }

}
