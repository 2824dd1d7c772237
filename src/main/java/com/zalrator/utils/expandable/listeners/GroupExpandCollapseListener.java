/*
 * Callbacks that receive the ExpandableGroup object itself when it collapses or expands.
 */
package com.zalrator.utils.expandable.listeners;

import com.zalrator.utils.expandable.models.ExpandableGroup;

public interface GroupExpandCollapseListener {

    void onGroupCollapsed(ExpandableGroup group);

    void onGroupExpanded(ExpandableGroup group);
}
