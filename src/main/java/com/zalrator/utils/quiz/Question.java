/*
 * Compound quiz row that inflates the quiz_question layout into itself, shows a short label and a
 * longer text, and recolours its inner layout to mark an answer as right, wrong or cleared. Both
 * constructors inflate first and then look up the child views, and every setter relies on that
 * order. The XML constructor also fills the two texts from styled attributes. Selection is kept in
 * its own field: setElement sets it and deSetElement clears it.
 */
package com.zalrator.utils.quiz;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalrator.municipium.R;

public class Question extends LinearLayout implements View.OnClickListener{

    /**
     * Positions within the attribute array built in init; index0 reads the first entry and index1
     * the second.
     */
    int index0 = 0;
    int index1 = 1;
    int index2 = 2;

    Context context;

    TextView charText, questionText;

    /**
     * Own selection flag, which isSelected returns in place of the View's built-in state.
     */
    boolean selected = false;
    Button button;
    QuestionCallback questionCallback = null;
    LinearLayout layoutComponent;
    boolean isQuestionClickable = true;

    public Question(Context context) {
        super(context);
        this.context = context;
        setOnClickListener(this::onClick);
        inflate(context, R.layout.quiz_question, this);
        initComponents();
    }

    public Question(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOnClickListener(this::onClick);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.quiz_question, this);
        // The order here fixes the indices: artistText is read at index0 into the char text, and
        // trackText at index1 into the question text.
        final int[] attributesArray = {R.attr.artistText, R.attr.trackText};

        // Obtain the styled attributes.
        TypedArray a = context.obtainStyledAttributes(attrs, attributesArray);
        final CharSequence sequence1 = a.getText(index0);
        final CharSequence sequence2 = a.getText(index1);
        // The TypedArray is recycled once both values are read; the texts are applied only after
        // initComponents has found the child views.
        a.recycle();

        initComponents();
        setCharText(sequence1);
        setQuestionText(sequence2);
    }

    private void initComponents(){
        charText = findViewById(R.id.txt_char_question);
        questionText = findViewById(R.id.txt_name_question);
        layoutComponent = findViewById(R.id.layout_component);
    }

    public void setQuestionCallback(QuestionCallback questionCallback) {
        this.questionCallback = questionCallback;
    }

    public CharSequence getCharText() {
        return charText.getText();
    }

    public void setCharText(CharSequence charText) {
        this.charText.setText(charText);
    }

    public CharSequence getQuestionText() {
        return questionText.getText();
    }

    public void setQuestionText(CharSequence questionText) {
        this.questionText.setText(questionText);
    }

    public CharSequence getButton() {
        return button.getText();
    }

    public void setButton(CharSequence button) {
        this.button.setText(button);
    }

    public boolean isQuestionClickable() {
        return isQuestionClickable;
    }

    /**
     * Clickability is applied to the inner layout, not to this view; the field only records the
     * last value.
     */
    public void setQuestionClickable(boolean questionClickable) {
        isQuestionClickable = questionClickable;
        layoutComponent.setClickable(questionClickable);
    }

    /**
     * A null argument throws when it is unboxed. True gives the green background and false the red
     * one, and both turn the texts white.
     */
    public void setElement(Boolean isRight){
        if(isRight){
            layoutComponent.setBackgroundResource(R.drawable.background_button_green);
        }else{
            layoutComponent.setBackgroundResource(R.drawable.background_button_red);
        }

        charText.setTextColor(Color.WHITE);
        questionText.setTextColor(Color.WHITE);

        selected = true;
    }

    public void deSetElement() {
        charText.setTextColor(ContextCompat.getColor(context, R.color.blue));
        questionText.setTextColor(ContextCompat.getColor(context, R.color.blue));
        layoutComponent.setBackgroundResource(R.drawable.rounded_black_corner);

        selected = false;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean active) {
        selected = active;
    }

    @Override
    public void onClick(View view) {
    }
}
