/*
 * Holds a reply to a survey question, either as free text or as a list of chosen answer ids,
 * serialized by Gson under the question_id, answer and answer_ids keys. Identity rests on
 * questionId alone, so collections treat every Answer for the same question as the same entry.
 */
package com.zalrator.data.surveys;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Answer {
    @SerializedName("question_id")
    private long questionId;

    @SerializedName("answer")
    private String answerText;

    @SerializedName("answer_ids")
    private List<Long> answerIds;

    public Answer(long questionId, String answerText) {
        this.questionId = questionId;
        this.answerText = answerText;
    }

    public Answer(long questionId) {
        this.questionId = questionId;
    }

    public long getQuestionId() {
        return questionId;
    }

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    public String getAnswerText() {
        return answerText;
    }

    public void setAnswerText(String answer) {
        this.answerText = answer;
    }

    public List<Long> getAnswerIds() {
        return answerIds;
    }

    public void setAnswerIds(List<Long> answerIds) {
        this.answerIds = answerIds;
    }

    /**
     * Creates the id list lazily, empties it when replace is true, then appends the id unless it
     * is already present; for example with [3], addId(5, false) gives [3, 5] and addId(5, true)
     * gives [5].
     */
    public void addId(long answerId, boolean replace) {
        if (answerIds == null)
            answerIds = new ArrayList<>();
        if (replace)
            answerIds.clear();
        if (!answerIds.contains(answerId))
            answerIds.add(answerId);
    }

    @Override
    public String toString() {
        return "Answer{" +
                "questionId=" + questionId +
                ", answerText='" + answerText + '\'' +
                ", answerIds=" + answerIds +
                '}';
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Answer answer = (Answer) o;

        return questionId == answer.questionId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the same way Long.hashCode does, which keeps it
        // consistent with equals.
        return (int) (questionId ^ (questionId >>> 32));
    }
}
