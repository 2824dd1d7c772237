package com.zalrator.utils.expandable.models;

/**
 * Where one flat row of the list falls: the index of its group and, for a child row, the index of
 * the item inside that group.
 */
public class ExpandableListPosition {

    /**
     * The row is an item of an expanded group. Also used as the adapter's view type.
     */
    public static final int CHILD = 1;

    /**
     * The row is a group header. Also used as the adapter's view type.
     */
    public static final int GROUP = 2;

    public int groupPos;

    /**
     * -1 for a group row.
     */
    public int childPos;

    public int flatListPos;

    /**
     * CHILD or GROUP.
     */
    public int type;

    public ExpandableListPosition(int type, int groupPos, int childPos, int flatListPos) {
        this.type = type;
        this.groupPos = groupPos;
        this.childPos = childPos;
        this.flatListPos = flatListPos;
    }

    @Override
    public String toString() {
        return "ExpandableListPosition{" +
                "groupPos=" + groupPos +
                ", childPos=" + childPos +
                ", flatListPos=" + flatListPos +
                ", type=" + type +
                '}';
    }
}
