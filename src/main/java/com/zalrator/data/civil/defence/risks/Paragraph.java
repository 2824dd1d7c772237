/*
 * Holds one titled section whose body is HTML, read from the JSON key "detail".
 */
package com.zalrator.data.civil.defence.risks;

import com.google.gson.annotations.SerializedName;

public class Paragraph {

    private String title;
    /**
     * The annotation keeps the "detail" key mapped even though the Java field has a different
     * name.
     */
    @SerializedName("detail")
    private String detailHTML;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetailHTML() {
        return detailHTML;
    }

    public void setDetailHTML(String detailHTML) {
        this.detailHTML = detailHTML;
    }

    @Override
    public String toString() {
        return "Paragraph{" +
                "title='" + title + '\'' +
                ", detailHTML='" + detailHTML + '\'' +
                '}';
    }
}
