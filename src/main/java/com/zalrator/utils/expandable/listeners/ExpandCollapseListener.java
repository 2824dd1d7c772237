/*
 * Callbacks reporting a group's collapse or expansion as a position range.
 */
package com.zalrator.utils.expandable.listeners;

public interface ExpandCollapseListener {

    void onGroupCollapsed(int positionStart, int itemCount);

    void onGroupExpanded(int positionStart, int itemCount);
}
