package com.zalrator.survey.charts.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zalrator.municipium.R;
import com.zalrator.utils.common.FragmentLifecycle;
import com.zalrator.utils.common.StepperActions;

/**
 * Page shown in place of the charts when a survey has no results to draw. It only tells the user
 * so; Next (which ends the results) stays enabled.
 */
public class NoChartFragment extends Fragment implements FragmentLifecycle {

    public NoChartFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_survey_chart_none, container, false);
    }

    @Override
    public void onPauseFragment() {

    }

    /**
     * A stepper host (the results activity, or a parent fragment that is one) gets Next enabled,
     * so the user can leave the results from this page.
     */
    @Override
    public void onResumeFragment() {
        if (getParentFragment() instanceof StepperActions) {
            ((StepperActions) getParentFragment()).setNextAction(true);
        } else if (getActivity() instanceof StepperActions) {
            ((StepperActions) getActivity()).setNextAction(true);
        }
    }
}
