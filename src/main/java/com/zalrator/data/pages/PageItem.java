/*
 * Serializable, read-only entry carrying its own id and a parent id, with Gson mapping id,
 * parent_id, item_type, has_images and page_id onto pageId, parentId, itemType, imagePresent and
 * pnrrId. toString omits pnrrId.
 */
package com.zalrator.data.pages;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PageItem implements Serializable {

    @SerializedName("id")
    private long pageId;
    @SerializedName("parent_id")
    private long parentId;

    private String title;
    @SerializedName("item_type")
    private String itemType;

    private String link;
    @SerializedName("has_images")
    private boolean imagePresent;

    /**
     * Filled from the JSON key page_id, which is distinct from pageId, which comes from id.
     */
    @SerializedName("page_id")
    private long pnrrId;

    public long getPageId() {
        return pageId;
    }

    public long getParentId() {
        return parentId;
    }

    public String getTitle() {
        return title;
    }

    public String getItemType() {
        return itemType;
    }

    public String getLink() {
        return link;
    }

    public boolean isImagePresent() {
        return imagePresent;
    }

    public long getPnrrId() {
        return pnrrId;
    }

    @Override
    public String toString() {
        return "PageItem{" +
                "pageId=" + pageId +
                ", parentId=" + parentId +
                ", title='" + title + '\'' +
                ", itemType='" + itemType + '\'' +
                ", link='" + link + '\'' +
                ", imagePresent=" + imagePresent +
                '}';
    }
}
