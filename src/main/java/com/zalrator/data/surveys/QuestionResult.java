/*
 * Read-only model of one question's tallied outcome, with exactly five fixed answer slots, each
 * paired with a vote count from the matching answerN_votes JSON key. Gson fills the fields, and a
 * slot missing from the JSON stays null for its text and 0 for its votes, so the count alone
 * cannot tell an absent answer from one with no votes. toJson serializes back with the same key
 * names.
 */
package com.zalrator.data.surveys;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

/**
 * The answer texts match JSON keys answer1 to answer5 by field name, while their counts need
 * SerializedName to match the snake_case vote keys.
 */
public class QuestionResult {
    private String question;
    private String answer1;
    @SerializedName("answer1_votes")
    private long answer1Votes;
    private String answer2;
    @SerializedName("answer2_votes")
    private long answer2Votes;
    private String answer3;
    @SerializedName("answer3_votes")
    private long answer3Votes;
    private String answer4;
    @SerializedName("answer4_votes")
    private long answer4Votes;
    private String answer5;
    @SerializedName("answer5_votes")
    private long answer5Votes;

    public String getQuestion() {
        return question;
    }

    public String getAnswer1() {
        return answer1;
    }

    public long getAnswer1Votes() {
        return answer1Votes;
    }

    public String getAnswer2() {
        return answer2;
    }

    public long getAnswer2Votes() {
        return answer2Votes;
    }

    public String getAnswer3() {
        return answer3;
    }

    public long getAnswer3Votes() {
        return answer3Votes;
    }

    public String getAnswer4() {
        return answer4;
    }

    public long getAnswer4Votes() {
        return answer4Votes;
    }

    public String getAnswer5() {
        return answer5;
    }

    public long getAnswer5Votes() {
        return answer5Votes;
    }

    public String toString() {
        return "QuestionResult{" +
                "question='" + question + '\'' +
                ", answer1='" + answer1 + '\'' +
                ", answer1Votes=" + answer1Votes +
                ", answer2='" + answer2 + '\'' +
                ", answer2Votes='" + answer2Votes + '\'' +
                ", answer3='" + answer3 + '\'' +
                ", answer3Votes='" + answer3Votes + '\'' +
                ", answer4='" + answer4 + '\'' +
                ", answer4Votes='" + answer4Votes + '\'' +
                ", answer5='" + answer5 + '\'' +
                ", answer5Votes='" + answer5Votes + '\'' +
                '}';
    }

    /**
     * Builds a new default Gson on each call, and Gson's defaults leave null fields out of the
     * output.
     */
    public String toJson() {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this);
    }
}
