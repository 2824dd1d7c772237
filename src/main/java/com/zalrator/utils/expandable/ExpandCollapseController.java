package com.zalrator.utils.expandable;

import com.zalrator.utils.expandable.listeners.ExpandCollapseListener;
import com.zalrator.utils.expandable.models.ExpandableGroup;
import com.zalrator.utils.expandable.models.ExpandableList;
import com.zalrator.utils.expandable.models.ExpandableListPosition;

/**
 * Flips group expansion flags in the ExpandableList and tells the listener which flat range of
 * child rows changed.
 */
public class ExpandCollapseController {

    private ExpandableList expandableList;
    private ExpandCollapseListener listener;

    public ExpandCollapseController(ExpandableList expandableList, ExpandCollapseListener listener) {
        this.expandableList = expandableList;
        this.listener = listener;
    }

    private void collapseGroup(ExpandableListPosition elg) {
        // The flag is updated before notifying, so the listener already sees the new state.
        expandableList.expandedGroupIndexes[elg.groupPos] = false;

        if (listener != null) {
            // The flattened index is the group's header row, and its children start one row after
            // it. Example: a header at flat 3 with 4 items gives a range starting at 4 with a
            // count of 4.
            listener.onGroupCollapsed(expandableList.getFlattenedGroupIndex(elg) + 1,
                    expandableList.groups.get(elg.groupPos).getItemCount());
        }
    }

    private void expandGroup(ExpandableListPosition elg) {
        expandableList.expandedGroupIndexes[elg.groupPos] = true;

        if (listener != null) {
            listener.onGroupExpanded(expandableList.getFlattenedGroupIndex(elg) + 1,
                    expandableList.groups.get(elg.groupPos).getItemCount());
        }
    }

    /**
     * Test if a group is expanded.
     *
     * @param group the group to check for expansion
     * @return true if the group is expanded, false otherwise
     */
    public boolean isGroupExpanded(ExpandableGroup group) {
        // The group must be in the list; indexOf returns -1 otherwise, and indexing the array with
        // it throws.
        int groupIndex = expandableList.groups.indexOf(group);
        return expandableList.expandedGroupIndexes[groupIndex];
    }


    /**
     * Test if a group is expanded.
     *
     * @param flGroupPos the flat list group position to check
     * @return true if the group is expanded, false otherwise
     */
    public boolean isGroupExpanded(int flGroupPos) {
        // flGroupPos is a flat row position; it is mapped back to its group index before the
        // lookup.
        ExpandableListPosition elPos = expandableList.getUnflattenedPosition(flGroupPos);
        return expandableList.expandedGroupIndexes[elPos.groupPos];
    }

    /**
     * Toggles expanding/collapsing for the group at the flat list group position given.
     *
     * @param flGroupPos the flat list group position to toggle
     * @return true if the group was expanded before this toggle, false otherwise
     */
    public boolean toggleGroup(int flGroupPos) {
        ExpandableListPosition elPos = expandableList.getUnflattenedPosition(flGroupPos);
        boolean expanded = expandableList.expandedGroupIndexes[elPos.groupPos];

        if (expanded)
            collapseGroup(elPos);
        else
            expandGroup(elPos);

        // Returns the state before the toggle, not after it.
        return expanded;
    }

    public boolean toggleGroup(ExpandableGroup group) {
        int flGroupPos = expandableList.getFlattenedGroupIndex(group);
        ExpandableListPosition elPos = expandableList.getUnflattenedPosition(flGroupPos);
        boolean expanded = expandableList.expandedGroupIndexes[elPos.groupPos];

        if (expanded)
            collapseGroup(elPos);
        else
            expandGroup(elPos);

        return expanded;
    }
}
