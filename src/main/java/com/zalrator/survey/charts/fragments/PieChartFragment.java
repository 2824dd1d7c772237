package com.zalrator.survey.charts.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.GsonBuilder;
import com.zalrator.data.surveys.QuestionResult;
import com.zalrator.municipium.R;
import com.zalrator.survey.charts.ResultsActivity;
import com.zalrator.utils.common.FragmentLifecycle;
import com.zalrator.utils.common.StepperActions;

import java.util.ArrayList;
import java.util.List;

/**
 * One question's results as a pie chart: the question on top, then one slice per answer sized by
 * its votes. The question arrives as QuestionResult JSON under the "data" argument. Answer slot N
 * is drawn in ResultsActivity.COLORS[N - 1], so an answer keeps its colour whatever the votes. A
 * question with no votes at all shows a message instead of an empty chart.
 */
public class PieChartFragment extends Fragment implements FragmentLifecycle {

    private static final String TAG = "PieChartFragment";

    private TextView textViewQuestion;
    private PieChart pieChart;
    private TextView textViewNoVotes;

    public PieChartFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_survey_chart_pie, container, false);
        textViewQuestion = rootView.findViewById(R.id.survey_chart_question);
        pieChart = rootView.findViewById(R.id.survey_chart_pie);
        textViewNoVotes = rootView.findViewById(R.id.survey_chart_no_votes);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        QuestionResult result = new GsonBuilder().create()
                .fromJson(requireArguments().getString("data"), QuestionResult.class);
        if (result == null) {
            return;
        }

        if (result.getQuestion() != null) {
            textViewQuestion.setText(Html.fromHtml(result.getQuestion()));
        }

        String[] answers = {result.getAnswer1(), result.getAnswer2(), result.getAnswer3(),
                result.getAnswer4(), result.getAnswer5()};
        long[] votes = {result.getAnswer1Votes(), result.getAnswer2Votes(), result.getAnswer3Votes(),
                result.getAnswer4Votes(), result.getAnswer5Votes()};

        // Slots without an answer text are unused by the question and get no slice.
        List<PieEntry> entries = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        long totalVotes = 0;
        for (int i = 0; i < answers.length; i++) {
            if (answers[i] == null || answers[i].isEmpty()) {
                continue;
            }
            entries.add(new PieEntry((float) votes[i], Html.fromHtml(answers[i]).toString()));
            colors.add(ResultsActivity.COLORS[i % ResultsActivity.COLORS.length]);
            totalVotes += votes[i];
        }

        if (totalVotes == 0) {
            pieChart.setVisibility(View.GONE);
            textViewNoVotes.setVisibility(View.VISIBLE);
            return;
        }

        int[] sliceColors = new int[colors.size()];
        for (int i = 0; i < sliceColors.length; i++) {
            sliceColors[i] = colors.get(i);
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(sliceColors);

        pieChart.getDescription().setEnabled(false);
        pieChart.setData(new PieData(dataSet));
        pieChart.invalidate();
    }

    @Override
    public void onPauseFragment() {

    }

    /**
     * A stepper host (the results activity, or a parent fragment that is one) gets Next enabled:
     * results need no input before moving on.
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
