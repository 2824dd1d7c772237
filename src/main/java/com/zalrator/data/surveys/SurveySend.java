package com.zalrator.data.surveys;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The vote sent for one survey: the survey id, the device and one Answer per question.
 */
public class SurveySend {
    @SerializedName("survey_id")
    private long surveyId;

    private String udid;

    private List<Answer> answers = new ArrayList<>();

    public long getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(long surveyId) {
        this.surveyId = surveyId;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    /**
     * Replaces the answer already held for the same question (Answer equality is by question id),
     * or adds it at the end.
     */
    public void setAnswer(Answer answer) {
        int index = answers.indexOf(answer);
        if (index >= 0)
            answers.set(index, answer);
        else
            answers.add(answer);
    }

    /** Drops the answer held for the same question, if any. */
    public void removeAnswer(Answer answer) {
        answers.remove(answer);
    }

    @Override
    public String toString() {
        return "SurveySend{" +
                "surveyId=" + surveyId +
                ", udid='" + udid + '\'' +
                ", answers=" + answers +
                '}';
    }
}
