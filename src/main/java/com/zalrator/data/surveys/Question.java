/*
 * Read-only model of one survey question that Gson fills from JSON, with the answers key landing
 * in choices. toJson turns it back into JSON through a fresh default Gson instance, so the output
 * keys follow the same SerializedName mappings as the input.
 */
package com.zalrator.data.surveys;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Question {
    private String question;

    @SerializedName("question_type")
    private String type;

    @SerializedName("question_id")
    private long questionId;

    @SerializedName("answers")
    private List<String> choices;

    public String getQuestion() {
        return question;
    }

    public long getQuestionId() {
        return questionId;
    }

    public String getType() {
        return type;
    }

    public List<String> getChoices() {
        return choices;
    }

    public String toString() {
        return "Question{" +
                "questionId=" + questionId +
                ", question='" + question + '\'' +
                ", type='" + type + '\'' +
                ", choices=" + choices +
                '}';
    }

    /**
     * A new Gson is built on every call; nothing is cached between calls.
     */
    public String toJson() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this);
    }
}
