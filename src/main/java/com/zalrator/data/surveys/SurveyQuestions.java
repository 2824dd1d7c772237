package com.zalrator.data.surveys;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A SurveyItem that also carries the start and end messages and the questions to answer, read
 * from the same JSON object.
 */
public class SurveyQuestions extends SurveyItem {
    @SerializedName("start_message")
    private String startMessage;

    @SerializedName("end_message")
    private String endMessage;

    private List<Question> questions;

    public String getStartMessage() {
        return startMessage;
    }

    public String getEndMessage() {
        return endMessage;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    public String toString() {
        return "SurveyQuestions{" +
                "startMessage='" + startMessage + '\'' +
                ", endMessage='" + endMessage + '\'' +
                ", questions=" + questions +
                '}' + " " + super.toString();
    }
}
