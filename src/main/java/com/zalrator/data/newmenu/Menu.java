package com.zalrator.data.newmenu;

import com.zalrator.utils.expandable.models.ExpandableGroup;

import java.util.List;

/**
 * One top-level entry of the drawer menu: a title with its sub-entries, an icon and whether it
 * opens to show them. parent_id is set only on the entries of a municipality's own services
 * sections and stays 0 on the others.
 */
public class Menu extends ExpandableGroup<SubMenu> {

    private int imgSource;
    private boolean expandable;
    private boolean selected;
    private int parent_id;

    public Menu(String title, List<SubMenu> items) {
        super(title, items);
    }

    /**
     * Drawable resource id of the icon.
     */
    public int getImgSource() {
        return imgSource;
    }

    public void setImgSource(int imgSource) {
        this.imgSource = imgSource;
    }

    public boolean isExpandable() {
        return expandable;
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }
}
