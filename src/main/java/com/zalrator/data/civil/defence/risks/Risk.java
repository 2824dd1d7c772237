/*
 * Read-only model of a risk: a title, an ordered list of paragraphs and an image string. Its
 * fields are private with no setters, so only reflection, such as a JSON mapper, can fill them.
 */
package com.zalrator.data.civil.defence.risks;

import java.util.List;

public class Risk {

    private String title;
    private List<Paragraph> paragraphs;
    private String image;

    public String getTitle() {
        return title;
    }

    public List<Paragraph> getParagraphs() {
        return paragraphs;
    }

    public String getImage() {
        return image;
    }

    @Override
    public String toString() {
        return "Risk{" +
                "title='" + title + '\'' +
                ", paragraphs=" + paragraphs +
                ", image='" + image + '\'' +
                '}';
    }
}
