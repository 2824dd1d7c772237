package com.zalrator.utils.expandable.models;

import java.util.List;

/**
 * The groups and which of them are expanded, with the mapping between flat row positions (what
 * the RecyclerView sees) and group/child positions.
 *
 * Example: groups A (2 items, expanded) and B (3 items, collapsed) give the rows
 * A, A.0, A.1, B, so flat 2 is child 1 of group 0 and flat 3 is group 1.
 */
public class ExpandableList {

    public List<? extends ExpandableGroup> groups;

    /**
     * One flag per group, in the order of groups. Every group starts collapsed.
     */
    public boolean[] expandedGroupIndexes;

    public ExpandableList(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        this.expandedGroupIndexes = new boolean[groups.size()];
    }

    /**
     * The header row plus, when the group is expanded, one row per item.
     */
    private int numberOfVisibleItemsInGroup(int group) {
        if (expandedGroupIndexes[group]) {
            return groups.get(group).getItemCount() + 1;
        } else {
            return 1;
        }
    }

    /**
     * Number of rows currently shown: every group header plus the items of expanded groups.
     */
    public int getVisibleItemCount() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count += numberOfVisibleItemsInGroup(i);
        }
        return count;
    }

    /**
     * Maps a flat row position to its group, and to its child when the row is an item.
     *
     * @throws IndexOutOfBoundsException when the position is not a shown row
     */
    public ExpandableListPosition getUnflattenedPosition(int flPos) {
        int remaining = flPos;
        if (remaining >= 0) {
            for (int i = 0; i < groups.size(); i++) {
                int rows = numberOfVisibleItemsInGroup(i);
                if (remaining == 0) {
                    return new ExpandableListPosition(ExpandableListPosition.GROUP, i, -1, flPos);
                } else if (remaining < rows) {
                    return new ExpandableListPosition(ExpandableListPosition.CHILD, i, remaining - 1, flPos);
                }
                remaining -= rows;
            }
        }
        throw new IndexOutOfBoundsException("No row at flat position " + flPos
                + " of " + getVisibleItemCount());
    }

    /**
     * The flat position of the header row of the group that listPosition belongs to.
     */
    public int getFlattenedGroupIndex(ExpandableListPosition listPosition) {
        return flattenedIndexOfGroup(listPosition.groupPos);
    }

    /**
     * The flat position of the header row of group. The group must be in the list.
     */
    public int getFlattenedGroupIndex(ExpandableGroup group) {
        int groupIndex = groups.indexOf(group);
        if (groupIndex < 0) {
            throw new IllegalArgumentException("Group not in the list: " + group);
        }
        return flattenedIndexOfGroup(groupIndex);
    }

    private int flattenedIndexOfGroup(int groupIndex) {
        int runningTotal = 0;
        for (int i = 0; i < groupIndex; i++) {
            runningTotal += numberOfVisibleItemsInGroup(i);
        }
        return runningTotal;
    }
}
