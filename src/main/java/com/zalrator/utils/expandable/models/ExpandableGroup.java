package com.zalrator.utils.expandable.models;

import java.util.List;

/**
 * A titled group of items. The adapter shows it as one header row followed, while it is
 * expanded, by one row for each item.
 */
public class ExpandableGroup<T> {

    private String title;
    private List<T> items;

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * A group built with a null item list counts as empty.
     */
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public String toString() {
        return "ExpandableGroup{" +
                "title='" + title + '\'' +
                ", items=" + items +
                '}';
    }
}
