/*
 * Gson target for a push's extra JSON in OneSignalService.notificationOpened. There, category and
 * municipalityId decide whether a tap opens NavigationActivity, and the whole JSON text travels on
 * as an extra. Most ids are boxed, so a key missing from the JSON stays null rather than becoming
 * zero.
 */
package com.zalrator.notification.dao;

public class PushNotification {

    /**
     * Gson maps the JSON string to the constant of the same name, such as "civil_defence"; an
     * unknown name yields null, which notificationOpened treats as no category.
     */
    private Category category;
    /**
     * Compared with equals against the saved town's id; a null here never matches.
     */
    private Long municipalityId;
    private Long newsId;
    /**
     * A primitive, so when the key is absent from the JSON it reads as 0, not null.
     */
    private int eventId;
    /**
     * Boxed, so getHasImage can return null; unboxing it to boolean without a check would throw.
     */
    private Boolean hasImage;
    private Long garbageCalendarId;
    private Long issueId;
    private Boolean closed;
    private Long surveyId;
    private Long civilDefenceId;

    public Long getCivilDefenceId() {
        return civilDefenceId;
    }

    public void setCivilDefenceId(Long civilDefenceId) {
        this.civilDefenceId = civilDefenceId;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public Long getMunicipalityId() {
        return municipalityId;
    }

    public void setMunicipalityId(Long municipalityId) {
        this.municipalityId = municipalityId;
    }

    public Long getNewsId() {
        return newsId;
    }

    public void setNewsId(Long newsId) {
        this.newsId = newsId;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public Boolean getHasImage() {
        return hasImage;
    }

    public void setHasImage(Boolean hasImage) {
        this.hasImage = hasImage;
    }

    public Long getGarbageCalendarId() {
        return garbageCalendarId;
    }

    public void setGarbageCalendarId(Long garbageCalendarId) {
        this.garbageCalendarId = garbageCalendarId;
    }

    public Long getIssueId() {
        return issueId;
    }

    public void setIssueId(Long issueId) {
        this.issueId = issueId;
    }

    public Boolean getClosed() {
        return closed;
    }

    public void setClosed(Boolean closed) {
        this.closed = closed;
    }

    public Long getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(Long surveyId) {
        this.surveyId = surveyId;
    }

    /**
     * Lists every field except civilDefenceId, in declaration order.
     */
    @Override
    public String toString() {
        return "PushNotification{" +
                "category=" + category +
                ", municipalityId=" + municipalityId +
                ", newsId=" + newsId +
                ", eventId=" + eventId +
                ", hasImage=" + hasImage +
                ", garbageCalendarId=" + garbageCalendarId +
                ", issueId=" + issueId +
                ", closed=" + closed +
                ", surveyId=" + surveyId +
                '}';
    }
}
