/*
 * Survey detail that extends SurveyItem, so Gson fills the inherited id, title, dates and flags
 * from the same JSON object as start_message, end_message and the results list of per-question
 * tallies. toString prints its own fields followed by the parent's.
 */
package com.zalrator.data.surveys;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SurveyResults extends SurveyItem {
    @SerializedName("start_message")
    private String startMessage;

    @SerializedName("end_message")
    private String endMessage;

    private List<QuestionResult> results;

    public String getStartMessage() {
        return startMessage;
    }

    public String getEndMessage() {
        return endMessage;
    }

    public List<QuestionResult> getResults() {
        return results;
    }

    public String toString() {
        return "SurveyResults{" +
                "startMessage='" + startMessage + '\'' +
                ", endMessage='" + endMessage + '\'' +
                ", results=" + results +
                '}' + " " + super.toString();
    }
}
