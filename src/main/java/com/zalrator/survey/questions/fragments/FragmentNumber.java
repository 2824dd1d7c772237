/*
 * Shows one numeric question in a field limited to a number with an optional decimal part, and
 * keeps the entered value as text in the shared survey result. onActivityCreated reads the
 * question from the "data" argument as JSON, attaches a text watcher and asks for the soft
 * keyboard. Each edit stores or removes the answer and sets Next to match. onPauseFragment hides
 * the keyboard and onResumeFragment recomputes Next from the field.
 */
package com.zalrator.survey.questions.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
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

public class FragmentNumber extends Fragment implements FragmentLifecycle {


    private TextView textViewQuestion;
    private EditText editTextAnswer;

    private FragmentActivity mContext;
    private Question question;

    public FragmentNumber() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_numeric_simple, container, false);
        this.textViewQuestion = rootView.findViewById(R.id.textview_question);
        this.editTextAnswer = rootView.findViewById(R.id.editText_answer);
        // The keyboard and accepted characters are limited to digits with an optional decimal
        // point, such as "12.5".
        this.editTextAnswer.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.mContext = getActivity();
        Gson gson = new GsonBuilder().create();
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
                // The check uses the raw length, not a trimmed one, so any single character, "0"
                // included, counts as an answer.
                if(s.length() > 0) {
                    // The value is kept as trimmed text; it is not parsed into a number here.
                    SurveyQuestionsFragment.getResultInstance().setAnswer(new Answer(question.getQuestionId(), editTextAnswer.getText().toString().trim()));
                    StepperActions.of(FragmentNumber.this).setNextAction(true);
                } else {
                    StepperActions.of(FragmentNumber.this).setNextAction(false);
                    // Clearing the field to length 0 removes the stored answer through a new
                    // Answer carrying only the question id.
                    SurveyQuestionsFragment.getResultInstance().removeAnswer(new Answer(question.getQuestionId()));
                }
            }
        });

        this.textViewQuestion.setText(Html.fromHtml(question.getQuestion()));

        InputMethodManager imm = (InputMethodManager) this.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this.editTextAnswer, 0);
    }

    @Override
    public void onPauseFragment() {
        // Guards against a pause before onCreateView has found the field.
        if(editTextAnswer!=null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editTextAnswer.getWindowToken(), 0);
        }
    }
    /**
     * This sets the Next state from the text currently in the answer field.
     */
    @Override
    public void onResumeFragment() {
        // Before the view exists the null check skips this, leaving Next as it was.
        if(editTextAnswer!=null) {
            StepperActions.of(FragmentNumber.this).setNextAction(editTextAnswer.getText().length() > 0);
        }
    }
}
