/*
 * Holds one drawer entry's label, drawable resource id and fixed menu id; the menu id is what
 * selection callbacks report, independent of where the entry sits in the list.
 */
package com.zalrator.navigation;

public class NavigationItem {

    private String mText;
    private int fontIcon;
    private int mPosition;

    public NavigationItem(String text, int iconId, int position) {
        mText = text;
        fontIcon = iconId;
        mPosition = position;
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
}
