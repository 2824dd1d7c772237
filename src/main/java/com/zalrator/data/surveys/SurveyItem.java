/*
 * Row model for a list of surveys, used either as a real survey read from JSON or as a section
 * header that carries only a title. The no-arg constructor marks a regular item, and Gson uses it
 * when deserializing, so parsed items start with isHeader false; the title constructor marks a
 * header. Dates arrive as raw strings and are stored unparsed. The voted, ended and visible flags
 * have setters so they can be changed after parsing.
 */
package com.zalrator.data.surveys;

import com.google.gson.annotations.SerializedName;

public class SurveyItem {
    @SerializedName("id")
    private long surveyId;

    private String title;

    @SerializedName("start_date")
    private String startDate;

    @SerializedName("end_date")
    private String endDate;

    /**
     * The participants key maps here; if the key is missing the count stays 0.
     */
    @SerializedName("participants")
    private long numParticipants;

    private boolean voted;

    /**
     * Has no SerializedName, so Gson would match it only by the literal field name isHeader.
     */
    private boolean isHeader;
    private boolean ended;
    private boolean visible;

    public SurveyItem() {
        this.isHeader = false;
    }

    /**
     * Header rows set only the title; id, dates and participant count stay at their defaults of 0
     * or null.
     */
    public SurveyItem(String title) {
        this.title = title;
        this.isHeader = true;
    }

    public long getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(long surveyId) {
        this.surveyId = surveyId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public long getNumParticipants() {
        return numParticipants;
    }

    public void setNumParticipants(long numParticipants) {
        this.numParticipants = numParticipants;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public boolean isEnded() {
        return ended;
    }

    public void setEnded(boolean ended) {
        this.ended = ended;
    }

    public boolean isVoted() {
        return voted;
    }

    public void setVoted(boolean voted) {
        this.voted = voted;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String toString() {
        return "SurveyItem{" +
                "surveyId=" + surveyId +
                ", title='" + title + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", numParticipants=" + numParticipants +
                ", voted=" + voted +
                ", isHeader=" + isHeader +
                ", ended=" + ended +
                '}';
    }

}
