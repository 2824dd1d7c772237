/*
 * Models a reported issue as read from JSON, with status flags and their timestamps, a category,
 * an address and coordinates, up to four images, extra entries and an email thread. Only the extra
 * list, the email list and the merged flag have setters; every other field is filled from the
 * payload, keyed by its serialized name or, where none is given, by its field name.
 */
package com.zalrator.data.issues;

import com.google.gson.annotations.SerializedName;
import com.zalrator.data.common.Image;
import com.zalrator.issues.data.IssueExtra;

import java.sql.Date;
import java.util.List;

public class Issue {

    @SerializedName("id")
    private long issueId;
    private String content;
    private boolean closed;
    @SerializedName("closed_at")
    private Date closedAt;
    private boolean started;
    @SerializedName("started_at")
    private Date startedAt;
    @SerializedName("issue_category")
    private IssueCategory issueCategory;
    private String address;
    /**
     * The coordinates are doubles here, while IssueObject keeps them as strings.
     */
    private double latitude;
    private double longitude;
    private boolean archived;
    @SerializedName("created_at")
    private Date createdAt;
    /**
     * Four fixed image slots rather than a list; a slot stays null when its key is absent from the
     * payload.
     */
    private Image image;
    private Image image2;
    private Image image3;
    private Image image4;
    @SerializedName("extra")
    private List<IssueExtra> extra;
    private boolean merged;

    public List<IssueExtra> getExtra() {
        return extra;
    }

    public void setExtra(List<IssueExtra> extra) {
        this.extra = extra;
    }

    public long getIssueId() {
        return issueId;
    }

    public String getContent() {
        return content;
    }

    public boolean isClosed() {
        return closed;
    }

    public Date getClosedAt() {
        return closedAt;
    }

    public boolean isStarted() {
        return started;
    }

    public Date getStartedAt() {
        return startedAt;
    }

    public IssueCategory getIssueCategory() {
        return issueCategory;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Date getCreatedAt() {
        return createdAt;
    }


    public Image getImage() {
        return image;
    }

    public Image getImage2() {
        return image2;
    }

    public Image getImage3() {
        return image3;
    }

    public Image getImage4() {
        return image4;
    }

    public boolean isArchived() {
        return archived;
    }

    public List<IssueEmail> getEmails() {
        return email;
    }

    public void setEmails(List<IssueEmail> email) {
        this.email = email;
    }

    /**
     * Declared after its accessors; with no serialized name it maps to the "email" key, though its
     * accessors call it emails.
     */
    private List<IssueEmail> email;

    public boolean isMerged() {
        return merged;
    }

    public void setMerged(boolean merged) {
        this.merged = merged;
    }

    @Override
    public String toString() {
        // Omits extra, the email list and merged.
        return "Issue{" +
                "issueId=" + issueId +
                ", content='" + content + '\'' +
                ", closed=" + closed +
                ", closedAt='" + closedAt + '\'' +
                ", started=" + started +
                ", startedAt='" + startedAt + '\'' +
                ", issueCategory=" + issueCategory +
                ", address='" + address + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", archived=" + archived +
                ", image=" + image +
                ", image2=" + image2 +
                ", image3=" + image3 +
                ", image4=" + image4 +
                ", createdAt='" + createdAt + '\'' +
                '}';
    }
}
