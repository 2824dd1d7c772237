/*
 * Shows one multiple-choice question as checkboxes and keeps its answer in the shared survey
 * result held by SurveyQuestionsFragment. onCreateView finds the views, then onActivityCreated
 * reads the question from the "data" argument as JSON, builds one checkbox per choice and rechecks
 * earlier selections. Each checkbox change runs collect_data, which rebuilds the answer ids, the
 * list of checked texts and the Next state from scratch. When the stepper shows this step again,
 * onResumeFragment reapplies Next from atLeastOneChecked.
 */
package com.zalrator.survey.questions.fragments;

import static android.util.TypedValue.COMPLEX_UNIT_SP;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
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

public class FragmentCheckboxes extends Fragment implements  FragmentLifecycle{

    private TextView textViewQuestion;
    private LinearLayout linearLayoutCheckboxes;

    private Question question;

    private FragmentActivity mContext;
    /**
     * Holds the boxes in choice order; a box's position in this list is the id added to the
     * answer.
     */
    private final ArrayList<CheckBox> allCb = new ArrayList<>();

    private Answer answer;

    /**
     * Set by collect_data and by restoring a selection, and read by onResumeFragment to set Next.
     */
    boolean atLeastOneChecked = false;

    /**
     * Displayed texts of the checked boxes, saved across recreation and matched against each box's
     * text on restore.
     */
    private ArrayList<String> checked = new ArrayList<>();


    public FragmentCheckboxes() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_checkboxes, container, false);

        textViewQuestion = rootView.findViewById(R.id.textview_question);
        linearLayoutCheckboxes = rootView.findViewById(R.id.linearLayout_checkboxes);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the checked texts are saved; onActivityCreated rechecks the boxes from them.
        outState.putStringArrayList("checked", checked);
    }

    private void collect_data() {

        // Everything is cleared first so an unchecked box drops out of both the ids and the texts;
        // for example, with boxes 0 and 2 checked the loop adds ids 0 and 2 and those two texts.
        atLeastOneChecked = false;
        checked.clear();
        if (answer.getAnswerIds() != null) {
            answer.getAnswerIds().clear();
        }

        for (CheckBox cb: allCb) {
            if (cb.isChecked()) {
                atLeastOneChecked = true;
                // indexOf finds this box's position, since each box is a distinct object added
                // once.
                answer.addId(allCb.indexOf(cb), false);
                checked.add(cb.getText().toString());
            }
        }

        // The answer is in the shared result only while it holds at least one id.
        if(answer.getAnswerIds() != null && !answer.getAnswerIds().isEmpty()) {
            SurveyQuestionsFragment.getResultInstance().setAnswer(answer);
        } else {
            SurveyQuestionsFragment.getResultInstance().removeAnswer(answer);
        }

        // Next is enabled only while some box is checked.
        if (atLeastOneChecked) {
            StepperActions.of(this).setNextAction(true);
        } else {
            StepperActions.of(this).setNextAction(false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            // Replaces the default empty list with the texts saved by onSaveInstanceState.
            checked = savedInstanceState.getStringArrayList("checked");
        }

        mContext = getActivity();
        Gson gson = new GsonBuilder().create();

        this.question = gson.fromJson(getArguments().getString("data"), Question.class);

        // A new Answer starts empty on each creation; earlier choices come back only through the
        // restored texts.
        this.answer = new Answer(question.getQuestionId());

        this.textViewQuestion.setText(question != null ? question.getQuestion() : "");
        allCb.clear();
        for (String choice: question.getChoices()) {
            final CheckBox cb = new CheckBox(this.mContext);
            // Choices may hold HTML markup; the rendered text is what collect_data stores and what
            // the restore check compares.
            cb.setText(Html.fromHtml(choice));
            cb.setTextSize(COMPLEX_UNIT_SP, 16);
            cb.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.linearLayoutCheckboxes.addView(cb);
            allCb.add(cb);

            // The box is checked before its listener is attached below, so restoring does not run
            // collect_data.
            if(checked.contains(cb.getText().toString())) {
                cb.setChecked(true);
                atLeastOneChecked = true;
            }

            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    collect_data();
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
        // Next is reset from the flag, and the keyboard is kept hidden since this step has no text
        // field.
        if (atLeastOneChecked) {
            StepperActions.of(this).setNextAction(true);
        } else {
            StepperActions.of(this).setNextAction(false);
        }
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
