/*
 * Shows one single-choice question as radio buttons in a RadioGroup and keeps the picked choice in
 * the shared survey result. onActivityCreated reads the question from the "data" argument as JSON,
 * builds one button per choice and rechecks the one whose text matches the saved choice. Each
 * checked-state change runs collectData, which adds the checked button's index to the answer,
 * remembers its text and sets Next. When the step is shown again, onResumeFragment reapplies Next
 * from atLeastOneChecked.
 */
package com.zalrator.survey.questions.fragments;

import static android.util.TypedValue.COMPLEX_UNIT_SP;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalrator.data.surveys.Answer;
import com.zalrator.data.surveys.Question;
import com.zalrator.municipium.R;
import com.zalrator.survey.questions.SurveyQuestionsFragment;
import com.zalrator.utils.common.FragmentLifecycle;
import com.zalrator.utils.common.StepperActions;

import java.util.ArrayList;

public class FragmentRadioboxes extends Fragment implements  FragmentLifecycle{
    private static final String TAG = "FragmentRadioboxes";

    private TextView textViewQuestion;
    private RadioGroup radioGroup;

    private Question question;
    private FragmentActivity mContext;
    /**
     * Buttons in choice order; a button's position here is the id passed to the answer.
     */
    private final ArrayList<RadioButton> allRb = new ArrayList<>();

    private Answer answer;

    private boolean atLeastOneChecked = false;

    /**
     * Rendered text of the last checked button, saved across recreation; empty until a button is
     * picked.
     */
    private String choice = "";


    public FragmentRadioboxes() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_radioboxes, container, false);
        this.textViewQuestion = rootView.findViewById(R.id.textview_question);
        this.radioGroup = rootView.findViewById(R.id.radioGroup);
        return rootView;
    }

    private void collectData() {
        // The flag is recomputed from the buttons on each call, so it is true only while one is
        // checked.
        atLeastOneChecked = false;

        for (RadioButton rb: allRb) {
            if (rb.isChecked()) {
                atLeastOneChecked = true;
                // The second argument is true here, while the checkbox step passes false in the
                // same call.
                answer.addId(allRb.indexOf(rb), true);
                choice = rb.getText().toString();
            }
        }

        // The answer is put into the shared result once it holds any id.
        if(answer.getAnswerIds() != null && !answer.getAnswerIds().isEmpty()) {
            SurveyQuestionsFragment.getResultInstance().setAnswer(answer);
        }

        if (atLeastOneChecked) {
            StepperActions.of(this).setNextAction(true);
        } else {
            StepperActions.of(this).setNextAction(false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the text is saved; onActivityCreated finds the button again by matching it.
        outState.putString("choice", choice);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            choice = savedInstanceState.getString("choice");
        }
        mContext = getActivity();
        Gson gson = new GsonBuilder().create();
        question = gson.fromJson(getArguments().getString("data"), Question.class);

        this.answer = new Answer(question.getQuestionId());
        this.textViewQuestion.setText(Html.fromHtml(question.getQuestion()));
        // The group and list are emptied first so a rebuild starts with no buttons left from
        // before.
        this.radioGroup.removeAllViews();
        allRb.clear();

        // This loop variable hides the field of the same name, so the field is reached as
        // this.choice below.
        for (String choice: question.getChoices()) {
            RadioButton rb = new RadioButton(this.mContext);
            rb.setText(Html.fromHtml(choice));
            rb.setTextSize(COMPLEX_UNIT_SP, 16);
            rb.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            radioGroup.addView(rb);

            // The rendered text is compared, ignoring case; for example, a saved "Yes" matches the
            // choice "<b>yes</b>".
            if(Html.fromHtml(choice).toString().equalsIgnoreCase(this.choice)) {
                rb.setChecked(true);
                atLeastOneChecked = true;
            }

            allRb.add(rb);
            // Attached after the restore check, so rechecking a button there does not run
            // collectData; it fires for the button turning off as well as the one turning on.
            rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    collectData();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPauseFragment() {

    }

    @Override
    public void onResumeFragment() {
        if (atLeastOneChecked) {
            StepperActions.of(this).setNextAction(true);
        } else {
            StepperActions.of(this).setNextAction(false);
        }

    }
}
