package com.zalrator.data.services;

import com.google.gson.annotations.SerializedName;

/**
 * An online service of the municipality, opened at its link. parentId is null for a top-level
 * service and holds the id of the section the service belongs to otherwise.
 */
public class Service {

    private String name;
    private String link;
    @SerializedName("parent_id")
    private Long parentId;

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public Long getParentId() {
        return parentId;
    }

    @Override
    public String toString() {
        return "Service{" +
                "name='" + name + '\'' +
                ", link='" + link + '\'' +
                ", parentId=" + parentId +
                '}';
    }
}
