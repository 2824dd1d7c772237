/*
 * Shows one short free-text question and keeps the trimmed answer in the shared survey result.
 * onActivityCreated reads the question from the "data" argument as JSON, attaches a text watcher,
 * renders the question and asks for the soft keyboard. An edit that leaves at least one non-space
 * character stores the answer and enables Next; otherwise the answer is removed and Next disabled.
 * onPauseFragment hides the keyboard and onResumeFragment recomputes Next from the field.
 */
package com.zalrator.survey.questions.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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

public class FragmentTextSimple extends Fragment implements FragmentLifecycle {
    private static final String TAG = "FragmentTextSimple";

    private TextView textViewQuestion;
    private EditText editTextAnswer;

    private FragmentActivity mContext;
    private Question question;

    public FragmentTextSimple() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_text_simple, container, false);
        this.textViewQuestion = rootView.findViewById(R.id.textview_question);
        this.editTextAnswer = rootView.findViewById(R.id.editText_answer);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.mContext = getActivity();
        Gson gson = new GsonBuilder().create();
        // The arguments must hold a "data" string; its question id keys the stored answer.
        this.question = gson.fromJson(getArguments().getString("data"), Question.class);

        editTextAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length is counted after trimming, so input of only spaces leaves Next
                // disabled.
                if(s.toString().trim().length() >= 1) {
                    // The stored text is trimmed too, so "  hi " is kept as "hi".
                    SurveyQuestionsFragment.getResultInstance().setAnswer(new Answer(question.getQuestionId(), editTextAnswer.getText().toString().trim()));
                    StepperActions.of(FragmentTextSimple.this).setNextAction(true);
                } else {
                    StepperActions.of(FragmentTextSimple.this).setNextAction(false);
                    // A new Answer carrying only the question id is passed for removal, so
                    // clearing the field drops the stored answer.
                    SurveyQuestionsFragment.getResultInstance().removeAnswer(new Answer(question.getQuestionId()));
                }
            }
        });

        // The question text may hold HTML markup, rendered here.
        this.textViewQuestion.setText( Html.fromHtml(question.getQuestion()));

        InputMethodManager imm = (InputMethodManager) this.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 requests the keyboard for the answer field with no extra options.
        imm.showSoftInput(this.editTextAnswer, 0);
    }

    @Override public void onStart(){
        super.onStart();

    }

    @Override
    public void onPauseFragment() {
        // Guards against a pause before onCreateView has found the field.
        if(editTextAnswer!=null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editTextAnswer.getWindowToken(), 0);
        }
    }
    @Override
    public void onResumeFragment() {

        // Uses the same trimmed check as the watcher, since other steps also set Next and it must
        // be reset when this step is shown.
        if(this.editTextAnswer.getText().toString().trim().length() != 0) {
            StepperActions.of(this).setNextAction(true);
        } else {
            StepperActions.of(this).setNextAction(false);
        }
    }
}
