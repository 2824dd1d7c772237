/*
 * Drawer entry shaped like NavigationItem, with a label, drawable resource id and menu id, plus
 * one extra text value.
 */
package com.zalrator.navigation;

public class NavigationWithSubItem {

    private String mText;
    private int fontIcon;
    private int mPosition;
    /**
     * Extra text carried with the entry; it is set only through the constructor and has no setter.
     */
    private String subItem ;

    public NavigationWithSubItem(String text, int iconId, int position, String subItem) {
        mText = text;
        fontIcon = iconId;
        mPosition = position;
        this.subItem = subItem ;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public int getFontIcon() {
        return fontIcon;
    }

    public void setFontIcon(int iconId) {
        fontIcon = iconId;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public String getSubItem() { return subItem ; }
}
