package com.zalrator.data.issues;

/**
 * One picture of an issue being sent. The senders pass, in this order, the JPEG as Base64, the
 * file name and the name before its first dot (e.g. "IMG_1.jpg" gives "IMG_1").
 */
public class IssueImage {

    private String content;
    private String filename;
    private String title;

    public IssueImage(String content, String filename, String title) {
        this.content = content;
        this.filename = filename;
        this.title = title;
    }

    /**
     * Leaves out content, which can be very long.
     */
    @Override
    public String toString() {
        return "IssueImage{" +
                "filename='" + filename + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
