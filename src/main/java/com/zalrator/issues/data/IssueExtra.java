package com.zalrator.issues.data;

/**
 * One extra field of an issue as the server returns it: its title and the value given. Either may
 * be null.
 */
public class IssueExtra {

    private String title;
    private String value;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "IssueExtra{" +
                "title='" + title + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
